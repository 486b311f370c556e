/*
 * Holds a fixed table of preview scale and x/y offsets for each part type. SetPartFrame applies
 * these to its previews. The table is built once when the class loads and is only read afterwards,
 * through getDataFor.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import lombok.Data;

import java.util.EnumMap;
import java.util.Map;

public final class SetPartUtility {

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private SetPartUtility() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * EnumMap keys follow the CharmingParts declaration order; nothing after
     * createPreviewTransformData adds to or removes from it.
     */
    private static final Map<CharmingParts, PreviewData> previewTransformData = createPreviewTransformData();

    /**
     * Returns null for any CharmingParts value with no entry, and SetPartFrame then keeps its
     * default placement.
     */
    public static PreviewData getDataFor(CharmingParts part) {
        return previewTransformData.get(part);
    }


    /**
     * For example, HAT gives an offset of (0, -75) at scale 4. WEAPON, FX and ATTACK_FX share the
     * same offset and scale.
     */
    private static Map<CharmingParts, PreviewData> createPreviewTransformData() {
        EnumMap<CharmingParts, PreviewData> map = new EnumMap<>(CharmingParts.class);
        map.put(CharmingParts.BOOTS, new PreviewData(-10, 100, 6));
        map.put(CharmingParts.CHEST, new PreviewData(20, 20, 4));
        map.put(CharmingParts.SKIN, new PreviewData(50, -45, 6));
        map.put(CharmingParts.WEAPON, new PreviewData(70, -10, 2.7f));
        map.put(CharmingParts.FX, new PreviewData(70, -10, 2.7f));
        map.put(CharmingParts.BELT, new PreviewData(60, 70, 6));
        map.put(CharmingParts.ELBOWS, new PreviewData(-45, 5, 6));
        map.put(CharmingParts.GLOVES, new PreviewData(-40, -55, 6));
        map.put(CharmingParts.HAIR, new PreviewData(30, -55, 4));
        map.put(CharmingParts.CLOTH, new PreviewData(60, 90, 6));
        map.put(CharmingParts.SHOULDERS, new PreviewData(100, 5, 6));
        map.put(CharmingParts.HAT, new PreviewData(0, -75, 4));
        map.put(CharmingParts.ATTACK_FX, new PreviewData(70, -10, 2.7f));
        return map;
    }

    @Data
    public static class PreviewData {
        private final float xOffset;
        private final float yOffset;
        private final float scale;

        public PreviewData(float xOffset, float yOffset, float scale) {

            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.scale = scale;
        }
    }
}
