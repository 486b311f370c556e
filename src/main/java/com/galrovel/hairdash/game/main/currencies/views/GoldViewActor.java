/*
 * Gold counter view built from the in-game gold icon, always without a plus button.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;

public class GoldViewActor extends CurrencyView {


    public GoldViewActor(Consumer<? super CurrencyView> layout, Skin skin) {
		super(skin.getRegion("UI/Rogue/InGame/in_game_gold"), false, layout, skin);
	}
}
