/*
 * Lays out three identical placeholder power-up slots side by side, 10 units apart, each built
 * from plain squares drawn with the skin.
 */
package com.galrovel.hairdash.game.main.entities.shop;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class PowerUpsList extends HorizontalGroup {

	PowerUpsList(Skin skin) {
		space(10);
		addPowerUp(skin);
		addPowerUp(skin);
		addPowerUp(skin);
	}

	/**
	 * One slot is a column of a 50x50 square above a 50x20 bar, spaced 5 units apart, both in the
	 * same colour.
	 */
	private void addPowerUp(Skin skin) {
		VerticalGroup group = new VerticalGroup();
		group.space(5);
		group.addActor(Layouts.whiteSquare(skin, 50, 50, ColorConstants.W_BLACK_6));
		group.addActor(Layouts.whiteSquare(skin, 50, 20, ColorConstants.W_BLACK_6));
		addActor(group);
	}
}
