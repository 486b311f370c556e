/*
 * Tracks a quest that completes once the player holds an accolade level at or above a target
 * level. The level arrives either through onNewAccolade events or through a QuestDataProxy.
 * Nothing in the class clears isCompleted, and reset does nothing, so completion stays set. Amount
 * and percent progress always report 0.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestEarnXAccolade extends BaseQuest {


    private String name;
    private int accoladeLevelTargeted;
    private boolean isCompleted;

    QuestEarnXAccolade() {
    }

    QuestEarnXAccolade(String name, int accoladeLevelTargeted, boolean isCompleted) {
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
        this.isCompleted = isCompleted;
    }

    QuestEarnXAccolade(String name, int accoladeLevelTargeted) {
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
    }

    @Override
    public boolean onNewAccolade(int accoladeLevel) {
        // Once completed, the quest stays completed even if a lower level is reported later.
        if(isCompleted) return true;

        // With a target of 3, levels 3 or 5 complete the quest and level 2 returns false.
        if(accoladeLevel >= accoladeLevelTargeted) {
            isCompleted = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // There is no early return here, so a lower proxy level returns false but leaves
        // isCompleted unchanged.
        if(proxy.getCurrentAccolade() >= accoladeLevelTargeted) {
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
    public String getDescription() {
        return computeDescription(accoladeLevelTargeted);
    }

    /**
     * Permit to compute the description for this quest without initializing it
     *
     * @param level level of the flame to compute
     * @return the description for a quest to get an accolade of level {@param level}
     */
    public static String computeDescription(int level) {
        // Because this is static, callers can build the text without an instance. getDescription
        // delegates here so both paths produce the same wording.
        return TranslationManager.getTranslationBundle().format("quest17",
                TranslationManager.getFlameLevelName(level));
    }

    @Override
    public float getAmountCompleted() {
        return 0;
    }


    @Override
    public float getPercentCompleted() {
        return 0;
    }


    @Override
    public void reset() {
    }


}
