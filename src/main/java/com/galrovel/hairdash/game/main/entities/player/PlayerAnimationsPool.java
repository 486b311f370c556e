/*
 * Builds one CustomDurationAnimation per animation type when constructed, by calling the supplied
 * factory for every enum value, and then serves them by type. It also defines the weapon states
 * and the attack timing constants.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the player animations by type, and the player's weapon states.
 */
public class PlayerAnimationsPool {

    public static final float ATTACK_FRAME_SLOW_DURATION = .35f;
    final static float DELAY_BEFORE_CAN_CANCEL_ATTACK = 0.14f;

    private Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> pool = new HashMap<>();

    /**
     * The factory is called eagerly, exactly once per AnimationType value, so every type has an
     * entry afterwards.
     */
    PlayerAnimationsPool(Function<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animationCreation) {
        for (PlayerAnimationsRegionsBuilder.AnimationType animationType : PlayerAnimationsRegionsBuilder.AnimationType.values()) {
            pool.put(animationType, animationCreation.apply(animationType));
        }
    }


    CustomDurationAnimation getAnimation(PlayerAnimationsRegionsBuilder.AnimationType type) {
        return pool.get(type);
    }

    public enum WeaponState {
        UNARMED, ARMED, GETTING_SWORD
    }

}
