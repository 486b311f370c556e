/*
 * Contract for a projectile in flight: cleanup hooks, staggering, an Actor view and a gold value.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.Consumer;

public interface FlyingProjectile {

	void beforeClean();

	void clean(Consumer<FlyingProjectile> onCompletion, Runnable onFinished);

	void stagger();

	Actor asActor();

	int getGoldValue();
}
