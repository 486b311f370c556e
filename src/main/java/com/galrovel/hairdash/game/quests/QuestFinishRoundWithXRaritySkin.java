package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.PlayerCouple;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Completed when a round ends while the current skin has the targeted rarity.
 */
public class QuestFinishRoundWithXRaritySkin extends BaseQuest {

    private String name;
    private PlayerCouple.SkinRarity skinRarity;
    private boolean isCompleted;
    private boolean hasRightRarity;

    QuestFinishRoundWithXRaritySkin() {
    }

    QuestFinishRoundWithXRaritySkin(String name, PlayerCouple.SkinRarity skinRarity, boolean isCompleted) {
        this.name = name;
        this.skinRarity = skinRarity;
        this.isCompleted = isCompleted;
    }

    QuestFinishRoundWithXRaritySkin(String name, PlayerCouple.SkinRarity skinRarity) {
        this.name = name;
        this.skinRarity = skinRarity;
    }

    /**
     * Set for the current round if the skin player is a right rarity or not
     *
     * @return false because this quest cannot be achieved at that moment
     */
    @Override
    public boolean onPlayerSkinChanged(PlayerSkin skin) {
        // Only the latest skin change counts, so switching away from the rarity before the round
        // ends fails the round.
        hasRightRarity = skin.getRarity() == skinRarity;
        // Completion is only decided at round end, so this always returns false.
        return false;
    }

    /**
     * check if the final skin of the round is the right rarity
     *
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onRoundEnded() {
        // Assigned rather than set only when true: a round ending with the wrong rarity clears an
        // earlier completion.
        isCompleted = hasRightRarity;
        return isCompleted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // Rebuilds the rarity match from the current skin so a restored quest judges the next
        // round end correctly.
        hasRightRarity = proxy.getCurrentPlayerSkin().getRarity() == skinRarity;
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public String getDescription() {
        int rarityLevel;
        switch (skinRarity){
            // Maps rarity to the index the "quest20" text expects: 1 for EPIC, 2 for LEGENDARY, 0
            // for anything else.
            case EPIC:
                rarityLevel = 1;
                break;
            case LEGENDARY:
                rarityLevel = 2;
                break;
            default:
                rarityLevel = 0;
        }
        return TranslationManager.getTranslationBundle().format("quest20",
                rarityLevel);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param rarity the rarity wanted at the end of the round
     * @return the description for a quest to terminate a round with a skin at {@param rarity} level
     */
    public static String computeDescription(PlayerCouple.SkinRarity rarity) {
        int rarityLevel;
        switch (rarity){
            case EPIC:
                rarityLevel = 1;
                break;
            case LEGENDARY:
                rarityLevel = 2;
                break;
            default:
                rarityLevel = 0;
        }
        return TranslationManager.getTranslationBundle().format("quest20",
                rarityLevel);
    }

    @Override
    public float getAmountCompleted() {
        return 0;
    }

    @Override
    public float getPercentCompleted() {
        return 0;
    }

    /**
     * hasRightRarity is kept, so a round ending without a skin change reuses the last known
     * rarity.
     */
    @Override
    public void reset() {

    }
}
