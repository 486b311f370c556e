/*
 * Completes when a round ends during trial number trialNumberTargeted in nbRoundsTargeted rounds
 * in a row. Pattern start and end calls track whether a trial is running and how many trials have
 * finished in the current round. onRoundEnded then extends the streak or zeroes it. reset clears
 * the per-round trial count but keeps the streak when the last round ended in the target trial.
 * reachedReset stops a further reset before the next pattern start from clearing it.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDieInTheXTrialYRoundsInARow extends BaseQuest {

    private String name;
    private int trialNumberTargeted;
    private int nbRoundsTargeted;
    private boolean isCompleted;
    private int nbTrialsCompleted;
    private int nbRoundsCompleted;
    private boolean isTrial;
    /**
     * Set by reset and cleared by each pattern start, so repeated resets with no pattern between
     * them keep the streak.
     */
    private boolean reachedReset;
    /**
     * Set when a round ends in the target trial, so the following reset keeps the streak.
     */
    private boolean roundCompleted;

    QuestDieInTheXTrialYRoundsInARow() {
    }

    QuestDieInTheXTrialYRoundsInARow(String name, int trialNumberTargeted, int nbRoundsTargeted, boolean isCompleted, int nbTrialsCompleted, int nbRoundsCompleted) {
        this.name = name;
        this.trialNumberTargeted = trialNumberTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
        this.isCompleted = isCompleted;
        this.nbTrialsCompleted = nbTrialsCompleted;
        // The saved round count is restored into nbRoundsCompleted.
        this.nbRoundsCompleted = nbRoundsCompleted;
    }

    QuestDieInTheXTrialYRoundsInARow(String name, int trialNumberTargeted, int nbRoundsTargeted) {
        this.name = name;
        this.trialNumberTargeted = trialNumberTargeted;
        this.nbRoundsTargeted = nbRoundsTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // Seeds the trial flag from the proxy in case this quest missed the pattern start.
        isTrial = proxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbRoundsCompleted;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrialArg, BiConsumer<RoadObjectManager, Actor> callback) {
        isTrial = isTrialArg;
        // A new pattern re-arms the streak-clearing check in reset.
        reachedReset = false;
        return isCompleted;
    }

    @Override
    public boolean onRoundEnded() {
        // Matches when the round ends inside a trial after exactly target minus one finished
        // trials. For example, with a target of 3, trials 1 and 2 have ended and trial 3 is
        // running.
        if (isTrial && nbTrialsCompleted == trialNumberTargeted - 1) {

            // Example with trial 3 and 2 rounds: the first such round gives 1 and the next gives
            // 2, which completes the quest.
            nbRoundsCompleted++;

            if (nbRoundsCompleted >= nbRoundsTargeted) {
                isCompleted = true;
            }
            roundCompleted = true;
            return isCompleted;
        }
        // Ending anywhere else breaks the streak and the per-round trial count.
        nbRoundsCompleted = 0;
        nbTrialsCompleted = 0;
        return isCompleted;
    }


    @Override
    public boolean onPatternEnded() {
        if (isTrial) {
            // Counted only when the pattern ending was a trial; the flag then drops so a later
            // round end is not seen as inside a trial.
            nbTrialsCompleted++;
        }

        isTrial = false;
        return isCompleted;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // For example, 1 of 2 rounds gives 50.
        return Math.min(100f, nbRoundsCompleted * 100f / nbRoundsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(trialNumberTargeted, nbRoundsTargeted);
    }

    public static String computeDescription(int trial, int roundNumber) {
        return TranslationManager.getTranslationBundle().format("quest73", trial, roundNumber);
    }

    @Override
    public void reset() {
        isTrial = false;
        nbTrialsCompleted = 0;

        // The streak is cleared only on the first reset after a pattern start, and only if that
        // round did not end in the target trial.
        if (!reachedReset && !roundCompleted) {
            nbRoundsCompleted = 0;
        }
        reachedReset = true;
        roundCompleted = false;
    }

}
