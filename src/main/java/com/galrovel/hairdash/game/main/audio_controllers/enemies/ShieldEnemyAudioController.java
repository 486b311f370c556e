/*
 * Shield enemy sounds, with prebuilt events played on HIT, LAND and DEATH. The hit and land events
 * both use the ENEMY_SHIELD_HIT sound, differing only in the last float argument. START_RUN and
 * SWITCH_SIDE produce no sound here.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class ShieldEnemyAudioController extends EnemyAudioController
{
    private final AudioEvent hit, land, death;
    private float pitch = -0.3f;
    private int counter = 0;

    private ShieldEnemyAudioController(AudioAssets assets, AudioProcessor audioProcessor){
        // Same AudioID as land below; only the last float differs, 0.3f here against 0.5f there.
        this.hit = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.3f, assets);
        this.land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, assets);
        // The death event uses the overload with two floats after the volume-position argument,
        // unlike hit and land.
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_DEATH, 0.5f, -0.2f, 0.3f, assets);
    }

    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        return new ShieldEnemyAudioController(assets, audioProcessor);
    }

    @Override
    public void startRunEvent() {

    }

    @Override
    public void hitEvent() {
        playEvent(hit);
    }

    @Override
    public void landEvent() {
        playEvent(land);
    }

    @Override
    public void deathEvent() {
        playEvent(death);
    }

    @Override
    public AudioTextureType getAudioTextureType() {
        return AudioTextureType.NOT_IMPORTANT;
    }
}
