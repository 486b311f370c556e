/*
 * Defines a five-quest chapter. configureChapter fills a description map and a map of quest
 * factories under the same keys, and both constructors build these before working out completion.
 * The public constructor takes saved completion flags and passes them, with ID and the factories,
 * to checkLoadedCompletedQuests. It then keeps those flags and derives completed from them. The
 * package-private constructor instead builds fresh flags through configureCompletions with false.
 * completeQuest records the quest's amount before handing off to the base class, and the getters
 * return the stored maps themselves.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter22 extends QuestChapters.BaseQuestChapter {
    /**
     * Counts for quest 20.1. Quest 20.5 uses the same quest type with the larger pair 10 and 4
     * declared below.
     */
    private static final int CRIT_AMOUNT_TARGETED = 8;
    private static final int SWORD_AMOUNT_TARGETED = 2;
    /**
     * The quest keys in this class start with 20 to match this ID, not the 22 in the class name.
     */
    public static final int ID = 20;
    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    /**
     * Per-quest completion flags, keyed like descriptions and creators. getCompletedQuests returns
     * this same map object.
     */
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private static final int MISS_X_TIMES = 15;
    private static final int REVIVE_X_TIMES = 3;
    private static final int CRIT_AMOUNT_TARGETED1 = 10;
    private static final int SWORD_AMOUNT_TARGETED1 = 4;
    private static final int REACH_X_LEVEL = 3;
    private int lastQuestAmount;

    public Chapter22(LinkedHashMap<String, Boolean> questsCompleted) {
        descriptions = new LinkedHashMap<>(6);
        // Factories are built first so that creators already exists when it is passed to
        // checkLoadedCompletedQuests.
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, questsCompleted, creators);
        completedQuests = Utility.requireNonNull(questsCompleted);
        completed = computeCompletion(questsCompleted);
    }

    Chapter22() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Flags are seeded from the creator keys with false, and completed is then computed from
        // that new map rather than from any saved state.
        completedQuests = configureCompletions(creators,false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Fills the caller's descriptions map and returns a new factory map, both with keys 20.1 to
     * 20.5 in the same insertion order, which LinkedHashMap keeps when iterated. Each key string
     * appears three times per quest (description key, creator key, quest name), so renaming a
     * quest means editing all three.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        descriptions.put("Quest 20.1.", QuestGetXCriticalHitsYSwordsInARow.computeDescription(CRIT_AMOUNT_TARGETED, SWORD_AMOUNT_TARGETED));
        descriptions.put("Quest 20.2.", QuestMakeXEnemiesMiss.computeDescription(MISS_X_TIMES));
        descriptions.put("Quest 20.3.", QuestReviveXTimesInARow.computeDescription(REVIVE_X_TIMES));
        descriptions.put("Quest 20.4.", QuestScore.computeDescription(2000));
        descriptions.put("Quest 20.5.", QuestGetXCriticalHitsYSwordsInARow.computeDescription(CRIT_AMOUNT_TARGETED1, SWORD_AMOUNT_TARGETED1));

        creators.put("Quest 20.1.", () -> new QuestGetXCriticalHitsYSwordsInARow("Quest 20.1.", CRIT_AMOUNT_TARGETED, SWORD_AMOUNT_TARGETED));
        creators.put("Quest 20.2.", () -> new QuestMakeXEnemiesMiss("Quest 20.2.", MISS_X_TIMES));
        creators.put("Quest 20.3.", () -> new QuestReviveXTimesInARow("Quest 20.3.", REVIVE_X_TIMES));
        // The score target 2000 is written here and in the description above, so both must change
        // together.
        creators.put("Quest 20.4.", () -> new QuestScore("Quest 20.4.", 2000));
        creators.put("Quest 20.5.", () -> new QuestGetXCriticalHitsYSwordsInARow("Quest 20.5.", CRIT_AMOUNT_TARGETED1, SWORD_AMOUNT_TARGETED1));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest currentQuest, LinkedHashMap<String, Boolean> questsCompleted) {
        // The amount is read from the finished quest before the base class handles its completion.
        lastQuestAmount = getIntAmountCompleted(currentQuest);
        super.completeQuest(currentQuest, questsCompleted);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getReward() {
        return 5;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        // The bundle key uses 22 from the class name, while getID returns 20.
        return TranslationManager.getTranslationBundle().get("chapter22Title");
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
