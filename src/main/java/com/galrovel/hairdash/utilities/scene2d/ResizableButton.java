/*
 * Combines a stretchable background strip with a foreground actor (an icon or a text label)
 * centered on top, in a touchable group whose size follows the background. Every resize path sets
 * the background's size and then re-centers the foreground, so the foreground stays in the middle
 * whatever width is chosen. The static factories build the background from a skin name or take one
 * ready-made, and build the foreground from a region, an actor or text.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;

public class ResizableButton extends BaseGroup {

    private final ResizableTextureActor background;
    private final Actor icon;


    /**
     * The group's size is taken from the background before the foreground is centered, since
     * centering measures against this group.
     */
    private ResizableButton(Actor icon, ResizableTextureActor background) {
        super(Touchable.enabled);
        Layouts.copySize(this, background);
        Layouts.centerInParent(icon, this);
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
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        background.setHeight(height);
        Layouts.centerInParent(icon, this);
    }

    public static ResizableButton createResizableButton(TextureRegion fgRegion, String nineTexName, Skin skin) {
        TextureActor foreground = new TextureActor(fgRegion);
        ResizableTextureActor background = new ResizableTextureActor(nineTexName, skin);
        return new ResizableButton(foreground, background);
    }

    public static ResizableButton createResizableButton(Actor foreground, ResizableTextureActor background) {
        return new ResizableButton(foreground, background);
    }

    public static ResizableButton createResizableButton(Actor foreground, String nineTexName, Skin skin) {
        ResizableTextureActor background = new ResizableTextureActor(nineTexName, skin);
        return new ResizableButton(foreground, background);
    }

    /**
     * The font is looked up by name, and the label is scaled so its text renders at fontSize.
     */
    public static ResizableButton createResizableButton(String text, int fontSize, String fontName, ResizableTextureActor background) {

        BitmapFontWrap font = FontManager.getInstance().get(fontName);
        ScalableLabel label = new ScalableLabel(font, fontSize).setText(text);
        return new ResizableButton(label, background);
    }

    /**
     * Resets the background to its edge-only width, then copies that size back to the group before
     * re-centering.
     */
    public void setDefaultWidth() {
        background.setDefaultWidth();
        Layouts.copySize(this, background);
        Layouts.centerInParent(icon, this);
    }

}
