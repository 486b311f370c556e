package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.IntMap;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Contains all the step of the levels progression through different stages. */
@AllArgsConstructor
@Getter
public class LevelsConfigurations {

    private final IntMap<LevelsConfiguration> levelSteps;

    /** @return ID of the last level. */
    int lastLevelID() {
        // Returns the entry count. This equals the last ID only when the keys run 1..n without
        // gaps; for example, 10 levels give ID 10.
        return levelSteps.size;
    }
}
