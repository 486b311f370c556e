/*
 * Save data listing unlocked landscapes by their prefix strings; a fresh save unlocks only
 * BACKGROUND_SUNNY_DYNAMIC.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LandscapesData extends SerializableSaveData {
    public static final int CURRENT_VERSION = 1;
    private Array<String> unlockedLandscapes;

    @Override
    public void initializeDefaultValues() {
        // Capacity 1 fits the single default entry; later unlocks grow the array.
        unlockedLandscapes = new Array<>(1);
        unlockedLandscapes.add(LandscapesManager.Landscape.BACKGROUND_SUNNY_DYNAMIC.getPrefix());
    }
}
