package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Completed by two critical hits on consecutive attacks; any attack that is not a critical hit
 * breaks the pair.
 */
public class QuestGet2ConsecutiveCriticalHits extends BaseQuest {


    private String name;
    private boolean isCompleted;
    private boolean alreadyCritted;
    private boolean attackPending;

    QuestGet2ConsecutiveCriticalHits() {
    }

    QuestGet2ConsecutiveCriticalHits(String name, boolean isCompleted) {
        this.name = name;
        this.isCompleted = isCompleted;
    }

    QuestGet2ConsecutiveCriticalHits(String name) {
        this.name = name;
    }

    @Override
    public float getAmountCompleted() {
        return alreadyCritted ? 1 : 0;
    }

    @Override
    public boolean onCriticalHit(int damage) {
        // Clears the pending flag so the next play does not treat this attack as a non-critical
        // one.
        attackPending = false;
        // Checked before alreadyCritted is set, so the first critical only arms the pair and the
        // second completes it.
        if (alreadyCritted) {
            isCompleted = true;
        }
        alreadyCritted = true;
        return isCompleted;
    }

    /**
     * allow to know if the last attack was a miss or a critical hit
     *
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onRightPlay() {
        if (attackPending) { // the previous attack was not a critical hit, so the count is reset
            alreadyCritted = false;
        }
        attackPending = true;
        return isCompleted;
    }

    @Override
    public boolean onLeftPlay() {
        // Same rule as onRightPlay: an attack still pending when the next play starts was not a
        // critical hit.
        if (attackPending) {
            alreadyCritted = false;
        }
        attackPending = true;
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
        return isCompleted ? 100 : alreadyCritted ? 50 : 0;
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().get("quest58");
    }

    /**
     * Permit to compute the description for this quest without initializing it
     *
     * @return the description for a quest to get 2 consecutive critical hits
     */
    static String computeDescription() {
        return TranslationManager.getTranslationBundle().get("quest58");
    }

    @Override
    public void reset() {
        // alreadyCritted is kept, so a critical before a reset can still pair with one after it.
        attackPending = false;
    }

}
