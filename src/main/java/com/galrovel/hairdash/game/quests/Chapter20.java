/*
 * Builds the trial chapter whose ID is 18, keyed "Quest 18.n.": complete trials, kill shield and
 * archer enemies in trials, chain trial rounds, and die in a given trial. configureChapter
 * registers each quest's description and a lambda that creates it with the constants below. The
 * public constructor checks and keeps a saved completion map, while the package-private one
 * creates completions from scratch. completeQuest notes the quest's integer amount in
 * lastQuestAmount and then defers to the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter20 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 18;

    private static final int COMPLETE_X_TRIALS = 3;
    /**
     * The two kill quests target 15 SHIELD enemies for quest 18.2 and 40 ARCHER enemies for quest
     * 18.4.
     */
    private static final Quest.EnemyMessage TYPE_ENEMY_TARGETED = Quest.EnemyMessage.SHIELD;
    private static final int NB_ENEMIES_TARGETED = 15;
    /**
     * Quest 18.3 is built with 2 trials and 3 rounds.
     */
    private static final int NB_TRIALS_TARGETED = 2;
    private static final int NB_ROUNDS_TARGETED = 3;
    private static final Quest.EnemyMessage ENEMY_TYPE_2 = Quest.EnemyMessage.ARCHER;
    private static final int NB_ENEMIES_TARGETED1 = 40;
    /**
     * Quest 18.5 is built with trial number 2 and 3 rounds.
     */
    private static final int TRIAL_NUMBER_TARGETED = 2;
    private static final int NB_ROUNDS_TARGETED1 = 3;

    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    /**
     * Assigned only in completeQuest and the no-argument constructor; it is 0 until a quest
     * completes.
     */
    private int lastQuestAmount;

    public Chapter20(LinkedHashMap<String, Boolean> loadedQuests) {
        // Order matters: descriptions comes from its field initialiser, and creators must be built
        // before the check that reads them.
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, loadedQuests, creators);
        completedQuests = Utility.requireNonNull(loadedQuests);
        completed = computeCompletion(loadedQuests);
    }

    //Generating a new version of the chapter
    Chapter20() {
        this.creators = configureChapter(descriptions);
        // The completion map is produced from the freshly built creators, so both hold the same
        // five keys.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> desc) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        // The prefix 18 follows ID, and the description and creator keys must be identical strings
        // for each quest.
        desc.put("Quest 18.1.", QuestCompleteXTrials.computeDescription(COMPLETE_X_TRIALS, false));
        desc.put("Quest 18.2.", QuestKillXEnemiesInTrials.computeDescription(NB_ENEMIES_TARGETED, TYPE_ENEMY_TARGETED));
        desc.put("Quest 18.3.", QuestCompleteXTrialsYRoundsInARow.computeDescription(NB_TRIALS_TARGETED, NB_ROUNDS_TARGETED));
        desc.put("Quest 18.4.", QuestKillXEnemiesInTrials.computeDescription(NB_ENEMIES_TARGETED1, ENEMY_TYPE_2));
        desc.put("Quest 18.5.", QuestDieInTheXTrialYRoundsInARow.computeDescription(TRIAL_NUMBER_TARGETED, NB_ROUNDS_TARGETED1));

        creators.put("Quest 18.1.", () -> new QuestCompleteXTrials("Quest 18.1.", COMPLETE_X_TRIALS, false));
        creators.put("Quest 18.2.", () -> new QuestKillXEnemiesInTrials("Quest 18.2.", NB_ENEMIES_TARGETED, TYPE_ENEMY_TARGETED));
        creators.put("Quest 18.3.", () -> new QuestCompleteXTrialsYRoundsInARow("Quest 18.3.", NB_TRIALS_TARGETED, NB_ROUNDS_TARGETED));
        creators.put("Quest 18.4.", () -> new QuestKillXEnemiesInTrials("Quest 18.4.", NB_ENEMIES_TARGETED1, ENEMY_TYPE_2));
        creators.put("Quest 18.5.", () -> new QuestDieInTheXTrialYRoundsInARow("Quest 18.5.", TRIAL_NUMBER_TARGETED, NB_ROUNDS_TARGETED1));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is saved first, then the base class handles the quest and map.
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
        return TranslationManager.getTranslationBundle().get("chapter20Title");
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
        return Chapter20.ID;
    }

    @Override
    public int getReward() {
        return 10;
    }
}
