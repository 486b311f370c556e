/*
 * Configures chapter 16: configureChapter gives each of five keys, "Quest 16.1." to "Quest 16.5.",
 * a description string and a creator lambda, and both maps keep that insertion order. Quests 16.1
 * and 16.5 use the same quest class with different counts, and quest 16.3 is tied to the
 * BONUS_KILL_ALL banner. The completed flag is derived from a key-to-flag completion map, which is
 * either supplied by the caller or produced by configureCompletions.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter16 extends BaseQuestChapter {
    public static final int ID = 16;

    /**
     * The EASY and HARD counts feed the same QuestKillXEnemiesWIthKillall class under different
     * keys: 5 for quest 16.1 and 8 for quest 16.5.
     */
    private static final int EASY_KILL_X_ENEMIES = 5;
    private static final int DESTROY_X_ARROWS = 1;
    private static final int ACTIVATE_X_TIMES = 2;
    private static final int DESTROY_X_BOMBS = 3;
    private static final int HARD_KILL_X_ENEMIES = 8;

    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    private int lastQuestAmount;

    public Chapter16(LinkedHashMap<String, Boolean> completedQuests) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Needs the creators, so configureChapter must run first. The caller's completion map is
        // handed over together with this chapter's ID.
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter16() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Fresh chapter: configureCompletions builds the completion map from the creators, with
        // false as its second argument.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public int getReward() {
        return 5;
    }

    private LinkedHashMap<String, QuestCreator> configureChapter(LinkedHashMap<String, String> quest15Description) {
        LinkedHashMap<String, QuestCreator> quest15Object = new LinkedHashMap<>(6);

        String quest16_1Key = "Quest 16.1.";
        quest15Description.put(quest16_1Key, QuestKillXEnemiesWIthKillall.computeDescription(EASY_KILL_X_ENEMIES));
        quest15Object.put(quest16_1Key, () -> new QuestKillXEnemiesWIthKillall(quest16_1Key, EASY_KILL_X_ENEMIES));

        String quest16_2key = "Quest 16.2.";
        quest15Description.put(quest16_2key, QuestDestroyCloseArrowBanner.computeDescription(DESTROY_X_ARROWS, false));
        quest15Object.put(quest16_2key, () -> new QuestDestroyCloseArrowBanner(quest16_2key, DESTROY_X_ARROWS, false));

        String quest16_3key = "Quest 16.3.";
        // The banner is written inline in both calls. Changing one without the other would make
        // the text and the quest disagree.
        quest15Description.put(quest16_3key, QuestUseXBannerYTimesInOneRound.computeDescription(ACTIVATE_X_TIMES, BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL));
        quest15Object.put(quest16_3key, () -> new QuestUseXBannerYTimesInOneRound(quest16_3key, ACTIVATE_X_TIMES, BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL));

        String quest16_4key = "Quest 16.4.";
        quest15Description.put(quest16_4key, QuestDestroyCloseBombKillallBanner.computeDescription(DESTROY_X_BOMBS, false));
        quest15Object.put(quest16_4key, () -> new QuestDestroyCloseBombKillallBanner(quest16_4key, DESTROY_X_BOMBS, false));

        String quest16_5key = "Quest 16.5.";
        // Same class as quest 16.1 but under a separate key, so each quest has its own entry in
        // the description and creator maps.
        quest15Description.put(quest16_5key, QuestKillXEnemiesWIthKillall.computeDescription(HARD_KILL_X_ENEMIES));
        quest15Object.put(quest16_5key, () -> new QuestKillXEnemiesWIthKillall(quest16_5key, HARD_KILL_X_ENEMIES));

        return quest15Object;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        lastQuestAmount = getIntAmountCompleted(quest);
        // The amount is stored first, then the base class takes over the completion.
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
        // Looked up on each call from the current translation bundle.
        return TranslationManager.getTranslationBundle().get("chapter16Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        // Returns the field itself, not a copy.
        return completedQuests;
    }

    @Override
    void setCompleted(boolean completed) {
        // Outside the constructors, this is the only assignment to completed.
        this.completed = completed;
    }
}
