/*
 * A marker interface with no methods, so implementers need no code.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups;

public interface ChestOpeningObserver {
}
