/*
 * Wraps a preloaded libGDX Music asset as a looping, non-SFX audio event whose tag and path are
 * both the id's path.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.audio.Music;
import com.galrovel.hairdash.utilities.Utility;

public class GDXMusicEvent implements AudioEvent {
    final AudioID audioID;
    float volume;
    final Music music;

    public GDXMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
        // Checked first so a Sound id fails with a message before any asset lookup.
        if (audioID.clazz != Music.class) {
            throw new IllegalStateException("Music event only takes audioID of Music: " + audioID);
        }

        this.audioID = audioID;
        this.volume = Utility.checkBounds(volume, 0, 1f);
        // The asset must already be loaded through AudioAssets, since this only fetches it.
        this.music = audioAssets.getAsset(audioID.path, Music.class);

        this.music.setVolume(volume);
        this.music.setLooping(true);
    }

    @Override
    public String getTag() {
        return this.audioID.path;
    }

    @Override
    public String getPath() {
        return audioID.path;
    }

    @Override
    public float getPitch() {
        return 1f;
    }


    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        // Keeps the field and the Music volume in step; GDXMusicEventAccessor drives volume tweens
        // through this method.
        this.volume = volume;
        music.setVolume(volume);
    }

    @Override
    public boolean isSFX() {
        return false;
    }

    @Override
    public void play(AudioProcessor audioProcessor) {
        music.play();
    }

    @Override
    public void pause(AudioProcessor audioProcessor) {
        // Music.stop rewinds the track, so the next play starts from the beginning.
        music.stop();
    }
}
