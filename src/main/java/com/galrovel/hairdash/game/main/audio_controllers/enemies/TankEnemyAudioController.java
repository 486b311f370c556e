/*
 * Plays the tank enemy's sounds in response to its lifecycle callbacks, using pitched sound events
 * built once in the constructor. Landing and run start stay silent, a hit sounds only on a
 * one-in-five roll, and death always plays. It reports BIG_FLESH as its audio texture, which the
 * lord controller reads to choose flesh punch sounds and the generic whoosh.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class TankEnemyAudioController extends EnemyAudioController {

    private final AudioEvent hit;
    private final AudioEvent land;
    private final AudioEvent death;

    /**
     * Factory that returns the controller through the AudioController type; the constructor is
     * private, so this is the only way to build one.
     */
    public static AudioController create(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        return new TankEnemyAudioController(audioAssets, audioProcessor);
    }

    private TankEnemyAudioController(AudioAssets audioAssets, AudioProcessor audioProcessor) {
        hit = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_TANK_HIT, 0.45f, -0.55f, -0.1f, audioAssets);
        land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, audioAssets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_TANK_DEATH, 0.4f, 0.4f, audioAssets);
    }

    @Override
    public void landEvent() {
    }

    @Override
    public void startRunEvent() {
    }

    @Override
    public void hitEvent() {
        // MathUtils.random(1, 5) is inclusive, so only one of five equally likely values plays the
        // hit, about 20% of hits.
        if (MathUtils.random(1, 5) == 5)
            playEvent(hit);
    }

    @Override
    public void deathEvent() {
        playEvent(death);
    }

    @Override
    public AudioTextureType getAudioTextureType() {
        return AudioTextureType.BIG_FLESH;
    }
}
