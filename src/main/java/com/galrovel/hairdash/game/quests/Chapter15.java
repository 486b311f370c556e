/*
 * Sets up chapter 15: configureChapter fills a key-to-description map and builds a key-to-creator
 * map for five quests, three of which share the banner value BANNER_X. The completion map comes
 * from the caller in the public constructor, or from configureCompletions in the package-private
 * one, and the completed flag is derived from it. completeQuest keeps the quest's integer amount,
 * and getReward returns 10 for this chapter.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter15 extends BaseQuestChapter {
    public static final int ID = 15;

    private static final int DODGE_X_ARROWS = 1;
    private static final int KILL_X_ARCHERS = 15;
    private static final int ACTIVATE_BANNER_X_TIMES = 4;
    private static final int ACCOLADE_Y = 3;
    /**
     * Shared by quests 15.2, 15.3 and 15.5, so changing it retargets all three at once.
     */
    private static final BannerPowerFactory.ArcaneEnum BANNER_X = BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION;
    /**
     * Float to match the seconds argument of QuestSpendXSecondsWithYBannerActive. The value 20f is
     * passed to both its description and its constructor.
     */
    private static final float SPEND_X_SECONDS = 20f;

    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    private int lastQuestAmount;

    public Chapter15(LinkedHashMap<String, Boolean> completedQuests) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        // lastQuestAmount is not set in this constructor and keeps Java's default of 0.
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter15() {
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

    @Override
    public int getReward() {
        return 10;
    }

    private LinkedHashMap<String, QuestCreator> configureChapter(LinkedHashMap<String, String> quest15Description) {
        LinkedHashMap<String, QuestCreator> quest15Object = new LinkedHashMap<>(6);

        String quest15_1Key = "Quest 15.1.";
        quest15Description.put(quest15_1Key, QuestKillXArcherEnemyWhileSlowmoActive.computeDescription(KILL_X_ARCHERS, false));
        // The false flag is given to both computeDescription and the constructor, and the two
        // calls must stay in step whenever it changes.
        quest15Object.put(quest15_1Key, () -> new QuestKillXArcherEnemyWhileSlowmoActive(quest15_1Key, KILL_X_ARCHERS, false));

        String quest15_2key = "Quest 15.2.";
        quest15Description.put(quest15_2key, QuestReachXAccoladeWithYBannerActive.computeDescription(ACCOLADE_Y, BANNER_X));
        // ACCOLADE_Y supplies the accolade target and BANNER_X the banner, in the same argument
        // order for both calls.
        quest15Object.put(quest15_2key, () -> new QuestReachXAccoladeWithYBannerActive(quest15_2key, ACCOLADE_Y, BANNER_X));

        String quest15_3key = "Quest 15.3.";
        quest15Description.put(quest15_3key, QuestActivateXBannerYTimes.computeDescription(ACTIVATE_BANNER_X_TIMES, BANNER_X));
        quest15Object.put(quest15_3key, () -> new QuestActivateXBannerYTimes(quest15_3key, ACTIVATE_BANNER_X_TIMES, BANNER_X));

        String quest15_4key = "Quest 15.4.";
        quest15Description.put(quest15_4key, QuestDodgeXArrowsWhileSlowmoActive.computeDescription(DODGE_X_ARROWS, false));
        quest15Object.put(quest15_4key, () -> new QuestDodgeXArrowsWhileSlowmoActive(quest15_4key, DODGE_X_ARROWS, false));

        String quest15_5key = "Quest 15.5.";
        quest15Description.put(quest15_5key, QuestSpendXSecondsWithYBannerActive.computeDescription(SPEND_X_SECONDS, BANNER_X, false));
        // Last entry, so quest 15.5 appears after 15.4 when the LinkedHashMap is iterated.
        quest15Object.put(quest15_5key, () -> new QuestSpendXSecondsWithYBannerActive(quest15_5key, SPEND_X_SECONDS, BANNER_X, false));

        return quest15Object;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is read before the base class processes the quest.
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
        // Fetched from the translation bundle on each call rather than cached.
        return TranslationManager.getTranslationBundle().get("chapter15Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        // Returns the live creator map, so entries that callers add or remove affect this chapter.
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
