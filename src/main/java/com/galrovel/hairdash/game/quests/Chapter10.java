/*
 * Defines chapter 10 as five quests stored under the keys "Quest 10.1." to "Quest 10.5.".
 * configureChapter fills a description map and a creator map under the same keys and in the same
 * insertion order. The completion map either comes from a save, checked against the creator keys,
 * or is built by configureCompletions from the creators with false. computeCompletion then derives
 * the completed flag from that map. The base chapter calls completeQuest, which records the
 * finished quest's integer amount before delegating.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

/**
 * Tenth chapter, comprising quests about archers, score thresholds, projectiles, and accolade.
 */
public class Chapter10 extends QuestChapters.BaseQuestChapter {
    private static final int ACCOLADE_TARGETED = 2;
    /**
     * Quests 10.2 and 10.4 both use QuestScoreThreshold with these bounds passed as (min, max):
     * 170 and 200 for the easy quest, 410 and 430 for the hard one.
     */
    private static final int EASY_SCORE_MAX = 200;
    private static final int EASY_SCORE_MIN = 170;
    private static final int HARD_SCORE_MAX = 430;
    private static final int HARD_SCORE_MIN = 410;
    public static final int ID = 10;
    private static final int KILL_X_ARCHERS = 20;
    private static final int KILL_X_PROJECTILES = 15;
    private static final int NB_OF_TIMES_TARGETED = 4;
    /**
     * This must stay declared above creators. The creators initializer calls configureChapter,
     * which writes into this map, and field initializers run in declaration order, so moving it
     * below would pass null.
     */
    private final LinkedHashMap<String, String> descriptions= new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators = configureChapter(descriptions);
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;


    /**
     * Creates a new chapter with {@code completedQuests} already completed by the user.
     * @param completedQuests The quests that were completed in a previous data set
     *                        load. Should only be used at loading time.
     * @throws NullPointerException If {@code completedQuests} is null.
     */
    public Chapter10(LinkedHashMap<String, Boolean> completedQuests) {
        // This runs after the field initializers, so creators is already built when the saved keys
        // are checked against it.
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Creates a new chapter that has not been completed yet.
     */
    Chapter10() {
        this.completedQuests = configureCompletions(creators, false);
        this.completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }


    /**
     * Contains the implementation of this chapter.
     * @return The created quests.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);
        // Each key appears twice, once here and once in the creator map below, and both entries
        // must change together.
        descriptions.put("Quest 10.1.", QuestKillXArcherEnemy.computeDescription(KILL_X_ARCHERS, false));
        descriptions.put("Quest 10.2.", QuestScoreThreshold.computeDescription(EASY_SCORE_MIN, EASY_SCORE_MAX));
        descriptions.put("Quest 10.3.", QuestKillXProjectileEnemy.computeDescription(KILL_X_PROJECTILES, false));
        descriptions.put("Quest 10.4.", QuestScoreThreshold.computeDescription(HARD_SCORE_MIN, HARD_SCORE_MAX));
        descriptions.put("Quest 10.5.", QuestDieWhileXAccoladeYTimesInARow.computeDescription(ACCOLADE_TARGETED,NB_OF_TIMES_TARGETED));

        creators.put("Quest 10.1.", () -> new QuestKillXArcherEnemy("Quest 10.1.", KILL_X_ARCHERS, false));
        creators.put("Quest 10.2.", () -> new QuestScoreThreshold("Quest 10.2.", EASY_SCORE_MIN, EASY_SCORE_MAX));
        creators.put("Quest 10.3.", () -> new QuestKillXProjectileEnemy("Quest 10.3.", KILL_X_PROJECTILES, false));
        creators.put("Quest 10.4.", () -> new QuestScoreThreshold("Quest 10.4.", HARD_SCORE_MIN, HARD_SCORE_MAX));
        // Each lambda builds a new quest object on every call, so no quest instance is shared
        // between calls.
        creators.put("Quest 10.5.", () -> new QuestDieWhileXAccoladeYTimesInARow("Quest 10.5.", ACCOLADE_TARGETED, NB_OF_TIMES_TARGETED));

        return creators;

    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // The amount is read before the base class records the completion. getLastQuestAmount then
        // returns it, or 0 if no quest has completed since construction.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // Returns the live map, so changes a caller makes alter this chapter's descriptions.
        return descriptions;
    }

    @Override
    public boolean isCompleted() {
        // Reports the stored flag; it is recomputed only in the constructors or changed through
        // setCompleted.
        return completed;
    }

    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter10Title");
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

    @Override
    public int getReward() {
        // A fixed reward of 10, the same however the quests were completed.
        return 10;
    }
}
