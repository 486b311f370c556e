/*
 * Extends the scene2d Label with a line height that can be changed, a hook that runs on each act,
 * and a colour that can be supplied from outside. The line height is applied only while layout
 * runs. The shared font data is restored right afterwards. The setColor overrides write the
 * style's font colour, while getColor reports whatever the supplier returns.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class CustomLabel extends Label {
    private Consumer<CustomLabel> onAct = Utility.nullConsumer();
    /**
     * Starts from the font's own line height. It is read in a field initializer, after the Label
     * constructor has set up the font cache.
     */
    private float lineHeight = getBitmapFontCache().getFont().getData().lineHeight;
    private Supplier<Color> colorSupplier;

    public CustomLabel(CharSequence text, LabelStyle style) {
        super(text, style);
        // By default getColor returns the actor colour, as the plain Label does.
        colorSupplier = super::getColor;
    }

    public void setColorSupplier(Supplier<Color> colorSupplier) {
        this.colorSupplier = colorSupplier;
    }

    public CustomLabel setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public CustomLabel setOnAct(Consumer<CustomLabel> onAct){
        this.onAct = onAct;
        return this;
    }

    @Override
    public void layout() {
        BitmapFont.BitmapFontData data = getBitmapFontCache().getFont().getData();
        float prevLineHeight = data.lineHeight;
        float prevDown = data.down;
        // setLineHeight on BitmapFontData also changes down. Both values are saved above and put
        // back after layout so that other text using the same font is unaffected.
        data.setLineHeight(lineHeight);
        super.layout();
        data.lineHeight = prevLineHeight;
        data.down = prevDown;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        onAct.accept(this);
    }

    @Override
    public void setColor(Color fontColor) {
        // The colour goes into the style object rather than the actor colour, so it reaches every
        // label that holds the same LabelStyle instance.
        this.getStyle().fontColor = fontColor;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        this.getStyle().fontColor = new Color(r, g, b, a);
    }

    @Override
    public Color getColor() {
        // Returns whatever the supplier gives, which need not be the colour passed to setColor.
        return colorSupplier.get();
    }

    public CustomLabel align(int alignement) {
        setAlignment(alignement);
        return this;
    }
}
