/*
 * Immutable pair of stars earned and stars available for one stage.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import lombok.Value;

@Value
class StarCompletionData{
    private final int nbDone;
    private final int nbTotal;
}
