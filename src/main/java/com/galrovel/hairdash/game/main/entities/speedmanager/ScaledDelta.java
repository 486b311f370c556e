/*
 * Holds one time multiplier with a small state machine. start either fixes a scale for a duration
 * or sets a starting scale that eases back to 1. update subtracts the frame delta from the
 * remaining time and recomputes the eased value. reset returns the multiplier to 1 and the state
 * to IDLE. getScale gives the factor after the latest update.
 */
package com.galrovel.hairdash.game.main.entities.speedmanager;

import com.badlogic.gdx.math.Interpolation;

/**
 * A time scale applied to delta time, either fixed for a duration or easing back to normal speed.
 */
class ScaledDelta {
    private float progressiveSlowMotionTotalDuration;
    /**
     * Seconds left; once it reaches 0 or less, the effect ends.
     */
    float currentDuration;
    private float progressiveInitialScale;
    float slowMotionScale;
    private Interpolation interpolation = Interpolation.circleIn;

    enum ScaleType {
        IDLE,
        SLOW_MOTION,
        PROGRESSIVE_SLOW_MOTION
    }

    ScaleType scaleType = ScaleType.IDLE;

    ScaledDelta() {
        reset();
    }

    void start(ScaleType scaleType, float duration, float slowMotionScale) {
        start(scaleType, duration, slowMotionScale, Interpolation.circleIn);
    }

    void start(ScaleType scaleType, float duration, float slowMotionScale, Interpolation interpolation) {

        this.interpolation = interpolation;
        // Clears any running effect first, so a restart replaces it rather than combining with it.
        reset();
        switch (scaleType) {
            case IDLE:
                throw new IllegalArgumentException("The method start can not receive a scaleType : " + scaleType);
            case SLOW_MOTION:
                this.currentDuration = duration;
                this.slowMotionScale = slowMotionScale;
                break;
            case PROGRESSIVE_SLOW_MOTION:
                this.slowMotionScale = slowMotionScale;
                this.currentDuration = duration;
                this.progressiveSlowMotionTotalDuration = duration;
                progressiveInitialScale = slowMotionScale;
            default:
                break;
        }
        this.scaleType = scaleType;
    }


    @Override
    public String toString() {
        return "Duration : " + currentDuration + " slowMotion : " + slowMotionScale;
    }

    void update(float deltaTime) {
        if (scaleType == ScaleType.IDLE) return;
        switch (scaleType) {
            case SLOW_MOTION:
                updateCurrentDuration(deltaTime);
                break;
            case PROGRESSIVE_SLOW_MOTION:
                // An expired effect has already been reset to 1, and returning here also skips
                // dividing by a total that may be 0.
                if (updateCurrentDuration(deltaTime)) return;
                // With a start of 0.08 over 0.45 s, halfway gives progress 0.5, circleIn about
                // 0.134, and a scale of 0.08 + 0.92 × 0.134 ≈ 0.20.
                float progress = (progressiveSlowMotionTotalDuration - currentDuration) / progressiveSlowMotionTotalDuration;
                slowMotionScale = progressiveInitialScale + (1 - progressiveInitialScale) * interpolation.apply(progress);
                // Caps the scale at 1 in case the curve or a starting scale above 1 pushes it past
                // normal speed.
                slowMotionScale = Math.min(slowMotionScale, 1f);
                break;
        }


    }

    protected boolean updateCurrentDuration(float deltaTime) {
        currentDuration -= deltaTime;
        if (currentDuration <= 0) {
            reset();
            return true;

        }
        return false;
    }


    void reset() {
        scaleType = ScaleType.IDLE;
        slowMotionScale = 1f;
        currentDuration = 0f;
    }

    public float getScale() {
        return slowMotionScale;
    }
}
