/*
 * Represents one named cosmetic set for a character. It holds at most one element per part type
 * and reports set-level counts: how many parts exist and how many are owned. Elements read their
 * name, rarity and character back from it through SetData, using the Lombok-generated getters.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class CharacterSet implements SetData {
    private final String name;
    private final CharacterCustomizationData.SetRarity rarity;
    private final CharacterCustomizationData.PlayerCharacter character;

    private final Map<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> parts;

    CharacterSet(CharacterCustomizationData.PlayerCharacter charmingCharacter, String setName,
                 CharacterCustomizationData.SetRarity rarity) {
        this.character = charmingCharacter;
        this.name = setName;
        this.rarity = rarity;

        this.parts = new HashMap<>();
    }

    public void addPart(BaseCustomizationElement part) {
        // Keyed by the element's part type, so adding a second element for the same slot replaces
        // the first.
        parts.put(part.getPartType(), part);
    }

    public BaseCustomizationElement getPart(CharacterCustomizationData.CharacterPartType partType) {
        // Returns null for a slot the set has no part for.
        if (!parts.containsKey(partType)) {
            return null;
        }

        return parts.get(partType);
    }

    @Override
    public int nbParts() {
        return parts.values().size();
    }

    @Override
    public int nbOwned() {
        int nbOwned = 0;
        for (BaseCustomizationElement part : parts.values()) {
            if (part.isOwned()) {
                nbOwned++;
            }
        }
        return nbOwned;
    }

    @Override
    public String getFormattedName() {
        // Underscores become spaces and each word gets an upper-case first letter, e.g.
        // dark_knight gives Dark Knight; the final setLength drops the trailing space. An empty
        // name or doubled separators produce an empty word, and charAt(0) then throws.
        String replacedName = name.replace("_", " ");
        String[] words = replacedName.split(" ");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            builder.append(Character.toUpperCase(word.charAt(0)));
            builder.append(word.substring(1));
            builder.append(" ");
        }
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }

}
