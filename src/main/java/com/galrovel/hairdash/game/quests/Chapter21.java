/*
 * Defines the chapter with ID 19, keyed "Quest 19.n.", made of five quests about consecutive
 * points, trial points and accolades. configureChapter stores a description and a creating lambda
 * for each key. The public constructor validates and adopts saved completion flags, while the
 * package-private one generates them. completeQuest keeps the finished quest's integer amount in
 * lastQuestAmount before the base class runs.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter21 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 19;

    private static final int SCORE_TARGETED = 100;
    private static final int NB_POINTS_TARGETED = 250;
    /**
     * Quest 19.5 is built with 150 points and 3 trials.
     */
    private static final int NB_TRIALS_TARGETED = 3;
    private static final int NB_POINTS_TARGETED1 = 150;
    /**
     * Both accolade targets are 4: one for the reach quest 19.2, the other for the stay quest
     * 19.4.
     */
    private static final int ACCOLADE_TARGETED = 4;
    private static final int ACCOLADE_TARGETED1 = 4;

    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    /**
     * Holds 0 until completeQuest assigns it, either from the explicit reset or from Java's
     * default in the loading constructor.
     */
    private int lastQuestAmount;

    public Chapter21(LinkedHashMap<String, Boolean> loadedQuests) {
        // The descriptions map and creators are ready before the saved map is checked against the
        // creators.
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, loadedQuests, creators);
        completedQuests = Utility.requireNonNull(loadedQuests);
        completed = computeCompletion(loadedQuests);
    }

    //Generating a new version of the chapter
    Chapter21() {
        this.creators = configureChapter(descriptions);
        // A fresh chapter gets its completion map from configureCompletions, with false passed in.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> desc) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        // The order of the constants differs from this order; map insertion order, 19.1 to 19.5,
        // is what sets the quest order.
        desc.put("Quest 19.1.", QuestEarnXConsecutivePointsWithoutMissing.computeDescription(SCORE_TARGETED));
        desc.put("Quest 19.2.", QuestReachXAccoladeInTrial.computeDescription(ACCOLADE_TARGETED));
        desc.put("Quest 19.3.", QuestEarnXPointsInATrial.computeDescription(NB_POINTS_TARGETED));
        desc.put("Quest 19.4.", QuestStayXAccoladeInTrial.computeDescription(ACCOLADE_TARGETED1));
        desc.put("Quest 19.5.", QuestEarnXPointsInATrialYTimesInARow.computeDescription(NB_POINTS_TARGETED1, NB_TRIALS_TARGETED));

        // Every key here repeats a description key above, so the two maps line up one to one.
        creators.put("Quest 19.1.", () -> new QuestEarnXConsecutivePointsWithoutMissing("Quest 19.1.", SCORE_TARGETED));
        creators.put("Quest 19.2.", () -> new QuestReachXAccoladeInTrial("Quest 19.2.", ACCOLADE_TARGETED));
        creators.put("Quest 19.3.", () -> new QuestEarnXPointsInATrial("Quest 19.3.", NB_POINTS_TARGETED));
        creators.put("Quest 19.4.", () -> new QuestStayXAccoladeInTrial("Quest 19.4.", ACCOLADE_TARGETED1));
        creators.put("Quest 19.5.", () -> new QuestEarnXPointsInATrialYTimesInARow("Quest 19.5.", NB_POINTS_TARGETED1, NB_TRIALS_TARGETED));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is captured before the base class receives the quest.
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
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
        return TranslationManager.getTranslationBundle().get("chapter21Title");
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
        return Chapter21.ID;
    }

    @Override
    public int getReward() {
        return 5;
    }
}
