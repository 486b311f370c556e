/*
 * Bomb enemy sounds, with prebuilt events played on the HIT, LAND and DEATH events passed through
 * the base onEvent. START_RUN plays nothing here. getAudioTextureType returns NOT_IMPORTANT, the
 * same value as the base.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class BombEnemyAudioController extends EnemyAudioController
{
    private final AudioEvent hit, land, death, run1, run2;

    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        return new BombEnemyAudioController(assets, audioProcessor);
    }

    private BombEnemyAudioController(AudioAssets assets, AudioProcessor audioProcessor){
        // Every event is created once here and reused on each play, not rebuilt per event.
        this.hit = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_HIT, 0.5f, 0f, assets);
        this.land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_LAND, 0.5f, 0f, assets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_DEATH, 0.4f, 0f, 0.1f, assets);
        run1 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_RUN1, 0.8f, 0f, assets);
        run2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_BOMB_RUN2, 0.8f, 0f, assets);
    }

    @Override
    public void startRunEvent() {
    }

    @Override
    public void hitEvent() {
        // Plays the same prebuilt event on every hit.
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
