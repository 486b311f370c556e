/*
 * Sets up chapter 2 with three quests keyed from "Quest 2.1." to "Quest 2.3.": two tank-enemy kill
 * quests and one sword-equip quest. configureChapter fills the descriptions and creators together.
 * The public constructor checks and keeps a saved completion map, while the package-private one
 * generates fresh completions. Unlike the later chapters, it keeps no last-quest amount and leaves
 * completeQuest to the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

class Chapter2 extends QuestChapters.BaseQuestChapter {
    public static final int ID = 2;

    /**
     * Quests 2.1 and 2.3 share QuestKillXTankEnemy with a count of 2, and differ only in the
     * boolean flag, false then true.
     */
    private static final int KILL_X_TANKENEMY = 2;
    private static final int REVIVE_X_TIMES = 1;
    private static final int KILL_X_TANKENEMIES_IN_A_ROW = 2;
    private static final int ATTACK_SAME_DIR_X_TIMES = 11;
    private static final int KILL_X_TANKENEMIES_FINAL = 3;

    /**
     * The capacity of 6 leaves room beyond the three entries stored here.
     */
    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(6);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;
    private boolean completed;

    public Chapter2(LinkedHashMap<String, Boolean> loadedQuests) {
        this.creators = configureChapter(descriptions);
        checkLoadedCompletedQuests(ID, loadedQuests, creators);
        // The saved map is stored directly, after the check above has received it.
        completedQuests = Utility.requireNonNull(loadedQuests);
        completed = computeCompletion(loadedQuests);
    }

    //Generating a new version of the chapter
    Chapter2() {
        this.creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
    }

    private LinkedHashMap<String, QuestChapters.QuestCreator> configureChapter(LinkedHashMap<String, String> desc) {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(6);

        // Each description comes from the quest class's static computeDescription, called with the
        // same arguments as its creator, so the text matches the quest that gets built.
        desc.put("Quest 2.1.", QuestKillXTankEnemy.computeDescription(KILL_X_TANKENEMY, false));
        desc.put("Quest 2.2.", QuestEquipXSwords.computeDescription(REVIVE_X_TIMES, false));
        desc.put("Quest 2.3.", QuestKillXTankEnemy.computeDescription(KILL_X_TANKENEMIES_IN_A_ROW, true));

        creators.put("Quest 2.1.", () -> new QuestKillXTankEnemy("Quest 2.1.", KILL_X_TANKENEMY, false));
        creators.put("Quest 2.2.", () -> new QuestEquipXSwords("Quest 2.2.", REVIVE_X_TIMES, false));
        creators.put("Quest 2.3.", () -> new QuestKillXTankEnemy("Quest 2.3.", KILL_X_TANKENEMIES_IN_A_ROW, true));

        return creators;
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
        return TranslationManager.getTranslationBundle().get("chapter2Title");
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
        return Chapter2.ID;
    }

    @Override
    public int getReward() {
        return 5;
    }
}
