/*
 * Pairs a male and a female PlayerSkin, built only inside this package, and defines the SkinRarity
 * tiers.
 */
package com.galrovel.hairdash.game.main.entities;

public class PlayerCouple {
    private final PlayerSkin maleSkin;
    private final PlayerSkin femaleSkin;

    PlayerCouple(PlayerSkin maleSkin, PlayerSkin femaleSkin) {
        this.maleSkin = maleSkin;
        this.femaleSkin = femaleSkin;
    }

    public PlayerSkin getMaleSkin() {
        return maleSkin;
    }

    public PlayerSkin getFemaleSkin() {
        return femaleSkin;
    }

    public enum SkinRarity {
        REGULAR, RARE, EPIC, LEGENDARY, SPECIAL, EXCLUSIVE
    }
}
