package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Counts points earned inside a single trial pattern; the count restarts whenever a pattern ends.
 */
public class QuestEarnXPointsInATrial extends BaseQuest {

    private String name;
    private int nbPointsTargeted;
    private boolean isCompleted;
    private int currentNbPoints;
    /**
     * true if a trial is currently in progress
     */
    private boolean isTrial;

    QuestEarnXPointsInATrial() {
    }

    QuestEarnXPointsInATrial(String name, int nbPointsTargeted) {
        this.name = name;
        this.nbPointsTargeted = nbPointsTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // Lets the quest learn whether a trial is in progress when it is rebuilt or refreshed
        // mid-game rather than at pattern start.
        isTrial = proxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return currentNbPoints;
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
        // Points scored outside a trial are ignored entirely.
        if (isTrial) {
            currentNbPoints += points;
            if (currentNbPoints >= nbPointsTargeted) {
                isCompleted = true;
            }
        }
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        isTrial = false;
        // Progress never carries over between trials: 60 points in one trial and 40 in the next do
        // not reach a target of 100.
        currentNbPoints = 0;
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
        return Math.min(100.0F, (currentNbPoints * 100.0F) / nbPointsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbPointsTargeted);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param points number of points the player must earn in this pattern
     * @return the description for a quest to get {@param points} points in a pattern
     */
    public static String computeDescription(int points) {
        return TranslationManager.getTranslationBundle().format("quest75",
                points);
    }

    @Override
    public void reset() {
        // isCompleted is left untouched, so a finished quest stays finished across resets.
        isTrial = false;
        currentNbPoints = 0;
    }

}
