/*
 * Pairs a CustomDurationAnimation with its Vector2 offset; Lombok's @Value makes both fields
 * private and final and generates getters, equals, hashCode and toString.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.math.Vector2;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;

import lombok.Value;

@Value
public class AnimationWithOffset {

    CustomDurationAnimation animation;
    Vector2 offsets;

    public AnimationWithOffset(CustomDurationAnimation animation, Vector2 offsets) {
        this.animation = animation;
        this.offsets = offsets;
    }
}
