/*
 * Tracks distance dashed with no left or right play in between, and completes once that running
 * distance reaches the target. onDistanceTravelled adds to the running total, and onRightPlay and
 * onLeftPlay zero it, so the whole target must be covered in one stretch. Completion is latched:
 * no method shown here clears it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDashXMetersSingleAttack extends BaseQuest {


    private String name;
    private boolean isCompleted;
    private float distance;
    private float distanceTargeted;

    QuestDashXMetersSingleAttack() {
    }

    QuestDashXMetersSingleAttack(String name, float distanceTargeted, boolean isCompleted, float distance) {
        this.name = name;
        this.distanceTargeted = distanceTargeted;
        this.isCompleted = isCompleted;
        this.distance = distance;
    }

    QuestDashXMetersSingleAttack(String name, float distanceTargeted) {
        this.name = name;
        this.distanceTargeted = distanceTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return distance;
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        // Distance builds up across calls until a left or right play restarts it from zero.
        this.distance += distance;

        if (this.distance >= distanceTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean onRightPlay() {
        // Zeroing here is what ties the target to a single stretch; a completion already reached
        // stays set.
        distance = 0;
        return isCompleted;
    }

    @Override
    public boolean onLeftPlay() {
        distance = 0;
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
        // Capped at 100: 30 of a 50 target gives 60, while 75 of 50 gives 150 and is cut to 100.
        return Math.min(100f, distance * 100f / distanceTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest57", distanceTargeted);
    }

    public static String computeDescription(int distance) {
        return TranslationManager.getTranslationBundle().format("quest57", distance);
    }

}
