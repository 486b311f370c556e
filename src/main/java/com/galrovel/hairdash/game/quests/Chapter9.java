/*
 * Defines quest chapter 9 with five quests keyed "Quest 9.1." to "Quest 9.5.". Two of them use the
 * same quest type with the BONUS_SLOW_MOTION banner value. configureChapter, called while fields
 * are initialised, fills the description map and returns the matching factories in the same order.
 * The public constructor checks and adopts a saved completion map and computes completed from it.
 * The package-private one derives a new completion map from the factories. completeQuest records
 * the finishing quest's amount before delegating.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter9 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 9;
    /**
     * Public, unlike the other targets, so code outside this class can read it.
     */
    public static final int NB_RECHARGE_TARGETED = 1;
    private static final int EASY_RECHARGE_X_TIMES = 1;
    private static final int KILL_X_ENEMIES = 15;
    private static final int ACTIVATE_X_TIMES = 2;
    private static final int HARD_RECHARGE_X_TIMES = 5;

    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    /**
     * Depends on descriptions being initialised first; keep that declaration above this one.
     */
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators = configureChapter(descriptions);
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;

    public Chapter9(LinkedHashMap<String, Boolean> completedQuests) {
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);

        completed = computeCompletion(completedQuests);
    }

    Chapter9() {
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> tempDescriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> tempCreators = new LinkedHashMap<>(6);

        tempDescriptions.put("Quest 9.1.", QuestPickupXRoadArcanes.computeDescription(EASY_RECHARGE_X_TIMES, false));
        tempDescriptions.put("Quest 9.2.", QuestActivateAnyArcaneXTimes.computeDescription(ACTIVATE_X_TIMES));
        // Quest 9.3 reuses EASY_RECHARGE_X_TIMES (1) as its first argument, while 9.5 passes the
        // literal 2 with the same banner value. That literal appears again in the 9.5 creator, and
        // both must be changed together.
        tempDescriptions.put("Quest 9.3.", QuestReachXAccoladeWithYBannerActive.computeDescription(EASY_RECHARGE_X_TIMES, BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION));
        tempDescriptions.put("Quest 9.4.", QuestKillXEnemiesWithAnyPowerActive.computeDescription(KILL_X_ENEMIES, false));
        tempDescriptions.put("Quest 9.5.", QuestReachXAccoladeWithYBannerActive.computeDescription(2, BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION));

        // Arguments here must equal those in the description lines, or a quest would track a
        // different target than its description shows.
        tempCreators.put("Quest 9.1.", () -> new QuestPickupXRoadArcanes("Quest 9.1.", EASY_RECHARGE_X_TIMES, false));
        tempCreators.put("Quest 9.2.", () -> new QuestActivateAnyArcaneXTimes("Quest 9.2.", ACTIVATE_X_TIMES));
        tempCreators.put("Quest 9.3.", () -> new QuestReachXAccoladeWithYBannerActive("Quest 9.3.", EASY_RECHARGE_X_TIMES, BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION));
        tempCreators.put("Quest 9.4.", () -> new QuestKillXEnemiesWithAnyPowerActive("Quest 9.4.", KILL_X_ENEMIES, false));
        tempCreators.put("Quest 9.5.", () -> new QuestReachXAccoladeWithYBannerActive("Quest 9.5.", 2, BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION));

        return tempCreators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Recorded from the quest passed in, before super.completeQuest; after the loading
        // constructor it stays 0 until a completion happens.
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
        // Resolved from the translation bundle on each call.
        return TranslationManager.getTranslationBundle().get("chapter9Title");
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
