/*
 * Swift enemy sounds: death plays on DEATH and dodge plays on SWITCH_SIDE, which overrides the
 * base switchSideEvent that otherwise does nothing. START_RUN, HIT and LAND stay silent.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class SwiftEnemyAudioController extends EnemyAudioController
{
    private final AudioEvent death, dodge;

    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        return new SwiftEnemyAudioController(assets, audioProcessor);
    }

    private SwiftEnemyAudioController(AudioAssets assets, AudioProcessor audioProcessor){
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SWIFT_DEATH, 0.45f, -0.3f, 0.1f, assets);
        dodge = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SWIFT_DODGE, 0.5f, 0f, 0.2f, assets);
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
        playEvent(death);
    }

    @Override
    public void switchSideEvent() {
        playEvent(dodge);
    }

    @Override
    public AudioTextureType getAudioTextureType() {
        return AudioTextureType.SLAMMING_HEAD;
    }
}
