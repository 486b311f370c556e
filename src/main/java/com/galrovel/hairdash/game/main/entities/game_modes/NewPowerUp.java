/*
 * Describes a power-up: its identity, type, quantity, duration, level progression, XP value, shop
 * actors and price, and runnables to buy, activate and end it.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;

public interface NewPowerUp {
	PowerUpComponent.PowerUpID id();

	int quantity();

	float duration();

	boolean hasLevel();

	int level();

	void increaseLevel();

	PowerUpComponent.PowerUpType type();

	String description();

	String name();

	Actor icon();

	Runnable buy();

	Runnable end();

	Actor shopIcon();

	Runnable activate();

	int xpValue();

	Actor shopBackground();

	Actor shopFrame();

	int price();


}
