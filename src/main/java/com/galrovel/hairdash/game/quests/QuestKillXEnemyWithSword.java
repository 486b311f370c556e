/*
 * Counts kills of every enemy type toward a target, but only while a sword is marked as equipped.
 * The equipped flag is first synced from the quest proxy's isWeaponEquipped and then flipped by
 * the equip and unequip callbacks. Each of the eleven kill callbacks funnels into killUpdate,
 * which reads that flag before counting. Completion latches once the count reaches the target.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemyWithSword extends BaseQuest {

    /**
     * Starts false, so kills are ignored until a proxy update or an equip callback sets it.
     */
    private boolean swordEquipped;
    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXEnemyWithSword() {
    }

    /**
     * Restores saved progress: completion and kill count are taken as given rather than left at
     * false and 0.
     */
    QuestKillXEnemyWithSword(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXEnemyWithSword(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Only the count changes and completion is not rechecked, so a count already at or above the
     * target marks the quest completed only on the next counted kill.
     */
    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy questProxy) {
        // Syncing the flag never completes the quest, so this always answers false.
        swordEquipped = questProxy.isWeaponEquipped();
        return false;
    }

    @Override
    public boolean onSwordEquipped() {
        swordEquipped = true;
        return isCompleted;
    }

    @Override
    public boolean onSwordUnequipped() {
        swordEquipped = false;
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onStandardEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onSwiftEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onTankEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onShieldEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onBombEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onArcherEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardArcherEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardSwiftEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardMageEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onMageEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onProjectileEnemyKilled(float damageTaken) {
        return killUpdate();
    }

    /**
     * An unequipped kill returns the current completion without counting. Counting goes on after
     * completion: with target 5, a sixth sword kill makes getAmountCompleted return 6.
     */
    private boolean killUpdate() {
        if (!swordEquipped) {
            return isCompleted;
        }
        killAmount++;
        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Float division keeps the fraction: 2 of 3 kills gives 66.67, and 4 of 3 gives 133.3,
        // which is clamped to 100.
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest69", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return super.toString() + " kill amount : " + killAmount;
    }

    @Override
    public void reset() {
        // The flag is cleared even when progress is kept, so after a reset kills count only once a
        // sword is reported equipped again.
        swordEquipped = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
