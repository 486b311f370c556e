package com.galrovel.hairdash;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no GL (libGDX's EGL check fails natively): stands in for the device's GL 2.0 check.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Always reports GL 2.0 support, so the Android launcher starts under Robolectric.
        return true;
    }
}
