/*
 * Loot acts on a ChestVisitor through its single apply method.
 */
package com.galrovel.hairdash.game.main.entities.loots;

public interface Loot {

    void apply(ChestVisitor visitor);

}
