/*
 * Group made of a background actor with an icon centered on it and shifted vertically by a fixed
 * offset; the group takes the background's size. The icon is added after the background so it
 * draws on top.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class Button extends BaseGroup {
    private final Actor background;
    private final Actor icon;
    private final float iconOffsetY;

    private Button(Actor icon, Actor background, float iconOffsetY) {
        super(Touchable.enabled);
        this.iconOffsetY = iconOffsetY;
        Layouts.copySize(this, background);
        Layouts.centerInParent(icon, this);
        // Centering resets the icon's position, so the offset has to be applied after it, both
        // here and again in setWidth.
        icon.moveBy(0, iconOffsetY);
        this.background = background;
        addActor(background);
        this.icon = icon;
        addActor(icon);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);

        background.setWidth(width);
        Layouts.centerInParent(icon, this);
        icon.moveBy(0, iconOffsetY);
    }

    public static Button createButton(Actor icon, Actor background) {
        return new Button(icon, background, 0.0f);
    }

    public static Button createButton(Actor icon, Actor background, float iconOffsetY) {
        return new Button(icon, background, iconOffsetY);
    }

    public static Button createButton(TextureRegion icon, TextureRegion background) {
        return createButton(icon, background, 0.0f);
    }

    public static Button createButton(TextureRegion icon, TextureRegion background, float iconOffsetY) {
        // The TextureRegion overloads wrap each region in a TextureActor.
        return new Button(new TextureActor(icon), new TextureActor(background), iconOffsetY);
    }
}
