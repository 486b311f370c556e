/*
 * Gem counter view built from the gem icon. The two-argument constructor leaves out the plus
 * button, and the three-argument one lets the caller choose.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;

public class GemsViewActor extends CurrencyView {

    public GemsViewActor(Consumer<? super CurrencyView> layout, Skin skin) {
        this(layout,skin, false);
    }

    public GemsViewActor(Consumer<? super CurrencyView> layout, Skin skin, boolean withPlusButton) {
		super(skin.getRegion("UI/GameUI/GlobalLayer/icon_gem"), withPlusButton, layout, skin);
	}
}
