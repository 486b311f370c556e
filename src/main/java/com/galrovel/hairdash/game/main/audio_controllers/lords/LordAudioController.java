/*
 * Picks and plays the lord's attack sounds, choosing by the target enemy's audio texture type and
 * by random rolls so that repeated hits vary. Callers use startPunchWhoosh as a swing begins, then
 * punchHit or swordHit on contact. swordHit adds a coin-flip blade sound and then runs the punch
 * path, which plays an impact and sometimes a voice line. String events are ignored, so these
 * sounds come only from the direct calls.
 */
package com.galrovel.hairdash.game.main.audio_controllers.lords;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.EnemyAudioController;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;

/**
 * Class responsible to play audio events related to the main character, such as punches, sword hits, voice and
 * landing on stage.
 */
public class LordAudioController extends BaseAudioController {
    private AudioEvent genericWoosh;
    private AudioEvent wooshPunch1;
    private AudioEvent punch1;
    private AudioEvent punch2;
    private AudioEvent fleshPunch1;
    private AudioEvent fleshPunch2;
    private AudioEvent sword1;
    private AudioEvent voAttack1;
    private AudioEvent voAttack2;
    private AudioEvent voAttack3;
    private AudioEvent landingOnStage;

    private final ObjectMap<String, Runnable> mapping;

    public static AudioController create(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        return new LordAudioController(audioAssets, audioProcessor);
    }

    private LordAudioController(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        genericWoosh = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_GENERIC_WHOOSH_PUNCH, 0.45f, -0.3f, 0f, audioAssets);
        wooshPunch1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_WHOOSH_PUNCH1, 0.45f, -0.3f, 0f, audioAssets);
        punch1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_PUNCH1, 0.4f, 0.1f, audioAssets);
        // Uses the same LORD_PUNCH1 sound as punch1 but different arguments, so the two variants
        // differ only in those parameters.
        punch2 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_PUNCH1, 0.4f, -0.1f, 0f, audioAssets);
        fleshPunch1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_FLESH_PUNCH1, 0.4f, 0.4f, audioAssets);
        fleshPunch2 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_FLESH_PUNCH2, 0.4f, 0.4f, audioAssets);
        sword1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_SWORD1, 0.3f, 0.1f, audioAssets);
        voAttack1 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_VOICE_ATTACK1, 0.45f, -0.1f, 0f, audioAssets);
        voAttack2 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_VOICE_ATTACK2, 0.45f, -0.1f, 0f, audioAssets);
        voAttack3 = audioProcessor.createOldPitchedSoundEvent(AudioID.LORD_VOICE_ATTACK3, 0.45f, -0.1f, 0f, audioAssets);
        landingOnStage = audioProcessor.createSoundEvent(AudioID.LORD_LANDING_ON_STAGE, 0.45f, audioAssets);

        mapping = new ObjectMap<>();
    }

    /**
     * Named events are ignored; all lord sounds are triggered through the public methods below.
     */
    @Override
    public void onEvent(String eventName) {
    }

    public void startLandingOnStage() {
        playEvent(landingOnStage);
    }

    /**
     * @param enemyAudioController get audio texture type, to apply the correct effect based on the material
     */
    public void startPunchWhoosh(EnemyAudioController enemyAudioController) {
        AudioTextureType audioTextureType = enemyAudioController.getAudioTextureType();
        // Switching on an enum throws NullPointerException if the enemy returns a null texture
        // type.
        switch (audioTextureType) {
            case BIG_FLESH:
            case SLAMMING_HEAD:
                // Heavy targets (BIG_FLESH, SLAMMING_HEAD) get only the generic whoosh.
                playEvent(genericWoosh);
                break;
            default:
                playEvent(wooshPunch1);
                // Other targets always get wooshPunch1, and one roll in four (random(1, 4) is
                // inclusive) layers the generic whoosh on top.
                if (MathUtils.random(1, 4) == 4)
                    playEvent(genericWoosh);
        }
    }

    public void punchHit(EnemyAudioController enemyAudioController) {
        stopPunch();
        playPunch(enemyAudioController);
        playVoice();
    }

    public void swordHit(EnemyAudioController enemyAudioController) {
        // random(0, 1) is inclusive, so the sword sound plays on about half of sword hits, before
        // the punch sounds.
        if (MathUtils.random(0, 1) == 1) {
            playEvent(sword1);
        }
        punchHit(enemyAudioController);
    }

    private void playVoice() {
        // One in six hits adds a voice line.
        if (MathUtils.random(1, 6) == 6)
            playEvent(randomVoiceAttack());
    }

    private void playPunch(EnemyAudioController enemyAudioController) {
        AudioTextureType audioTextureType = enemyAudioController.getAudioTextureType();
        switch (audioTextureType) {
            case BIG_FLESH:
                // Flesh targets pick between the two flesh punches with even odds.
                playEvent(MathUtils.randomBoolean() ? fleshPunch2 : fleshPunch1);
                break;
            default:
                // Rolls 1 to 3 give punch1 and 4 gives punch2, a 75/25 split.
                playEvent(MathUtils.random(1, 4) <=3 ? punch1 : punch2);
                break;
        }
    }

    private void stopPunch() {
    }

    private AudioEvent randomVoiceAttack() {
        // Each of the three voice lines is equally likely; default covers the roll of 3.
        switch (MathUtils.random(1, 3)) {
            case 1:
                return voAttack1;
            case 2:
                return voAttack2;
            default:
                return voAttack3;
        }
    }
}
