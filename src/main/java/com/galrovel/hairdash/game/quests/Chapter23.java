/*
 * Builds the quest chapter with ID 21 from five quest definitions. Each definition is a
 * description string and a factory lambda stored under a shared key such as "Quest 21.1.". A
 * caller with saved progress uses the public constructor, which checks the loaded flags against
 * this ID and the factories and then derives the chapter's completed state. The package-private
 * constructor starts every quest as incomplete. Completing a quest stores its integer amount in
 * lastQuestAmount before the base class completion logic runs.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter23 extends QuestChapters.BaseQuestChapter {
    /**
     * Target for quest 21.2, passed both to the description and to the factory so the text and the
     * rule agree.
     */
    private static final int AMOUNT_TARGETED = 15;
    public static final int ID = 21;
    private static final int KILL_X_ENEMIES_WITH_REVIVE = 10;
    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private static final int ATTACK_X_TIMES = 7;
    /**
     * Second target for the same quest type as ATTACK_X_TIMES: quest 21.1 uses 7 and quest 21.4
     * uses 20.
     */
    private static final int ATTACK_X_TIMES_NON_LETHAL = 20;
    /**
     * Score target for quest 21.5, the last quest in the chapter.
     */
    private static final int REACH_X_POINTS = 2300;
    private int lastQuestAmount;

    public Chapter23(LinkedHashMap<String, Boolean> questsCompleted) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Runs before the map is stored, so this chapter's ID and its five factory keys are given
        // to the check alongside the loaded flags.
        checkLoadedCompletedQuests(ID, questsCompleted, creators);
        completedQuests = Utility.requireNonNull(questsCompleted);
        completed = computeCompletion(questsCompleted);
    }

    Chapter23() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Fresh start: one false flag per creator key, after which completed is computed from
        // those flags.
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    /**
     * The description and creator puts list keys in the same order, 21.1 through 21.5. Because
     * both maps are LinkedHashMaps, iterating either one yields the quests in that order. Adding a
     * quest needs a matching entry in both maps and in the quest's own name string.
     */
    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> descriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        descriptions.put("Quest 21.1.", QuestAttackXTimesInARowWithoutKilling.computeDescription(ATTACK_X_TIMES));
        descriptions.put("Quest 21.2.", QuestKillXEnemiesWIthKillall.computeDescription(AMOUNT_TARGETED));
        descriptions.put("Quest 21.3.", QuestKillXEnemiesWhileReviving.computeDescription(KILL_X_ENEMIES_WITH_REVIVE));
        descriptions.put("Quest 21.4.", QuestAttackXTimesInARowWithoutKilling.computeDescription(ATTACK_X_TIMES_NON_LETHAL));
        descriptions.put("Quest 21.5.", QuestScore.computeDescription(REACH_X_POINTS));

        creators.put("Quest 21.1.", () -> new QuestAttackXTimesInARowWithoutKilling("Quest 21.1.", ATTACK_X_TIMES));
        creators.put("Quest 21.2.", () -> new QuestKillXEnemiesWIthKillall("Quest 21.2.", AMOUNT_TARGETED));
        creators.put("Quest 21.3.", () -> new QuestKillXEnemiesWhileReviving("Quest 21.3.", KILL_X_ENEMIES_WITH_REVIVE));
        // Same quest class as 21.1, differing only in the target.
        creators.put("Quest 21.4.", () -> new QuestAttackXTimesInARowWithoutKilling("Quest 21.4.", ATTACK_X_TIMES_NON_LETHAL));
        creators.put("Quest 21.5.", () -> new QuestScore("Quest 21.5.", REACH_X_POINTS));
        return creators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest currentQuest, LinkedHashMap<String, Boolean> questsCompleted) {
        // Captures the amount from the quest being completed, then lets the base class record the
        // completion in questsCompleted.
        lastQuestAmount = getIntAmountCompleted(currentQuest);
        super.completeQuest(currentQuest, questsCompleted);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getReward() {
        // This chapter awards 5.
        return 5;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        // The bundle key is numbered 23 like the class, whereas the ID and quest keys use 21.
        return TranslationManager.getTranslationBundle().get("chapter23Title");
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
