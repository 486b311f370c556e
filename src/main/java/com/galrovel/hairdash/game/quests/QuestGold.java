/*
 * Tracks a running gold total toward a fixed target: onGoldAmountEarned adds each earning or loss
 * to the stored total and marks the quest completed once the total reaches the target, after which
 * further earnings change nothing. The four-argument constructor and setGoldAmount restore a saved
 * total, while the two-argument one starts at zero and incomplete.
 */
package com.galrovel.hairdash.game.quests;

/**
 * Quest where the player have to earn a amount of gold.
 */

class QuestGold extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // used to stock the last save amount
    private int gold;
    // amount to be gained to complete the quest
    private int goldTargeted;

    private boolean isCompleted;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestGold() {

    }

    QuestGold(String name, int goldTargeted, boolean isCompleted, int gold) {
        this.name = name;
        this.goldTargeted = goldTargeted;
        this.isCompleted = isCompleted;
        this.gold = gold;
    }

    QuestGold(String name, int goldTargeted) {
        this.name = name;
        this.goldTargeted = goldTargeted;
    }

    public void setGoldAmount(int gold) {
        this.gold = gold;
    }

    @Override
    public float getAmountCompleted() {
        return gold;
    }


    @Override
    public boolean onGoldAmountEarned(int goldEarned) {
        if (isCompleted) {
            return true;
        }

        // Negative earnings are allowed and the total is clamped at zero, e.g. 10 gold plus -25
        // gives 0, not -15.
        gold += goldEarned;
        if (gold < 0) gold = 0;
        if (gold >= goldTargeted) {
            isCompleted = true;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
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
        // Example: 250 of 500 gold gives 50; overshooting to 510 would give 102, so the result is
        // capped at 100.
        return Math.min(100f, gold * 100f / this.goldTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(goldTargeted);
    }

    public static String computeDescription(int goldTargeted) {
        return "Earn " + goldTargeted + " gold";
    }
}
