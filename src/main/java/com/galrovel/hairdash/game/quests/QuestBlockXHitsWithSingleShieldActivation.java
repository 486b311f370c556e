/*
 * Counts shield blocks made during one shield banner activation and completes when a single
 * activation reaches amountTargeted. onBannerActivated arms counting only for BONUS_SHIELD, while
 * every activation and onBannerEnded zero the count, so blocks never carry over between
 * activations. onEnemyBlocked ignores blocks while disarmed, and reset clears progress, completion
 * and the armed flag unconditionally.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestBlockXHitsWithSingleShieldActivation extends BaseQuest{

    /**
     * Set only by a BONUS_SHIELD activation and cleared when a banner ends or on reset; it gates
     * whether blocks are counted.
     */
    private boolean powerActive;
    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int blockAmount;

    QuestBlockXHitsWithSingleShieldActivation() {}

    QuestBlockXHitsWithSingleShieldActivation(String name, int amountTargeted,
                                              boolean isCompleted, int blockAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.blockAmount = blockAmount;
    }

    QuestBlockXHitsWithSingleShieldActivation(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    /**
     * Overwrites the count directly without recomputing isCompleted.
     */
    void setBlockAmount(int blockAmount) {
        this.blockAmount = blockAmount;
    }

    @Override
    public float getAmountCompleted() {
        return blockAmount;
    }

    /**
     * Every activation zeroes the count, but only BONUS_SHIELD sets powerActive; another power
     * type leaves the flag as it was. It returns false because an activation by itself never
     * completes the quest.
     */
    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum powerType) {
        if (powerType == BannerPowerFactory.ArcaneEnum.BONUS_SHIELD) {
            powerActive = true;
        }
        blockAmount = 0;
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        blockAmount = 0;
        return false;
    }

    /**
     * Example with a target of 3: the shield activates, two blocks follow, the banner ends and the
     * count returns to 0; after a second activation, the third block completes the quest.
     */
    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage message) {
        if (!powerActive) {
            return false;
        }

        blockAmount++;
        if (blockAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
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
    public float getPercentCompleted() {
        return Math.min(100, (blockAmount * 100.f)/ amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest8", amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest8", amountTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        blockAmount = 0;
        powerActive = false;
    }
}
