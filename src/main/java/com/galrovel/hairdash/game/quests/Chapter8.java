/*
 * Configures quest chapter 8: five quests keyed "Quest 8.1." to "Quest 8.5.". configureChapter
 * writes their descriptions and factories into two insertion-ordered maps during field
 * initialisation. The public constructor checks a saved completion map against the factories,
 * adopts it and derives completed from it. The package-private constructor creates its completion
 * entries from the factories instead. Finishing a quest stores its amount, then BaseQuestChapter's
 * completeQuest takes over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter8 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 8;
    private static final int KILL_X_TANKS = 2;
    private static final int ACCOLADE_X = 2;
    private static final int TRAVEL_X_METERS = 115;
    private static final int EARN_X_GOLD = 200;
    private static final int OPEN_X_CHESTS = 3;
    private static final int OWN_X_SKINS = 5;

    /**
     * Must be initialised before creators, whose initialiser fills it.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators = configureChapter(descriptions);
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;

    /**
     * creators is populated before this body starts, because field initialisers run first.
     */
    public Chapter8(LinkedHashMap<String, Boolean> completedQuests) {
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter8() {
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> tempDescriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> tempCreators = new LinkedHashMap<>(6);

        // Quest 8.1 needs two targets, KILL_X_TANKS (2) and ACCOLADE_X (2), given in the same
        // order here and in its creator. Both equal 2, so a swapped order would go unnoticed until
        // one of them changes.
        tempDescriptions.put("Quest 8.1.", QuestKillXTankEnemyWithYAccolade.computeDescription(KILL_X_TANKS, ACCOLADE_X, false));
        tempDescriptions.put("Quest 8.2.", QuestTravelXMeters.computeDescription(TRAVEL_X_METERS));
        tempDescriptions.put("Quest 8.3.", QuestGold.computeDescription(EARN_X_GOLD));
        tempDescriptions.put("Quest 8.4.", QuestOpenXChests.computeDescription(OPEN_X_CHESTS));
        tempDescriptions.put("Quest 8.5.", QuestUnlockXSkins.computeDescription(OWN_X_SKINS));

        // Every lambda builds a new quest named by its own key, so the key strings must match the
        // description map.
        tempCreators.put("Quest 8.1.", () -> new QuestKillXTankEnemyWithYAccolade("Quest 8.1.", KILL_X_TANKS, ACCOLADE_X, false));
        tempCreators.put("Quest 8.2.", () -> new QuestTravelXMeters("Quest 8.2.", TRAVEL_X_METERS));
        tempCreators.put("Quest 8.3.", () -> new QuestGold("Quest 8.3.", EARN_X_GOLD));
        tempCreators.put("Quest 8.4.", () -> new QuestOpenXChests("Quest 8.4.", OPEN_X_CHESTS));
        tempCreators.put("Quest 8.5.", () -> new QuestUnlockXSkins("Quest 8.5.", OWN_X_SKINS));

        return tempCreators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Taken before delegating to super so it reflects the quest as handed in; it is 0 until
        // the first completion.
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
    }

    @Override
    public int getReward() {
        // Fixed chapter reward.
        return 5;
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter8Title");
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public int getID() {
        return ID;
    }

}
