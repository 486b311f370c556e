/*
 * Immutable pair of a gold reward and a gold total, with Lombok accessors.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import lombok.Data;

@Data
public class GoldData {
    private final int goldReward;
    private final int totalGold;
}
