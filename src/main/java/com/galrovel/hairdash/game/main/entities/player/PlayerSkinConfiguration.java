/*
 * Stores per-animation-type offsets for attack effects, set through chained registerAttackOffset
 * calls and read back with getAttackOffset.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public class PlayerSkinConfiguration {

    private final Vector2 nullVector = new Vector2(0, 0);
    private final HashMap<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> attackFXOffsets = new HashMap<>(6);

    public PlayerSkinConfiguration registerAttackOffset(PlayerAnimationsRegionsBuilder.AnimationType type, float offsetX, float offsetY){
        // Registering the same type again replaces its earlier offset.
        attackFXOffsets.put(type,new Vector2(offsetX, offsetY));
        return this;
    }

    public Vector2 getAttackOffset(PlayerAnimationsRegionsBuilder.AnimationType type) {
       // Returns the stored vector itself, or the shared zero vector for types never registered. A
       // caller that modifies the result therefore changes what later lookups return.
       if(attackFXOffsets.containsKey(type))return attackFXOffsets.get(type);
       return nullVector;
    }
}
