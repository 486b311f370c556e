/*
 * Tracks a cumulative distance quest: each onDistanceTravelled call adds the reported distance to
 * a running total until the total reaches the target, and from then on the quest stays completed.
 * Progress is available as the raw total and as a percentage capped at 100. The description is a
 * translated text built from the target.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestTravelXMeters extends BaseQuest{

    private String name;
    private float distanceTargeted;
    private boolean isCompleted;
    private float distance;

    /**
     * Leaves every field at its Java default: no name, a target of 0, a distance of 0 and not
     * completed.
     */
    QuestTravelXMeters(){}

    /**
     * Restores saved progress exactly as given; the completion flag is not checked against the
     * distance here.
     */
    QuestTravelXMeters(String name, float distanceTargeted, boolean isCompleted, float distance) {
        this.name = name;
        this.distanceTargeted = distanceTargeted;
        this.isCompleted = isCompleted;
        this.distance = distance;
    }

    /**
     * Starts a fresh quest with a distance of 0, not yet completed.
     */
    QuestTravelXMeters(String name, float distanceTargeted) {
        this.name = name;
        this.distanceTargeted = distanceTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return distance;
    }

    @Override
    public boolean onDistanceTravelled(float distanceTravelled) {
        // Once the quest is completed, further distance is ignored, so the stored total stays at
        // the value that crossed the target.
        if (isCompleted) {
            return true;
        }

        distance += distanceTravelled;
        if (distance >= distanceTargeted) {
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
        // Example: 250 of 1000 meters gives 25; 1500 of 1000 gives 150, which is clamped to 100.
        return Math.min(100.0F, distance * 100 / distanceTargeted);
    }

    @Override
    public void reset() {
        // do nothing - keep accumulating statistics.
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest52", distanceTargeted);
    }

    /**
     * Builds the same text as getDescription without needing an instance, taking the target as an
     * int.
     */
    public static String computeDescription(int distanceTargeted) {
        return TranslationManager.getTranslationBundle().format("quest52", distanceTargeted);
    }

}
