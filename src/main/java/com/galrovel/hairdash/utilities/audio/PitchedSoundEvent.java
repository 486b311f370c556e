/*
 * Plays a Sound asset with a random whole-number pitch offset, drawn anew each time the pitch is
 * read, between a minimum and a maximum offset. Volume, asset loading and the Sound-type check sit
 * in a wrapped SoundEvent. Play hands this object to AudioProcessor.playSFX, so the processor can
 * read the random pitch. Static factories take offsets on an older float scale and convert them to
 * integers.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.scene2d.TrigoUtils;

public class PitchedSoundEvent implements AudioEvent {

    private final AudioID audioID;
    boolean loop;
    int additionalPitchMin;
    int additionalPitchMax;
    final SoundEvent delegate;

    public void setAdditionalPitchMax(int additionalPitchMax) {
        this.additionalPitchMax = additionalPitchMax;
    }

    public void setAdditionalPitchMin(int additionalPitchMin) {
        this.additionalPitchMin = additionalPitchMin;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * With a single value n the range is -n to n, so a negative n puts the lower bound above the
     * upper.
     */
    public static PitchedSoundEvent createOldPitchedSoundEvent(AudioID audioID, float volume,
                                                    float additionalPitch, AudioAssets audioAssets) {
        return createOldPitchedSoundEvent(audioID, volume, -additionalPitch, additionalPitch, audioAssets);
    }

    public static PitchedSoundEvent createOldPitchedSoundEvent(AudioID audioID, float volume,
                                                               float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets) {
        // Each input is shifted by 1 and mapped from the range -1..3 to -12..12 with
        // TrigoUtils.linearMapping, then rounded to an integer with MathUtils.round.
        float previousRangeMin = -1f;
        float previousRangeMax = 3f;
        float newRangeMin = -12f;
        float newRangeMax = 12f;
        float min = TrigoUtils.linearMapping(previousRangeMin, previousRangeMax, newRangeMin, newRangeMax, additionalPitchMin + 1);
        float max = TrigoUtils.linearMapping(previousRangeMin, previousRangeMax, newRangeMin, newRangeMax, 1 + additionalPitchMax);
        // Rejects reversed bounds after mapping, before any event is built.
        if (max < min) {
            throw new IllegalArgumentException("createOldPitchedSoundEvent max < min : " + min + " " + max);
        }

        return new PitchedSoundEvent(audioID, volume, MathUtils.round(min), MathUtils.round(max), audioAssets);

    }

    /**
     * One integer n gives the offset range -n to n; loop is false when omitted.
     */
    public PitchedSoundEvent(AudioID audioID, float volume, int additionalPitch, boolean loop, AudioAssets audioAssets) {
        this(audioID, volume, -additionalPitch, additionalPitch, loop, audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int additionalPitch, AudioAssets audioAssets) {
        this(audioID, volume, -additionalPitch, additionalPitch, audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int additionalPitchMin, int additionalPitchMax, AudioAssets audioAssets) {
        this(audioID, volume, additionalPitchMin, additionalPitchMax, false, audioAssets);
    }

    public PitchedSoundEvent(AudioID audioID, float volume, int additionalPitchMin, int additionalPitchMax, boolean loop, AudioAssets audioAssets) {
        this.audioID = audioID;
        this.loop = loop;
        this.additionalPitchMin = additionalPitchMin;
        this.additionalPitchMax = additionalPitchMax;
        // Volume is held only by the delegate, whose constructor throws if the AudioID is not a
        // Sound.
        this.delegate = new SoundEvent(audioID, volume, audioAssets);
    }

    @Override
    public String getPath() {
        return audioID.path;
    }

    @Override
    public float getPitch() {
        return pitch();
    }

    @Override
    public boolean isSFX() {
        return true;
    }

    @Override
    public void play(AudioProcessor processor) {
        processor.playSFX(this);
    }

    @Override
    public void pause(AudioProcessor processor) {
        delegate.pause(processor);
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PitchedSoundEvent)) return false;
        PitchedSoundEvent other = (PitchedSoundEvent) o;
        return this.additionalPitchMin == other.additionalPitchMin &&
                this.additionalPitchMax == other.additionalPitchMax &&
                this.delegate.equals(other.delegate);
    }

    /**
     * Shifts both bounds up by 12, draws with MathUtils.random (inclusive at both ends), then
     * shifts back. For min -2 and max 3, it draws from 10..15 and returns a value in -2..3.
     */
    private int pitch() {
        int pitch = 12;
        return MathUtils.random(additionalPitchMin + pitch, additionalPitchMax + pitch) - pitch;
    }
}
