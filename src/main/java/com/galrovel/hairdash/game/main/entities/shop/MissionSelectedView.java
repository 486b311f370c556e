/*
 * Shows a given mission actor under a "Mission selected:" caption, stacked in a centered table.
 */
package com.galrovel.hairdash.game.main.entities.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

class MissionSelectedView extends Table {

	MissionSelectedView(Actor view) {
		center();
		add(Layouts.text("Mission selected:", 16, ColorConstants.W_BLACK_3))
			.padBottom(4)
			.row();
		// Fills the row's width minus 40 units on each side, so it widens with the table.
		add(view)
			.fillX()
			.expandX()
			.padRight(40)
			.padLeft(40);
	}
}
