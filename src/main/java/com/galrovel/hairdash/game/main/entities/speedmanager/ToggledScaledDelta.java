/*
 * Holds a scale set by start(float) with no duration: the state stays IDLE, so update leaves the
 * value alone until reset puts it back to 1.
 */
package com.galrovel.hairdash.game.main.entities.speedmanager;

import com.badlogic.gdx.math.Interpolation;

/**
 * A scaled delta that keeps its scale until it is reset explicitly.
 */
class ToggledScaledDelta extends ScaledDelta {
    ToggledScaledDelta() {
        reset();
    }

    void start(float slowMotionScale) {
        this.scaleType = ScaleType.IDLE;
        this.slowMotionScale = slowMotionScale;
    }

    @Override
    void start(ScaleType scaleType, float duration, float slowMotionScale, Interpolation interpolation) {
        super.start(scaleType, this.currentDuration, slowMotionScale, interpolation);
    }

    @Override
    protected boolean updateCurrentDuration(float deltaTime) {
        // Clamps at 0 and reports expiry without resetting, so a progressive effect keeps its last
        // scale instead of returning to 1.
        currentDuration -= deltaTime;
        if (currentDuration <= 0) {
            currentDuration = 0;
            return true;
        }
        return false;
    }

    @Override
    void reset() {
        // currentDuration is left as it was.
        this.slowMotionScale = 1f;
        this.scaleType = ScaleType.IDLE;
    }

    public boolean isActive() {
        // True for any held scale other than exactly 1, including held values above 1.
        return slowMotionScale != 1f;
    }
}
