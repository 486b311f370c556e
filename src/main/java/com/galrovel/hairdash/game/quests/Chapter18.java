/*
 * Defines quest chapter 18: five score-based quests, each stored under a "Quest 18.n." key both as
 * a description string and as a lambda that builds a fresh quest object. Both constructors first
 * fill the description and creator maps through configureChapter. The loading constructor then
 * adopts a saved completion map, while the other builds a new one, and both derive the completed
 * flag from that map. When a quest finishes, completeQuest records its integer amount before
 * handing over to the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter18 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 18;

    /**
     * Quests 18.1 and 18.5 share one quest type, with 400 and 200 extra points; the later one has
     * its first flag set to true.
     */
    private static final int EASY_SCORE_X_EXTRA_POINTS = 400;
    private static final int SCORE_X_IN_A_HIT = 14;
    private static final int HIT_X_ENEMIES = 70;
    private static final int REACH_X_SCORE = 2500;
    private static final int HARD_SCORE_X_EXTRA_POINTS = 200;

    /**
     * Initialised at declaration, so it already exists when either constructor passes it to
     * configureChapter; its keys match those in creators.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    /**
     * Assigned only by completeQuest and the no-argument constructor; a chapter loaded from saved
     * data keeps Java's default of 0.
     */
    private int lastQuestAmount;

    public Chapter18(LinkedHashMap<String, Boolean> loadedQuests) {
        // The creators must be built before checkLoadedCompletedQuests, which receives them along
        // with the saved map.
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, loadedQuests, creators);
        // The saved map itself is stored, and getCompletedQuests later returns that same instance.
        completedQuests = Utility.requireNonNull(loadedQuests);
        completed = computeCompletion(loadedQuests);
    }

    //Generating a new version of the chapter
    Chapter18() {
        this.creators = configureChapter(descriptions);
        // New chapter: configureCompletions builds the completion map from the creators, with
        // false passed in.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> desc) {
        // A capacity of 6 rounds up to a table of 8 with a resize threshold of 6, so the five
        // quests fit without rehashing.
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        desc.put("Quest 18.1.", QuestScoreXExtraPointsWithScoreBanner.computeDescription(EASY_SCORE_X_EXTRA_POINTS, false, false));
        desc.put("Quest 18.2.", QuestScoreAtLeastXPointsInAHit.computeDescription(SCORE_X_IN_A_HIT));
        desc.put("Quest 18.3.", QuestHitXEnemiesWhileYBannerActive.computeDescription(HIT_X_ENEMIES, BannerPowerFactory.ArcaneEnum.BONUS_SCORE, false));
        desc.put("Quest 18.4.", QuestScore.computeDescription(REACH_X_SCORE));
        desc.put("Quest 18.5.", QuestScoreXExtraPointsWithScoreBanner.computeDescription(HARD_SCORE_X_EXTRA_POINTS, true, false));

        // Insertion order fixes the quest order from 18.1 to 18.5, and each key must equal its
        // description key above.
        creators.put("Quest 18.1.", () -> new QuestScoreXExtraPointsWithScoreBanner("Quest 18.1.", EASY_SCORE_X_EXTRA_POINTS, false, false));
        creators.put("Quest 18.2.", () -> new QuestScoreAtLeastXPointsInAHit("Quest 18.2.", SCORE_X_IN_A_HIT));
        creators.put("Quest 18.3.", () -> new QuestHitXEnemiesWhileYBannerActive("Quest 18.3.", HIT_X_ENEMIES, BannerPowerFactory.ArcaneEnum.BONUS_SCORE, false));
        creators.put("Quest 18.4.", () -> new QuestScore("Quest 18.4.", REACH_X_SCORE));
        creators.put("Quest 18.5.", () -> new QuestScoreXExtraPointsWithScoreBanner("Quest 18.5.", HARD_SCORE_X_EXTRA_POINTS, true, false));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Captured before delegating, so the base class receives the same quest and map
        // afterwards.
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
        return TranslationManager.getTranslationBundle().get("chapter18Title");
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
        return Chapter18.ID;
    }

    @Override
    public int getReward() {
        return 5;
    }
}
