/*
 * Builds and keeps the catalogue of character cosmetics. On load it reads a JSON description of
 * every character's sets, turns each entry into a set part or an attack effect spawner, and marks
 * each one owned and seen from the save data. The catalogue is a per-character map of sets by
 * name, which the query methods walk to list, sort, count and look up parts, while a separate list
 * holds what is equipped. The chest loot generator is built at the end of onLoad, so
 * pickRandomCustomizationElement needs onLoad to have run first. On save it writes back the owned,
 * unseen and equipped part IDs.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.loots.ChestLootGenerator;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;
import com.galrovel.hairdash.game.main.entities.saves.CustomizationData;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinsManager implements SaveDataIOObserver {
    private static final boolean EVERYTHING_UNLOCKED = false;

    private final Skin skin;
    /**
     * Maps each character to its sets keyed by set name. It is filled only by onLoad, so a lookup
     * for a character with no loaded sets gets null from the outer map and then throws a
     * NullPointerException.
     */
    private final Map<CharacterCustomizationData.PlayerCharacter,Map<String, CharacterSet>> accessories;
    /**
     * Equipped parts in the order they were added. addEquippedAccessory and
     * setCurrentAttackFXSpawner each remove at most one entry before appending, and onSave stores
     * the IDs in this order.
     */
    private Array<BaseCustomizationElement> equippedAccessories = new Array<BaseCustomizationElement>();
    /**
     * Stays null until onLoad ends, so pickRandomCustomizationElement throws a
     * NullPointerException if it is called earlier.
     */
    private ChestLootGenerator chestLootGenerator;

    public SkinsManager(Skin skin) {
        this.skin = skin;
        this.accessories = new EnumMap<>(CharacterCustomizationData.PlayerCharacter.class);
    }

    private static void createCharacterFromData(Array<String> ownedAccessoryIds,
                                                Array<String> unseenIds,
                                                Map.Entry<String, Map<SimpleImmutableEntry<String, String>, List<JsonData>>> characterSets,
                                                Skin skin,
                                                Map<CharacterCustomizationData.PlayerCharacter,
                                                Map<String, CharacterSet>> equipments) {
        // The key is the character's name as written in the JSON. The sets built below are stored
        // under the resulting character and replace any map already put for it.
        final CharacterCustomizationData.PlayerCharacter character =
                CharacterCustomizationData.PlayerCharacter.of(characterSets.getKey());
        HashMap<String, CharacterSet> sets = new HashMap<>();

        for (Map.Entry<SimpleImmutableEntry<String, String>, List<JsonData>> toCollectionSets : characterSets.getValue().entrySet()) {
            createSetFromData(ownedAccessoryIds, unseenIds, character, sets, toCollectionSets, skin);
        }
        equipments.put(character, sets);
    }

    private static void createSetFromData(Array<String> ownedAccessoryIds, Array<String> unseenIds,
                                          CharacterCustomizationData.PlayerCharacter character,
                                          HashMap<String, CharacterSet> sets,
                                          Map.Entry<SimpleImmutableEntry<String, String>, List<JsonData>> toCollectionSets,
                                          Skin skin) {
        // The map key pairs a set name with its rarity text. The same name listed under two
        // rarities is therefore two distinct keys, reaches this method twice, and trips the
        // duplicate check below.
        SimpleImmutableEntry<String, String> nameAndRarity = toCollectionSets.getKey();
        String setName = nameAndRarity.getKey();
        CharacterCustomizationData.SetRarity rarity = CharacterCustomizationData.SetRarity.of(nameAndRarity.getValue());

        CharacterSet set = new CharacterSet(character, setName, rarity);
        for (JsonData accessoryParts : toCollectionSets.getValue()) {
            createPartFromData(ownedAccessoryIds, unseenIds, set, accessoryParts, skin);
        }

        // The check runs only after all parts are built. Throwing here aborts the whole load,
        // because onLoad does not catch it.
        if (sets.containsKey(setName)) {
            throw new IllegalStateException(
                    "Set " + setName + " has already been added to the character " +
                            character + ". Check if the set name is correct in Entities/Character/data.json");
        }
        sets.put(setName, set);
    }

    private static void createPartFromData(Array<String> ownedAccessoryIds,
                                           Array<String> unseenIds,
                                           CharacterSet set,
                                           JsonData accessoryParts,
                                           Skin skin) {
        CharacterCustomizationData.CharmingParts currentPart = CharacterCustomizationData.CharmingParts.of(accessoryParts.getString("part"));
        String currentAssetPath = accessoryParts.getString("path");

        BaseCustomizationElement partBuilt;
        // Attack effects become their own element type with per-attack offsets. Every other part
        // type becomes a SetPart that uses the animations found under its path.
        if (currentPart == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            partBuilt = createAttackFXFromData(set, accessoryParts, currentAssetPath, skin);
        } else {
            partBuilt = createSetPartFromData(set, currentPart, currentAssetPath, skin);
        }

        // Ownership comes only from the saved ID list. Passing false to contains compares with
        // equals rather than identity, which string IDs need.
        partBuilt.setOwned(ownedAccessoryIds.contains(partBuilt.getID(), false));
        // An unowned part always counts as seen, and an owned part is unseen only when its ID is
        // in the saved unseen list. For example, owned and listed gives seen=false, owned and
        // unlisted gives true, and unowned and listed gives true.
        partBuilt.setSeen(!partBuilt.isOwned() || !unseenIds.contains(partBuilt.getID(), false));

        set.addPart(partBuilt);
    }

    private static BaseCustomizationElement createSetPartFromData(CharacterSet set, CharacterCustomizationData.CharmingParts currentPart, String currentAssetPath, Skin skin) {
        final Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animations =
                PlayerAnimationsRegionsBuilder.findAnimationsInPath(currentAssetPath, skin);
        // Each call through the method reference reads this map, so an animation type with no
        // animation at the path yields null.
        final SkinComponent skinComponent = new SkinComponent(animations::get);

        return new SetPart(skinComponent, currentPart, set, false, false);
    }

    private static BaseCustomizationElement createAttackFXFromData(CharacterSet set, JsonData accessoryParts, String currentAssetPath, Skin skin) {
        final Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> attackFXs =
                PlayerAnimationsRegionsBuilder.findFXsInPath(currentAssetPath, skin);

        EnumMap<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> offsets = new EnumMap<>(PlayerAnimationsRegionsBuilder.AnimationType.class);

        // Each offset array must hold at least two ints, read as x then y. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        int[] attack1 = accessoryParts.getIntArray("attack_1_offset");
        offsets.put(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1, new Vector2(attack1[0], attack1[1]));

        int[] attack2 = accessoryParts.getIntArray("attack_2_offset");
        offsets.put(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_2, new Vector2(attack2[0], attack2[1]));

        int[] attack3 = accessoryParts.getIntArray("attack_3_offset");
        offsets.put(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_3, new Vector2(attack3[0], attack3[1]));

        // The fourth offset key is stored under the hair attack, not under a fourth plain attack.
        int[] attack4 = accessoryParts.getIntArray("attack_4_offset");
        offsets.put(PlayerAnimationsRegionsBuilder.AnimationType.HAIR_ATTACK, new Vector2(attack4[0], attack4[1]));

        return new AttackFXSpawner(attackFXs, offsets, set, false);
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        // The cast throws ClassCastException for any other save data type.
        CustomizationData customizationData = (CustomizationData) data;
        final Array<String> ownedAccessoryIds = customizationData.getAvailableAccessories();
        final Array<String> unseenIds = customizationData.getUnseenCustomizationElements();

        // The JSON maps each character name to (set name, rarity) pairs, and each pair to its list
        // of part entries. Each character is built and stored into accessories.
        for (Map.Entry<String, Map<SimpleImmutableEntry<String, String>, List<JsonData>>> characterSets :
                ServiceProvider.get(JsonDataReader.class).getAccessoriesData("Entities/Characters/data.json").entrySet()) {
            createCharacterFromData(
                    ownedAccessoryIds,
                    unseenIds, characterSets,
                    skin,
                    accessories);
        }

        // Equipped IDs are resolved against the catalogue just built. An ID whose set is not in it
        // makes getSet return null, and the lookup then throws a NullPointerException.
        final Array<String> currentAccessories = customizationData.getCurrentAccessories();
        for (String currentAccessory : currentAccessories) {
            final BaseCustomizationElement partForID = getPart(currentAccessory);
            equippedAccessories.add(partForID);
        }

        // Created last, once the catalogue and the equipment are in place, and given this manager.
        chestLootGenerator = new ChestLootGenerator(this);
    }

    /**
     * Picks a chest reward for the given tier, marks it owned, reports it to analytics and hands
     * it to the spawner for its kind. Returns true when the picked part was already owned before
     * this pick, i.e. a duplicate.
     */
    boolean pickRandomCustomizationElement(Consumer<BaseCustomizationElement> skinPartSpawner,
                                           Consumer<BaseCustomizationElement> fxSpawner,
                                           int tier) {
        // The predicate tells the generator whether an element is owned, by looking it up again by
        // ID in this catalogue.
        final BaseCustomizationElement pickedElement = chestLootGenerator.pickAccessory(tier, element ->
                getPart(element.getID()).isOwned());

        // This must be read before setOwned(true), or every pick would report as a duplicate.
        boolean partAlreadyPicked = pickedElement.isOwned();
        pickedElement.setOwned(true);

        ServiceProvider.get(AnalyticsManager.class)
                .onRandomCosmeticUnlocked(pickedElement.getID(),
                        pickedElement.getPartType().getTypeAsName(), pickedElement.getName());

        // Attack effects go to fxSpawner, and every other part type goes to skinPartSpawner.
        if (pickedElement.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX)
            fxSpawner.accept(pickedElement);
        else
            skinPartSpawner.accept(pickedElement);

        return partAlreadyPicked;
    }

    /**
     * This and the three getters below look up a fixed set name under the CHARMING character. If
     * the catalogue has no such set, getSet returns null and the call throws.
     */
    public BaseCustomizationElement getBlueAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "blue_attack_fx").getPart(CharacterCustomizationData.CharmingParts.ATTACK_FX);
    }

    public BaseCustomizationElement getRedAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "red_attack_fx").getPart(CharacterCustomizationData.CharmingParts.ATTACK_FX);
    }

    public BaseCustomizationElement getGreenAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "green_attack_fx").getPart(CharacterCustomizationData.CharmingParts.ATTACK_FX);
    }

    public BaseCustomizationElement getGoldAttackFX() {
        return getSet(PlayerCharacter.CHARMING, "gold_attack_fx").getPart(CharacterCustomizationData.CharmingParts.ATTACK_FX);
    }

    /**
     * Marks every part of the set owned. Seen flags and equipment are left unchanged, and the
     * change reaches the save only on the next onSave.
     */
    public void unlockSet(CharacterSet set) {
        for (BaseCustomizationElement baseCustomizationElement : set.getParts().values()) {
            baseCustomizationElement.setOwned(true);
        }
    }

    /**
     * Drops the first equipped attack effect, then appends the given element. The break ends the
     * loop right after the removal, so iteration never continues over the changed array.
     */
    public void setCurrentAttackFXSpawner(BaseCustomizationElement element) {
        for (BaseCustomizationElement equippedPart : equippedAccessories) {
            if (equippedPart.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
                equippedAccessories.removeValue(equippedPart, true);
                break;
            }
        }

        equippedAccessories.add(element);
    }

    /**
     * Keeps the caller's array itself, so later changes to that array also change what is equipped
     * and saved.
     */
    public void setCurrentAccessories(Array<BaseCustomizationElement> accessory) {
        this.equippedAccessories = accessory;
    }

    /**
     * Returns a shallow copy. Callers can reorder or resize it without touching the equipped list,
     * but the elements themselves are shared.
     */
    public Array<BaseCustomizationElement> getEquippedAccessories() {
        return new Array<>(equippedAccessories);
    }

    /**
     * Returns the first attack effect in equip order, and throws IllegalStateException if none is
     * equipped.
     */
    public BaseCustomizationElement getEquippedAttackFX() {
        for (BaseCustomizationElement item : equippedAccessories) {
            if (item.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX)
                return item;
        }
        throw new IllegalStateException("There is no attack FX equipped, that shouldn't happen." + equippedAccessories);
    }

    /**
     * Matches by identity, not equals, so the element must be the very instance held in the
     * catalogue. Throws if no set of that character contains it.
     */
    public CharacterSet findSetForPart(CharacterCustomizationData.PlayerCharacter character, BaseCustomizationElement element) {
        final Map<String, CharacterSet> charactersSet = accessories.get(character);
        for (CharacterSet set : charactersSet.values()) {
            for (BaseCustomizationElement part : set.getParts().values()) {
                if (part == element)
                    return set;
            }
        }
        throw new IllegalStateException("Couldn't find any set containing part " + element +
                " for character " + character + ". Here are the parts : " + charactersSet);
    }

    /**
     * Counts only sets returned by getSets, so rarities ordered after LEGENDARY are left out. A
     * set with no parts counts as completed, because the inner loop never clears the flag.
     */
    public int getNbSetsCompleted(CharacterCustomizationData.PlayerCharacter character) {
        int count = 0;
        for (CharacterSet set : getSets(character)) {
            boolean setFullyUnlocked = true;
            for (BaseCustomizationElement part : set.getParts().values()) {
                if (!part.isOwned()) {
                    setFullyUnlocked = false;
                    break;
                }
            }
            if (setFullyUnlocked)
                count++;
        }
        return count;
    }

    /**
     * Skips rarities ordered after LEGENDARY, then sorts by rarity order and, within one rarity,
     * by name ignoring case. For example, sets (Beta, ordinal 0), (alpha, ordinal 1) and (Alpha2,
     * ordinal 0) sort to Alpha2, Beta, alpha.
     */
    public Array<CharacterSet> getSets(CharacterCustomizationData.PlayerCharacter character) {
        final Array<CharacterSet> sets = new Array<>();
        for (CharacterSet set : accessories.get(character).values()) {
            if (set.getRarity().ordinal() > CharacterCustomizationData.SetRarity.LEGENDARY.ordinal()) {
                continue;
            }

            sets.add(set);
        }

        sets.sort((o1, o2) -> {
            if (o1.getRarity() == o2.getRarity())
                return o1.getName().compareToIgnoreCase(o2.getName());
            else
                return o1.getRarity().ordinal() - o2.getRarity().ordinal();
        });

        return sets;
    }

    /**
     * Unlike getSets, this includes every set of the character whatever its rarity, keyed by the
     * set instance.
     */
    public Map<CharacterSet, SkinComposite> createCompositesForSets(CharacterCustomizationData.PlayerCharacter character) {
        final Map<String, CharacterSet> charactersSets = accessories.get(character);
        final HashMap<CharacterSet, SkinComposite> skinComposites = new HashMap<>(charactersSets.size());
        for (CharacterSet set : charactersSets.values()) {
            skinComposites.put(set, createCompositeForSet(set));
        }

        return skinComposites;
    }

    private SkinComposite createCompositeForSet(CharacterSet set) {
        return SkinComposite.of(PlayerViewActor.NULL_TRACKED, set.getParts().values().toArray(new BaseCustomizationElement[0]));
    }

    /**
     * Parses IDs of the form character.set.part, split on literal dots, and uses only the first
     * three pieces. An ID with fewer than three pieces throws ArrayIndexOutOfBoundsException, and
     * a set name containing a dot would be cut short.
     */
    private BaseCustomizationElement getPart(String id) {
        final String[] split = id.split("\\.");
        return getPart(CharacterCustomizationData.PlayerCharacter.of(split[0]), split[1], CharacterCustomizationData.CharmingParts.of(split[2]));
    }

    /**
     * Returns null for an unknown set name, but throws a NullPointerException for a character with
     * no loaded sets.
     */
    public CharacterSet getSet(CharacterCustomizationData.PlayerCharacter character, String setName) {
        return accessories.get(character).get(setName);
    }

    public BaseCustomizationElement getPart(CharacterCustomizationData.PlayerCharacter character, String setName, CharacterCustomizationData.CharacterPartType partType) {
        return getSet(character, setName).getPart(partType);
    }

    /**
     * Every rarity gets an empty list first, so result.get never returns null and rarities with no
     * parts still appear. Parts from all characters are then grouped by their own rarity.
     */
    public Map<CharacterCustomizationData.SetRarity, Array<BaseCustomizationElement>> getAllParts() {
        Map<CharacterCustomizationData.SetRarity, Array<BaseCustomizationElement>> result = new EnumMap<>(CharacterCustomizationData.SetRarity.class);
        for (CharacterCustomizationData.SetRarity rarity : CharacterCustomizationData.SetRarity.values()) {
            result.put(rarity, new Array<>());
        }

        for (Map<String, CharacterSet> character : accessories.values()) {
            for (CharacterSet set : character.values()) {
                for (Map.Entry<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> partWithType : set.getParts().entrySet()) {
                    BaseCustomizationElement part = partWithType.getValue();
                    result.get(part.getRarity()).add(part);
                }
            }
        }
        return result;
    }

    /**
     * Walks every character and set and keeps the parts whose rarity equals the argument. The
     * order follows map iteration and is not sorted.
     */
    public Array<BaseCustomizationElement> getAllPartsWithRarity(CharacterCustomizationData.SetRarity rarity) {
        Array<BaseCustomizationElement> result = new Array<>();
        for (Map<String, CharacterSet> character : accessories.values()) {
            for (CharacterSet set : character.values()) {
                for (Map.Entry<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> partWithType : set.getParts().entrySet()) {
                    BaseCustomizationElement part = partWithType.getValue();

                    if (part.getRarity() != rarity) continue;

                    result.add(part);
                }
            }
        }
        return result;
    }

    /**
     * Takes the part of the given type from each of the character's sets, skipping sets that lack
     * one. Sorts owned before unowned, then by rarity order, then by name ignoring case.
     */
    public Array<BaseCustomizationElement> getParts(CharacterCustomizationData.PlayerCharacter character, CharacterCustomizationData.CharmingParts partType) {
        Array<BaseCustomizationElement> partList = new Array<>();
        for (Map.Entry<String, CharacterSet> setWithName : accessories.get(character).entrySet()) {
            CharacterSet set = setWithName.getValue();

            BaseCustomizationElement part = set.getPart(partType);

            if (part != null) {
                partList.add(part);
            }
        }

        partList.sort((o1, o2) -> {
            if (o1.isOwned() && !o2.isOwned()) return -1;
            if (o2.isOwned() && !o1.isOwned()) return 1;
            if (o1.getRarity() == o2.getRarity())
                return o1.getName().compareToIgnoreCase(o2.getName());
            else
                return o1.getRarity().ordinal() - o2.getRarity().ordinal();
        });
        return partList;
    }

    /**
     * Scans every character, whereas isOneOfPartsNotSeen below looks only at CHARMING parts of one
     * type.
     */
    public boolean isAnyPartNotSeen() {
        for (Map<String, CharacterSet> characterSets : accessories.values()) {
            for (CharacterSet set : characterSets.values()) {
                for (BaseCustomizationElement part : set.getParts().values()) {
                    if (!part.isSeen()) return true;
                }
            }
        }
        return false;
    }

    public boolean isOneOfPartsNotSeen(CharacterCustomizationData.CharmingParts partType) {
        Array<BaseCustomizationElement> parts = getParts(PlayerCharacter.CHARMING, partType);
        for (BaseCustomizationElement part : parts) {
            if (!part.isSeen()) return true;
        }
        return false;
    }

    /**
     * Removes the first equipped part of the same type, then appends, so the new part ends up last
     * in equip order and at most one older entry is replaced.
     */
    void addEquippedAccessory(BaseCustomizationElement toAdd) {
        for (int i = 0; i < equippedAccessories.size; i++) {
            if (equippedAccessories.get(i).getPartType() == toAdd.getPartType()) {
                equippedAccessories.removeIndex(i);
                break;
            }
        }
        equippedAccessories.add(toAdd);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        CustomizationData customizationData = (CustomizationData) data;
        final Array<String> ownedParts = new Array<>();
        final Array<String> unseenParts = new Array<>();
        // The owned and unseen lists are rebuilt in full from the catalogue flags on every save,
        // replacing what the save data held.
        for (Map.Entry<PlayerCharacter, Map<String, CharacterSet>> characterData : accessories.entrySet()) {
            for (Map.Entry<String, CharacterSet> setData : characterData.getValue().entrySet()) {
                for (Map.Entry<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> partWithType : setData.getValue().getParts().entrySet()) {
                    BaseCustomizationElement part = partWithType.getValue();

                    // The unseen check runs before the ownership check, so an unowned part marked
                    // unseen is still written to the unseen list.
                    if (!part.isSeen())
                        unseenParts.add(part.getID());

                    if (!part.isOwned()) continue;

                    ownedParts.add(part.getID());
                }
            }
        }
        customizationData.setAvailableAccessories(ownedParts);

        final Array<String> equipmentParts = new Array<>();
        // Equipped IDs are saved in list order, which onLoad replays when it rebuilds
        // equippedAccessories.
        for (BaseCustomizationElement customizationElement : this.equippedAccessories) {
            equipmentParts.add(customizationElement.getID());
        }
        customizationData.setCurrentAccessories(equipmentParts);
        customizationData.setUnseenCustomizationElements(unseenParts);
    }


    /**
     * Counts owned parts across all characters and rarities, rebuilding getAllParts on each call.
     * Unlike getNbSetsCompleted, this includes rarities ordered after LEGENDARY.
     */
    public int getUnlockedPartsNb() {
        int nbUnlocked = 0;
        for (Array<BaseCustomizationElement> parts : getAllParts().values()) {
            for (BaseCustomizationElement part : parts) {
                if (part.isOwned()) nbUnlocked++;
            }
        }
        return nbUnlocked;
    }

    /**
     * Total number of parts in the catalogue, with the same per-call rebuild as
     * getUnlockedPartsNb.
     */
    public int getTotalPartsNb() {
        int nbTotal = 0;
        for (Array<BaseCustomizationElement> parts : getAllParts().values()) {
            nbTotal += parts.size;
        }
        return nbTotal;
    }
}
