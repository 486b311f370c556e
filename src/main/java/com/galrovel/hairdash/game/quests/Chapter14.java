/*
 * Defines chapter 14 and its five quests: configureChapter builds, once per instance, a
 * key-to-description map and a key-to-creator map that share the same keys. The no-argument
 * constructor is public, so code outside the package can build a fresh chapter whose completion
 * map comes from configureCompletions. The other constructor takes its completion map from the
 * caller. Either way the completed flag is computed from that map, and getReward reports 5.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.PlayerCouple;
import com.galrovel.hairdash.game.quests.QuestChapters.BaseQuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedHashMap;

public class Chapter14 extends BaseQuestChapter {
    public static final int ID = 14;

    private static final int KILL_X_ENEMY = 2;
    private static final int FIREBALL_ALIVE_FOR_X_SECONDS = 5;
    private static final int COLLECT_X_CHESTS = 5;
    /**
     * Enum-valued targets are passed unchanged to both computeDescription and the quest
     * constructor, so the description names the same rarity and enemy kind the quest is built
     * with.
     */
    private static final PlayerCouple.SkinRarity SKIN_RARITY = PlayerCouple.SkinRarity.EPIC;
    private static final Quest.EnemyMessage KIND_OF_ENEMY = Quest.EnemyMessage.PROJECTILE;
    private static final int OPEN_X_GIFTS = 3;

    private final LinkedHashMap<String, String> descriptions;
    private final LinkedHashMap<String, QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;

    private boolean completed;
    private int lastQuestAmount;

    public Chapter14(LinkedHashMap<String, Boolean> completedQuests) {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        // Requires the creators to exist already, which is why configureChapter is called on the
        // line above.
        checkLoadedCompletedQuests(ID, completedQuests, creators);
        this.completedQuests = Utility.requireNonNull(completedQuests);
        completed = computeCompletion(completedQuests);
    }

    public Chapter14() {
        descriptions = new LinkedHashMap<>(6);
        creators = configureChapter(descriptions);
        completedQuests = configureCompletions(creators, false);
        completed = computeCompletion(completedQuests);
        // The loading constructor does not assign this field, so it starts at 0 in both cases.
        lastQuestAmount = 0;
    }

    @Override
    public int getID() {
        return ID;
    }

    private int getLastQuestAmount() {
        return lastQuestAmount;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {
        // Recorded before super.completeQuest, so the value reflects the quest as passed in.
        lastQuestAmount = getIntAmountCompleted(quest);
        super.completeQuest(quest, completedQuests);
    }

    @Override
    public int getReward() {
        return 5;
    }

    private LinkedHashMap<String, QuestCreator> configureChapter(LinkedHashMap<String, String> quest14Description) {
        LinkedHashMap<String, QuestCreator> quest14Object = new LinkedHashMap<>(6);

        String quest14_1Key = "Quest 14.1.";
        quest14Description.put(quest14_1Key, QuestOpenXChests.computeDescription(COLLECT_X_CHESTS));
        // Each creator is a lambda that captures the key and the target, so calling it yields a
        // new quest. The description is computed once, here.
        quest14Object.put(quest14_1Key, () -> new QuestOpenXChests(quest14_1Key, COLLECT_X_CHESTS));

        String quest14_2Key = "Quest 14.2.";
        quest14Description.put(quest14_2Key, QuestFinishRoundWithXRaritySkin.computeDescription(SKIN_RARITY));
        quest14Object.put(quest14_2Key, () -> new QuestFinishRoundWithXRaritySkin(quest14_2Key, SKIN_RARITY));

        String quest14_3Key = "Quest 14.3.";
        quest14Description.put(quest14_3Key, QuestKillXEnemyInARow.computeDescription(KILL_X_ENEMY, KIND_OF_ENEMY));
        // KILL_X_ENEMY and KIND_OF_ENEMY are passed together to both calls, so the description and
        // the quest agree on both the count and the enemy kind.
        quest14Object.put(quest14_3Key, () -> new QuestKillXEnemyInARow(quest14_3Key, KILL_X_ENEMY, KIND_OF_ENEMY));

        String quest14_4Key = "Quest 14.4.";
        quest14Description.put(quest14_4Key, QuestKeepFireballAliveForXSeconds.computeDescription(FIREBALL_ALIVE_FOR_X_SECONDS));
        quest14Object.put(quest14_4Key, () -> new QuestKeepFireballAliveForXSeconds(quest14_4Key, FIREBALL_ALIVE_FOR_X_SECONDS));

        String quest14_5Key = "Quest 14.5.";
        quest14Description.put(quest14_5Key, QuestOpenXGifts.computeDescription(OPEN_X_GIFTS));
        quest14Object.put(quest14_5Key, () -> new QuestOpenXGifts(quest14_5Key, OPEN_X_GIFTS));

        return quest14Object;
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
        return TranslationManager.getTranslationBundle().get("chapter14Title");
    }

    @Override
    public LinkedHashMap<String, QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        // Returns the field itself, so callers share this chapter's completion map rather than a
        // copy.
        return completedQuests;
    }

    @Override
    void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
