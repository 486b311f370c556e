/*
 * Holds the settings of one power-up as plain fields. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString. @AllArgsConstructor generates a constructor whose parameters
 * follow the field order below, so reordering fields changes that constructor's signature.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class PowerUpData {
    PowerUpComponent.PowerUpID id;
    int level;
    int price;
    int xpValue;
    String name;
    Direction queue;
    Actor shopIcon;
    String brokenIconPath;
    float recoverDelay;
    float duration;
    boolean dashToo;
    Actor icon;
    Runnable activate;
    Runnable end;


    /**
     * Adds no methods, so any lambda returning a NewPowerUp satisfies it.
     */
    interface PowerUpDataFactory extends Supplier<NewPowerUp> {
    }
}
