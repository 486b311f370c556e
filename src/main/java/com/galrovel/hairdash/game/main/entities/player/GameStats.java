/*
 * Holds fixed game values for prices, gold packs, challenge unlock costs, quest rewards, stage XP
 * and player level thresholds. It also maps each customisation set rarity to its price and
 * supplies a random gold gift. It is never instantiated, and it offers only static fields and the
 * price map builder.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;

import java.util.EnumMap;
import java.util.Map;

public final class GameStats {

    public final static int INFINITE_ENERGY_PRICE = 100;
    public final static int INFINITE_ENERGY_MINUTES = 15;
    public final static int REFRESH_SHOP_PRICE = 5;
    public final static int ENERGY_PER_AD = 2;
    public final static int CUSTOMISATION_CHEST_PRICE = 20;
    public final static int GOLD_PACK_TIER_1 = 110;
    public final static int GOLD_PACK_TIER_2 = 290;
    public final static int GOLD_PACK_TIER_3 = 940;
    public final static int GOLD_PACK_TIER_4 = 1720;
    public final static int LAURELS_FULL_QUESTS_COMPLETION = 5;
    public final static int COST_TO_UNLOCK_1_STAR_CHALLENGE = 40;
    public final static int COST_TO_UNLOCK_2_STAR_CHALLENGE = 80;
    public final static int COST_TO_UNLOCK_3_STAR_CHALLENGE = 160;

    private static final int CUSTOMISATION_SET_PRICE_2_DAYS = 100;
    private static final int CUSTOMISATION_SET_PRICE_6_DAYS = 270;
    private static final int CUSTOMISATION_SET_PRICE_20_DAYS = 675;
    private static final int CUSTOMISATION_SET_PRICE_35_DAYS = 1350;
    /**
     * This field must be declared before SET_PRICES_SUPPLIER. The method reference captures the
     * map when it is created, and a null receiver would throw during class initialisation.
     */
    private static final Map<CharacterCustomizationData.SetRarity, Integer> SET_PRICES = generateSetsPrices();
    /**
     * Looking up a rarity that is not in the map returns null.
     */
    public static final Function<CharacterCustomizationData.SetRarity, Integer> SET_PRICES_SUPPLIER = SET_PRICES::get;

    private static EnumMap<CharacterCustomizationData.SetRarity, Integer> generateSetsPrices() {
        // EnumMap keeps the four rarities in enum order.
        EnumMap<CharacterCustomizationData.SetRarity, Integer> ret = new EnumMap<>(CharacterCustomizationData.SetRarity.class);
        ret.put(CharacterCustomizationData.SetRarity.NORMAL, CUSTOMISATION_SET_PRICE_2_DAYS);
        ret.put(CharacterCustomizationData.SetRarity.RARE, CUSTOMISATION_SET_PRICE_6_DAYS);
        ret.put(CharacterCustomizationData.SetRarity.EPIC, CUSTOMISATION_SET_PRICE_20_DAYS);
        ret.put(CharacterCustomizationData.SetRarity.LEGENDARY, CUSTOMISATION_SET_PRICE_35_DAYS);

        return ret;
    }

    private static final int GOLD_GIFT_MIN = 5;
    private static final int GOLD_GIFT_MAX = 10;
    /**
     * MathUtils.random with two ints is inclusive at both ends, so each call returns 5 to 10 gold.
     */
    public static final Supplier<Integer> RANDOM_GOLD_GIFT = () -> MathUtils.random(GOLD_GIFT_MIN, GOLD_GIFT_MAX);

    /**
     * Holds seven stage entries: 5, 5, 10, 10, 10, 15 and 15.
     */
    public static final int[] XP_PER_LEVEL_STAGE = new int[]{5, 5, 10, 10, 10, 15, 15};
    public static final int GOLD_PER_STAGE_LEVEL = 5;

    static final int PLAYER_MAX_LEVEL = 3;
    static final int PLAYER_LEVEL_2_XP = 185;
    static final int PLAYER_LEVEL_3_XP = 355;

    /**
     * The throwing constructor also blocks instantiation by reflection.
     */
    private GameStats() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
