/*
 * Shows a price as the amount followed by "x " with a small gem icon placed to its right, and
 * resizes itself to fit each time the price changes.
 */
package com.galrovel.hairdash.game.main.entities.barracks.banners;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class GemsCost extends BaseGroup {
    private final TextureActor gem;
    private final ScalableLabel price;

    GemsCost(Skin skin) {
        gem = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/icon_gem_mini"));
        BitmapFontWrap bfw = FontManager.getInstance()
                                        .get("data/fonts/awesome_16_style3_complete.fnt");

        price = new ScalableLabel(bfw, 16);
        setPrice(14);
        addActor(price);
        addActor(gem);
    }

    /**
     * Lays the pieces out again after each text change. The gem starts where the label ends, the
     * group spans both, and the gem is centred vertically and then nudged 2 units down. Returns
     * this for chaining.
     */
    GemsCost setPrice(int p) {
        price.setText(p + "x ");
        gem.setX(price.getRight());
        setSize(gem.getRight(), price.getHeight());
        Layouts.centerYInParent(gem, this);
        gem.moveBy(0, -2);
        return this;
    }

}
