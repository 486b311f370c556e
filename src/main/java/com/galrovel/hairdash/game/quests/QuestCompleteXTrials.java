/*
 * Counts patterns that end while flagged as trials and completes when the count reaches
 * nbTrialsTargeted. The trial flag is set by notifyPatternStarted or copied from a QuestDataProxy,
 * then consumed by onPatternEnded. The flag is cleared after each pattern end and each reset, so a
 * trial counts once per start-end pair. With oneRound, reset also zeroes the count.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestCompleteXTrials extends BaseQuest{
    /**
     * Whether the pattern currently running is a trial; only onPatternEnded reads it.
     */
    private boolean isTrial;
    private String name;
    private int nbTrialsTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int nbTrialsCompleted;

    QuestCompleteXTrials() {}

    QuestCompleteXTrials(String name, int nbTrialsTargeted, boolean oneRound,
                         boolean isCompleted, int nbTrialsCompleted) {
        this.name = name;
        this.nbTrialsTargeted = nbTrialsTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.nbTrialsCompleted = nbTrialsCompleted;
    }

    QuestCompleteXTrials(String name, int nbTrialsTargeted, boolean oneRound) {
        this.name = name;
        this.nbTrialsTargeted = nbTrialsTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Copies the trial flag from the proxy without touching progress.
     */
    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {

        isTrial = proxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbTrialsCompleted;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> definingConsumer) {
        this.isTrial = isTrial;
        return isCompleted;
    }

    /**
     * Clearing isTrial stops a second onPatternEnded without a new start from counting again.
     * Example with a target of 2: a trial ends (1), a normal pattern ends (1), then a trial ends
     * (2) and completes the quest.
     */
    @Override
    public boolean onPatternEnded() {
        if (isTrial) {
            nbTrialsCompleted++;
        }

        isTrial = false;

        if (nbTrialsCompleted >= nbTrialsTargeted) {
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
        return Math.min(100, (nbTrialsCompleted * 100.f)/nbTrialsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbTrialsTargeted, oneRound);
    }

    public static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest70", amountTargeted, oneRound ? 1 : 0);
    }

    /**
     * Even with oneRound, isCompleted stays true once it has been reached.
     */
    @Override
    public void reset() {
        // reset the trial tracking
        isTrial = false;

        if (oneRound) {
            nbTrialsCompleted = 0;
        }
    }
}
