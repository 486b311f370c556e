/*
 * An enemy controller with no sounds: every hook is empty and the constructor ignores both
 * arguments, so any event passed to onEvent plays nothing. It keeps the same create(AudioAssets,
 * AudioProcessor) signature as the other enemy controllers.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class PlaceholderEnemyAudioController extends EnemyAudioController
{
    private PlaceholderEnemyAudioController(AudioAssets audioAssets, AudioProcessor createFacts){
    }

    /**
     * Both parameters are passed on only to the constructor, which does not use them.
     */
    public static AudioController create(AudioAssets audioAssets, AudioProcessor createFacts) {
        return new PlaceholderEnemyAudioController(audioAssets, createFacts);
    }

    @Override
    public AudioTextureType getAudioTextureType() {
        return AudioTextureType.NOT_IMPORTANT;
    }

    @Override
    public void startRunEvent() {
    }

    @Override
    public void landEvent() {
    }

    @Override
    public void hitEvent() {
    }

    @Override
    public void deathEvent() {
    }
}
