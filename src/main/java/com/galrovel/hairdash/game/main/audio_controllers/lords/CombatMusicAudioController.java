/*
 * Drives the combat music from named game events, tweening the music's level instead of restarting
 * it. The first ROUND_STARTED starts playback, and every ROUND_STARTED fades back up to 0.7.
 * ROUND_ENDED and IN_MENU dim it to 0.4. The tweens run on the TweenManager taken from
 * ServiceProvider, so one must be registered, with a Tween accessor for AudioEvent, before events
 * arrive. Only combatMusic is played, tweened or paused.
 */
package com.galrovel.hairdash.game.main.audio_controllers.lords;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CombatMusicAudioController extends BaseAudioController {

    public static final String GAME_STARTED = "GAME_STARTED";
    public static final String ROUND_STARTED = "ROUND_STARTED";
    public static final String ROUND_ENDED = "ROUND_ENDED";
    public static final String IN_MENU = "IN_MENU";
    public static final String INTRO_STARTED = "ROUND_STARTED";
    private final AudioEvent combatMusic, drumsOnly, bassOnly;

    /**
     * Set on the first ROUND_STARTED so later rounds only fade, and never start a second playback.
     */
    private boolean musicStarted = false;

    public static AudioController create(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        return new CombatMusicAudioController(audioAssets, audioProcessor);
    }

    private CombatMusicAudioController(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        combatMusic = audioProcessor.createMusicEvent(AudioID.MUSIC_1, 0.7f, audioAssets);
        drumsOnly = audioProcessor.createMusicEvent(AudioID.DRUMS, 0.7f, audioAssets);
        bassOnly = audioProcessor.createMusicEvent(AudioID.BASS, 0.7f, audioAssets);
    }

    /**
     * Pauses only combatMusic, not the drums or bass events.
     */
    public void pause() {
        pauseEvent(combatMusic);
    }

    @Override
    public void onEvent(String eventName) {
        // Looked up on every event rather than cached, so the service can be registered after this
        // controller is built.
        TweenManager tweenManager = ServiceProvider.get(TweenManager.class);
        System.out.println("Tween.getRegisteredAccessor(AudioEvent.class) = " + Tween.getRegisteredAccessor(AudioEvent.class));
        // A null eventName throws here, and names not matched below, such as GAME_STARTED, fall
        // through with no effect.
        if (eventName.equals(ROUND_STARTED)) {
            if (!musicStarted) {
                playEvent(combatMusic);
                musicStarted = true;
            }

            // Fade back to the original volume
            float originalVolume = 0.7f;
            // Tween type 1 over 2 seconds toward 0.7, the level set at creation. If the music is
            // already at 0.7, the tween changes nothing.
            Tween.to(combatMusic, 1, 2f)
                    .target(originalVolume)
                    .start(tweenManager);
        } else if (eventName.equals(ROUND_ENDED)) {
            // Ducks to 0.4 over 1 second when a round ends, twice as fast as the menu fade.
            Tween.to(combatMusic, 1, 1f)
                    .target(0.4f)
                    .start(tweenManager);
        } else if (eventName.equals(IN_MENU)) {
            // Same 0.4 level as the round end, but eased over 2 seconds.
            Tween.to(combatMusic, 1, 2f)
                    .target(0.4f)
                    .start(tweenManager);
        }
    }
}
