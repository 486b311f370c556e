/*
 * Holds the quest chapter with ID 3, matching its class name and its quest keys "Quest 3.1." to
 * "Quest 3.5.". configureChapter fills a description map and returns a factory map with the same
 * keys in the same order. The public constructor validates and keeps saved completion flags and
 * computes completed from them. The package-private one starts every quest at false. completeQuest
 * saves the quest's integer amount and then calls the base implementation.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter3 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 3;
    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    /**
     * Quests 3.1 and 3.3 both use QuestEarnXAccolade; this gives 1 for 3.1, and
     * EARN_X_ACCOLADE_SECOND gives 2 for 3.3.
     */
    private static final int EARN_X_ACCOLADE = 1;
    private static final int EARN_X_ACCOLADE_SECOND = 2;
    private static final int REACH_X_SCORE = 500;
    /**
     * Quest 3.2 uses 5 and quest 3.4 uses 7 with the same quest class.
     */
    private static final int ATTACK_DIFFERENT_DIR_X_TIMES = 5;
    private static final int ATTACk_DIFFERENT_DIR_X_TIME_SECOND = 7;
    private int lastQuestAmount;

    public Chapter3(LinkedHashMap<String, Boolean> questsCompleted) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // The saved flags are checked against ID 3 and the creators before the chapter stores
        // them.
        checkLoadedCompletedQuests(ID, questsCompleted, creators);
        completedQuests = Utility.requireNonNull(questsCompleted);
        completed = computeCompletion(questsCompleted);
    }

    Chapter3() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // New chapter state: a false flag for each creator key, then completed computed from those
        // flags.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Every quest here is registered twice under the same key, once as text and once as a factory
     * lambda. The order of the puts sets the order in which the quests are iterated. A new quest
     * needs both puts and a matching name string in its constructor call.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        descriptions.put("Quest 3.1.", QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE));
        descriptions.put("Quest 3.2.", QuestAttackDifferentDirXTimes.computeDescription(ATTACK_DIFFERENT_DIR_X_TIMES));
        descriptions.put("Quest 3.3.", QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE_SECOND));
        descriptions.put("Quest 3.4.", QuestAttackDifferentDirXTimes.computeDescription(ATTACk_DIFFERENT_DIR_X_TIME_SECOND));
        descriptions.put("Quest 3.5.", QuestScore.computeDescription(REACH_X_SCORE));

        creators.put("Quest 3.1.", () -> new QuestEarnXAccolade("Quest 3.1.", EARN_X_ACCOLADE));
        creators.put("Quest 3.2.", () -> new QuestAttackDifferentDirXTimes("Quest 3.2.", ATTACK_DIFFERENT_DIR_X_TIMES));
        creators.put("Quest 3.3.", () -> new QuestEarnXAccolade("Quest 3.3.", EARN_X_ACCOLADE_SECOND));
        creators.put("Quest 3.4.", () -> new QuestAttackDifferentDirXTimes("Quest 3.4.", ATTACk_DIFFERENT_DIR_X_TIME_SECOND));
        creators.put("Quest 3.5.", () -> new QuestScore("Quest 3.5.", REACH_X_SCORE));
        return creators;
    }

    @Override
    void completeQuest(Quest currentQuest, LinkedHashMap<String, Boolean> questsCompleted) {
        // Stores the amount completed before the base class handles the completion.
        lastQuestAmount = getIntAmountCompleted(currentQuest);
        super.completeQuest(currentQuest, questsCompleted);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getReward() {
        // Completing this chapter awards 5.
        return 5;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter3Title");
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
