/*
 * Score counter view built from the hit icon, always without a plus button, reusing the currency
 * view's number display.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;

public class ScoreViewActor extends CurrencyView {


    public ScoreViewActor(Consumer<? super CurrencyView> layout, Skin skin) {
		super(skin.getRegion("UI/Rogue/InGame/hit_icon"), false, layout, skin);
	}
}
