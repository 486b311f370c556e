/*
 * Describes quest chapter 6, whose five quests are keyed "Quest 6.1." to "Quest 6.5.". During
 * field initialisation, configureChapter fills the description map as a side effect and returns
 * the matching map of quest factories, both in insertion order. Loading from a saved completion
 * map checks it against those factories and computes the chapter's completed flag. The
 * package-private constructor builds a completion map from the factories with every value false.
 * Completing a quest stores its int amount and then hands off to BaseQuestChapter.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter6 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 6;
    private static final int EQUIP_X_WEAPONS = 2;
    private static final int KILL_X_STANDARD_IN_A_ROUND = 15;
    private static final int NB_REVIVE_TARGETED = 2;
    private static final int REACH_X_PTS_IN_WAVE = 35;
    private static final int EQUIP_X_WEAPONS_FINAL = 7;

    /**
     * Has to precede creators, since creators' initialiser writes into this map and would
     * otherwise receive null.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators = configureChapter(descriptions);
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;
    private int lastQuestAmount;

    public Chapter6(LinkedHashMap<String, Boolean> completedQuests) {
        // Runs before the null check on the next line, with creators already populated by field
        // initialisation.
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter6() {
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        lastQuestAmount = 0;
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> tempDescriptions) {
        LinkedHashMap<String, QuestChapters.QuestCreator> tempCreators = new LinkedHashMap<>(6);

        // Quests 6.3 and 6.5 are the same quest type with targets 2 and 7. The keys here and in
        // tempCreators must agree, and the order of these puts sets the order in which
        // descriptions are iterated.
        tempDescriptions.put("Quest 6.1.", QuestPointsAddedToScore.computeDescription(REACH_X_PTS_IN_WAVE));
        tempDescriptions.put("Quest 6.2.", QuestKillXStandardEnemy.computeDescription(KILL_X_STANDARD_IN_A_ROUND, true));
        tempDescriptions.put("Quest 6.3.", QuestEquipXSwords.computeDescription(EQUIP_X_WEAPONS, false));
        tempDescriptions.put("Quest 6.4.", QuestReviveXTimesInARow.computeDescription(NB_REVIVE_TARGETED));
        tempDescriptions.put("Quest 6.5.", QuestEquipXSwords.computeDescription(EQUIP_X_WEAPONS_FINAL, false));

        // Each quest receives its own key as its name, so renaming a key means editing it in the
        // description line, here, and in the constructor argument.
        tempCreators.put("Quest 6.1.", () -> new QuestPointsAddedToScore("Quest 6.1.", REACH_X_PTS_IN_WAVE));
        tempCreators.put("Quest 6.2.", () -> new QuestKillXStandardEnemy("Quest 6.2.", KILL_X_STANDARD_IN_A_ROUND, true));
        tempCreators.put("Quest 6.3.", () -> new QuestEquipXSwords("Quest 6.3.", EQUIP_X_WEAPONS, false));
        tempCreators.put("Quest 6.4.", () -> new QuestReviveXTimesInARow("Quest 6.4.", NB_REVIVE_TARGETED));
        tempCreators.put("Quest 6.5.", () -> new QuestEquipXSwords("Quest 6.5.", EQUIP_X_WEAPONS_FINAL, false));

        return tempCreators;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Taken from the quest before super.completeQuest, so it reflects that quest's state at
        // the moment of completion; it stays 0 until then.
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
        return TranslationManager.getTranslationBundle().get("chapter6Title");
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
