/*
 * Chooses a customization element to hand out as chest loot. The constructor takes the
 * rarity-keyed part lists from the SkinsManager, drops the default charming set from the NORMAL
 * list, and builds two fixed pools: hair-and-FX packs for the first chests and a short list of
 * early accessories. pickAccessory routes by chest index: indexes 0 and 1 prefer unowned pack
 * items, index 2 draws from the early list, and any other index rolls a weighted rarity. Ownership
 * for the first two chests comes from a caller-supplied function, while the legendary path reads
 * isOwned on the elements themselves.
 */
package com.galrovel.hairdash.game.main.entities.loots;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts.*;

@SuppressWarnings("ALL")
public class ChestLootGenerator implements RandomLootGenerationAlgorithm {

    /**
     * The thresholds are cumulative percentages on one roll in [0, 100]. A roll up to 2.5 is
     * legendary, above 2.5 up to 20 is epic (17.5 points), and the remaining 80 points go to rare
     * or normal.
     */
    private static final float LEGENDARY_ODDS = 2.5f;
    private static final float EPIC_ODDS = 2.5f + 17.5f;
    private static final String CHARMING_SET_NAME = "charming";

    /**
     * Rarity-keyed part lists. The constructor removes the default charming parts from the NORMAL
     * list, so those never drop from chests.
     */
    private final Map<SetRarity, Array<BaseCustomizationElement>> parts;
    /**
     * Packs of exactly two elements, hair first and FX second. pickSecondTimeAccessory reads
     * indexes 0 and 1, so every pack needs both.
     */
    private final Array<Array<BaseCustomizationElement>> firstTimeAccessories;
    /**
     * Four fixed parts for the third chest (index 2), drawn uniformly with Array.random regardless
     * of ownership.
     */
    private final Array<BaseCustomizationElement> earlyCoolAccessories;

    public ChestLootGenerator(SkinsManager skinsManager) {
        this.parts = skinsManager.getAllParts();

        // remove all default parts
        Iterator<BaseCustomizationElement> iterator = parts.get(SetRarity.NORMAL).iterator();

        // These IDs are built with the same generator as part IDs, so contains() can match them
        // against getID() in the loop below.
        List<String> defaultParts = new ArrayList<>();
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, HAT));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, CHEST));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, SKIN));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, HAIR));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, GLOVES));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, BOOTS));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, ELBOWS));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, BELT));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, WEAPON));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, FX));
        defaultParts.add(BaseCustomizationElement.generateID(PlayerCharacter.CHARMING, CHARMING_SET_NAME, ATTACK_FX));

        // Removal goes through the iterator so that the NORMAL list can be edited while it is
        // being walked.
        while (iterator.hasNext()) {
            BaseCustomizationElement part = iterator.next();
            if (defaultParts.contains(part.getID())) {
                iterator.remove();
            }
        }

        // Generating fixed items :
        firstTimeAccessories = new Array<>();

        // first pack : neon_blue hair + neon_blue fx
        Array<BaseCustomizationElement> firstPack = new Array<>();
        firstPack.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_blue", HAIR));
        firstPack.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_blue", FX));

        Array<BaseCustomizationElement> gangnamStylePack = new Array<>();
        gangnamStylePack.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_green", HAIR));
        gangnamStylePack.add(skinsManager.getPart(PlayerCharacter.CHARMING, "neon_green", FX));

        firstTimeAccessories.add(firstPack);
        firstTimeAccessories.add(gangnamStylePack);

        earlyCoolAccessories = new Array<>();
        earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "templar", CHEST));
        earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "paladin_gold", WEAPON));
        earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "charming_pale", CLOTH));
        earlyCoolAccessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "paladin_steel", SHOULDERS));
    }

    /**
     * Merges RARE and NORMAL into one new list and picks uniformly, so every rare or normal part
     * has the same chance whatever its rarity. Copying first leaves the map's own lists unchanged.
     * The two lists together must hold at least one element.
     */
    private static BaseCustomizationElement pickRareCustomizationElement(Map<SetRarity, Array<BaseCustomizationElement>> parts) {
        Array<BaseCustomizationElement> rarePlayable = new Array<>(parts.get(SetRarity.RARE));
        rarePlayable.addAll(parts.get(SetRarity.NORMAL));

        return rarePlayable.get(MathUtils.random(0, rarePlayable.size - 1));
    }

    /**
     * Pick an unowned item if any, or an owned whatsoever
     */
    private static BaseCustomizationElement getRandomCustomizationElement(Array<BaseCustomizationElement> unavailableCustomizationElements,
                                                                          Array<BaseCustomizationElement> availableCustomizationElements) {
        // When every candidate is owned, the pick falls back to the full available list, so a
        // duplicate is returned rather than nothing.
        if (unavailableCustomizationElements.isEmpty()) {
            return availableCustomizationElements.get(MathUtils.random(0, availableCustomizationElements.size - 1));
        } else {
            return unavailableCustomizationElements.get(MathUtils.random(0, unavailableCustomizationElements.size - 1));
        }
    }

    /**
     * Appends unowned elements without clearing the target, so repeated calls accumulate into the
     * same list.
     */
    private static void fillUnavailableCustomizationElements(Array<BaseCustomizationElement> unavailableElements,
                                                             Array<BaseCustomizationElement> elements) {
        for (BaseCustomizationElement element : elements) {
            if (!element.isOwned()) {
                unavailableElements.add(element);
            }
        }
    }

    private BaseCustomizationElement pickEarlyCoolAccessory() {
        return earlyCoolAccessories.random();
    }

    /**
     * Completes a pack the player has started by returning the FX of the first pack whose hair is
     * owned but whose FX is not. If no pack is in that state, it falls back to the weighted roll.
     */
    private BaseCustomizationElement pickSecondTimeAccessory(Function<BaseCustomizationElement, Boolean> isOwnedFunction) {
        for (Array<BaseCustomizationElement> pack : firstTimeAccessories) {
            BaseCustomizationElement element1 = pack.get(0);
            BaseCustomizationElement element2 = pack.get(1);
            if (isOwnedFunction.apply(element1) && !isOwnedFunction.apply(element2)) {
                return element2;
            }
        }

        return pickTrulyRandomAccessory();
    }

    private BaseCustomizationElement pickFirstTimeAccessory(Function<BaseCustomizationElement, Boolean> isOwnedFunction) {
        // reverse() works in place on the shared field, so the pack order chosen here persists
        // into later calls, including the scan in pickSecondTimeAccessory.
        if (MathUtils.randomBoolean()) {
            firstTimeAccessories.reverse();
        }

        // Returns the first unowned element in pack order, hair before FX. Only when all four
        // elements are owned does it fall through to the weighted roll.
        for (Array<BaseCustomizationElement> pack : firstTimeAccessories) {
            for (BaseCustomizationElement element : pack) {
                if (!isOwnedFunction.apply(element)) {
                    return element;
                }
            }
        }

        return pickTrulyRandomAccessory();
    }

    /**
     * The index is the chest's position in the sequence. Any index other than 0, 1 or 2, negatives
     * included, gets the weighted random roll.
     */
    public BaseCustomizationElement pickAccessory(int index, Function<BaseCustomizationElement, Boolean> isOwnedFunction) {
        BaseCustomizationElement accessory;
        if (index == 0) {
            accessory = pickFirstTimeAccessory(isOwnedFunction);
        } else if (index == 1) {
            accessory = pickSecondTimeAccessory(isOwnedFunction);
        } else if (index == 2) {
            accessory = pickEarlyCoolAccessory();
        } else {
            accessory = pickTrulyRandomAccessory();
        }
        return accessory;
    }

    private BaseCustomizationElement pickTrulyRandomAccessory() {
        // The float roll is inclusive of both ends. For example, a roll of 15.0 is above 2.5 but
        // not above 20, so it yields an epic element.
        float roll = MathUtils.random(0f, 100f);

        if (roll <= LEGENDARY_ODDS) {
            // 2.5% for legendary
            return pickLegendarySkin();

        } else if (roll <= EPIC_ODDS) {
            // 17.5% for epic
            return pickEpicSkin();
        } else {
            // everything else: rare or normal

            return pickRareCustomizationElement(parts);
        }
    }

    /**
     * Picks uniformly from the EPIC list without checking ownership, so an already owned epic part
     * can drop.
     */
    private BaseCustomizationElement pickEpicSkin() {
        Array<BaseCustomizationElement> epicCustomizationElements = parts.get(SetRarity.EPIC);
        return epicCustomizationElements.get(MathUtils.random(0, epicCustomizationElements.size - 1));
    }

    private BaseCustomizationElement pickLegendarySkin() {
        Array<BaseCustomizationElement> unavailableCustomizationElements = new Array<>();
        // Kept as the fallback pool: if no unowned element is found at any rarity, a random
        // legendary is returned even if it is owned.
        Array<BaseCustomizationElement> availableCustomizationElements = new Array<>(parts.get(SetRarity.LEGENDARY));

        fillUnavailableCustomizationElements(unavailableCustomizationElements, availableCustomizationElements);

        // Walks SetRarity ordinals downward, starting at LEGENDARY itself. Each pass adds the
        // unowned parts of that rarity, and the walk stops once the list is non-empty. Which
        // rarity comes next depends on the enum's declaration order.
        for (int i = SetRarity.LEGENDARY.ordinal(); i >= 0; i--) {
            if (unavailableCustomizationElements.isEmpty()) {
                // Fall back to lower rarities until an unowned element is found.
                fillUnavailableCustomizationElements(unavailableCustomizationElements,
                        new Array<>(parts.get(SetRarity.values()[i])));
            } else {
                break;
            }
        }

        return getRandomCustomizationElement(unavailableCustomizationElements, availableCustomizationElements);
    }
}
