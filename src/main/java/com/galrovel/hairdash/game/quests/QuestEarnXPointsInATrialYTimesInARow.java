/*
 * Counts consecutive trial patterns in which the player earns at least a point target, and
 * completes once that streak reaches a trial target. The trial flag comes from
 * notifyPatternStarted or the proxy. Points arrive through onPointsAddedToScore. onPatternEnded
 * closes each pattern: it breaks the streak if a trial missed its target and clears the
 * per-pattern counters. Calls are expected in the order pattern start, points, pattern end.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestEarnXPointsInATrialYTimesInARow extends BaseQuest {

    private String name;
    private int nbPointsTargeted;
    private int nbTrialsTargeted;
    private boolean isCompleted;
    /**
     * currentNbPoints counts points inside the current pattern only, while currentNbTrials is the
     * running streak.
     */
    private int currentNbPoints, currentNbTrials;
    /**
     * true if a trial is currently in progress
     */
    private boolean isTrial;
    /**
     * true if the current trial is already validated
     */
    private boolean validatedTrial;

    QuestEarnXPointsInATrialYTimesInARow(String name, int nbPointsTargeted, int nbTrialsTargeted) {
        this.name = name;
        this.nbPointsTargeted = nbPointsTargeted;
        this.nbTrialsTargeted = nbTrialsTargeted;
    }

    QuestEarnXPointsInATrialYTimesInARow() {
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        isTrial = proxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return currentNbTrials;
    }

    @Override
    public boolean notifyPatternStarted(String pattern, boolean isTrial, BiConsumer<RoadObjectManager, Actor> createForegroundFromBackground) {
        this.isTrial = isTrial;
        return isCompleted;
    }

    /**
     * only count the points earned in a trial
     */
    @Override
    public boolean onPointsAddedToScore(int points) {
        // validatedTrial makes a pattern count at most once. With a target of 100 points over 2
        // trials, gaining 60 then 50 reaches 110 and raises the streak to 1. Later points in that
        // pattern are ignored, and a second such trial raises the streak to 2 and completes the
        // quest.
        if (isTrial && !validatedTrial) {
            currentNbPoints += points;
            if (currentNbPoints >= nbPointsTargeted) {
                currentNbTrials++;
                validatedTrial = true;
                if (currentNbTrials >= nbTrialsTargeted) {
                    isCompleted = true;
                }
            }
        }
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        // Only a trial that ended below the point target resets the streak. Non-trial patterns
        // leave it untouched, so they do not break a run of trials.
        if (isTrial && !validatedTrial) {
            currentNbTrials = 0;
        }
        isTrial = false;
        currentNbPoints = 0;
        validatedTrial = false;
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
        // One validated trial out of 3 gives 33.33.
        return Math.min(100.0F, currentNbTrials * 100.0F / nbTrialsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbPointsTargeted, nbTrialsTargeted);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @return the description for a quest to get {@param points} points in a pattern {@param trials} times without failing
     */
    public static String computeDescription(int points, int trials) {
        return TranslationManager.getTranslationBundle().format("quest77",
                points, trials);
    }

    @Override
    public void reset() {
        // Only the in-pattern flag and points are cleared; the streak, validatedTrial and
        // isCompleted carry over.
        isTrial = false;
        currentNbPoints = 0;
    }
}
