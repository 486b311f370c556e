/*
 * Standard enemy controller that builds its hit, land and death events from the AudioProcessor at
 * construction. Its land event borrows the ENEMY_SHIELD_HIT sound. It does not override
 * getAudioTextureType, so it inherits NOT_IMPORTANT.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class StandardEnemyAudioController extends EnemyAudioController
{
    private final AudioEvent hit1, hit2, land, death;

    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        return new StandardEnemyAudioController(assets, audioProcessor);
    }

    /**
     * hit1 and hit2 use different AudioIDs and different float arguments.
     */
    private StandardEnemyAudioController(AudioAssets assets, AudioProcessor audioProcessor){
        this.hit1 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_HIT1, 0.35f, 0.1f, assets);
        this.hit2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_HIT2, 0.35f, -0.1f,0f, assets);
        this.land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, assets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_DEATH, 0.5f, 0f, 0.4f, assets);
    }

    @Override
    public void startRunEvent() {

    }

    @Override
    public void hitEvent() {
    }

    @Override
    public void landEvent() {
    }

    @Override
    public void deathEvent() {
    }
}
