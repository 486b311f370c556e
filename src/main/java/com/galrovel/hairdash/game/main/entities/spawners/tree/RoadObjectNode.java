/*
 * Immutable road object placement: offset from the player, delay, object class and arcane;
 * Lombok's Data generates the getters, constructor, equals, hashCode and toString.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjects.RoadObject;
import lombok.Data;

@Data
public class RoadObjectNode {
    /**
     * Default with zero offset and delay, no object class and the empty banner arcane.
     */
    public static RoadObjectNode NULL = new RoadObjectNode(0.f, 0.f,
            null, ArcaneEnum.BANNER_EMPTY);
    private final float xOffsetFromPlayer;
    private final float delay;
    private final Class<? extends RoadObject> clazz;
    private final  ArcaneEnum arcane;
}
