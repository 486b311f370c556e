/*
 * Declares no methods and serves only as the parameter type of Loot.apply.
 */
package com.galrovel.hairdash.game.main.entities.loots;

public interface ChestVisitor {
}
