/*
 * Builds the asset paths for the audio package by appending subfolders to one root, so sound paths
 * begin with data/audio/sounds/ and music paths with data/audio/music/.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;

public class AudioConstants {
    /**
     * Private root; the package-private folders below derive from it, so moving the audio tree
     * means changing only this string.
     */
    private static final String AUDIO_FOLDER = "data/audio/";
    static final String MUSIC_FOLDER = AUDIO_FOLDER + "music/";
    static final String SOUND_FOLDER = AUDIO_FOLDER + "sounds/";
    static final String TRIAL_SOUND_FOLDER = SOUND_FOLDER + "/trials/";
    static final String LORD1_SOUND_FOLDER = SOUND_FOLDER + "lord/";
    static final String IN_GAME_EFFECTS = SOUND_FOLDER + "in_game_effects/";
    /**
     * Each descriptor pairs a path with the Music type for loading through an AssetManager, the
     * same pairing AudioID keeps in its path and clazz fields.
     */
    static final AssetDescriptor<Music> MAIN_MUSIC = new AssetDescriptor<>(MUSIC_FOLDER + "project_15_2.ogg", Music.class);
    static final AssetDescriptor<Music> MAIN2_MUSIC = new AssetDescriptor<>(MUSIC_FOLDER + "project_15_war.ogg", Music.class);

    public static final String SOUND1_EXAMPLE = "sound_sword_hit1.wav";
    public static final String SOUND2_EXAMPLE = "sound_sword_hit2.wav";
    public static final String MUSIC2_EXAMPLE = "music_in_game_theme2.wav";

    static final String ENEMY_FOLDER = SOUND_FOLDER + "enemies/";
    static final String ENEMY_SHIELD_FOLDER = ENEMY_FOLDER + "shield/";
    static final String ENEMY_STANDARD_FOLDER = ENEMY_FOLDER + "standard/";
    static final String ENEMY_ARCHER_FOLDER = ENEMY_FOLDER + "archer/";
    static final String ENEMY_TANK_FOLDER = ENEMY_FOLDER + "tank/";
    static final String ENEMY_BOMB_FOLDER = ENEMY_FOLDER + "bomb/";
    static final String ENEMY_SWIFT_FOLDER = ENEMY_FOLDER + "swift/";

    private AudioConstants() {
    }
}
