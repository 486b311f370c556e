/*
 * Displays a coin icon followed by a numeric label as a compact counter. The constructor loads the
 * font through FontManager, builds the label at SIZE and the coin from a skin region, then lays
 * both out. setValue replaces the text and stretches the group to the label's right edge.
 * doubleSize doubles a stored layout factor and re-lays the children out. equals and hashCode
 * combine superclass equality with the label, the coin and that factor.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class RogueCounterHUD extends BaseGroup {
    /**
     * Base label size; doubleSize sets the label to SIZE times the accumulated scale, e.g. 56
     * after one call and 112 after two.
     */
    public static final int SIZE = 28;

    /**
     * Layout multiplier rather than a scene2d transform scale; it starts at 1 and doubles on each
     * doubleSize call.
     */
    private float scale = 1f;
    ScalableLabel value;
    private final TextureActor goldCoin;

    /**
     * Overridden so the group itself is never transform-scaled; the stored value only affects
     * spacing at the next layout, which runs from the constructor and doubleSize, so setScale
     * alone moves nothing.
     */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "RogueCounterHUD(value=" + getValue() + ", goldCoin=" + getGoldCoin() + ", scale=" + getScale() + ")";
    }

    /**
     * A subclass can override this to refuse equality with this class; equals checks it on the
     * other object to stay symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RogueCounterHUD;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RogueCounterHUD)) {
            return false;
        }
        RogueCounterHUD other = (RogueCounterHUD) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ScalableLabel thisValue = getValue();
        ScalableLabel otherValue = other.getValue();
        if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
            return false;
        }
        TextureActor thisGoldCoin = getGoldCoin();
        TextureActor otherGoldCoin = other.getGoldCoin();
        if (thisGoldCoin == null ? otherGoldCoin != null : !thisGoldCoin.equals(otherGoldCoin)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and separates 0.0 from -0.0, unlike ==.
        return Float.compare(getScale(), other.getScale()) == 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        ScalableLabel thisValue = getValue();
        // Each field folds in with multiplier 59, and null contributes 43, covering the same
        // fields equals compares.
        result = result * 59 + (thisValue == null ? 43 : thisValue.hashCode());
        TextureActor thisGoldCoin = getGoldCoin();
        result = result * 59 + (thisGoldCoin == null ? 43 : thisGoldCoin.hashCode());
        return result * 59 + Float.floatToIntBits(getScale());
    }

    public ScalableLabel getValue() {
        return value;
    }

    public TextureActor getGoldCoin() {
        return goldCoin;
    }

    public RogueCounterHUD(Skin skin, String font, String coinIcon) {
        BitmapFontWrap fontWrap = FontManager.getInstance().get(font);
        value = new ScalableLabel("0", fontWrap, SIZE);
        goldCoin = new TextureActor(skin.getRegion(coinIcon));
        addActor(goldCoin);
        addActor(value);
        layout();
    }

    public float getScale() {
        return scale;
    }

    /**
     * The label sits 1×scale below the coin's base and 5×scale past its right edge; at scale 2
     * that is y -2 and a gap of 10. The group ends at the label's right and is as tall as the
     * coin.
     */
    private void layout() {
        value.setY(-1f * scale);
        value.setX(goldCoin.getRight() + 5f * scale);
        setSize(value.getRight(), goldCoin.getHeight());
    }

    /**
     * Only the width follows the new text; positions and height are untouched.
     */
    public void setValue(String value) {
        this.value.setText(value);
        setWidth(this.value.getRight());
    }

    /**
     * Because scale accumulates, each call doubles it again rather than resetting to 2.
     */
    public void doubleSize() {
        scale *= 2f;
        Layouts.scaleSize(goldCoin, scale);
        value.setSize(SIZE * scale);
        layout();
    }
}
