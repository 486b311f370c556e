/*
 * Returns replace when the given region is null or has no texture, otherwise the region itself.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionSanitizer {

    public static TextureRegion sanitizeTextureRegion(TextureRegion toTest, TextureRegion replace) {

        boolean shouldReplace = toTest == null || toTest.getTexture() == null;
        return shouldReplace ? replace : toTest;
    }
}
