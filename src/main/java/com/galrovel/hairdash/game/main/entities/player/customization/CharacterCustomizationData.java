/*
 * Groups the enums that name customization data and map it to and from JSON keys: part slots, set
 * rarities with their display colors, and playable characters. Each enum resolves a key by
 * scanning values() in order. An unknown key throws IllegalArgumentException, and so does null,
 * because the comparison calls equals on the stored key.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.graphics.Color;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

public class CharacterCustomizationData {

    public static interface CharacterPartType {
        int getIndex();
        String getTypeAsName();
    }

    @AllArgsConstructor
    @ToString
    public static enum CharmingParts implements CharacterPartType {
        /**
         * Constant order matters: getIndex returns the ordinal, so inserting or reordering
         * constants shifts every later index.
         */
        CHEST("chest"), HAT("hat"), SKIN("skin"), HAIR("hair"),
        GLOVES("gloves"), ELBOWS("elbows"), SHOULDERS("shoulders"),
        BOOTS("boots"), CLOTH("cloth"), BELT("belt"), WEAPON("weapon"),
        FX("fx"), ATTACK_FX("attack_fx");

        @Getter
        private String jsonKey;

        @Override
        public int getIndex() {
            return this.ordinal();
        }

        @Override
        public String getTypeAsName() {
            // Capitalizes only the first character, so attack_fx becomes Attack_fx.
            return jsonKey.substring(0, 1).toUpperCase() + jsonKey.substring(1);
        }

        public static CharmingParts of(String jsonKey) {
            for (CharmingParts part : values()) {
                if (part.jsonKey.equals(jsonKey)) {
                    return part;
                }
            }
            throw new IllegalArgumentException("The CharmingPart with key " + jsonKey + " does not exist.");
        }
    }

    @ToString
    @AllArgsConstructor
    public static enum SetRarity {
        /**
         * Each color is built once, when the enum is initialized, by passing a hex string to
         * ColorUtils.genColor.
         */
        NORMAL("normal", ColorUtils.genColor("eaeaea")),
        RARE("rare", ColorUtils.genColor("5c64dc")),
        EPIC("epic", ColorUtils.genColor("a544dd")),
        LEGENDARY("legendary", ColorUtils.genColor("ff9130")),
        DEVELOPER("developer", ColorUtils.genColor("000000"));

        @Getter private String jsonKey;
        @Getter private Color color;

        public static SetRarity of(String jsonKey) {
            for (SetRarity rarity : values()) {
                if (rarity.jsonKey.equals(jsonKey)) {
                    return rarity;
                }
            }
            throw new IllegalArgumentException("The SetRarity with key " + jsonKey + " does not exist.");
        }
    }

    @AllArgsConstructor
    @ToString
    public static enum PlayerCharacter {
        /**
         * With a single constant, every ID from generateID starts with the key charming.
         */
        CHARMING("charming");

        @Getter private String jsonKey;

        public static PlayerCharacter of(String jsonKey) {
            for (PlayerCharacter character : values()) {
                if (character.jsonKey.equals(jsonKey)) {
                    return character;
                }
            }
            throw new IllegalArgumentException("The PlayerCharacter with key " + jsonKey + " does not exist.");
        }

    }
}
