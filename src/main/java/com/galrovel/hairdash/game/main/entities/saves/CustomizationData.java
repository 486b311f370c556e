/*
 * Save data listing the customization elements a player owns, wears and has not yet seen.
 * initializeDefaultValues sets the version and builds the starting set: eleven ids for the
 * charming character, one per part. Each id is both available and equipped, and the unseen list is
 * empty. Lombok generates accessors, and equality includes superclass fields.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;

import lombok.Data;
import lombok.EqualsAndHashCode;

import static com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement.generateID;

@Data
@EqualsAndHashCode(callSuper = true)
public class CustomizationData extends SerializableSaveData {
	/**
	 * Copied into the inherited version field by initializeDefaultValues.
	 */
	public static final int CURRENT_VERSION = 1;

	private Array<String> availableAccessories;
	private Array<String> currentAccessories;
	private Array<String> unseenCustomizationElements;

	@Override
	public void initializeDefaultValues() {
		version = CURRENT_VERSION;
		fillDefaultCustomization();
	}

	// Every new player starts with the default charming customization unlocked and equipped
	private void fillDefaultCustomization() {
		// Each id comes from generateID with the character, the literal "charming" and one part,
		// giving eleven ids.
		String charmingChest = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.CHEST);
		String charmingSkin = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.SKIN);
		String charmingGloves = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.GLOVES);
		String charmingBoots = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.BOOTS);
		String charmingElbows = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.ELBOWS);
		String charmingBelt = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.BELT);
		String charmingHat = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.HAT);
		String charmingHair = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.HAIR);
		String charmingWeapon = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.WEAPON);
		String charmingFx = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.FX);
		String charmingAttackFx = generateID(PlayerCharacter.CHARMING, "charming", CharmingParts.ATTACK_FX);

		// Added in a fixed order with gloves before skin; currentAccessories repeats the same
		// order.
		availableAccessories = new Array<>();
		availableAccessories.add(charmingChest);
		availableAccessories.add(charmingGloves);
		availableAccessories.add(charmingSkin);
		availableAccessories.add(charmingBoots);
		availableAccessories.add(charmingElbows);
		availableAccessories.add(charmingBelt);
		availableAccessories.add(charmingHat);
		availableAccessories.add(charmingHair);
		availableAccessories.add(charmingWeapon);
		availableAccessories.add(charmingFx);
		availableAccessories.add(charmingAttackFx);
		// Holds the same eleven ids as availableAccessories, so every starting element is
		// equipped. It is a separate Array, so adding to one list leaves the other unchanged.
		currentAccessories = new Array<>();
		currentAccessories.add(charmingChest);
		currentAccessories.add(charmingGloves);
		currentAccessories.add(charmingSkin);
		currentAccessories.add(charmingBoots);
		currentAccessories.add(charmingElbows);
		currentAccessories.add(charmingBelt);
		currentAccessories.add(charmingHat);
		currentAccessories.add(charmingHair);
		currentAccessories.add(charmingWeapon);
		currentAccessories.add(charmingFx);
		currentAccessories.add(charmingAttackFx);
		// Created empty rather than left null, so callers can iterate it directly.
		unseenCustomizationElements = new Array<>();
	}
}
