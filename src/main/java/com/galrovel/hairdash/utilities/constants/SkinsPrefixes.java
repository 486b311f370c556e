/*
 * Folder prefixes for entity art, each ending in a slash so that appending a file name gives a
 * full path. The player skin sits under Entities/Lord_001/, enemies under Entities/Enemies/ and
 * bosses under Entities/Boss/. Projectiles sit directly under Entities/, and banner accents under
 * Entities/Banners/Accents/.
 */
package com.galrovel.hairdash.utilities.constants;

public class SkinsPrefixes {

    public static final String CHARMING_1 = "Entities/Lord_001/";


    public static final String STANDARD_ENEMY = "Entities/Enemies/Standard/";
    public static final String SWIFT_ENEMY = "Entities/Enemies/Swift/";
    /**
     * Names differ from folders here. SHIELD_ENEMY points to Barrel, MAGE_ENEMY to Parrot_thrower
     * and ARCHER_ENEMY to Knives_thrower, and the harder and gold variants below follow those
     * folder names.
     */
    public static final String SHIELD_ENEMY = "Entities/Enemies/Barrel/";
    public static final String MAGE_ENEMY = "Entities/Enemies/Parrot_thrower/";
    public static final String FOG_ENEMY = "Entities/Enemies/Fog/";
    public static final String BOMB_ENEMY = "Entities/Enemies/Bomb/";
    public static final String ARCHER_ENEMY = "Entities/Enemies/Knives_thrower/";
    public static final String DWARF_GUNNER_ENEMY = "Entities/Enemies/Gunner/";
    public static final String CLOUD_SUMMONER_ENEMY = "Entities/Enemies/Cloud_summoner/";

    public static final String TANK_GOLD_ENEMY = "Entities/Enemies/Tank_gold/";
    public static final String TANK_ENEMY = "Entities/Enemies/Tank/";

    /**
     * Variants add _fast, _hard, _gold or _hard_gold to the base folder name, for example Swift
     * becomes Swift_hard_gold.
     */
    public static final String SWIFT_FAST_ENEMY = "Entities/Enemies/Swift_fast/";
    public static final String SWIFT_HARD_ENEMY = "Entities/Enemies/Swift_hard/";
    public static final String SWIFT_GOLD_ENEMY = "Entities/Enemies/Swift_gold/";
    public static final String SWIFT_HARD_GOLD_ENEMY = "Entities/Enemies/Swift_hard_gold/";

    public static final String STANDARD_HARD_ENEMY = "Entities/Enemies/Standard_hard/";

    public static final String MAGE_HARD_ENEMY = "Entities/Enemies/Parrot_thrower_hard/";
    public static final String MAGE_GOLD_ENEMY = "Entities/Enemies/Parrot_thrower_gold/";

    public static final String TRIPLE_ARCHER_ENEMY = "Entities/Enemies/Triple_knives_thrower/";
    public static final String TRIPLE_ARCHER_HARD_ENEMY = "Entities/Enemies/Triple_knives_thrower_hard/";
    public static final String ARCHER_HARD_ENEMY = "Entities/Enemies/Knives_thrower_hard/";

    /**
     * This boss folder stays under Enemies/, unlike the two constants under Boss/ below.
     */
    public static final String BARREL_BOSS_ENEMY = "Entities/Enemies/Barrel_boss/";

    public static final String PROJECTILE_ENEMY = "Entities/Projectile_001/";
    public static final String PROJECTILE_GOLD_ENEMY = "Entities/Projectile_001_gold/";

    public static final String ACCENT_TEST_PREFIX = "Entities/Banners/Accents/";


    public static final String SWIFT_BOSS_ENEMY = "Entities/Boss/Swift_Boss/";
    public static final String RUNNING_CHEST_BOSS_ENEMY = "Entities/Boss/Running_Chest_Boss/";



}
