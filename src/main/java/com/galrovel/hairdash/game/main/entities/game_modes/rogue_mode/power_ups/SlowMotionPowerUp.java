/*
 * Power-up that hands its level and icon, plus a new empty Actor, to the PowerUp constructor.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = true)
public class SlowMotionPowerUp extends PowerUp {

    public SlowMotionPowerUp(int duration, int level, String icon) {
        super(level, icon, new Actor());
    }

}
