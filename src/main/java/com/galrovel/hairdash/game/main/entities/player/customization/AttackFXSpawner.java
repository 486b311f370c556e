/*
 * Customization element for the ATTACK_FX slot. For each player animation type it holds an effect
 * animation and its offset, and hands both to a spawner the caller supplies. It starts unseen and
 * takes its name, rarity and character from the SetData passed in.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.math.Vector2;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.util.Map;

public class AttackFXSpawner extends BaseCustomizationElement {

    private final Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> fxSuppliers;
    private final Map<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> fxOffsets;

    AttackFXSpawner(Map<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> fxSuppliers, Map<PlayerAnimationsRegionsBuilder.AnimationType, Vector2> fxOffsets, SetData setData, boolean owned) {
        super(CharacterCustomizationData.CharmingParts.ATTACK_FX, setData, owned, false);
        this.fxSuppliers = fxSuppliers;
        this.fxOffsets = fxOffsets;
    }


    public void spawnFX(PlayerAnimationsRegionsBuilder.AnimationType type, BiConsumer<CustomDurationAnimation, Vector2> spawner) {
        // Both maps are read with the same type, so they must share keys for the spawner to get a
        // matching animation and offset.
        spawner.accept(fxSuppliers.get(type), fxOffsets.get(type));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AttackFXSpawner)) {
            return false;
        }
        // Equality goes by set name alone, so spawners from two sets with the same name compare
        // equal.
        return ((AttackFXSpawner) obj).getName().equals(getName());
    }

    @Override
    String getNameSuffix() {
        // Appended by getFullDisplayName, turning a set named dark_knight into "Dark Knight FX".
        return "FX";
    }
}
