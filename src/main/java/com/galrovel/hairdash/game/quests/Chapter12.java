/*
 * Registers the five quests of chapter 12: configureChapter pairs each key, such as "Quest 12.1.",
 * with a description string and a creator lambda, and stores them in two insertion-ordered maps
 * built once per instance. The completion map of key-to-flag entries either comes from the caller,
 * after checkLoadedCompletedQuests sees it with the creators, or is produced by
 * configureCompletions, and the completed flag is computed from it. After construction the flag
 * changes only through setCompleted, and completeQuest records the finished quest's integer amount
 * before the base class handles it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter12 extends BaseQuestChapter {
    public static final int ID = 12;

    /**
     * Targets used by configureChapter. Each value goes both to a quest's computeDescription and
     * to its constructor, so the shown text and the quest's goal come from one constant.
     */
    private static final int NB_OF_TIMES_TARGETED = 3;
    private static final int ACCOLADE_TARGETED = 3;
    private static final int AMOUNT_TARGETED = 15;
    /**
     * Kept separate from ACCOLADE_TARGETED even though both are 3, so quest 12.5 can be retuned
     * without changing quest 12.2.
     */
    private static final int ACCOLADE_TARGETED_DEATH = 3;
    private static final int AMOUNT_TARGETED_ARROWS = 5;
    private static final int SCORE_TARGETED = 700;
    private static final int REVIVE_X_TIMES = 3;

    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    /**
     * Set by completeQuest. The loading constructor never assigns it, so it holds Java's default 0
     * until a quest completes.
     */
    private int lastQuestAmount;

    public Chapter12(LinkedHashMap<String, Boolean> completedQuests) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Runs after configureChapter because it needs the creators. It also runs before
        // Utility.requireNonNull, so it receives the caller's map exactly as passed.
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter12() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    @Override
    public int getID() {
        return ID;
    }

    private LinkedHashMap<String, QuestCreator> configureChapter(LinkedHashMap<String, String> quest12Description) {
        LinkedHashMap<String, QuestCreator> quest12Object = new LinkedHashMap<>(6);

        //Revive 3 times
        String quest12_1Key = "Quest 12.1.";
        quest12Description.put(quest12_1Key, QuestReviveXTimes.computeDescription(REVIVE_X_TIMES));
        // The lambda captures the key and the target, so each creator call builds a new quest
        // object. The description above is computed only once, here.
        quest12Object.put(quest12_1Key, () -> new QuestReviveXTimes(quest12_1Key, REVIVE_X_TIMES));


        //Kill 15 archer enemies with accolade 3
        String quest12_2Key = "Quest 12.2.";
        quest12Description.put(quest12_2Key, QuestKillXArcherEnemyWithYAccolade.computeDescription(AMOUNT_TARGETED, ACCOLADE_TARGETED, false));
        quest12Object.put(quest12_2Key, () -> new QuestKillXArcherEnemyWithYAccolade(quest12_2Key, AMOUNT_TARGETED, ACCOLADE_TARGETED, false));


        //Reach 700 score 3 times in a row
        String quest12_3Key = "Quest 12.3.";
        quest12Description.put(quest12_3Key, QuestReachXPointsXTimesInARow.computeDescription(SCORE_TARGETED, NB_OF_TIMES_TARGETED));
        quest12Object.put(quest12_3Key, () -> new QuestReachXPointsXTimesInARow(quest12_3Key, SCORE_TARGETED, NB_OF_TIMES_TARGETED));

        //Be nearly hit by 5 arrows
        String quest12_4Key = "Quest 12.4.";
        quest12Description.put(quest12_4Key, QuestNearlyHitByXArrows.computeDescription(AMOUNT_TARGETED_ARROWS, false));
        quest12Object.put(quest12_4Key, () -> new QuestNearlyHitByXArrows(quest12_4Key, AMOUNT_TARGETED_ARROWS, false));

        //Die while at accolade 3
        String quest12_5Key = "Quest 12.5.";
        quest12Description.put(quest12_5Key, QuestDieWhileXAccolade.computeDescription(ACCOLADE_TARGETED_DEATH));
        quest12Object.put(quest12_5Key, () -> new QuestDieWhileXAccolade(quest12_5Key, ACCOLADE_TARGETED_DEATH));

        return quest12Object;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Read before super.completeQuest runs, so the amount comes from the quest as handed in.
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
    }

    @Override
    public int getReward() {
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
        return TranslationManager.getTranslationBundle().get("chapter12Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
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
}
