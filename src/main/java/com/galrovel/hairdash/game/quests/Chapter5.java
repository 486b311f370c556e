/*
 * Builds quest chapter 5 from five quests keyed "Quest 5.1." to "Quest 5.5.". During field
 * initialisation, configureChapter fills a description map and a map of quest factories in the
 * same order. The public constructor adopts a saved key-to-completion map and derives the
 * chapter's completed flag from it. The package-private one builds its completion map from the
 * factories with the value false. The completeQuest override records the finishing quest's amount
 * before the inherited completion logic runs.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter5 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 5;
    private static final int KILL_X_PROJECTILES = 4;
    private static final int KILL_X_MAGE = 2;
    private static final int KILL_X_PROJECTILE_FINAL = 6;
    private static final int ATTACK_DIR_X_TIMES = 12;
    private static final int REACH_X_SCORE = 800;
    /**
     * Must stay declared above creators: field initialisers run in textual order, so this map has
     * to exist when configureChapter fills it.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators = configureChapter(descriptions);
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;

    public Chapter5(LinkedHashMap<String, Boolean> completedQuests) {
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    /**
     * Used for a chapter with no saved progress; creators is already filled here because field
     * initialisers run before the constructor body.
     */
    Chapter5() {
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> tempDescriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> tempCreators = new LinkedHashMap<>(6);

        // Each key must match its entry in tempCreators and the name that quest is built with, and
        // each description takes the same targets as its creator.
        tempDescriptions.put("Quest 5.1.", QuestKillXProjectileEnemy.computeDescription(KILL_X_PROJECTILES, false));
        tempDescriptions.put("Quest 5.2.", QuestAttackDirXTimes.computeDescription(ATTACK_DIR_X_TIMES, true));
        tempDescriptions.put("Quest 5.3.", QuestKillXMageEnemy.computeDescription(KILL_X_MAGE, false));
        tempDescriptions.put("Quest 5.4.", QuestKillXProjectileEnemy.computeDescription(KILL_X_PROJECTILE_FINAL, true));
        tempDescriptions.put("Quest 5.5.", QuestScore.computeDescription(REACH_X_SCORE));

        // The lambdas defer construction, so every call of a creator yields a new quest object.
        tempCreators.put("Quest 5.1.", () -> new QuestKillXProjectileEnemy("Quest 5.1.", KILL_X_PROJECTILES, false));
        tempCreators.put("Quest 5.2.", () -> new QuestAttackDirXTimes("Quest 5.2.", ATTACK_DIR_X_TIMES, true));
        tempCreators.put("Quest 5.3.", () -> new QuestKillXMageEnemy("Quest 5.3.", KILL_X_MAGE, false));
        tempCreators.put("Quest 5.4.", () -> new QuestKillXProjectileEnemy("Quest 5.4.", KILL_X_PROJECTILE_FINAL, true));
        tempCreators.put("Quest 5.5.", () -> new QuestScore("Quest 5.5.", REACH_X_SCORE));

        return tempCreators;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Captured from the quest as passed in, before delegating; the loading constructor leaves
        // this at Java's default 0 until the first completion.
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    /**
     * Fixed at 10 regardless of which quests were completed.
     */
    @Override
    public int getReward() {
        return 10;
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
        // Fetched on every call, so it follows the currently loaded translation bundle.
        return TranslationManager.getTranslationBundle().get("chapter5Title");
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
