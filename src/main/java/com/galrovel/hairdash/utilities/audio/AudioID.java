/*
 * Lists each audio asset as an enum constant pairing a path, built from the folders in
 * AudioConstants, with the libGDX class it loads as; AudioAssets.loadAssets queues each id's path
 * and clazz with the AssetManager, and the event classes later fetch the loaded asset by the same
 * path.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import static com.galrovel.hairdash.utilities.audio.AudioConstants.ENEMY_ARCHER_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.ENEMY_BOMB_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.ENEMY_SHIELD_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.ENEMY_STANDARD_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.ENEMY_SWIFT_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.ENEMY_TANK_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.IN_GAME_EFFECTS;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.LORD1_SOUND_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.MUSIC_FOLDER;
import static com.galrovel.hairdash.utilities.audio.AudioConstants.TRIAL_SOUND_FOLDER;

public enum AudioID {
    /**
     * This path resolves to data/audio/sounds/lord/punch1.wav: the root data/audio/, then sounds/,
     * then lord/, then the file name.
     */
    LORD_PUNCH1(LORD1_SOUND_FOLDER + "punch1.wav", Sound.class),
    LORD_PUNCH2(LORD1_SOUND_FOLDER + "punch2.wav", Sound.class),
    LORD_GENERIC_WHOOSH_PUNCH(LORD1_SOUND_FOLDER + "whoosh.wav", Sound.class),
    LORD_WHOOSH_PUNCH1(LORD1_SOUND_FOLDER + "whoosh_punch1.wav", Sound.class),
    LORD_FLESH_PUNCH1(LORD1_SOUND_FOLDER + "flesh_punch1.wav", Sound.class),
    LORD_FLESH_PUNCH2(LORD1_SOUND_FOLDER + "flesh_punch2.wav", Sound.class),
    LORD_VOICE_ATTACK1(LORD1_SOUND_FOLDER + "vo_attack1.wav", Sound.class),
    LORD_VOICE_ATTACK2(LORD1_SOUND_FOLDER + "vo_attack2.wav", Sound.class),
    LORD_VOICE_ATTACK3(LORD1_SOUND_FOLDER + "vo_attack3.wav", Sound.class),
    LORD_LANDING_ON_STAGE(LORD1_SOUND_FOLDER + "landing_on_stage.wav", Sound.class),
    LORD_SWORD1(LORD1_SOUND_FOLDER + "sword1.wav", Sound.class),

    //LOOP 1
    MUSIC_1(MUSIC_FOLDER + "level_theme.mp3", Music.class),
    /**
     * Music ids must use Music.class, since GDXMusicEvent rejects any id whose clazz is not Music;
     * events built from them are set to loop.
     */
    DRUMS(MUSIC_FOLDER + "drums_only.mp3", Music.class),
    BASS(MUSIC_FOLDER + "bass_only.mp3", Music.class),

    //LOOP 2
    MUSIC_2(MUSIC_FOLDER + "intro.mp3", Music.class),
    WIND(MUSIC_FOLDER + "ambiences/windy.wav", Music.class),

    //TRIAL ANNOUNCMENTS
    TRIAL_START(TRIAL_SOUND_FOLDER + "start.wav", Sound.class),
    TRIAL_END(TRIAL_SOUND_FOLDER + "end.wav", Sound.class),
    //SOUNDS

    // Enemy specific sound-events (could be more numerous than the other sounds)
    ENEMY_SHIELD_HIT(ENEMY_SHIELD_FOLDER + "hit.wav", Sound.class),
    /**
     * Several enemy files share a name such as death.wav; only the folder keeps their paths apart,
     * and the path is the key assets are loaded and fetched by.
     */
    ENEMY_SHIELD_DEATH(ENEMY_SHIELD_FOLDER + "death.wav", Sound.class),
    ENEMY_STANDARD_HIT1(ENEMY_STANDARD_FOLDER + "hit1.wav", Sound.class),
    ENEMY_STANDARD_HIT2(ENEMY_STANDARD_FOLDER + "hit2.wav", Sound.class),
    ENEMY_STANDARD_DEATH(ENEMY_STANDARD_FOLDER + "death.wav", Sound.class),
    ENEMY_ARCHER_DEATH(ENEMY_ARCHER_FOLDER + "death.wav", Sound.class),
    ARROW_GOING_UP(ENEMY_ARCHER_FOLDER + "arrow_up.wav", Sound.class),
    ARROW_GOING_UP2(ENEMY_ARCHER_FOLDER + "arrow_up2.wav", Sound.class),
    ARROW_FIRST_ATTACK_FEEDBACK(ENEMY_ARCHER_FOLDER + "arrow_first_attack_feedback.wav", Sound.class),
    ARROW_LANDING(ENEMY_ARCHER_FOLDER + "arrow_landing.wav", Sound.class),
    ENEMY_TANK_HIT(ENEMY_TANK_FOLDER + "hit.wav", Sound.class),
    ENEMY_TANK_DEATH(ENEMY_TANK_FOLDER + "death.wav", Sound.class),
    ENEMY_BOMB_HIT(ENEMY_BOMB_FOLDER + "hit.wav", Sound.class),
    ENEMY_BOMB_LAND(ENEMY_BOMB_FOLDER + "land.wav", Sound.class),
    ENEMY_BOMB_DEATH(ENEMY_BOMB_FOLDER + "death.wav", Sound.class),
    ENEMY_BOMB_RUN1(ENEMY_BOMB_FOLDER + "run1.wav", Sound.class),
    ENEMY_BOMB_RUN2(ENEMY_BOMB_FOLDER + "run2.wav", Sound.class),
    ENEMY_SWIFT_DEATH(ENEMY_SWIFT_FOLDER + "death.wav", Sound.class),
    ENEMY_SWIFT_DODGE(ENEMY_SWIFT_FOLDER + "dodge.wav", Sound.class),



    /**
     * These effects sit directly in the in_game_effects folder under sounds.
     */
    GETTING_SWORD_BEGIN(IN_GAME_EFFECTS + "getting_sword_begin.wav", Sound.class),
    GETTING_SWORD_END(IN_GAME_EFFECTS + "getting_sword_end.wav", Sound.class),
    SPAWNING_ARCANE(IN_GAME_EFFECTS + "spawning_arcane.wav", Sound.class),
    GETTING_ARCANE(IN_GAME_EFFECTS + "getting_arcane.wav", Sound.class);

    /**
     * Used both to queue the load and to fetch the loaded asset, so the same string serves both
     * calls.
     */
    public final String path;
    /**
     * Either Sound.class or Music.class in the constants above; it decides how the AssetManager
     * loads the file.
     */
    public final Class<?> clazz;

    @Override
    public String toString() {
        // Shows the constant name with its path and class, which is what GDXMusicEvent prints when
        // it rejects a wrongly typed id.
        return "AudioID." + this.name() + "(path=" + path + ", clazz=" + clazz + ")";
    }

    AudioID(String path, Class<?> clazz) {
        this.path = path;
        this.clazz = clazz;
    }
}
