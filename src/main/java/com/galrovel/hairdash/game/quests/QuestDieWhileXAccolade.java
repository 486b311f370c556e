/*
 * Completes when a death happens while the current accolade equals the target. The match flag
 * comes from onNewAccolade or from the proxy, reset clears it, and onDeath checks it. Completion
 * is never cleared here.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDieWhileXAccolade extends BaseQuest {

    private String name;
    private int accoladeTargeted;
    private boolean isCompleted;
    private boolean hasRightAccolade;

    QuestDieWhileXAccolade() {
    }

    QuestDieWhileXAccolade(String name, int accoladeTargeted, boolean isCompleted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
        this.isCompleted = isCompleted;
    }

    QuestDieWhileXAccolade(String name, int accoladeTargeted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // The proxy can only set the match, never clear it, unlike onNewAccolade.
        if (proxy.getCurrentAccolade() == accoladeTargeted) {
            hasRightAccolade = true;
        }
        return false;
    }


    @Override
    public boolean onNewAccolade(int accolade) {
        // Any other accolade clears the match, so only the latest accolade counts.
        hasRightAccolade = accolade == accoladeTargeted;
        return false;
    }

    @Override
    public boolean onDeath() {
        if (!hasRightAccolade) {
            return false;
        }
        // Returns true on every matching death, including after completion.
        isCompleted = true;
        return true;
    }

    @Override
    public float getAmountCompleted() {
        // The quest has no partial steps, so its amount and percent both stay 0.
        return 0;
    }

    @Override
    public void reset() {
        hasRightAccolade = false;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return 0;
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeTargeted);
    }

    static String computeDescription(int accolade) {
        // The target accolade number is turned into its flame level name before formatting.
        return TranslationManager.getTranslationBundle().format("quest14", TranslationManager.getFlameLevelName(accolade));
    }
}
