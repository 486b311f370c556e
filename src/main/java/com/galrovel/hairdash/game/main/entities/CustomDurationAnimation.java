package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

/**
 * Instances of this class hold the data or key {@link TextureRegion}s of an animation and can compute the current
 * frame based on a time value.
 */
public class CustomDurationAnimation {

    public float[] getFrameDurations() {
        return frameDurations;
    }

    /**
     * Determines how an animation should be played.
     */
    private Animation.PlayMode playMode = Animation.PlayMode.NORMAL;

    /**
     * Per-frame durations; animationDuration must be recomputed as their sum whenever this array
     * is replaced.
     */
    private float[] frameDurations;
    /**
     * Only set by the single-duration constructor; other constructors and setFrameDuration(float)
     * leave it at 0 or stale.
     */
    private float frameDuration;
    private final TextureRegion[] keyFrames;
    private float animationDuration;

    /**
     * Constructor, storing the frame duration and key frames.
     *
     * @param frameDuration the time between frames in seconds.
     * @param keyFrames     the {@link TextureRegion}s representing the frames.  @see {@link Animation#playMode}
     */
    public CustomDurationAnimation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        // For example, 4 frames at 0.1 s give a total animationDuration of 0.4 s.
        this.frameDurations = new float[keyFrames.length];
        Arrays.fill(frameDurations, frameDuration);

        this.animationDuration = 0;
        for (float duration : frameDurations) {
            this.animationDuration += duration;
        }

        this.keyFrames = keyFrames;
        this.playMode = Animation.PlayMode.NORMAL;
    }

    /**
     * Constructor, storing the frame duration and key frames.
     *
     * @param frameDurations the times between frames in seconds.
     * @param keyFrames      the {@link TextureRegion}s representing the frames.
     * @param playMode       @see {@link Animation#playMode}
     */
    public CustomDurationAnimation(float[] frameDurations, Animation.PlayMode playMode, TextureRegion... keyFrames) {
        // Durations and frames must pair one to one, otherwise indexing past one array would fail.
        if(frameDurations.length != keyFrames.length) {
            throw new IllegalArgumentException("Number of frames has to be the same has number of durations: " +
                    "frameDurations: " + frameDurations.length + " keyFrames: " + keyFrames.length);
        }

        // The array is stored without copying, so later changes by the caller alter the timing.
        // animationDuration is not updated by those changes.
        this.frameDurations = frameDurations;

        this.animationDuration = 0;
        for (float duration : frameDurations) {
            this.animationDuration += duration;
        }

        this.keyFrames = keyFrames;
        this.playMode = playMode;
    }

    /**
     * Constructor, storing the frame duration and key frames.
     *
     * @param frameDurations the times between frames in seconds.
     * @param keyFrames      the {@link TextureRegion}s representing the frames.
     * @param playMode       @see {@link Animation#playMode}
     */
    private CustomDurationAnimation(float[] frameDurations, Array<? extends TextureRegion> keyFrames, Animation.PlayMode playMode) {
        // Only NORMAL and LOOP are accepted here, because getKeyFrameIndex throws for any other
        // mode.
        if (playMode != Animation.PlayMode.NORMAL && playMode != Animation.PlayMode.LOOP)
            throw new IllegalStateException("playMode for animation is " + playMode + ", should either be NORMAL or LOOP.");

        this.frameDurations = frameDurations;

        this.animationDuration = 0;
        for (float duration : frameDurations) {
            this.animationDuration += duration;
        }

        this.keyFrames = new TextureRegion[keyFrames.size];

        for (int i = 0, n = keyFrames.size; i < n; i++) {
            this.keyFrames[i] = keyFrames.get(i);
        }

        this.playMode = playMode;
    }

    /**
     * Constructor, storing the frames.
     *
     * @param frameDurations the times between frames in seconds.
     * @param keyFrames      the {@link TextureRegion}s representing the frames.
     */
    public CustomDurationAnimation(float[] frameDurations, Array<? extends TextureRegion> keyFrames) {
        this(frameDurations, keyFrames, Animation.PlayMode.NORMAL);
    }

    public CustomDurationAnimation(float[] frameDurations, TextureRegion... keyFrames) {
        this(frameDurations, Animation.PlayMode.NORMAL, keyFrames);
    }

    /**
     * Copy constructor
     */
    public CustomDurationAnimation(CustomDurationAnimation clone) {
        // The copy shares the same duration and frame arrays as the source.
        this(clone.frameDurations, clone.playMode, clone.keyFrames);
    }

    /**
     * Is read only. Temporarily switches the playMode to its looping or non-looping variant so it uses
     * getKeyFrameIndex properly
     *
     * @see #getKeyFrame(float)
     */

    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        // we set the play mode by overriding the previous one
        Animation.PlayMode oldPlayMode = playMode;

        // Switches to the looping or non-looping variant for one lookup, then restores the old
        // mode. Not thread-safe, since it writes a field.
        if (looping && (playMode == Animation.PlayMode.NORMAL || playMode == Animation.PlayMode.REVERSED)) {
            if (playMode == Animation.PlayMode.NORMAL) {
                playMode = Animation.PlayMode.LOOP;
            } else {
                playMode = Animation.PlayMode.LOOP_REVERSED;
            }
        } else if (!looping && !(playMode == Animation.PlayMode.NORMAL || playMode == Animation.PlayMode.REVERSED)) {
            if (playMode == Animation.PlayMode.LOOP_REVERSED) {
                playMode = Animation.PlayMode.REVERSED;
            } else {
                // Non-looping with LOOP or LOOP_PINGPONG sets NORMAL, so the lookup clamps to the
                // last frame in that case.
                playMode = Animation.PlayMode.NORMAL;
            }
        }

        TextureRegion frame = getKeyFrame(stateTime);
        playMode = oldPlayMode;
        return frame;
    }

    /**
     * Returns a {@link TextureRegion} based on the so called state time. This is the amount of seconds an object has
     * spent in the state this Animation instance represents, e.g. running, jumping and so on.
     *
     * The frame is chosen with {@link #getKeyFrameIndex(float)}.
     *
     * @param stateTime the time spent in the state represented by this animation.
     * @return the {@link TextureRegion} according to the animation state.
     */
    public TextureRegion getKeyFrame(float stateTime) {
        int frameNumber = getKeyFrameIndex(stateTime);
        return keyFrames[frameNumber];
    }

    /**
     * Returns the current frame number.
     *
     * @param stateTime
     * @return the current frame number
     */
    public int getKeyFrameIndex(float stateTime) {
        // With a single frame, frame 0 is returned whatever the play mode or time.
        if (keyFrames.length == 1)
            return 0;

        int frameNumber = 0;

        switch (playMode) {
            case NORMAL:
                // Walks the cumulative durations until they reach stateTime. Past the end, it
                // clamps to the last frame.
                float accumulatedFrames = frameDurations[0];
                while (accumulatedFrames < stateTime) {
                    frameNumber ++;
                    if(frameNumber >= keyFrames.length){
                        frameNumber = keyFrames.length - 1;
                        break;
                    }
                    accumulatedFrames += frameDurations[frameNumber];
                }
                break;
            case LOOP:
                // For example, with a total of 0.4 s, a state time of 0.5 s gives a cycle time of
                // 0.1 s. The loop needs no bounds check because the cycle time is always under the
                // total.
                float cycleTime = stateTime % animationDuration;
                accumulatedFrames = frameDurations[0];
                while (accumulatedFrames < cycleTime) {
                    frameNumber++;
                    accumulatedFrames += frameDurations[frameNumber];
                }
                break;
            default:
                // Reversed and ping-pong modes are not supported.
                throw new IllegalStateException("playMode for animation is " + playMode + ", should either be NORMAL or LOOP.");
        }

        return frameNumber;
    }

    /**
     * @return the keyFrames of the animation
     */
    public TextureRegion[] getKeyFrames() {
        return keyFrames;
    }

    /**
     * @return the animation playback mode
     */
    public Animation.PlayMode getPlayMode() {
        return playMode;
    }


    /**
     * Sets the animation play mode.
     *
     * @param playMode the animation playback mode
     */
    public void setPlayMode(Animation.PlayMode playMode) {
        this.playMode = playMode;
    }

    /**
     * Whether the animation would be finished if played without looping (PlayMode#NORMAL), given the state time.
     *
     * @param stateTime
     * @return whether the animation is finished.
     */
    public boolean isAnimationFinished(float stateTime) {
        // Always assumes NORMAL play, whatever the play mode. A state time equal to the total
        // duration does not count as finished.
        int frameNumber = 0;

        float accumulatedFrames = frameDurations[0];
        while (accumulatedFrames < stateTime) {
            frameNumber ++;
            if(frameNumber >= keyFrames.length) {
                return true;
            }
            accumulatedFrames += frameDurations[frameNumber];
        }

        return false;
    }

    /**
     * The array is stored without copying. Its length should match the number of key frames.
     */
    public void setFrameDuration(float[] frameDurations) {
        this.frameDurations = frameDurations;
        this.animationDuration = 0;
        for (float duration : this.frameDurations) {
            this.animationDuration += duration;
        }
    }

    public void setFrameDuration(float frameDuration) {
        // Unlike the constructor, this does not update the frameDuration field.
        this.frameDurations = new float[keyFrames.length];
        Arrays.fill(frameDurations, frameDuration);

        this.animationDuration = 0;
        for (float duration : frameDurations) {
            this.animationDuration += duration;
        }
    }

    public float getAnimationDuration() {
        return animationDuration;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public float getFrameDuration(int frameIndex) {
        return frameDurations[frameIndex];
    }

    /**
     * Averages the first numberFrame durations. A numberFrame of 0 gives NaN, and a value larger
     * than the frame count throws.
     */
    public float getMeanFrameDuration(int numberFrame){
        float meanFrameDuration = 0;
        for(int i=0; i < numberFrame; i++)
            meanFrameDuration += frameDurations[i];

        meanFrameDuration = meanFrameDuration / numberFrame;

        return meanFrameDuration;
    }
}
