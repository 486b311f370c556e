/*
 * Holds one player skin as a loot item: fixed identity, display, rarity, price and unlock text,
 * plus a single mutable availability flag. Gender is worked out from the armor prefix when the
 * skin is built. Equality and hashing use only the skin ID, so skins behave as keys by ID in sets
 * and maps.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.loots.ChestVisitor;
import com.galrovel.hairdash.game.main.entities.loots.Loot;
import com.galrovel.hairdash.game.main.entities.player.PlayerSkinConfiguration;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;

public class PlayerSkin implements Loot {

    private final String skinID;
    private final String armorSkinPrefix;
    private final String skinName;
    private final String croppedSkin;
    private final PlayerSkinConfiguration configuration;
    private final PlayerCouple.SkinRarity rarity;

    public PlayerSkinConfiguration getConfiguration() {
        return configuration;
    }

    public String getHowToUnlock() {
        return howToUnlock;
    }

    //skinPrice
    private final int price;

    private final String howToUnlock;


    /**
     * Set from armorSkinPrefix in the constructor rather than passed in, so it cannot disagree
     * with the prefix.
     */
    private final boolean isMale;

    /**
     * The only non-final field; it changes only through setAvailable.
     */
    private boolean isAvailable;

    private final SkinsManager skinsManager;


    public PlayerSkin(String skinID, String armorSkinPrefix, String skinName, String croppedSkin, PlayerSkinConfiguration configuration, PlayerCouple.SkinRarity rarity, boolean isAvailable, SkinsManager skinsManager, int price, String howToUnlock) {
        this.skinID = skinID;
        this.armorSkinPrefix = armorSkinPrefix;
        this.skinName = skinName;
        this.croppedSkin = croppedSkin;
        this.configuration = configuration;
        this.rarity = rarity;
        // Any prefix containing an uppercase F marks the skin as not male, wherever the F sits;
        // for example "xF1" gives false and "xf1" gives true. A null prefix throws
        // NullPointerException here.
        this.isMale = !armorSkinPrefix.contains("F");
        this.isAvailable = isAvailable;
        this.skinsManager = skinsManager;
        this.price = price;
        this.howToUnlock = howToUnlock;
    }

    boolean isMale() {
        return isMale;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getSkinName() {
        return skinName;
    }

   int getPrice() {
       return price;
    }

    public String getSkinPrefix() {
        return armorSkinPrefix;
    }

    @Override
    public void apply(ChestVisitor visitor) {
    }

    public String getCroppedSkin() {
        return croppedSkin;
    }

    public String getSkinID() {
        return skinID;
    }

    /**
     * Availability is not part of equals or hashCode, so toggling it leaves the skin's place in a
     * hash set or map unchanged.
     */
    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public PlayerCouple.SkinRarity getRarity() {
        return rarity;
    }

    @Override
    public boolean equals(Object obj) {
        // Two skins with the same ID are equal even if price, name or rarity differ; a null
        // argument fails instanceof and returns false.
        return (obj instanceof PlayerSkin && this.skinID.equals(((PlayerSkin) obj).skinID));
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal skins always share a hash code.
        return skinID.hashCode();
    }


    @Override
    public String toString() {
        // The skin ID is left out, so two different skins with matching price, gender,
        // availability and name print the same.
        return "PlayerSkin : " + "price " + price + " isMale " + isMale + " isAvailable " + isAvailable + " skinName " + skinName;
    }
}
