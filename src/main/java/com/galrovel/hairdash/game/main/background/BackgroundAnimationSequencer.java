/*
 * Runs background animations one at a time. Each is built by a randomly chosen registered factory,
 * placed on the layer, started and tracked until it calls onAnimationFinished. When none remain, a
 * countdown of DELAY_BETWEEN_ANIMATIONS (in update's delta units) begins, and its expiry spawns
 * the next. startIfRequired spawns the first once; stop only blocks later spawns. At least one
 * factory must be registered before spawning, or an IllegalStateException is thrown.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;

/**
 * Takes care of the way background animations will be spawned in a scene
 */
public class BackgroundAnimationSequencer {
    private static final int DELAY_BETWEEN_ANIMATIONS = 1;
    private boolean started, stopGeneration;
    private float countDownToStartAnimation;
    private final ArrayList<Function<BackgroundAnimationSequencer, BackgroundAnimation>> animations;
    private final BackgroundLayer backgroundLayer;
    private ArrayList<BackgroundAnimation> animationRunning;

    public BackgroundAnimationSequencer(BackgroundLayer backgroundLayer) {
        this.backgroundLayer = backgroundLayer;
        this.animations = new ArrayList<>();
        this.animationRunning = new ArrayList<>(1);
    }

    public void update(float delta) {
        // A countdown of zero or less means idle, so nothing spawns until onAnimationFinished
        // resets it; the field starts at 0.
        if (countDownToStartAnimation <= 0 || stopGeneration)
            return;
        countDownToStartAnimation -= delta;
        if (countDownToStartAnimation <= 0)
            startAnimation();
    }

    public void register(Function<BackgroundAnimationSequencer, BackgroundAnimation> generateAnimationFunction) {
        animations.add(Utility.requireNonNull(generateAnimationFunction));
    }

    public void startIfRequired() {
        if (started)
            return;
        started = true;
        startAnimation();
    }

    private void startAnimation() {
        if (animations.size() == 0)
            throw new IllegalStateException("Please register some animations to spawn.");
        // random(n - 1) is inclusive, giving an index from 0 to n - 1. The factory gets this
        // sequencer so the animation can report back through onAnimationFinished.
        BackgroundAnimation backgroundAnimation = this.animations.get(MathUtils.random(animations.size() - 1)).apply(this);
        backgroundAnimation.addToBackground(backgroundLayer);
        backgroundAnimation.start();
        animationRunning.add(backgroundAnimation);

    }

    public void onAnimationFinished(BackgroundAnimation animation) {
        animation.remove();
        animationRunning.remove(animation);
        // The delay restarts only once the list is empty, so no new animation overlaps a running
        // one.
        if (animationRunning.size() == 0)
            countDownToStartAnimation = DELAY_BETWEEN_ANIMATIONS;
    }

    public void stop() {
        stopGeneration = true;
    }
}
