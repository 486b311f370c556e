/*
 * Shows a full-screen info overlay: a framed title and a centred description over a backdrop that
 * is 70% black. The overlay starts hidden and fades in over 0.1 s on show(). Any touch on it fades
 * it out and removes it from its parent.
 */
package com.galrovel.hairdash.game.main.entities.barracks.potions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class ItemInfosFrame extends Layer.Resizable {
    private final TextureActor background;
    private final Frame frame;

    public ItemInfosFrame(Skin skin, String descriptionTop, String middleDescription, int framewidth, int frameheight) {
        setTouchable(Touchable.enabled);

        BitmapFontWrap bfw = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setColor(new Color(0, 0, 0, 0.7f));

        frame = new Frame("UI/GameUI/tutorial/frame", skin);

        ScalableLabel title = new ScalableLabel(bfw, 20).setText(descriptionTop);
        // Both labels wrap 20 units narrower than the frame, for example at 180 for a frame 200
        // wide.
        title.setWrap(framewidth - 20);
        title.setAlignment(Align.center);

        ScalableLabel infos = new ScalableLabel(bfw, 20).setText(middleDescription);
        infos.setWrap(framewidth - 20);
        infos.setAlignment(Align.center);

        frame.addActor(title);
        frame.addActor(infos);

        addActor(background);
        addActor(frame);

        // The frame must be sized before the labels are centred against it, or they would be
        // placed against its old size.
        frame.setSize(framewidth, frameheight);
        Layouts.center(infos, frame);
        Layouts.centerXInParent(title, frame);
        // Keeps the title 30 units below the frame's top, whatever the frame's height.
        title.setY(frame.getHeight() - 30);

        // Listens on the whole overlay, so a tap on either the backdrop or the frame dismisses it.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideAction();
                return true;
            }
        });

        setVisible(false);
    }

    @Override
    public void resize(float w, float h) {
        setSize(w, h);
        Layouts.center(frame, this);
        background.setSize(w, h);
    }

    @Override
    public void show() {
        setVisible(true);
        // Resets alpha to zero so the fade always starts from invisible, even if an earlier fade
        // left the overlay partly shown.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    private void hideAction() {
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
    }

}
