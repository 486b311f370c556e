/*
 * Builds chapter 13: configureChapter maps each of five keys, "Quest 13.1." to "Quest 13.5.", to a
 * description and to a creator lambda, filling both maps together during construction. The loading
 * constructor adopts the caller's completion map and derives the completed flag from it. The
 * package-private no-argument constructor instead asks configureCompletions for a map built from
 * the creators. completeQuest stores the quest's integer amount, then defers to the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter13 extends BaseQuestChapter {
    public static final int ID = 13;

    private static final int KILL_X_ENEMIES_WITH_REVIVE = 8;
    private static final int REACH_X_LEVEL = 2;
    private static final int GET_X_SCROLLS = 10;
    private static final int ACCOLADE_LEVEL_TARGETED = 2;
    private static final int DIE_X_TIMES = 3;
    /**
     * Declared float to match the float passed to QuestKeepXAccoladeMoreThanYSeconds, for both its
     * description and its constructor.
     */
    private static final float MORE_THAN_X_SECONDS = 10f;

    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    private int lastQuestAmount;

    public Chapter13(LinkedHashMap<String, Boolean> completedQuests) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        // The chapter flag is derived from the per-quest flags, not passed in separately.
        completed = computeCompletion(completedQuests);
    }

    Chapter13() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        // Set explicitly here. The loading constructor leaves it at Java's default, which is also
        // 0.
        lastQuestAmount = 0;
    }

    @Override
    public int getID() {
        return ID;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
    }

    @Override
    public int getReward() {
        return 5;
    }

    private LinkedHashMap<String, QuestCreator> configureChapter(LinkedHashMap<String, String> quest6Description) {
        LinkedHashMap<String, QuestCreator> quest6Object = new LinkedHashMap<>(6);


        //Collect 10 blasts
        String quest13_1Key = "Quest 13.1.";
        quest6Description.put(quest13_1Key, QuestCollectXBlasts.computeDescription(GET_X_SCROLLS));
        quest6Object.put(quest13_1Key, () -> new QuestCollectXBlasts(quest13_1Key, GET_X_SCROLLS));

        //Reach a score of 900
        String quest13_2Key = "Quest 13.2.";
        // The 900 target is written inline twice, once in the description call and once in the
        // lambda. Both must change together, or the text and the goal will differ.
        quest6Description.put(quest13_2Key, QuestScore.computeDescription(900));
        quest6Object.put(quest13_2Key, () -> new QuestScore(quest13_2Key, 900));

        //Die at accolade level 2, 3 times in a row
        String quest13_3Key = "Quest 13.3.";
        // ACCOLADE_LEVEL_TARGETED is shared with quest 13.4 below, so changing it changes the
        // accolade value both quests are built with.
        quest6Description.put(quest13_3Key, QuestDieWhileXAccoladeYTimesInARow.computeDescription(ACCOLADE_LEVEL_TARGETED, DIE_X_TIMES));
        quest6Object.put(quest13_3Key, () -> new QuestDieWhileXAccoladeYTimesInARow(quest13_3Key, ACCOLADE_LEVEL_TARGETED, DIE_X_TIMES));

        String quest13_4Key = "Quest 13.4.";
        quest6Description.put(quest13_4Key, QuestKeepXAccoladeMoreThanYSeconds.computeDescription(ACCOLADE_LEVEL_TARGETED, MORE_THAN_X_SECONDS));
        quest6Object.put(quest13_4Key, () -> new QuestKeepXAccoladeMoreThanYSeconds(quest13_4Key, ACCOLADE_LEVEL_TARGETED, MORE_THAN_X_SECONDS));


        String quest13_5Key = "Quest 13.5.";
        quest6Description.put(quest13_5Key, QuestKillXEnemiesWhileReviving.computeDescription(KILL_X_ENEMIES_WITH_REVIVE));
        quest6Object.put(quest13_5Key, () -> new QuestKillXEnemiesWhileReviving(quest13_5Key, KILL_X_ENEMIES_WITH_REVIVE));

        // The returned map holds the creators in insertion order, 13.1 through 13.5, which is the
        // order callers iterating it will see.
        return quest6Object;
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
        // Looked up on every call, so the title follows whichever translation bundle is current at
        // that moment.
        return TranslationManager.getTranslationBundle().get("chapter13Title");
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
