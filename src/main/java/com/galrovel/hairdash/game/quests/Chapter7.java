/*
 * Sets up quest chapter 7: five quests keyed "Quest 7.1." to "Quest 7.5.", each paired with a
 * description and a factory lambda. configureChapter runs as a field initialiser, writing
 * descriptions into the map it receives and returning the factories, so the order of the two field
 * declarations matters. The public constructor reuses a saved completion map after checking it
 * against the factories and derives completed from it. The package-private one makes a new map
 * from the factories. completeQuest records the amount of the quest being finished, then
 * delegates.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter7 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 7;
    private static final int REVIVE_X_TIMES = 3;
    private static final int KILL_X_ENEMIES_IN_A_ROUND = 30;
    private static final int NB_OF_TIMES_TARGETED = 2;
    private static final int SCORE_TARGETED = 300;
    private static final int REACH_X_POINTS = 1000;
    private static final int ATTACK_LEFT_X_TIMES = 14;

    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators = configureChapter(descriptions);
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;

    public Chapter7(LinkedHashMap<String, Boolean> completedQuests) {
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter7() {
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> tempDescriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> tempCreators = new LinkedHashMap<>(6);

        tempDescriptions.put("Quest 7.1.", QuestKillXEnemy.computeDescription(KILL_X_ENEMIES_IN_A_ROUND, true));
        tempDescriptions.put("Quest 7.2.", QuestReviveXTimes.computeDescription(REVIVE_X_TIMES));
        // QuestReachXPointsXTimesInARow takes two targets, 300 and 2, in the same order in its
        // description and its creator.
        tempDescriptions.put("Quest 7.3.", QuestReachXPointsXTimesInARow.computeDescription(SCORE_TARGETED, NB_OF_TIMES_TARGETED));
        tempDescriptions.put("Quest 7.4.", QuestScore.computeDescription(REACH_X_POINTS));
        // The boolean argument here is false, and it must match the false passed to the same
        // quest's creator below.
        tempDescriptions.put("Quest 7.5.", QuestAttackDirXTimes.computeDescription(ATTACK_LEFT_X_TIMES, false));

        // Keys must mirror the description map exactly, since both maps describe the same five
        // quests in the same order.
        tempCreators.put("Quest 7.1.", () -> new QuestKillXEnemy("Quest 7.1.", KILL_X_ENEMIES_IN_A_ROUND, true));
        tempCreators.put("Quest 7.2.", () -> new QuestReviveXTimes("Quest 7.2.", REVIVE_X_TIMES));
        tempCreators.put("Quest 7.3.", () -> new QuestReachXPointsXTimesInARow("Quest 7.3.", SCORE_TARGETED, NB_OF_TIMES_TARGETED));
        tempCreators.put("Quest 7.4.", () -> new QuestScore("Quest 7.4.", REACH_X_POINTS));
        tempCreators.put("Quest 7.5.", () -> new QuestAttackDirXTimes("Quest 7.5.", ATTACK_LEFT_X_TIMES, false));


        return tempCreators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Read from the quest before delegating; after loading it remains Java's default 0 until a
        // quest is completed.
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
    }

    @Override
    public int getReward() {
        // Constant reward for finishing this chapter.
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
        // Looked up on each call from the current translation bundle.
        return TranslationManager.getTranslationBundle().get("chapter7Title");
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
