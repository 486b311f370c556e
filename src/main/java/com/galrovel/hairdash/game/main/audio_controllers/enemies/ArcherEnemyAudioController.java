/*
 * Archer enemy sounds, with all eight events built once in the constructor through
 * createOldPitchedSoundEvent. fire, firstAttackFeedback and arrowLanding are public methods that
 * callers invoke directly instead of sending an event string to onEvent, and fire picks one of two
 * arrow sounds at random.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;

public class ArcherEnemyAudioController extends EnemyAudioController
{
    private final AudioEvent hit1, hit2, land, death, fire, fire2, firstAttackFeedback, arrowLanding;

    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        return new ArcherEnemyAudioController(assets, audioProcessor);
    }

    private ArcherEnemyAudioController(AudioAssets assets, AudioProcessor audioProcessor){
        // Two overloads are used here: some calls pass two floats after the AudioID and others
        // pass three.
        this.hit1 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_ARCHER_DEATH, 0.35f, 0.1f, assets);
        this.hit2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_STANDARD_HIT2, 0.35f, -0.1f,0f, assets);
        this.land = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_SHIELD_HIT, 0.5f, 0.5f, assets);
        death = audioProcessor.createOldPitchedSoundEvent(AudioID.ENEMY_ARCHER_DEATH, 0.5f, 0f, 0.1f, assets);
        // fire and fire2 use different AudioIDs and different float arguments, so the two shots
        // sound different.
        fire = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_GOING_UP, 0.7f, 0.4f,0.15f, assets);
        fire2 = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_GOING_UP2, 0.7f, 0.3f,0.25f, assets);
        firstAttackFeedback = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_FIRST_ATTACK_FEEDBACK, 0.6f, 0f,0f, assets);
        arrowLanding = audioProcessor.createOldPitchedSoundEvent(AudioID.ARROW_LANDING, 0.4f, 0.2f,0.2f, assets);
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

    public void fire(){
        // MathUtils.randomBoolean gives each of the two arrow sounds about an even chance on every
        // call.
        playEvent(MathUtils.randomBoolean() ? fire : fire2);
    }

    public void firstAttackFeedback() {
        playEvent(firstAttackFeedback);
    }

    public void arrowLanding() {
        playEvent(arrowLanding);
    }
}
