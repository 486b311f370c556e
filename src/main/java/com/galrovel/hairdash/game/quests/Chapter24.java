/*
 * Sets up the quest chapter with ID 22, whose five quests are keyed "Quest 22.1." to "Quest
 * 22.5.". configureChapter writes a description into the given map and a factory into a new map
 * for each key. The constructors then establish completion from either loaded flags or a fresh
 * all-false map. The overridden completeQuest saves the completed quest's amount and defers to the
 * base class. The remaining overrides expose the maps, reward, title bundle key and ID.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter24 extends QuestChapters.BaseQuestChapter {
    /**
     * Quests 22.1 and 22.5 share one quest type; this constant gives 2 for the first, and
     * KILL_X_MAGES_IN_A_ROW gives 5 for the last.
     */
    private static final int KILL_X_MAGES = 2;
    public static final int ID = 22;
    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private static final int UNLOCK_X_CHARACTERS = 20;
    private static final int KILL_X_MAGES_IN_A_ROW = 5;
    /**
     * First argument for quest 22.4; the second argument is the literal 4 written in the
     * description and the creator.
     */
    private static final int DIE_X_TIMES_WHILE_ASTONISHING = 4;
    private int lastQuestAmount;
    /**
     * Passed to QuestCollectXBlasts for quest 22.3, in both its description and its factory.
     */
    private static final int GET_X_SCROLLS = 20;

    public Chapter24(LinkedHashMap<String, Boolean> questsCompleted) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // The loaded flags are checked against ID 22 and the factory keys before the chapter keeps
        // them and computes completed.
        checkLoadedCompletedQuests(ID, questsCompleted, creators);
        completedQuests = Utility.requireNonNull(questsCompleted);
        completed = computeCompletion(questsCompleted);
    }

    Chapter24() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // With no saved data, each factory key gets a false flag, and completed is derived from
        // that map.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Returns the factory map and, as a side effect, fills the descriptions argument; the two maps
     * share keys and insertion order. Each factory is a lambda, so a new quest object is made on
     * every call, and the constants are read only at that point.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        descriptions.put("Quest 22.1.", QuestKillXMagesInARow.computeDescription(KILL_X_MAGES));
        descriptions.put("Quest 22.2.", QuestUnlockXSkins.computeDescription(UNLOCK_X_CHARACTERS));
        descriptions.put("Quest 22.3.", QuestCollectXBlasts.computeDescription(GET_X_SCROLLS));
        // The second argument 4 is written here and in the creator below, so both must change
        // together.
        descriptions.put("Quest 22.4.", QuestDieWhileXAccoladeYTimesInARow.computeDescription(DIE_X_TIMES_WHILE_ASTONISHING, 4));
        descriptions.put("Quest 22.5.", QuestKillXMagesInARow.computeDescription(KILL_X_MAGES_IN_A_ROW));

        creators.put("Quest 22.1.", () -> new QuestKillXMagesInARow("Quest 22.1.", KILL_X_MAGES));
        creators.put("Quest 22.2.", () -> new QuestUnlockXSkins("Quest 22.2.", UNLOCK_X_CHARACTERS));
        creators.put("Quest 22.3.", () -> new QuestCollectXBlasts("Quest 22.3.", GET_X_SCROLLS));
        creators.put("Quest 22.4.", () -> new QuestDieWhileXAccoladeYTimesInARow("Quest 22.4.", DIE_X_TIMES_WHILE_ASTONISHING, 4));
        creators.put("Quest 22.5.", () -> new QuestKillXMagesInARow("Quest 22.5.", KILL_X_MAGES_IN_A_ROW));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest currentQuest, LinkedHashMap<String, Boolean> questsCompleted) {
        // Stores the quest's integer amount before super.completeQuest updates the completion
        // flags.
        lastQuestAmount = getIntAmountCompleted(currentQuest);
        super.completeQuest(currentQuest, questsCompleted);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getReward() {
        // Reward for finishing this chapter is 5.
        return 5;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        // The bundle key carries 24 from the class name; ID and quest keys use 22.
        return TranslationManager.getTranslationBundle().get("chapter24Title");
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
