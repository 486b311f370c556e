/*
 * Creates the chapter with ID 4 and five quests keyed "Quest 4.1." to "Quest 4.5.". Each quest
 * gets its description and its factory from the same constants, so the text and the rules match.
 * Saved flags go through checkLoadedCompletedQuests in the public constructor. The package-private
 * constructor seeds all-false flags through configureCompletions. completeQuest keeps the finished
 * quest's amount and then lets the base class record completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter4 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 4;
    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;
    /**
     * Quests 4.2 and 4.4 use QuestKillXBombEnemy: 5 with the flag false for 4.2, and 4 with the
     * flag true for 4.4.
     */
    private static final int KILL_X_BOMB_OVERALL = 5;
    private static final int KILL_X_BOMBS_ONE_ROUND = 4;
    /**
     * Quest 4.1 uses 50 and quest 4.3 uses TRAVEL_X_METERS_FINAL, 100, both with
     * QuestTravelXMeters.
     */
    private static final int TRAVEL_X_METERS = 50;
    private static final int EARN_X_ACCOLADE = 3;
    private static final int TRAVEL_X_METERS_FINAL = 100;

    public Chapter4(LinkedHashMap<String, Boolean> questsCompleted) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Passes ID 4 and the factory map alongside the loaded flags before they become this
        // chapter's state.
        checkLoadedCompletedQuests(ID, questsCompleted, creators);
        completedQuests = Utility.requireNonNull(questsCompleted);
        completed = computeCompletion(questsCompleted);
    }

    Chapter4() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // No saved state: each factory key starts false, and completed follows from that map.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * Fills descriptions and returns a new factory map with identical keys in the same insertion
     * order. The boolean passed for 4.2 and 4.4 appears in both the description call and the
     * constructor call, so both must change together.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        descriptions.put("Quest 4.1.", QuestTravelXMeters.computeDescription(TRAVEL_X_METERS));
        descriptions.put("Quest 4.2.", QuestKillXBombEnemy.computeDescription(KILL_X_BOMB_OVERALL, false));
        descriptions.put("Quest 4.3.", QuestTravelXMeters.computeDescription(TRAVEL_X_METERS_FINAL));
        descriptions.put("Quest 4.4.", QuestKillXBombEnemy.computeDescription(KILL_X_BOMBS_ONE_ROUND, true));
        descriptions.put("Quest 4.5.", QuestEarnXAccolade.computeDescription(EARN_X_ACCOLADE));

        creators.put("Quest 4.1.", () -> new QuestTravelXMeters("Quest 4.1.", TRAVEL_X_METERS));
        creators.put("Quest 4.2.", () -> new QuestKillXBombEnemy("Quest 4.2.", KILL_X_BOMB_OVERALL, false));
        creators.put("Quest 4.3.", () -> new QuestTravelXMeters("Quest 4.3.", TRAVEL_X_METERS_FINAL));
        creators.put("Quest 4.4.", () -> new QuestKillXBombEnemy("Quest 4.4.", KILL_X_BOMBS_ONE_ROUND, true));
        creators.put("Quest 4.5.", () -> new QuestEarnXAccolade("Quest 4.5.", EARN_X_ACCOLADE));
        return creators;
    }

    @Override
    void completeQuest(Quest currentQuest, LinkedHashMap<String, Boolean> questsCompleted) {
        // Reads the amount from the finished quest first, then calls the base completion.
        lastQuestAmount = getIntAmountCompleted(currentQuest);
        super.completeQuest(currentQuest, questsCompleted);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getReward() {
        // Fixed reward of 5.
        return 5;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter4Title");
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
