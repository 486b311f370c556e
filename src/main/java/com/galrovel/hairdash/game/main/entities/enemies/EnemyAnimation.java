/*
 * Contract for an enemy's animation store: it exposes the skin, registers and looks up
 * AnimationCouple entries by name, and builds a weapon actor for a facing direction.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;

public interface EnemyAnimation {

	Skin getSkin();

	void register(String name, AnimationCouple animation);

	AnimationCouple get(String name);

	Actor createWeapon(Direction studioDirection);
}
