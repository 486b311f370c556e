/*
 * Stacks a dark background, a right-aligned text label and a left-aligned icon into one counter
 * widget, in that order, so the background is drawn beneath both.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

public class ResourceCounter extends Stack {

    public ResourceCounter(String iconName, String text, Color color, Skin skin) {

        Actor icon = Layouts.scaleSize(Layouts.actor(skin, iconName), 1f);
        CustomLabel label = UIS.boldText40(text, color);
        Actor background = UIS.darkBkg();
        // The background is widened by the label width plus half the icon width, e.g. 100 + 60 +
        // 40/2 = 180.
        background.setWidth(background.getWidth() + label.getWidth() + icon.getWidth() / 2);
        background.setHeight(background.getHeight() * 1.4f);
        add(Layouts.container(background));
        add(Layouts.container(label).right().padRight(20).padLeft(80));
        add(Layouts.container(icon).left().padLeft(10));

    }

}
