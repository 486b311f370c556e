/*
 * Adds a per-frame hook to ScalableLabel: the stored Runnable runs after the normal act processing
 * on every act, and defaults to a do-nothing runnable.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

public class DynamicScalableLabel extends ScalableLabel {
    private Runnable onAct = Utility.nullRunnable();

    public DynamicScalableLabel(BitmapFontWrap fontWrap, int fontSize) {
        super(fontWrap, fontSize);
    }

    public DynamicScalableLabel(String text, BitmapFontWrap fontWrap, int fontSize) {
        super(text, fontWrap, fontSize);
    }

    /**
     * Returns this so it can be chained. Passing null would make the next act throw.
     */
    public DynamicScalableLabel changeOnAct(Runnable onAct) {
        this.onAct = onAct;
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        onAct.run();
    }
}
