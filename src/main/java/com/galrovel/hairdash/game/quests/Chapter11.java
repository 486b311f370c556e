/*
 * Defines chapter 11 as five quests under the keys "Quest 11.1." to "Quest 11.5.". During field
 * initialization, configureChapter puts a description and a creator lambda under each key, and
 * each lambda returns a new quest on every call. Completion state is either a loaded map validated
 * against those keys or a new map from configureCompletions, and computeCompletion derives the
 * chapter flag from it. completeQuest stores the finished quest's integer amount and then lets the
 * base chapter record the completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

/**
 * Eleventh chapter, comprising quests about weapons, critical hits, etc.
 */
public class Chapter11 extends QuestChapters.BaseQuestChapter {
    private static final int EQUIP_X_SWORDS = 2;
    /**
     * Quests 11.1 and 11.4 are both QuestGetXCriticalHits, told apart by their count and boolean:
     * 20 with false, and 10 with true.
     */
    private static final int GET_X_CC_MULTIPLE_USES = 20;
    private static final int GET_X_CC_SINGLE_USE = 10;
    private static final int GET_X_EXTRA_POINTS = 250;
    public static final int ID = 11;
    /**
     * Passed as the count, together with Quest.EnemyMessage.TANK, to
     * QuestKillXEnemyInARowWithYourWeapon for quest 11.2.
     */
    private static final int KILL_X_BARBARIAN_IN_A_ROW = 4;
    /**
     * Declared before creators because configureChapter, which the creators initializer runs,
     * fills this map; reversing the two would hand configureChapter null.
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
    public Chapter11(LinkedHashMap<String, Boolean> completedQuests) {
        // Validation uses creators, which the field initializers have already built by this point.
        checkLoadedCompletedQuests(ID, completedQuests, creators);

        this.completedQuests = Utility.requireNonNull(completedQuests);
        this.completed = computeCompletion(completedQuests);
    }

    /**
     * Creates a new chapter that has not been completed yet.
     */
    Chapter11() {
        // A new chapter's map is built from the creator keys, and computeCompletion sets the flag
        // from it rather than assuming false.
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
        descriptions.put("Quest 11.1.", QuestGetXCriticalHits.computeDescription(GET_X_CC_MULTIPLE_USES, false));
        // The description and the creator for a key take the same arguments, so the text shown
        // matches the quest that is built; edit both lines together.
        descriptions.put("Quest 11.2.", QuestKillXEnemyInARowWithYourWeapon.computeDescription(KILL_X_BARBARIAN_IN_A_ROW, Quest.EnemyMessage.TANK));
        descriptions.put("Quest 11.3.", QuestEquipXSwords.computeDescription(EQUIP_X_SWORDS, true));
        descriptions.put("Quest 11.4.", QuestGetXCriticalHits.computeDescription(GET_X_CC_SINGLE_USE, true));
        descriptions.put("Quest 11.5.", QuestGetXBonusPointsWithWeapon.computeDescription(GET_X_EXTRA_POINTS, false));

        creators.put("Quest 11.1.", () -> new QuestGetXCriticalHits("Quest 11.1.", GET_X_CC_MULTIPLE_USES, false));
        creators.put("Quest 11.2.", () -> new QuestKillXEnemyInARowWithYourWeapon("Quest 11.2.", KILL_X_BARBARIAN_IN_A_ROW, Quest.EnemyMessage.TANK));
        creators.put("Quest 11.3.", () -> new QuestEquipXSwords("Quest 11.3.", EQUIP_X_SWORDS, true));
        creators.put("Quest 11.4.", () -> new QuestGetXCriticalHits("Quest 11.4.", GET_X_CC_SINGLE_USE, true));
        creators.put("Quest 11.5.", () -> new QuestGetXBonusPointsWithWeapon("Quest 11.5.", GET_X_EXTRA_POINTS, false));

        return creators;

    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest completedQuest, LinkedHashMap<String, Boolean> completedQuests) {
        // Captures the amount from the quest passed in, then the base class updates
        // completedQuests.
        lastQuestAmount = getIntAmountCompleted(completedQuest);
        super.completeQuest(completedQuest, completedQuests);
    }

    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        // Returns the live map, not a copy, so a caller's edits change this chapter's state.
        return descriptions;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getTitle() {
        return TranslationManager.getTranslationBundle().get("chapter11Title");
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
        // Package-private, so only code in the quest package can change the flag that isCompleted
        // reports.
        this.completed = completed;
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public int getReward() {
        // Chapter 11 rewards 5, half of the 10 that chapter 10 gives.
        return 5;
    }
}
