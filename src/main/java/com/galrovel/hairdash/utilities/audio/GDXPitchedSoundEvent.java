package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.math.MathUtils;

/**
 * Adds a random pitch offset on each play on top of a GDXSoundEvent.
 */
public class GDXPitchedSoundEvent implements AudioEvent {
    final GDXSoundEvent delegate;
    private final AudioID audioID;
    float additionalPitchMin, additionalPitchMax;
    boolean loop;

    public void setAdditionalPitchMax(float additionalPitchMax) {
        this.additionalPitchMax = additionalPitchMax;
    }

    public void setAdditionalPitchMin(float additionalPitchMin) {
        this.additionalPitchMin = additionalPitchMin;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * A symmetric range: pitchRange 0.2 becomes offsets from -0.2 to 0.2.
     */
    public static GDXPitchedSoundEvent createGDXPitchedSoundEvent(AudioID audioID, float volume, float pitchRange, AudioAssets audioAssets) {
        return createGDXPitchedSoundEvent(audioID, volume, -pitchRange, pitchRange, audioAssets);
    }

    public static GDXPitchedSoundEvent createGDXPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets) {
        return new GDXPitchedSoundEvent(audioID, volume, additionalPitchMin, additionalPitchMax, audioAssets);
    }

    /**
     * @param pitchRange A value of 0 means no pitching.
     *                   This value will be used as an absolute value and converted to
     *                   a [-value, value] range, which is a valid LibGDX play arg.
     * @param loop       If the audio should be looped or not.
     */
    public GDXPitchedSoundEvent(AudioID audioID, float volume, float pitchRange, boolean loop, AudioAssets audioAssets) {
        this(audioID, volume, -pitchRange, pitchRange, loop, audioAssets);
    }

    /**
     * Looped sound is false by default
     *
     * @see #GDXPitchedSoundEvent(AudioID, float, float, boolean, AudioAssets)
     */
    public GDXPitchedSoundEvent(AudioID audioID, float volume, float pitchRange, AudioAssets audioAssets) {
        this(audioID, volume, -pitchRange, pitchRange, audioAssets);
    }

    /**
     * Looped sound is false by default
     *
     * @see #GDXPitchedSoundEvent(AudioID, float, float, boolean, AudioAssets)
     */
    public GDXPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets) {
        this(audioID, volume, additionalPitchMin, additionalPitchMax, false, audioAssets);
    }

    /**
     * All constructors end here. The delegate loads the asset, so a bad id fails at construction.
     */
    public GDXPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, boolean loop, AudioAssets audioAssets) {
        this.audioID = audioID;
        this.loop = loop;
        this.additionalPitchMin = additionalPitchMin;
        this.additionalPitchMax = additionalPitchMax;
        this.delegate = new GDXSoundEvent(audioID, volume, audioAssets);
    }

    @Override
    public void play(AudioProcessor audioProcessor) {
        // A new pitch is drawn on every play, so repeated hits vary.
        final float pitch = pitch();
        delegate.setPitch(pitch);
        delegate.play(audioProcessor);
    }

    @Override
    public void pause(AudioProcessor audioProcessor) {
        delegate.pause(audioProcessor);
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    /**
     * Random on each call, so this value can differ from the pitch used by the last play.
     */
    @Override
    public float getPitch() {
        return pitch();
    }

    @Override
    public String getTag() {
        return delegate.getTag();
    }

    @Override
    public boolean isSFX() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GDXPitchedSoundEvent)) {
            return false;
        }

        final GDXPitchedSoundEvent otherEvent = (GDXPitchedSoundEvent) o;
        // Compares the pitch range and delegate only; the loop flag is ignored.
        return this.additionalPitchMin == otherEvent.additionalPitchMin
                && this.additionalPitchMax == otherEvent.additionalPitchMax
                && this.delegate.equals(otherEvent.delegate);
    }

    /**
     * The offset is added to the base pitch of 1. For example, a range of -3 to 3 could give -2 or
     * 4, and clamping keeps the result between 0.5 and 2.
     */
    private float pitch() {
        final float pitch = 1f + MathUtils.random(additionalPitchMin, additionalPitchMax);
        return MathUtils.clamp(pitch, 0.5f, 2f); // TODO: Are these the pitch limits in LibGDX?
    }
}
