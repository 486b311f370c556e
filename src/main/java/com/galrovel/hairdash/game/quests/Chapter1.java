package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

/**
 * First chapter, comprising quests about opening chests, reaching score,
 * attacking in the same direction, killing enemies, and reviving.
 */
class Chapter1 extends QuestChapters.BaseQuestChapter {
    private static final int HIT_X_ENEMIES = 30;
    public static final int ID = 1;
    private static final int KILL_X_ENEMIES = 30;
    private static final int OPEN_X_CHESTS = 1;
    private static final int REACH_X_POINTS = 300;

    /**
     * Filled by configureChapter during field initialisation, so it must be declared before
     * creators.
     */
    private final LinkedHashMap<String, String> descriptions= new LinkedHashMap<>(6);
    /**
     * Field order matters: descriptions must already exist when this initialiser runs.
     */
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
    public Chapter1(LinkedHashMap<String, Boolean> completedQuests) {
        // Validates the loaded keys against creators, which field initialisers have already built.
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Creates a new chapter that has not been completed yet.
     */
    Chapter1() {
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
        // Each key must match the quest name passed to its creator and stay identical across
        // saves.
        descriptions.put("Quest 1.1.", QuestOpenXChests.computeDescription(4));
        descriptions.put("Quest 1.2.", QuestScore.computeDescription(400));
        descriptions.put("Quest 1.3.", QuestAttackSameDirXTimes.computeDescription(8));
        // The kill target uses the constant, while the other targets are literals that must agree
        // with their creators.
        descriptions.put("Quest 1.4.", QuestKillXEnemy.computeDescription(KILL_X_ENEMIES, false));
        descriptions.put("Quest 1.5.", QuestReviveXTimes.computeDescription(1));

        creators.put("Quest 1.1.", () -> new QuestOpenXChests("Quest 1.1.", 4));
        creators.put("Quest 1.2.", () -> new QuestScore("Quest 1.2.", 400));
        creators.put("Quest 1.3.", () -> new QuestAttackSameDirXTimes("Quest 1.3.", 8));
        creators.put("Quest 1.4.", () -> new QuestKillXEnemy("Quest 1.4.", KILL_X_ENEMIES, false));
        creators.put("Quest 1.5.", () -> new QuestReviveXTimes("Quest 1.5.", 1));

        return creators;

    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Records the amount before the base class marks the quest done.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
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
        return TranslationManager.getTranslationBundle().get("chapter1Title");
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
        // Fixed reward for finishing this chapter.
        return 10;
    }
}
