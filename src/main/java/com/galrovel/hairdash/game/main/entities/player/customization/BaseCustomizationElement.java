/*
 * Shared base for customization items. It stores the part type, the SetData it belongs to and
 * mutable owned and seen flags, and derives name, rarity, ID and display name from the set. Lombok
 * generates the getters and the two setters that satisfy CustomizationElement, so subclasses
 * supply only a name suffix.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import lombok.Getter;
import lombok.Setter;

@Getter
public abstract class BaseCustomizationElement implements CustomizationElement {
    private final CharacterCustomizationData.CharmingParts partType;
    private final SetData setData;

    @Setter private boolean owned;
    @Setter private boolean seen;

    public BaseCustomizationElement(CharacterCustomizationData.CharmingParts partType, SetData setData, boolean owned, boolean seen) {
        this.partType = partType;
        this.setData = setData;
        this.owned = owned;
        this.seen = seen;
    }

    public static String generateID(CharacterCustomizationData.PlayerCharacter playerCharacter, String set, CharacterCustomizationData.CharmingParts partType) {
        // Joins character key, set and part key with dots, e.g. CHARMING, dark_knight and HAT give
        // charming.dark_knight.hat.
        return playerCharacter.getJsonKey() + "." + set + "." + partType.getJsonKey();
    }

    public String getFullDisplayName() {
        // Each underscore-separated word is capitalized and followed by a space, then the suffix
        // is appended. A leading or doubled underscore yields an empty word, and substring(0, 1)
        // then throws.
        String[] parts = getName().split("_");

        StringBuilder nameBuilder = new StringBuilder();
        for (String part : parts) {
            nameBuilder.append(part.substring(0, 1).toUpperCase());
            nameBuilder.append(part.substring(1));
            nameBuilder.append(" ");
        }
        nameBuilder.append(getNameSuffix());

        return nameBuilder.toString();
    }

    public String getID() {
        return generateID(setData.getCharacter(), getName(), partType);
    }

    public String getName() {
        return setData.getName();
    }

    abstract String getNameSuffix();

    public CharacterCustomizationData.SetRarity getRarity() {
        return setData.getRarity();
    }
}
