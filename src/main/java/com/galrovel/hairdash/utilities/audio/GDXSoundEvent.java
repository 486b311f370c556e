/*
 * Wraps one libGDX Sound asset as a sound effect that plays itself through the Sound directly
 * rather than through the AudioProcessor it is handed. The constructor checks that the AudioID
 * names a Sound, loads it from AudioAssets and keeps the volume and pitch that play uses. Pause
 * acts on the Sound object itself.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.audio.Sound;
import com.galrovel.hairdash.utilities.Utility;

public class GDXSoundEvent implements AudioEvent {
    boolean loop;
    final AudioID audioID;
    final Sound sound;
    float volume;
    float pitch;

    public GDXSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
        this(audioID, volume, false, audioAssets);
    }

    public GDXSoundEvent(AudioID audioID, float volume, boolean loop, AudioAssets audioAssets) {
        // Rejects any AudioID whose class is not Sound before anything is loaded, so a Music ID
        // fails here with its description in the message.
        if (audioID.clazz != Sound.class) {
            throw new IllegalStateException("Sound event only takes audioID of Sound: " + audioID);
        }

        this.loop = loop;
        this.audioID = audioID;
        sound = audioAssets.getAsset(audioID.path, Sound.class);
        this.volume = Utility.checkBounds(volume, 0, 1);
        pitch = 1f;
    }

    @Override
    public String getPath() {
        return audioID.path;
    }

    @Override
    public float getPitch() {
        return 1;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    @Override
    public boolean isSFX() {
        return true;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void play(AudioProcessor processor) {
        float soundEffectsVolume = 0.7f;
        // The volume is scaled by a fixed 0.7 and the pan is 0 (centred), so a volume of 0.5 plays
        // at 0.35.
        sound.play(volume * soundEffectsVolume, pitch, 0f);
    }

    @Override
    public void pause(AudioProcessor processor) {
        // libGDX Sound.pause() with no id pauses every playing instance of this sound.
        sound.pause();
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GDXSoundEvent)) return false;
        GDXSoundEvent other = (GDXSoundEvent) o;
        return (this.audioID.equals(other.audioID) && this.volume == other.volume);
    }
}
