/*
 * Holds three required Animation instances. It can set one play mode on all of them, so a group of
 * related animations switches looping behaviour together. toString lists each one.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galrovel.hairdash.utilities.Utility;

public class AnimationTriplet {
    private final Animation animation1;
    private final Animation animation2;
    private final Animation animation3;

    public AnimationTriplet(Animation animation1, Animation animation2, Animation animation3) {
        this.animation1 = Utility.requireNonNull(animation1);
        this.animation2 = Utility.requireNonNull(animation2);
        this.animation3 = Utility.requireNonNull(animation3);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AnimationTriplet : ").append("animation1 ").append(animation1);
        builder.append(" animation2 ").append(animation2);
        builder.append(" animation3 ").append(animation3);
        return builder.toString();
    }

    public Animation getAnimation1() {
        return animation1;
    }

    public Animation getAnimation2() {
        return animation2;
    }

    public Animation getAnimation3() {
        return animation3;
    }

    /**
     * The same mode is applied to all three, so they never end up with differing play modes
     * through this method.
     */
    public void setPlayMode(Animation.PlayMode playMode) {
        animation1.setPlayMode(playMode);
        animation2.setPlayMode(playMode);
        animation3.setPlayMode(playMode);
    }
}
