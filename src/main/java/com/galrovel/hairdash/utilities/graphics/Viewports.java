/*
 * Builds an ExtendViewport with minimum world size 480x320 and maximum 980x820.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Viewports {
    public static Viewport createExtendedViewport() {
        return new ExtendViewport(480, 320, 980, 820);
    }
}
