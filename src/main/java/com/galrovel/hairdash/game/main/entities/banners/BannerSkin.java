/*
 * Describes a banner skin: a display name, the arcane it carries and a changeable availability
 * flag. Equality is keyed on skinID, so hash-based sets and maps treat skins with the same ID as
 * one.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.quests.LootObtentionObserver;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Getter;

public class BannerSkin {
    private final String skinID;
    @Getter
    private final String name;
    @Getter
    private final BannerPowerFactory.ArcaneEnum arcaneEnum;
    @Getter
    private boolean isAvailable;

    /**
     * Availability starts from availableBySettings and can change later through setAvailable. name
     * is passed through Utility.requireNonNull before it is stored.
     */
    public BannerSkin(String skinID, String name, boolean availableBySettings, int price, BannerPowerFactory.ArcaneEnum arcaneEnum, LootObtentionObserver obtentionObserver) {
        this.skinID = skinID;
        this.isAvailable = availableBySettings;
        this.arcaneEnum = arcaneEnum;
        this.name = Utility.requireNonNull(name);
    }

    /**
     * Equality rests on skinID alone, and hashCode is derived from skinID as well.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BannerSkin && skinID.equals(((BannerSkin) o).skinID);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(skinID);
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

}
