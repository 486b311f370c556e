/*
 * Configures the quest chapter with ID 23. Each of its five quests is registered as a description
 * and as a factory under a key from "Quest 23.1." to "Quest 23.5.". The constructors compute the
 * completed flag from saved flags, after checkLoadedCompletedQuests, or from new flags all set to
 * false. When a quest is completed, its amount is saved in lastQuestAmount and the base class
 * takes over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter25 extends QuestChapters.BaseQuestChapter {
    /**
     * First argument of quest 23.1, paired with UNEQUIP_X_SWORDS_SECOND as its second argument.
     */
    private static final int UNEQUIP_X_SWORDS = 2;
    public static final int ID = 23;
    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private static final int KILL_X_BARBARIAN = 70;
    /**
     * Used by two quests: as the second argument of 23.1 and as the first argument of 23.4, so
     * changing it changes both.
     */
    private static final int UNEQUIP_X_SWORDS_SECOND = 4;
    private static final int REACH_X_POINTS = 2500;
    /**
     * Target passed to QuestGetXPointsWithCrit for quest 23.2.
     */
    private static final int REACH_X_CRIT = 30;
    private int lastQuestAmount;

    public Chapter25(LinkedHashMap<String, Boolean> questsCompleted) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Checks the given flags with ID 23 and the factory map before the fields are set from
        // them.
        checkLoadedCompletedQuests(ID, questsCompleted, creators);
        completedQuests = Utility.requireNonNull(questsCompleted);
        completed = computeCompletion(questsCompleted);
    }

    Chapter25() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Each quest key begins as false, so completed is computed from an all-incomplete map.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Description and creator entries are added in the same key order, 23.1 to 23.5, and
     * LinkedHashMap preserves that order. Quests 23.1 and 23.4 use the same quest class with
     * arguments (2, 4) and (4, 3). Quest 23.3 passes the same false flag in its description and in
     * its factory.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        descriptions.put("Quest 23.1.", QuestReachExactlyXMultiplierWithTheSwordYTimesInARow.computeDescription(UNEQUIP_X_SWORDS, UNEQUIP_X_SWORDS_SECOND));
        descriptions.put("Quest 23.2.", QuestGetXPointsWithCrit.computeDescription(REACH_X_CRIT));
        descriptions.put("Quest 23.3.", QuestKillXEnemyWithSword.computeDescription(KILL_X_BARBARIAN, false));
        // The 3 is written here and in the creator below, so both must change together.
        descriptions.put("Quest 23.4.", QuestReachExactlyXMultiplierWithTheSwordYTimesInARow.computeDescription(UNEQUIP_X_SWORDS_SECOND, 3));
        descriptions.put("Quest 23.5.", QuestScore.computeDescription(REACH_X_POINTS));

        creators.put("Quest 23.1.", () -> new QuestReachExactlyXMultiplierWithTheSwordYTimesInARow("Quest 23.1.", UNEQUIP_X_SWORDS, UNEQUIP_X_SWORDS_SECOND));
        creators.put("Quest 23.2.", () -> new QuestGetXPointsWithCrit("Quest 23.2.", REACH_X_CRIT));
        creators.put("Quest 23.3.", () -> new QuestKillXEnemyWithSword("Quest 23.3.", KILL_X_BARBARIAN, false));
        creators.put("Quest 23.4.", () -> new QuestReachExactlyXMultiplierWithTheSwordYTimesInARow("Quest 23.4.", UNEQUIP_X_SWORDS_SECOND, 3));
        creators.put("Quest 23.5.", () -> new QuestScore("Quest 23.5.", REACH_X_POINTS));

        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest currentQuest, LinkedHashMap<String, Boolean> questsCompleted) {
        // The amount is read before the base class completes the quest.
        lastQuestAmount = getIntAmountCompleted(currentQuest);
        super.completeQuest(currentQuest, questsCompleted);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getReward() {
        // This chapter gives 10, where the other chapters here give 5.
        return 10;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        // The bundle key is numbered 25, while the ID and quest keys use 23.
        return TranslationManager.getTranslationBundle().get("chapter25Title");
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
