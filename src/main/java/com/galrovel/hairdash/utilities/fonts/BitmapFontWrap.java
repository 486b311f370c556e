/*
 * Pairs a required BitmapFont with the integer size given at creation; the package-private
 * constructor means only code in this package can build one.
 */
package com.galrovel.hairdash.utilities.fonts;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galrovel.hairdash.utilities.Utility;

public class BitmapFontWrap {
    private final BitmapFont font;
    private final int size;

    BitmapFontWrap(BitmapFont font, int size) {
        this.font = Utility.requireNonNull(font);
        this.size = size;
    }

    public BitmapFont getFont() {
        return font;
    }

    public int getSize() {
        return size;
    }
}
