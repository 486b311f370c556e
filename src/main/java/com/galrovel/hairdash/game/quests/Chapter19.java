/*
 * Defines the chapter whose ID is 17, with five dash, travel, gift and score quests stored under
 * "Quest 17.n." keys. configureChapter pairs each key with a description and a factory lambda. The
 * loading constructor then checks and adopts the saved completion flags, while the package-private
 * constructor builds new ones. completeQuest stores the finished quest's integer amount in
 * lastQuestAmount before the base class handles it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter19 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 17;

    /**
     * Quests 17.1 and 17.5 reuse the single-attack dash quest, with 8 and 15 meters.
     */
    private static final int DASH_X_METERS = 8;
    private static final int TRAVEL_X_METERS = 200;
    private static final int COLLECT_X_REWARDS = 2;
    /**
     * Bounds for quest 17.4, running from 1500 to 1580, a window 80 points wide.
     */
    private static final int REACH_SCORE_MIN = 1500;
    private static final int REACH_SCORE_MAX = 1580;
    private static final int DASH_X_METERS_SECOND = 15;

    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    /**
     * Only the no-argument constructor and completeQuest assign it; otherwise it holds the default
     * 0.
     */
    private int lastQuestAmount;

    public Chapter19(LinkedHashMap<String, Boolean> loadedQuests) {
        // The descriptions map is already set by its initialiser, and the creators must exist
        // before checkLoadedCompletedQuests reads them.
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, loadedQuests, creators);
        completedQuests = Utility.requireNonNull(loadedQuests);
        // Completion is recomputed from the saved flags rather than stored on its own.
        completed = computeCompletion(loadedQuests);
    }

    //Generating a new version of the chapter
    Chapter19() {
        this.creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> desc) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        // The keys use the prefix 17, matching ID, and the same strings must appear in creators
        // below.
        desc.put("Quest 17.1.", QuestDashXMetersSingleAttack.computeDescription(DASH_X_METERS));
        desc.put("Quest 17.2.", QuestTravelXMeters.computeDescription(TRAVEL_X_METERS));
        desc.put("Quest 17.3.", QuestOpenXGifts.computeDescription(COLLECT_X_REWARDS));
        desc.put("Quest 17.4.", QuestScoreThreshold.computeDescription(REACH_SCORE_MIN, REACH_SCORE_MAX));
        desc.put("Quest 17.5.", QuestDashXMetersSingleAttack.computeDescription(DASH_X_METERS_SECOND));

        // Each lambda creates a new quest on every call, so a quest can be rebuilt from its key at
        // any time.
        creators.put("Quest 17.1.", () -> new QuestDashXMetersSingleAttack("Quest 17.1.", DASH_X_METERS));
        creators.put("Quest 17.2.", () -> new QuestTravelXMeters("Quest 17.2.", TRAVEL_X_METERS));
        creators.put("Quest 17.3.", () -> new QuestOpenXGifts("Quest 17.3.", COLLECT_X_REWARDS));
        creators.put("Quest 17.4.", () -> new QuestScoreThreshold("Quest 17.4.", REACH_SCORE_MIN, REACH_SCORE_MAX));
        creators.put("Quest 17.5.", () -> new QuestDashXMetersSingleAttack("Quest 17.5.", DASH_X_METERS_SECOND));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is read from the quest before the base class processes the completion.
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
        return TranslationManager.getTranslationBundle().get("chapter19Title");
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
        return Chapter19.ID;
    }

    @Override
    public int getReward() {
        return 5;
    }
}
