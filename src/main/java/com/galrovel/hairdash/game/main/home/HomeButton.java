/*
 * Builds one home-menu tile: a nine-patch button holding an icon, with a text label over its
 * bottom edge and an orange badge behind that text. The notify flag decides once, at construction,
 * both whether the badge is visible and where the label sits.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

public class HomeButton extends Stack {

    final CustomLabel label;

    public HomeButton(Actor icon, String text, Lock isPressable, Runnable onClick, boolean notify) {
        label = UIS.semiBoldText40(text, UIS.GREEN_BUTTON_LABEL_COLOR);

        Actor notification = UIS.orangeLabel();

        final Stack buttonStack = new Stack();
        // The empty 180x180 container sets the minimum size of the button content, so the icon
        // sits in a fixed square whatever its own size.
        buttonStack.add(Layouts.container(null).size(180, 180));
        buttonStack.add(Layouts.container(icon).top().pad(30, 10, 20, 16));
        CustomButton button = UIS.customButton(
            createButtonStyle(),
            buttonStack,
            isPressable, onClick);

        final Stack layout = new Stack();
        layout.add(notification);
        layout.add(Layouts.container(label).padLeft(65).padRight(65).padBottom(10));
        notification.setVisible(notify);

        add(Layouts.container(button).top());
        // With notify false the label block is pushed 20 units below the tile's bottom edge; with
        // notify true it sits on that edge.
        add(Layouts.container(layout).bottom().padBottom(notify ? 0 : -20));
        // The empty 180x210 container gives the stack its minimum footprint, which is taller than
        // the 180-unit button square.
        add(Layouts.container(null).size(180, 210));
        this.setTouchable(Touchable.enabled);
    }

    private Button.ButtonStyle createButtonStyle() {
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = UIS.npDrawable("Hd/UI/Common/menu_bg", 53, 47, 49, 69);
        style.down = UIS.npDrawable("Hd/UI/Common/menu_bg_pressed", 53, 47, 65, 64);
        style.disabled = UIS.npDrawable("Hd/UI/Common/menu_bg_pressed", 53, 47, 65, 64);
        // Content is drawn 6 units up when released and 2 units up when pressed, so it drops 4
        // units on touch; the disabled state reuses the pressed drawable.
        style.pressedOffsetY = 2;
        style.unpressedOffsetY = 6;
        style.checkedOffsetY = 6;
        return style;
    }
}
