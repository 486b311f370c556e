/*
 * Base for enemy sound controllers: onEvent maps five string constants to hook methods, and
 * subclasses implement the four abstract hooks. switchSideEvent does nothing unless a subclass
 * overrides it, and getAudioTextureType defaults to NOT_IMPORTANT.
 */
package com.galrovel.hairdash.game.main.audio_controllers.enemies;

import com.galrovel.hairdash.game.main.audio_controllers.AudioTextureType;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;

public abstract class EnemyAudioController extends BaseAudioController{
    public static final String START_RUN = "START_RUN";
    public static final String LAND = "LAND";
    public static final String HIT = "HIT";
    public static final String DEATH = "DEATH";

    /**
     * The one event whose hook is not abstract, so subclasses may leave it silent.
     */
    public static final String SWITCH_SIDE = "SWITCH_SIDE";

    public abstract void startRunEvent();

    public abstract void landEvent();

    public abstract void hitEvent();

    public abstract void deathEvent();

    public void switchSideEvent(){


    }

    @Override
    public void onEvent(String event) {
        // A switch on a String throws on a null event; strings matching no case fall through with
        // no effect, since there is no default branch.
        switch (event){
            case START_RUN:
                startRunEvent();
                break;
            case HIT:
                hitEvent();
                break;
            case LAND:
                landEvent();
                break;
            case DEATH:
                deathEvent();
                break;
            case SWITCH_SIDE:
                switchSideEvent();
                break;
        }
    }

    public AudioTextureType getAudioTextureType() {
        return AudioTextureType.NOT_IMPORTANT;
    }
}
