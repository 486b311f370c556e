/*
 * Placeholder SetData that describes no set: a new empty part map on each call, NORMAL rarity, a
 * null character, the same fixed text for both names, zero parts owned and a part count of one.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import java.util.HashMap;
import java.util.Map;

final class NullSetData implements SetData {
    @Override
    public Map<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> getParts() {
        return new HashMap<>();
    }

    @Override
    public CharacterCustomizationData.SetRarity getRarity() {
        return CharacterCustomizationData.SetRarity.NORMAL;
    }

    @Override
    public CharacterCustomizationData.PlayerCharacter getCharacter() {
        return null;
    }

    @Override
    public String getFormattedName() {
        return "null instance";
    }

    @Override
    public String getName() {
        return "null instance";
    }

    @Override
    public int nbOwned() {
        return 0;
    }

    @Override
    public int nbParts() {
        return 1;
    }
}
