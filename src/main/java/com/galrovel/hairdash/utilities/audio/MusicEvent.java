/*
 * Wraps one libGDX Music asset, loaded through AudioAssets, as a looping background track whose
 * play and pause are handed to the AudioProcessor. Only AudioIDs of class Music are accepted.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.galrovel.hairdash.utilities.Utility;

public class MusicEvent implements AudioEvent {

    final AudioID audioID;
    final float volume;
    final Music music;
    private final String path;

    public String getPath() {
        return path;
    }

    public MusicEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
        if (audioID.clazz != Music.class) {
            throw new IllegalStateException("Music event only takes audioID of Music: " + audioID);
        }

        this.audioID = audioID;
        this.volume = Utility.checkBounds(volume, 0, 1);
        this.music = audioAssets.getAsset(audioID.path, Music.class);
        // Looping is set on the Music object fetched at construction, so the track loops however
        // the processor later starts it.
        music.setLooping(true);
        // getPath returns this internal FileHandle's string form, while getTag returns the raw
        // audioID.path.
        path = Gdx.files.internal(audioID.path).toString();
    }

    @Override
    public String getTag() {
        return audioID.path;
    }

    @Override
    public void play(AudioProcessor processor) {
        processor.playMusic(this);
    }

    @Override
    public void pause(AudioProcessor processor) {
        processor.pauseMusic();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MusicEvent)) return false;
        MusicEvent other = (MusicEvent) o;
        return (this.audioID.equals(other.audioID) && this.volume == other.volume);
    }

    @Override
    public float getPitch() {
        return 0;
    }

    @Override
    public boolean isSFX() {
        return false;
    }
}
