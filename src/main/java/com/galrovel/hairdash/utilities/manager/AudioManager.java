/*
 * Keeps one shared registry of sounds and looping music taken from an AssetManager, and plays or
 * stops them through static methods. Callers register each asset descriptor first; the static
 * methods then look entries up in the shared instance's maps. The mute flag makes plays return
 * early, but stops still run.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class AudioManager {

    /**
     * ID returned when a sound is not played because sound is mute.
     */
    public static final int NO_SOUND_ID = -1;

    private static final float MUSIC_VOLUME = 0.6f;
    public static final float SOUND_VOLUME = 0.7f;
    private static final float SOUND_PITCH = 1f;

    /**
     * Created eagerly at class load with a private constructor, so every static method reads this
     * one object's maps and mute flag.
     */
    private static AudioManager INSTANCE = new AudioManager();

    /**
     * true will mute music & effects.
     */
    private boolean mute = false;

    private final HashMap<AssetDescriptor<Sound>, Sound> soundMap = new HashMap<>();
    private final HashMap<AssetDescriptor<Music>, Music> musicMap = new HashMap<>();

    private AudioManager() {

    }

    public static AudioManager getINSTANCE() {
        return INSTANCE;
    }

    public void registerMusic(AssetDescriptor<Music> assetDescriptor, AssetManager assetManager) {
        // The asset must already be loaded in the given AssetManager.
        Music music = assetManager.get(assetDescriptor);
        // Every registered music loops until stopMusic or stopMusics is called.
        music.setLooping(true);
        musicMap.put(assetDescriptor, music);
    }

    public void registerSound(AssetDescriptor<Sound> assetDescriptor, AssetManager assetManager) {
        Sound sound = assetManager.get(assetDescriptor);
        soundMap.put(assetDescriptor, sound);
    }

    /**
     * Uses the default volume 0.7 and pitch 1.
     */
    public static long playSound(String audioName) {
        return playSound(audioName, SOUND_VOLUME, SOUND_PITCH);
    }

    public static long playSound(String audioName, float volume) {
        return playSound(audioName, volume, SOUND_PITCH);
    }

    /**
     * Play a sound.
     *
     * @param audioName name of the audio to play
     * @param volume    volume of the sound
     * @param pitch     pitch of the sound
     * @return id of the sound. {@link #NO_SOUND_ID} if sound has not been played.
     */
    public static long playSound(String audioName, float volume, float pitch) {
        // The mute check runs before the name lookup, so an unknown name is not reported while
        // muted.
        if (INSTANCE.mute) {
            return NO_SOUND_ID;
        }
        Sound sound = null;
        // The map is keyed by descriptor, not by name, so this is a linear scan; the first
        // descriptor whose fileName equals audioName is used.
        for (AssetDescriptor<Sound> descriptor : INSTANCE.soundMap.keySet()) {
            if (descriptor.fileName.equals(audioName)) {
                sound = INSTANCE.soundMap.get(descriptor);
                break;
            }
        }
        if (sound == null) {
            throw new IllegalArgumentException("Unknown sound " + audioName);
        }
        // A pan of 0 keeps the sound centred between the left and right channels.
        float pan = 0f;
        return sound.play(volume, pitch, pan);
    }

    /**
     * Play a music with the volume specified in {@link #MUSIC_VOLUME}
     */
    public static void playMusic(AssetDescriptor<Music> assetDescriptor) {
        playMusic(assetDescriptor, MUSIC_VOLUME);
    }

    public static void playMusic(AssetDescriptor<Music> assetDescriptor, float volume) {
        // While muted, the volume is not set and the music is not started.
        if (INSTANCE.mute) {
            return;
        }
        Music music = getMusic(assetDescriptor);
        music.setVolume(volume);
        music.play();
    }

    /**
     * Runs regardless of the mute flag.
     */
    public static void stopMusics() {
        for (Music music : INSTANCE.musicMap.values()) {
            music.stop();
        }
    }

    public static void stopMusic(AssetDescriptor<Music> assetDescriptor) {
        Music music = getMusic(assetDescriptor);
        music.stop();
    }

    private static Music getMusic(AssetDescriptor<Music> assetDescriptor) {
        Music music = INSTANCE.musicMap.get(assetDescriptor);
        // Throws if the descriptor was never passed to registerMusic.
        if (music == null) {
            throw new IllegalArgumentException("Unknown audio " + assetDescriptor);
        }
        return music;
    }
}
