/*
 * Lets the tween engine animate a music event's volume through tween type X.
 */
package com.galrovel.hairdash.utilities.audio;

import aurelienribon.tweenengine.TweenAccessor;

public class GDXMusicEventAccessor implements TweenAccessor<GDXMusicEvent> {
    public static final int X = 1;

    @Override
    public int getValues(GDXMusicEvent musicEvent, int tweenType, float[] returnValues) {
        if (tweenType == X) {
            returnValues[0] = musicEvent.getVolume();
            // Returns the count of values written: one for X, zero for any other type, and
            // setValues ignores other types too.
            return 1;
        }

        return 0;
    }

    @Override
    public void setValues(GDXMusicEvent musicEvent, int tweenType, float[] newValues) {
        if (tweenType == X) {
            musicEvent.setVolume(newValues[0]);
        }
    }
}
