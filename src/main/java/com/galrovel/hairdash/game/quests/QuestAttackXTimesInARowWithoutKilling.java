/*
 * Counts hits in a row that do not kill the enemy, completing when the streak reaches
 * amountTargeted. onEnemyHit is its only event: a killing hit resets the streak and a non-killing
 * hit extends it. Completion is never cleared here, not even by reset, which only zeroes the
 * streak.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestAttackXTimesInARowWithoutKilling extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int currentAmount;

    QuestAttackXTimesInARowWithoutKilling(){
    }

    public QuestAttackXTimesInARowWithoutKilling(String name, int amountTargeted, boolean isCompleted, int currentAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestAttackXTimesInARowWithoutKilling(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted=amountTargeted;
    }

    /**
     * Sets the streak without checking the target; completion is only evaluated on the next
     * non-killing hit.
     */
    void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    @Override
    public float getAmountCompleted() {
        return currentAmount;
    }

    @Override
    public boolean onEnemyHit(Enemy enemy, boolean enemyDead) {
        if(enemyDead){
            //break combo
            currentAmount = 0;
        }else{
            // Example with target 3: hit, hit, kill, hit, hit, hit gives 1, 2, 0, 1, 2, 3 and
            // completes on the last hit.
            currentAmount++;
            if(currentAmount>=amountTargeted){
                isCompleted=true;
            }
        }


        // Stays true after completion even if a later kill resets the streak.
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
        // After completion the percent can drop again, because a kill resets currentAmount while
        // isCompleted stays set.
        return Math.min(100, currentAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest65", amountTargeted);
    }

    public static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest65", amountTargeted);
    }


    @Override
    public void reset() {
        currentAmount = 0;
    }
}
