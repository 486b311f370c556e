/*
 * Hands out a new NullSetData on each call, never a shared instance.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

public final class SetData_CC {
     public static SetData NULL_INSTANCE() {
         return new NullSetData();
     }
}
