/*
 * Counts consecutive rounds in which at least nbTrialsTargeted trial patterns end, and completes
 * when that streak reaches nbRoundsTargeted. The trial flag comes from notifyPatternStarted or the
 * proxy and is consumed by onPatternEnded. Each reset marks a round boundary: it zeroes the
 * per-round trial count and breaks the streak unless the round just finished was counted.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestCompleteXTrialsYRoundsInARow extends BaseQuest{

    private boolean isTrial;
    private int nbRoundsCompleted;
    private boolean reachedReset; // True if a reset happened since the last pattern ended
    private boolean roundCompleted; // True if the current round has already been counted as completed
    private String name;
    private int nbTrialsTargeted;
    private int nbRoundsTargeted;
    private boolean isCompleted;
    private int nbTrialsCompleted;

    QuestCompleteXTrialsYRoundsInARow() {}

    QuestCompleteXTrialsYRoundsInARow(String name, int nbTrialsTargeted,
                                      int nbRoundsTargeted, boolean isCompleted, int nbTrialsCompleted, int nbRoundsCompleted) {
        this.name = name;
        this.nbTrialsTargeted = nbTrialsTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
        this.isCompleted = isCompleted;
        this.nbTrialsCompleted = nbTrialsCompleted;
        this.nbRoundsCompleted = nbRoundsCompleted;
    }

    QuestCompleteXTrialsYRoundsInARow(String name, int nbTrialsTargeted, int nbRoundsTargeted) {
        this.name = name;
        this.nbTrialsTargeted = nbTrialsTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        isTrial = proxy.isTrial();
        return isCompleted;
    }

    /**
     * Reports rounds, not trials, as progress, and getPercentCompleted uses the same count.
     */
    @Override
    public float getAmountCompleted() {
        return nbRoundsCompleted;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial,
                                        BiConsumer<RoadObjectManager, Actor> definingConsumer) {
        this.isTrial = isTrial;
        return isCompleted;
    }

    /**
     * Clearing reachedReset records that a pattern has ended since the last reset. roundCompleted
     * limits each round to adding one to the streak, however many trials pass the target.
     */
    @Override
    public boolean onPatternEnded() {
        reachedReset = false;
        if (isTrial) {
            nbTrialsCompleted++;
        }

        isTrial = false;

        if (nbTrialsCompleted >= nbTrialsTargeted && !roundCompleted) {
            nbRoundsCompleted++;
            roundCompleted = true;
        }

        if (nbRoundsCompleted >= nbRoundsTargeted) {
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
        return Math.min(100, (nbRoundsCompleted * 100.f)/nbRoundsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbTrialsTargeted, nbRoundsTargeted);
    }

    public static String computeDescription(int nbTrialsTargeted, int nbRoundsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest72", nbTrialsTargeted, nbRoundsTargeted);
    }

    /**
     * The streak survives only if the finished round was counted or no pattern ended since the
     * previous reset, so back-to-back resets keep it. Example with 2 trials and 3 rounds: round 1
     * ends 2 trials (streak 1), and the reset keeps it; round 2 ends 1 trial, and the reset sees
     * neither flag and zeroes the streak. isCompleted is never cleared here.
     */
    @Override
    public void reset() {
        isTrial = false;
        nbTrialsCompleted = 0;
        if (!(reachedReset || roundCompleted)) {
            nbRoundsCompleted = 0;
        }

        reachedReset = true;
        roundCompleted = false;
    }
}
