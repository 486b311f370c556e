/*
 * Lays out an animated gold coin followed by a scalable text label in a row, repacking the group
 * after every size or text change so its bounds follow the content.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.game_modes.GoldCoinAnimations;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

/**
 * Text with gold coin icon
 */
public class GoldValue extends HorizontalGroup {

    private final static String FONT = "data/fonts/awesome_16_style9_complete.fnt";
    public final static int SIZE = 30;

    private final ScalableLabel label;
    private final Actor coin;

    public GoldValue(Skin skin) {
        BitmapFontWrap font = FontManager.getInstance().get(FONT);
        Color color = ColorUtils.genColor("FFE721");
        label = new ScalableLabel("+1", font, SIZE);
        coin = GoldCoinAnimations.createInGameGoldJump(skin);
        // Blinks the label between the generated yellow and white three times, one 0.025 s step
        // each, so it ends white after 0.15 s.
        label.addAction(Actions.sequence(
                Actions.delay(0.025f, Actions.color(color)),
                Actions.delay(0.025f, Actions.color(Color.WHITE)),
                Actions.delay(0.025f, Actions.color(color)),
                Actions.delay(0.025f, Actions.color(Color.WHITE)),
                Actions.delay(0.025f, Actions.color(color)),
                Actions.delay(0.025f, Actions.color(Color.WHITE))
        ));

        space(2);

        addActor(coin);
        // The container's bottom padding of 17 lifts the label relative to the coin.
        addActor(Layouts.container(label).padBottom(17));
        pack();
    }

    public void scaleSize(float factor) {
        Layouts.scaleSize(coin, factor);
        // The label size is SIZE times factor, so a factor of 0.5 gives 15.
        label.setSize(SIZE * factor);
        pack();
    }

    public void setText(String text) {
        label.setText(text);
        // Invalidating the hierarchy lets ancestors lay out again for the new width, and pack then
        // resizes this row to fit.
        invalidateHierarchy();
        pack();
    }

    public String getText() {
        return label.getText();
    }
}
