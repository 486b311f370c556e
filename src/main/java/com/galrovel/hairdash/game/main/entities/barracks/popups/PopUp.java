/*
 * Builds a dialog from a coloured panel, a title, a message box that straddles the panel's top
 * edge, a green button and a red close square, all wrapped in a PopUpLayer that dims the screen.
 * createPopUp creates and positions every piece, then returns the layer rather than the PopUp, so
 * callers add the layer to the stage. The green button passes the PopUp to the caller's validate
 * callback, which may call close(). The red square removes the layer directly.
 */
package com.galrovel.hairdash.game.main.entities.barracks.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PopUp extends BaseGroup {
    private static final int CLOSE_SIZE = 16;
    private static final int MARGIN = 10;
    private static final Color BKG_COLOR = new Color(0.47058823529411764f, 0.3058823529411765f, 0.27058823529411763f, 1);

    /**
     * Only sizes itself to the background and adds the children, because createPopUp has already
     * set every position. The add order sets the drawing order, so the close square is drawn last,
     * above everything else.
     */
    private PopUp(ScalableLabel message, TextureActor button, TextureActor closeButton, TextureActor bkg, Actor center) {
        super(Touchable.enabled);

        Layouts.copySize(this, bkg);

        addActor(bkg);
        addActor(message);
        addActor(button);
        addActor(center);
        addActor(closeButton);
    }

    /**
     * Removes the parent, which is the PopUpLayer when the dialog comes from createPopUp, so the
     * dimming goes away with the dialog. The removal runs as an action when the layer next acts.
     */
    public void close() {
        this.getParent().addAction(Actions.removeActor());
    }

    /**
     * Uses the SMALL size, 140 by 120.
     */
    public static Actor createPopUp(String title, String message, Consumer<PopUp> validate, Skin skin) {
        return createPopUp(title, message, validate, PopUpSize.SMALL, skin);
    }

    public static Actor createPopUp(String title, String message, Consumer<PopUp> validate, PopUpSize size, Skin skin) {
        TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        bkg.setSize(size.width, size.height);
        bkg.setColor(BKG_COLOR);

        PopUpLayer popUpLayer = new PopUpLayer(skin);

        TextureActor validateButton = createCloseButton(skin, popUpLayer);

        BitmapFontWrap bfw = FontManager.getInstance().get("data/fonts/awesome_32_style1_complete.fnt");

        TextureActor button = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        button.setSize(106, 30);
        button.setColor(Color.GREEN);

        ScalableLabel label = new ScalableLabel(bfw, 20);
        label.setText(title);
        // Wraps the title 10 units narrower than the panel, for example at 130 on SMALL.
        label.setWrap(bkg.getWidth() - 10);
        label.setAlignment(Align.center);

        ScalableLabel center = new ScalableLabel(bfw, 30);
        center.setText(message);
        center.setAlignment(Align.center);

        TextureActor centerBkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        centerBkg.setSize(center.getWidth() + 20, center.getHeight() + 10);
        centerBkg.setColor(Color.BROWN);

        Group centerGroup = new Group();

        Layouts.copySize(centerGroup, centerBkg);
        centerGroup.addActor(centerBkg);
        centerGroup.addActor(center);

        // Centres the close square on the panel's top-right corner, so half of it hangs outside
        // the panel.
        validateButton.setPosition(bkg.getRight() - validateButton.getWidth() / 2, bkg.getTop() - validateButton.getHeight() / 2);
        Layouts.centerX(label, bkg);
        Layouts.centerX(button, bkg);
        Layouts.centerXInParent(center, centerGroup);
        Layouts.centerXInParent(centerBkg, centerGroup);
        Layouts.centerXInParent(centerGroup, bkg);
        center.setY((centerGroup.getHeight() - center.getHeight()) / 2);
        // Puts the vertical centre of the message box on the panel's top edge; for a box 40 high
        // on SMALL, y is 120 - 20 = 100.
        centerGroup.setY(bkg.getHeight() - centerGroup.getHeight() / 2);
        button.setY(bkg.getY() + MARGIN);
        // Centres the title in the band between the button's top and the panel's top; on SMALL the
        // button spans y 10 to 40, which leaves an 80-high band.
        float height = bkg.getTop() - button.getTop();
        label.setY(button.getTop() + (height - label.getHeight()) / 2);

        PopUp popUp = new PopUp(label, button, validateButton, bkg, centerGroup);

        button.setTouchable(Touchable.enabled);
        // Fires on touch down rather than on release, and passes the finished PopUp so the
        // callback can close it.
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                validate.accept(popUp);
                return true;
            }
        });

        popUpLayer.addActor(popUp);

        return popUpLayer;
    }

    private static TextureActor createCloseButton(Skin skin, final PopUpLayer popUpLayer) {
        TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        actor.setColor(Color.RED);
        actor.setSize(CLOSE_SIZE, CLOSE_SIZE);

        actor.setTouchable(Touchable.enabled);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                popUpLayer.addAction(Actions.removeActor());
                return true;
            }
        });

        return actor;
    }

    public enum PopUpSize {
        SMALL(140, 120), MEDIUM(280, 200), LARGE(420, 260);

        private final float width;
        private final float height;

        PopUpSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
