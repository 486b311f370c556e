/*
 * Holds two required CustomDurationAnimation instances and can set one play mode on both, so the
 * pair stays in step when switched together.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.Utility;

public class AnimationCouple {
    private final CustomDurationAnimation animation1;
    private final CustomDurationAnimation animation2;

    public AnimationCouple(CustomDurationAnimation animation1, CustomDurationAnimation animation2) {
        this.animation1 = Utility.requireNonNull(animation1);
        this.animation2 = Utility.requireNonNull(animation2);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AnimationTriplet : ").append("animation1 ").append(animation1);
        builder.append(" animation2 ").append(animation2);
        return builder.toString();
    }

    public CustomDurationAnimation getAnimation1() {
        return animation1;
    }

    public CustomDurationAnimation getAnimation2() {
        return animation2;
    }

    /**
     * Applies the same mode to both animations, in order.
     */
    public void setPlayMode(Animation.PlayMode playMode) {
        animation1.setPlayMode(playMode);
        animation2.setPlayMode(playMode);
    }
}
