/*
 * Wraps one libGDX Sound asset as a sound effect whose play and pause are routed through the
 * AudioProcessor by tag, using the AudioID's raw path as the tag. The constructor accepts only
 * Sound AudioIDs, loads the asset from AudioAssets and stores a bounds-checked volume. An instance
 * also serves as the delegate inside PitchedSoundEvent.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.galrovel.hairdash.utilities.Utility;

public class SoundEvent implements AudioEvent {
    boolean loop;
    final AudioID audioID;
    final Sound sound;
    float volume;
    private final String path;

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public String getPath() {
        return path;
    }

    public SoundEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
        this(audioID, volume, false, audioAssets);
    }

    public SoundEvent(AudioID audioID, float volume, boolean loop, AudioAssets audioAssets) {
        if (audioID.clazz != Sound.class) {
            throw new IllegalStateException("Sound event only takes audioID of Sound: " + audioID);
        }

        this.loop = loop;
        this.audioID = audioID;
        sound = audioAssets.getAsset(audioID.path, Sound.class);
        this.volume = Utility.checkBounds(volume, 0, 1);
        // getPath returns this internal FileHandle's string form rather than the raw path used as
        // the tag.
        path = Gdx.files.internal(audioID.path).toString();
    }

    @Override
    public float getPitch() {
        // Reports 0, the point that PitchedSoundEvent's random offsets are centred on.
        return 0;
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
        // Pauses by tag, so the processor receives only the path, not this event object.
        processor.pauseSFXs(this.getTag());
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SoundEvent)) return false;
        SoundEvent other = (SoundEvent) o;
        return (this.audioID.equals(other.audioID) && this.volume == other.volume);
    }
}
