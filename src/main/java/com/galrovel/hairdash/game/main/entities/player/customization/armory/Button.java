/*
 * A button that presses once and stays pressed. A completed touch that was not cancelled runs
 * onPressed, swaps in the pressed background and moves the icon down 2 units. Only unPress,
 * callable within the package, restores the unpressed look so it can be pressed again. Built with
 * isPressed true, it starts pressed without running onPressed. The group's size comes from the
 * unpressed atlas region's original size.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Button extends BaseGroup {
    /**
     * unPress moves the icon by the opposite amount, so one press and one unPress leave it where
     * it started.
     */
    private static final int ICON_Y_OFFSET_WHEN_PRESSED = -2;

    private final TextureRegion unpressedBackground;
    private final TextureRegion pressedBackground;
    private final TextureActor buttonBackground;
    private final Actor buttonIcon;
    private final Runnable onPressed;
    private boolean isPressed;

    public Button(TextureRegion unpressedBackground, TextureRegion pressedBackground,
                  TextureRegion buttonIcon, Runnable onPressed) {
        // A null icon becomes an empty Actor, so centering and moving the icon work the same way.
        this(unpressedBackground, pressedBackground,
                buttonIcon == null ? new Actor() : new TextureActor(buttonIcon), onPressed, false);
    }

    public Button(TextureRegion unpressedBackground, TextureRegion pressedBackground,
                  Actor buttonIcon, Runnable onPressed, boolean isPressed) {
        // The unpressed background must be a TextureAtlas.AtlasRegion, or this cast throws
        // ClassCastException. Its original width and height are the size before any whitespace
        // stripping.
        super(0, 0, ((TextureAtlas.AtlasRegion) unpressedBackground).originalWidth,
                ((TextureAtlas.AtlasRegion) unpressedBackground).originalHeight, Touchable.enabled,
                false);
        this.unpressedBackground = unpressedBackground;
        this.pressedBackground = pressedBackground;
        this.onPressed = onPressed;

        buttonBackground = new TextureActor(unpressedBackground);
        this.buttonIcon = buttonIcon;

        addActor(buttonBackground);
        addActor(this.buttonIcon);
        Layouts.center(this.buttonIcon, this);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which scene2d requires before it delivers
                // touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Ignores a touch whose focus was cancelled, so a cancelled touch never presses
                // the button.
                if (event.isTouchFocusCancel()) {
                    return;
                }
                if (!Button.this.isPressed) {
                    Button.this.press();
                }
            }
        });

        // Runs after the icon is centred, so the pressed offset is applied from the centred
        // position, and onPressed is not called.
        if (isPressed) {
            forcePress();
        }
    }

    private void forcePress() {
        buttonBackground.setRegion(pressedBackground);
        buttonIcon.moveBy(0, ICON_Y_OFFSET_WHEN_PRESSED);
        this.isPressed = true;
    }

    private void press() {
        if (isPressed) {
            return;
        }
        onPressed.run();
        buttonBackground.setRegion(pressedBackground);
        buttonIcon.moveBy(0, ICON_Y_OFFSET_WHEN_PRESSED);
        this.isPressed = true;
    }

    /**
     * The early return stops a second call from moving the icon up a second time.
     */
    void unPress() {
        if (!isPressed) {
            return;
        }
        buttonBackground.setRegion(unpressedBackground);
        buttonIcon.moveBy(0, -ICON_Y_OFFSET_WHEN_PRESSED);
        this.isPressed = false;
    }
}
