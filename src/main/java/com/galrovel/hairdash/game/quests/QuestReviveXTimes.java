/*
 * Counts player revives and completes once the count reaches a target. Only setReviveAmount and
 * onPlayerRevived change the count in this class, so progress carries across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestReviveXTimes extends BaseQuest {

    private String name;
    private int nbReviveTargeted;
    private boolean isCompleted;
    private int nbRevive;

    QuestReviveXTimes() {
    }

    QuestReviveXTimes(String name, int nbReviveTargeted, boolean isCompleted, int nbRevive) {
        this.name = name;
        this.nbReviveTargeted = nbReviveTargeted;
        this.isCompleted = isCompleted;
        this.nbRevive = nbRevive;
    }

    QuestReviveXTimes(String name, int nbReviveTargeted) {
        this.name = name;
        this.nbReviveTargeted = nbReviveTargeted;
    }

    /**
     * Overwrites the count without touching the completion flag.
     */
    public void setReviveAmount(int nbRevive) {
        this.nbRevive = nbRevive;
    }

    @Override
    public float getAmountCompleted() {
        return nbRevive;
    }

    @Override
    public boolean onPlayerRevived() {
        // After completion, revives are no longer counted and every call returns true.
        if (isCompleted)return true;
        nbRevive++;

        if (nbRevive >= nbReviveTargeted) {
            isCompleted = true;
            return true;
        }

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
    public float getPercentCompleted() {
        // Example: 1 revive toward a target of 4 gives 25; the early return stops the count from
        // rising past the value that completed the quest.
        return Math.min(100, (nbRevive * 100f) / nbReviveTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbReviveTargeted);
    }

    public static String computeDescription(int nbReviveTargeted) {
        return TranslationManager.getTranslationBundle().format("quest46", nbReviveTargeted);
    }

}
