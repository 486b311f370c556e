/*
 * Declares what a player's power-up handling must offer: effects on enemies and projectiles, a
 * slow-motion on/off pair, and starting, stopping, levelling and timing power-ups keyed by
 * PowerUpComponent.PowerUpID.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;

public interface PowerUpHandler {

    void stagger();
    void killProjectiles();

    void startSlowMotion();
    void stopSlowMotion();

    /**
     * Passes the power-up ID with a display name, an avatar actor and a Runnable for the
     * implementation to use.
     */
    void triggerActivePowerUp(PowerUpComponent.PowerUpID value, String name, Actor avatar, Runnable runnable);

    void increaseLevel(PowerUpComponent.PowerUpID powerUpID);

    void start(PowerUpComponent.PowerUpID type);
    void stop(PowerUpComponent.PowerUpID type);

    void activeEnded(PowerUpComponent.PowerUpID lastActivatedPowerUp);
    void startTimer(PowerUpControllerResizable.TimerDataProvider provider);
}
