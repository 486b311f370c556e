/*
 * Registers chapter 17: configureChapter gives each of five keys a description and a creator
 * lambda, using matching arguments in both so the text and the created quest share targets and
 * flags. The completion map is taken from the caller or built by configureCompletions, and
 * computeCompletion derives the completed flag from it. completeQuest saves the quest's integer
 * amount before delegating to the base class.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter17 extends BaseQuestChapter {
    public static final int ID = 17;

    private static final int BLOCK_X_MELEE_HITS = 2;
    private static final int BLOCK_X_RANGED_HITS = 4;
    /**
     * A float field initialised from the int literal 5, which Java widens to 5.0f.
     */
    private static final float DONT_MOVE_FOR_X_SECONDS = 5;
    private static final int BLOCK_X_HITS = 11;
    private static final int BLOCK_X_HITS_SINGLE_ACTIVATION = 6;

    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    /**
     * Assigned only in the no-argument constructor and in completeQuest. Otherwise it keeps Java's
     * default 0.
     */
    private int lastQuestAmount;

    public Chapter17(LinkedHashMap<String, Boolean> completedQuests) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Runs on the caller's map before Utility.requireNonNull, and after configureChapter has
        // built the creators it needs.
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    Chapter17() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        // Derived from the flags rather than stored, so a fresh chapter's state follows whatever
        // configureCompletions produced.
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

    private LinkedHashMap<String, QuestCreator> configureChapter(LinkedHashMap<String, String> quest12Description) {
        LinkedHashMap<String, QuestCreator> quest15Object = new LinkedHashMap<>(6);

        String quest17_1Key = "Quest 17.1.";
        // Quest 17.1 passes false, while 17.2 and 17.4 pass true. Each flag is repeated in its
        // description call and its constructor call, and the two must match.
        quest12Description.put(quest17_1Key, QuestBlockXMeleeHitsWithShield.computeDescription(BLOCK_X_MELEE_HITS, false));
        quest15Object.put(quest17_1Key, () -> new QuestBlockXMeleeHitsWithShield(quest17_1Key, BLOCK_X_MELEE_HITS, false));

        String quest17_2Key = "Quest 17.2.";
        quest12Description.put(quest17_2Key, QuestBlockXRangedHitsWithShield.computeDescription(BLOCK_X_RANGED_HITS, true));
        quest15Object.put(quest17_2Key, () -> new QuestBlockXRangedHitsWithShield(quest17_2Key, BLOCK_X_RANGED_HITS, true));

        String quest17_3Key = "Quest 17.3.";
        quest12Description.put(quest17_3Key, QuestDontMoveForXSecsAfterBlocking.computeDescription(DONT_MOVE_FOR_X_SECONDS));
        quest15Object.put(quest17_3Key, () -> new QuestDontMoveForXSecsAfterBlocking(quest17_3Key, DONT_MOVE_FOR_X_SECONDS));

        String quest17_4Key = "Quest 17.4.";
        quest12Description.put(quest17_4Key, QuestBlockXHitsWithShield.computeDescription(BLOCK_X_HITS, true));
        quest15Object.put(quest17_4Key, () -> new QuestBlockXHitsWithShield(quest17_4Key, BLOCK_X_HITS, true));

        String quest17_5Key = "Quest 17.5.";
        // BLOCK_X_HITS_SINGLE_ACTIVATION (6) is a separate target from BLOCK_X_HITS (11), which
        // quest 17.4 uses.
        quest12Description.put(quest17_5Key, QuestBlockXHitsWithSingleShieldActivation.computeDescription(BLOCK_X_HITS_SINGLE_ACTIVATION));
        quest15Object.put(quest17_5Key, () -> new QuestBlockXHitsWithSingleShieldActivation(quest17_5Key, BLOCK_X_HITS_SINGLE_ACTIVATION));

        // Both maps now hold the keys 17.1 to 17.5 in insertion order.
        return quest15Object;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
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
        // Resolved from the translation bundle each time it is called.
        return TranslationManager.getTranslationBundle().get("chapter17Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    void setCompleted(boolean completed) {
        // Apart from the constructors, this is the only place the completed flag changes.
        this.completed = completed;
    }
}
