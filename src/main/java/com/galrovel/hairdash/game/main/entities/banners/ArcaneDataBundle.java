/*
 * Keeps per-arcane tech data, an infinite flag and a time, for the four bonus arcanes, plus a
 * shared delayToUse that defaults to 2. As a Tech, it lets a TechVisitor adjust the bundle and
 * then each arcane entry; the query methods read the resulting values.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.main.entities.techTree.Tech;
import com.galrovel.hairdash.game.main.entities.techTree.TechVisitor;

import java.util.EnumMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class ArcaneDataBundle implements Tech {
    private final EnumMap<BannerPowerFactory.ArcaneEnum, ArcaneData> arcanes = new EnumMap<BannerPowerFactory.ArcaneEnum, ArcaneData>(BannerPowerFactory.ArcaneEnum.class);
    @Getter
    @Setter
    private float delayToUse = 2;

    public ArcaneDataBundle() {
        arcanes.put(BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL, new ArcaneData());
        arcanes.put(BannerPowerFactory.ArcaneEnum.BONUS_SCORE, new ArcaneData());
        arcanes.put(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD, new ArcaneData());
        arcanes.put(BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION, new ArcaneData());
    }

    @Override
    public void update(TechVisitor visitor) {
        visitor.updateArcaneBundle(this);
        // EnumMap iterates in declaration order, so the visitor sees BONUS_SHIELD,
        // BONUS_SLOW_MOTION, BONUS_KILL_ALL, then BONUS_SCORE.
        for (Map.Entry<BannerPowerFactory.ArcaneEnum, ArcaneData> entry : arcanes.entrySet()) {
            visitor.updateArcaneTech(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Only the four keys put in the constructor exist, so BANNER_EMPTY or BONUS_SWORD get null
     * from the map and throw NullPointerException here and in the two getters below. A fresh
     * ArcaneData has time 0, so this returns false until the time is raised.
     */
    public boolean has(BannerPowerFactory.ArcaneEnum arcaneEnum) {
        return arcanes.get(arcaneEnum).time > 0;
    }

    public boolean isInfinite(BannerPowerFactory.ArcaneEnum arcaneEnum) {
        return arcanes.get(arcaneEnum).isInfinite;
    }

    public float getTime(BannerPowerFactory.ArcaneEnum arcaneEnum) {
        return arcanes.get(arcaneEnum).time;
    }

    @Getter
    @Setter
    @ToString
    public class ArcaneData {
        boolean isInfinite;
        float time;
    }
}
