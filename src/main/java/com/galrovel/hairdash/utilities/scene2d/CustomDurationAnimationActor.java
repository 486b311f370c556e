/*
 * Plays a frame animation as a scene2d actor, with optional hiding, removal, a completion
 * callback, or a timed pause followed by a restart. The constructors and factories all funnel into
 * the six-argument constructor, which fills the flags. Each act advances elapsedTime while not
 * paused and then decides whether the animation has finished. draw then picks the key frame for
 * that elapsedTime. startAnimation resets the clock and the end-of-run flags, so the same actor
 * can be replayed, and updatePauseDuration calls it again to loop after a pause.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.Utility;

public class CustomDurationAnimationActor extends TextureActor {
    private CustomDurationAnimation animation;
    /**
     * Until this is set, act advances nothing, and with the default constructor arguments draw
     * stays false as well.
     */
    private boolean startAnimation;
    private boolean autoRemove;
    private boolean hideAtEnd;
    private boolean pauseThenRestart;
    private float pauseDuration;
    private float elapsedTime;
    /**
     * Countdown of the remaining pause time, reloaded from pauseDuration each time it runs out.
     */
    private float pausedTime;
    private Runnable callBack;
    private boolean draw;
    /**
     * Freezes elapsedTime; with pauseThenRestart it also marks that the end-of-animation pause is
     * running.
     */
    private boolean globalPauseFlag;
    /**
     * Guards the callback so it fires once per run, even though the end branch in act can be
     * entered on many frames when hideAtEnd is false.
     */
    private boolean callbackCalled;

    public static CustomDurationAnimationActor createAnimationActor(CustomDurationAnimation animation) {
        return createAnimationActor(animation, true);
    }

    public static CustomDurationAnimationActor createAnimationActor(CustomDurationAnimation animation, boolean startAnimation) {
        return new CustomDurationAnimationActor(Utility.requireNonNull(animation), startAnimation,
                true, false, 0, true);
    }

    public static CustomDurationAnimationActor createAnimationActor(CustomDurationAnimation animation,
                                                                    boolean startAnimation, boolean autoRemove) {
        return new CustomDurationAnimationActor(Utility.requireNonNull(animation), startAnimation, autoRemove, false,
                0, true);
    }

    public CustomDurationAnimationActor(CustomDurationAnimation animation) {
        this(animation, true);
    }

    public CustomDurationAnimationActor(CustomDurationAnimation animation, boolean startAnimation) {
        this(animation, startAnimation, true, false,
                0, true);
    }

    public CustomDurationAnimationActor(CustomDurationAnimation animation, boolean pauseThenRestart,
                                        float pauseDuration) {
        this(animation, true, true, pauseThenRestart,
                pauseDuration, true);
    }

    /**
     * @param animation        the animation
     * @param startAnimation   true if animation has to start at instantiation
     * @param autoRemove       true if actor should be removed when animation has ended
     * @param pauseThenRestart true if animation should restart after a pause at end
     * @param pauseDuration    duration of the pause before restarting the animation
     * @param hideAtEnd        true if actor should not be drawn at end
     * @implNote If loop is activated, autoremove has no effect
     * If non-loop animation is marked both for remove and restart, restart has priority
     */
    public CustomDurationAnimationActor(CustomDurationAnimation animation, boolean startAnimation,
                                        boolean autoRemove, boolean pauseThenRestart, float pauseDuration,
                                        boolean hideAtEnd) {
        // The first key frame becomes the initial texture region, so the actor has a size before
        // anything is drawn.
        super(animation.getKeyFrame(0));
        this.animation = animation;
        this.startAnimation = startAnimation;
        this.autoRemove = autoRemove;
        this.hideAtEnd = hideAtEnd;
        this.pauseThenRestart = pauseThenRestart;
        this.pauseDuration = pauseDuration;
        this.pausedTime = pauseDuration;
        this.elapsedTime = 0f;
        // An actor that is not started is also not drawn, so it stays invisible until
        // startAnimation is called.
        this.draw = startAnimation;
        // A no-op default lets act call callBack.run() without a null check.
        callBack = () -> {
        };
    }

    public void startAnimation(Runnable callBack) {
        this.callBack = Utility.requireNonNull(callBack);
        startAnimation();
    }

    public void startAnimation() {

        // Clearing the pause flag here also ends a pause that setPaused set, so starting always
        // resumes play from frame zero.
        globalPauseFlag = false;
        startAnimation = true;
        elapsedTime = 0f;
        draw = true;
        callbackCalled = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(!startAnimation) return;

        // While paused elapsedTime stays fixed, so draw keeps showing the same frame.
        if(!globalPauseFlag) elapsedTime += delta;

        // Once the end pause is running, act only counts it down and skips the end-handling branch
        // below.
        if (pauseThenRestart && globalPauseFlag) {
            updatePauseDuration(delta);
            return;
        }

        // For a restarting animation, reaching the end only starts the pause; the hide, callback
        // and remove steps are never reached.
        if (animation.isAnimationFinished(elapsedTime) && pauseThenRestart) {
            globalPauseFlag = true;
            return;
        }

        // With hideAtEnd false, draw stays true, so this branch is entered again on later frames;
        // only the callback is guarded against repeats.
        if (!isLooping() && animation.isAnimationFinished(elapsedTime) && draw) {
            if (hideAtEnd) draw = false;
            if (!callbackCalled){
                callBack.run();
                callbackCalled = true;
            }
            if (autoRemove) remove();

        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + this.hashCode();
    }

    private void updatePauseDuration(float delta) {
        // With pauseDuration 1.0 and delta 0.016, 63 decrements take pausedTime to -0.008, and the
        // next paused act restarts the animation and reloads the countdown.
        if (pausedTime <= 0) {
            pausedTime = pauseDuration;
            globalPauseFlag = false;
            startAnimation();
            return;
        }

        pausedTime -= delta;
    }

    /**
     * Computed from the same elapsedTime that draw uses, so it matches the frame currently shown.
     */
    public int getCurrentFrameNumber() {
        return animation.getKeyFrameIndex(elapsedTime);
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
        if (!draw) return;
        // The region is refreshed on every draw, so the displayed frame follows elapsedTime
        // without act touching the texture.
        setRegion(animation.getKeyFrame(elapsedTime));
        super.draw(batch, parentAlpha);
    }

    public void setCallBack(Runnable callBack) {
        this.callBack = Utility.requireNonNull(callBack);
    }

    /**
     * Pausing only stops the clock; with pauseThenRestart set, a pause from here also runs the
     * restart countdown in act.
     */
    public void setPaused(boolean paused) {
        globalPauseFlag = paused;
    }
}
