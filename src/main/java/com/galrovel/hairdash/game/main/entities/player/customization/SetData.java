/*
 * Read-only description of a cosmetic set: its parts keyed by type, rarity, character, names,
 * owned count and total part count.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import java.util.Map;

public interface SetData {
    Map<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> getParts();

    CharacterCustomizationData.SetRarity getRarity();

    CharacterCustomizationData.PlayerCharacter getCharacter();

    String getFormattedName();

    String getName();

    int nbOwned();

    int nbParts();
}
