/*
 * Actor that plays an Animation by advancing its own clock in act and drawing the frame for that
 * time. Without auto-start it stays invisible until startAnimation is called. A non-looping run
 * that ends hides the actor, runs the callback once and may remove the actor. With
 * pauseThenRestart, a finished run holds the frame it ended on for pauseDuration and then restarts
 * from zero.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galrovel.hairdash.utilities.Utility;

public class AnimationActor extends TextureActor {
    /**
     * Stored, not copied, so setPlayMode changes it for every holder of this Animation instance.
     */
    private Animation<TextureRegion> animation;
    private boolean startAnimation;
    private boolean autoRemove;
    private float pauseDuration;
    /**
     * Countdown for the current pause, reset to pauseDuration on each restart.
     */
    private float pausedTime;
    private float elapsedTime;
    private boolean paused;
    private boolean pauseThenRestart;
    private Runnable callBack;
    /**
     * Gates both drawing and the one-time end callback.
     */
    private boolean draw;

    public static AnimationActor createAnimationActor(Animation<TextureRegion> animation) {
        return createAnimationActor(animation, true);
    }

    public static AnimationActor createAnimationActor(Animation<TextureRegion> animation, boolean startAnimation) {
        return new AnimationActor(Utility.requireNonNull(animation), startAnimation, true, false, 0.0f);
    }

    public static AnimationActor createAnimationActor(Animation<TextureRegion> animation, boolean startAnimation, boolean autoRemove) {
        return new AnimationActor(Utility.requireNonNull(animation), startAnimation, autoRemove, false, 0.0f);
    }

    public AnimationActor(Animation<TextureRegion> animation) {
        this(animation, true);
    }

    public AnimationActor(Animation<TextureRegion> animation, boolean startAnimation) {
        this(animation, startAnimation, true, false, 0.0f);
    }

    public AnimationActor(Animation<TextureRegion> animation, boolean pauseThenRestart, float pauseDuration) {
        this(animation, true, true, pauseThenRestart, pauseDuration);
    }

    public AnimationActor(Animation<TextureRegion> animation, boolean startAnimation, boolean autoRemove, boolean pauseThenRestart, float pauseDuration) {
        // The first frame seeds the region; draw starts false for an unstarted actor, so nothing
        // shows until startAnimation is called.
        super(animation.getKeyFrame(0.0f));
        this.animation = animation;
        this.startAnimation = startAnimation;
        this.autoRemove = autoRemove;
        this.pauseThenRestart = pauseThenRestart;
        this.pauseDuration = pauseDuration;
        this.pausedTime = pauseDuration;
        elapsedTime = 0.0f;
        draw = startAnimation;
        // An empty default lets act run the callback without a null check.
        callBack = () -> {
        };
    }

    public void startAnimation(Runnable callBack) {
        this.callBack = Utility.requireNonNull(callBack);
        startAnimation();
    }


    /**
     * Restarts from time zero and makes the actor visible again, so it can replay after finishing.
     */
    public void startAnimation() {
        startAnimation = true;
        elapsedTime = 0.0f;
        draw = true;
    }

    @Override
    public void act(float delta) {
        // super.act runs attached actions even while the animation is not started.
        super.act(delta);
        if (!startAnimation)
            return;

        if (!paused)
            elapsedTime += delta;

        // During a pause the clock is frozen and only the countdown advances.
        if (pauseThenRestart && paused) {
            updatePauseDuration(delta);
            return;
        }

        if (animation.isAnimationFinished(elapsedTime)
                && pauseThenRestart) {
            paused = true;
            return;
        }

        // Looping modes never reach this end; clearing draw before the callback makes it fire once
        // per run. With pauseThenRestart the earlier return always comes first.
        if (!isLooping()
                && animation.isAnimationFinished(elapsedTime)
                && draw) {
            draw = false;
            callBack.run();
            if (autoRemove) {
                remove();
            }

        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + hashCode();
    }

    private void updatePauseDuration(float dt) {
        // The check comes before the subtraction, so the restart lands one frame after the
        // countdown hits zero: pauseDuration 0.5 at delta 0.25 restarts on the third paused frame.
        if (pausedTime <= 0.0f) {
            pausedTime = pauseDuration;
            paused = false;
            startAnimation();
            return;
        }
        pausedTime -= dt;
    }

    public int getCurrentFrameNumber() {
        return animation.getKeyFrameIndex(elapsedTime);
    }

    public void setPlayMode(Animation.PlayMode mode) {
        animation.setPlayMode(mode);
    }

    private boolean isLooping() {
        Animation.PlayMode playMode = animation.getPlayMode();
        return playMode == Animation.PlayMode.LOOP
                || playMode == Animation.PlayMode.LOOP_RANDOM
                || playMode == Animation.PlayMode.LOOP_REVERSED
                || playMode == Animation.PlayMode.LOOP_PINGPONG;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!draw)
            return;
        // The region follows the clock at draw time, so frames change only as act advances
        // elapsedTime.
        setRegion(animation.getKeyFrame(elapsedTime));
        super.draw(batch, parentAlpha);
    }

    public void setCallBack(Runnable callBack) {
        this.callBack = Utility.requireNonNull(callBack);
    }
}
