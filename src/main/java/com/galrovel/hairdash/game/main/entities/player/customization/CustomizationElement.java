/*
 * Contract for a customization item that belongs to a set and carries settable owned and seen
 * flags.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

public interface CustomizationElement {
    SetData getSetData();

    boolean isOwned();

    boolean isSeen();

    void setOwned(boolean b);

    void setSeen(boolean b);
}
