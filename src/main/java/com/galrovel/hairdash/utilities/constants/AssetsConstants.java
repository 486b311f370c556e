/*
 * Central table of string constants naming the game's graphical assets. Most values are atlas
 * region names such as "UI/Armory/play". A few are resource paths under "data/", either atlas/skin
 * file pairs or full ".png" paths preloaded through an asset manager. The class holds no state and
 * no logic: it is final and its only constructor throws, so it serves only as a namespace for
 * static fields. Some values are complete names, while others are stems ending in "/" or "_" that
 * name a folder or the start of a name rather than one region. Every field is a compile-time
 * constant, so the compiler copies its value into each class that reads it, and an edited value
 * reaches only the classes compiled again.
 */
package com.galrovel.hairdash.utilities.constants;

/**
 * Marked final so it cannot be subclassed; together with the throwing constructor below, no
 * instance of this constants holder can exist.
 */
public final class AssetsConstants {

    /**
     * Shared folder for the sunny background set. It must stay declared above every field that
     * reads it by simple name, because a forward reference to it in a static initializer does not
     * compile. Each field below it is the folder plus a suffix, for example BACKGROUND_CLOSE_BUSH
     * resolves to "Backgrounds/BackgroundSunny/bg_close_bush".
     */
    private static final String BACKGROUND_NORMAL_PREFIX = "Backgrounds/BackgroundSunny/";
    public static final String BACKGROUND_CLOSE_BUSH = BACKGROUND_NORMAL_PREFIX + "bg_close_bush";
    public static final String BACKGROUND_CLOSE_TOWER = BACKGROUND_NORMAL_PREFIX + "bg_close_tower";
    public static final String BACKGROUND_CLOSE_TREE1 = BACKGROUND_NORMAL_PREFIX + "bg_close_tree_1";
    public static final String BACKGROUND_CLOSE_WALL = BACKGROUND_NORMAL_PREFIX + "bg_close_wall";
    public static final String BACKGROUND_FAR_BUSH = BACKGROUND_NORMAL_PREFIX + "bg_far_bush";
    public static final String BACKGROUND_FAR_HILLS = BACKGROUND_NORMAL_PREFIX + "bg_far_hills";
    public static final String BACKGROUND_FAR_TOWER = BACKGROUND_NORMAL_PREFIX + "bg_far_tower";
    public static final String BACKGROUND_FAR_TREE = BACKGROUND_NORMAL_PREFIX + "bg_far_tree";
    public static final String BACKGROUND_FAR_SEA = BACKGROUND_NORMAL_PREFIX + "bg_far_sea";
    /**
     * The ship, cannonball and flag entries reach one level deeper, into the "Ship/" subfolder.
     * BACKGROUND_FAR_SHIP_FLAG_PREFIX ends with "ship_flag" and has no separator, so it is the
     * start of a name to be completed by appending to it.
     */
    public static final String BACKGROUND_FAR_SHIP = BACKGROUND_NORMAL_PREFIX + "Ship/ship";
    public static final String BACKGROUND_FAR_SHIP_CANNONBALL = BACKGROUND_NORMAL_PREFIX + "Ship/cannonball";
    public static final String BACKGROUND_FAR_SHIP_FLAG_PREFIX = BACKGROUND_NORMAL_PREFIX + "Ship/ship_flag";
    public static final String BACKGROUND_FAR_SEA_FG = BACKGROUND_NORMAL_PREFIX + "bg_far_sea_bot";
    public static final String BACKGROUND_MID_BRIDGE = BACKGROUND_NORMAL_PREFIX + "bg_mid_bridge";
    public static final String BACKGROUND_MID_TOWER = BACKGROUND_NORMAL_PREFIX + "bg_mid_tower";
    public static final String BACKGROUND_MID_TREE = BACKGROUND_NORMAL_PREFIX + "bg_mid_tree";
    public static final String BACKGROUND_SCORE_PANCARTE = BACKGROUND_NORMAL_PREFIX + "score_pancarte";
    /**
     * Ends with "fight_", so it is a stem rather than a full region name, giving
     * "Backgrounds/BackgroundSunny/fight_" before any suffix is added.
     */
    public static final String BACKGROUND_FIGHT = BACKGROUND_NORMAL_PREFIX + "fight_";
    /**
     * These cannon, bird and flag values end in "/", so each names a folder of the background set,
     * not one region.
     */
    public static final String BACKGROUND_CANONS_FIRE = BACKGROUND_NORMAL_PREFIX + "Canons/Fire/";
    public static final String BACKGROUND_CANONS_SMOKE1 = BACKGROUND_NORMAL_PREFIX + "Canons/Smoke1/";
    public static final String BACKGROUND_CANONS_SMOKE2 = BACKGROUND_NORMAL_PREFIX + "Canons/Smoke2/";
    public static final String BACKGROUND_BIG_BIRD = BACKGROUND_NORMAL_PREFIX + "Birds/Big/";
    public static final String BACKGROUND_SMALL_BIRD = BACKGROUND_NORMAL_PREFIX + "Birds/Small/";
    public static final String BACKGROUND_BIG_FLAG = BACKGROUND_NORMAL_PREFIX + "Flags/Big/";
    public static final String BACKGROUND_SMALL_FLAG = BACKGROUND_NORMAL_PREFIX + "Flags/Small/";
    /**
     * The three KingOctopus values are name stems inside their own subfolders, for example
     * "Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge". The far variant's stem is "far"
     * in the "Far/" folder.
     */
    public static final String BACKGROUND_KO_CHARGE_PREFIX = BACKGROUND_NORMAL_PREFIX + "KingOctopus/Charge/ko_charge";
    public static final String BACKGROUND_KO_FAT_PREFIX = BACKGROUND_NORMAL_PREFIX + "KingOctopus/Far/far";
    public static final String BACKGROUND_KO_LOOKING_SIDES_PREFIX = BACKGROUND_NORMAL_PREFIX + "KingOctopus/LookingSides/ko_sides";

    /**
     * Throwing here, instead of leaving an empty private constructor, also stops creation through
     * reflection, which can bypass the private modifier.
     */
    private AssetsConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * The normal and golden barracks frames sit in the same folder and differ only in the frame
     * word.
     */
    public static final String BARRACKS_BUTTON_NORMAL = "UI/MainMenuUI/barracks_normal_frame";
    public static final String BARRACKS_BUTTON_GOLDEN = "UI/MainMenuUI/barracks_golden_frame";

    //Try to order with assets texture folder

    public static final String HD_RESOURCES_ATLAS = "data/hd_resources.atlas";
    /**
     * Each .atlas file is paired with a .json file of the same base name in "data/", for the hd,
     * sprite and font resource sets.
     */
    public static final String HD_RESOURCES_SKIN = "data/hd_resources.json";
    public static final String SPRITE_RESOURCES_ATLAS = "data/sprite_resources.atlas";
    public static final String SPRITE_RESOURCES_SKIN = "data/sprite_resources.json";
    public static final String FONT_RESOURCES_ATLAS = "data/font_resources.atlas";
    public static final String FONT_RESOURCES_SKIN = "data/font_resources.json";

//Skin
    public static final String SKIN_SPLASH_SCREEN_GAME_TITLE = "UI/Transitions/title";
    /**
     * These skin names match the preload paths below once "data/" is put in front and ".png" is
     * added. For example, "UI/Transitions/title" becomes "data/UI/Transitions/title.png", so
     * renaming an image means editing both entries.
     */
    public static final String SKIN_SPLASH_SCREEN_CURTAIN_BOTTOM = "UI/Transitions/transition_curtain_bottom";
    public static final String SKIN_SPLASH_SCREEN_CURTAIN_TILE = "UI/Transitions/transition_curtain_tile";
    //Asset Manager (things to preload)
    public static final String ASSET_MANAGER_SPLASH_SCREEN_GAME_TITLE = "data/UI/Transitions/title.png";
    /**
     * Unlike the skin names, these are full file paths with folder root and extension, which is
     * why they carry the "data/" prefix and the ".png" suffix.
     */
    public static final String ASSET_MANAGER_SPLASH_SCREEN_CURTAIN_BOTTOM = "data/UI/Transitions/transition_curtain_bottom.png";
    public static final String ASSET_MANAGER_SPLASH_SCREEN_CURTAIN_TILE = "data/UI/Transitions/transition_curtain_tile.png";
    public static final String ASSET_MANAGER_LOGO = "data/UI/Transitions/logo.png";
    /**
     * The logo and white background have preload paths here. The logo has no matching skin-name
     * field in this class.
     */
    public static final String ASSET_MANAGER_WHITE_TEXTURE = "data/UI/Transitions/white_background.png";

    //White Texture
    public static final String SKIN_WHITE_TEXTURE = "UI/Transitions/white_background";

    // Shadows example: "Entities/Shadows/shadow(_suffix)?"
    public static final String SHADOW_BIG = "Entities/Shadows/shadow_big";
    /**
     * Both shadow names follow the pattern in the comment above, with "big" and "normal" as the
     * suffixes.
     */
    public static final String LORD_SHADOW_NORMAL = "Entities/Shadows/shadow_normal";

    // Fx example: "Entities/FX/(prefix_)?FX_name"
    public static final String FX_PREFIX = "Entities/FX/";
    /**
     * The range indicator regions are not under FX_PREFIX even though they follow it; they live in
     * "UI/GameUI/".
     */
    public static final String RANGE_ARROW = "UI/GameUI/range_road_arrow";
    public static final String RANGE_CIRCLE = "UI/GameUI/range_road_circle";
    public static final String RANGE_CROSS = "UI/GameUI/range_road_cross";
    public static final String RANGE_GAUGE = "UI/GameUI/range_gauge";

    /**
     * Holds the same string as SKIN_WHITE_TEXTURE, so both fields resolve to the same region. The
     * black pixel entries are directly under "UI/".
     */
    public static final String WHITE_PIXEL = "UI/Transitions/white_background";
    public static final String BLACK_PIXEL = "UI/black_pixel";
    public static final String BLACK_PIXEL_DARKER = "UI/black_pixel_darker";

    // FX example: "Entities/FX/(prefix_)?FX_name"
    public static final String ANGRY_TRAITS = FX_PREFIX + "angry";

    public static final String LEFT_ARROW = "UI/left_arrow";

    //Flying Enemies
    public static final String FLYING_ENEMY_RAPID_FIRING_CLOUD_FOLDER = "Entities/Flying/rapid_firing_cloud/";
    public static final String FLYING_ENEMY_ANGRY_CLOUD_FOLDER = "Entities/Flying/angry_cloud/";
    public static final String FLYING_ENEMY_WHITE_CLOUD_FOLDER = "Entities/Flying/white_cloud/";
    public static final String WIND_FX_CLOUD_FOLDER = "Entities/Flying/wind_FX/";
    /**
     * The three archer arrow states share the "Entities/Arrow_001/weapon_BIG" base, with "_flash"
     * and "_in_ground" added for the variants.
     */
    public static final String ARCHER_ENEMY_ARROW = "Entities/Arrow_001/weapon_BIG";
    public static final String ARCHER_ENEMY_ARROW_FLASH = "Entities/Arrow_001/weapon_BIG_flash";
    public static final String ARCHER_ENEMY_ARROW_IN_GROUND = "Entities/Arrow_001/weapon_BIG_in_ground";

    //In Game UI
    public static final String GEM_ICON = "UI/GameUI/GlobalLayer/icon_gem";
    public static final String GEM_ICON_MINI= "UI/GameUI/GlobalLayer/icon_gem_mini";
    public static final String CURRENCY_BACKGROUND = "UI/GameUI/GlobalLayer/frame_currency";
    public static final String PLUS_BUTTON = "UI/GameUI/GlobalLayer/plus_button";

    //Hp
    public static final String WHITE_HP = "UI/GameUI/enemy_health_white_slim";
    public static final String RED_HP = "UI/GameUI/enemy_health_red_slim";
    public static final String BLUE_HP = "UI/GameUI/enemy_health_blue_slim";
    public static final String COMPLETE_WHITE_HP = "UI/GameUI/enemy_health_complete_white_slim";

    /**
     * The frame, background and colored bar pieces form one health display family, all sharing the
     * "enemy_health_" name start.
     */
    public static final String HP_FRAME = "UI/GameUI/Hps/enemy_health_frame";
    public static final String HP_BACKGROUND = "UI/GameUI/Hps/enemy_health_background";
    public static final String HP_BLUE_BLOCK = "UI/GameUI/Hps/enemy_health_blue_bar";
    public static final String HP_RED_BLOCK = "UI/GameUI/Hps/enemy_health_red_bar";
    public static final String HP_FLASH_BLOCK = "UI/GameUI/Hps/enemy_health_flash_bar";
    public static final String HP_GREY_BLOCK = "UI/GameUI/Hps/enemy_health_grey_bar";

    public static final String ARMORY_WOODEN_BUTTON = "UI/Armory/wooden_button";
    public static final String ARMORY_LARGE_BUTTON = "UI/Armory/large_button";
    public static final String ARMORY_PLAY_BUTTON = "UI/Armory/play";
    public static final String ARMORY_EXIT = "UI/Armory/exit";
    /**
     * Button states are paired by their "Down" and "Up" endings. The category pair's stored file
     * word is "categorie", which differs from the field name.
     */
    public static final String ARMORY_ITEMS_BUTTON_DOWN = "UI/Armory/items_buttonDown";
    public static final String ARMORY_ITEMS_BUTTON_UP = "UI/Armory/items_buttonUp";
    public static final String ARMORY_CATEGORY_BUTTON_DOWN = "UI/Armory/categorie_buttonDown";
    public static final String ARMORY_CATEGORY_BUTTON_UP = "UI/Armory/categorie_buttonUp";
    public static final String ARMORY_WHITE_PIXEL = "UI/Armory/white_pixel";
    public static final String ARMORY_BACKGROUND = "UI/Armory/bg_highlight";
    public static final String ROGUE_LOCK_BANNER = "UI/Armory/lock_banner";
    public static final String ARMORY_GEMS_COUNTER = "UI/Armory/resources";
    /**
     * Ends in "icon_", so it is a stem; a category name must be appended to reach a region such as
     * "UI/Armory/Icons/icon_" plus that name.
     */
    public static final String ARMORY_CATEGORY_ICONS_PREFIX = "UI/Armory/Icons/icon_";
    public static final String ROGUE_CHAIN = "UI/Armory/chain";

    /**
     * Built from FX_PREFIX, it resolves to "Entities/FX/FX_Dash_Smoke/FX_Dash_Smoke", repeating
     * the folder name as the region name.
     */
    public static final String DUST_FOOT_LONG_TRAIN = FX_PREFIX + "FX_Dash_Smoke/FX_Dash_Smoke";

    public static final String HOME_BIG_BUTTON_BACKGROUND = "UI/Home/NewHome/big_button_background";
    public static final String HOME_SMALL_BUTTON_BACKGROUND = "UI/Home/NewHome/small_button_background";
    public static final String HOME_STAGES_ICON = "UI/Home/NewHome/stages_icon";
    public static final String HOME_INFINITE_ICON = "UI/Home/NewHome/infinite_icon";
    public static final String HOME_SHOP_ICON = "UI/Home/NewHome/shop_icon";
    public static final String HOME_ARMORY_ICON = "UI/Home/NewHome/armory_icon";
    public static final String GOLD_BAG = "UI/MainMenuUI/gold_bag";
    public static final String GAME_TITLE = "UI/MainMenuUI/title";
    public static final String HOME_GODRAY = "UI/MainMenuUI/godray_normal";
    public static final String HIGH_SCORE_TROPHEE_ICON = "UI/MainMenuUI/highScore_icon";
    public static final String TRAINING_BUTTON = "UI/MainMenuUI/training";
    public static final String SETTINGS_BUTTON = "UI/MainMenuUI/options_button";
    /**
     * Holds the same string as ROGUE_IN_GAME_GOLD further down, so both fields name one region.
     */
    public static final String GOLD_ICON = "UI/Rogue/InGame/in_game_gold";
    public static final String ROGUE_GEM = "UI/Rogue/Shop/rogue_gems_large_icon";
    public static final String PAUSE_BUTTON = "UI/GameUI/pause_button";
    public static final String HOME_ICON = "UI/PauseUI/home_icon";
    public static final String PLAY_ICON = "UI/PauseUI/play_icon";
    public static final String BUTTON_FRAME = "UI/PauseUI/button";
    public static final String SWORD_ICON_BIG = "UI/GameUI/icon_large_Sword_001";
    public static final String ENEMY_STAR_GOLDEN = "UI/GameUI/star_golden";
    public static final String CHECKBOX_NEW = "UI/Quests/checkbox";
    public static final String CHECKSIGN = "UI/Quests/checksign";
    /**
     * The community buttons share the "UI/Community/" folder. FACEBOOK_BUTTON2 is distinct from
     * SOCIAL_FACEBOOK_BUTTON, which points into "UI/Social/".
     */
    public static final String WEBSITE_BUTTON = "UI/Community/website_button";
    public static final String DISCORD_BUTTON = "UI/Community/discord_button";
    public static final String TWITTER_BUTTON = "UI/Community/twitter_button";
    public static final String FACEBOOK_BUTTON2 = "UI/Community/facebook_button";
    public static final String ROGUE_IN_GAME_GOLD = "UI/Rogue/InGame/in_game_gold";
    public static final String ROGUE_IN_GAME_HIT = "UI/Rogue/InGame/hit_icon";
    public static final String ROGUE_WHITE_PIXEL = "UI/Rogue/GameOver/white_pixel";
    public static final String ROGUE_WHITE_VERTICAL_BAND = "UI/Rogue/GameOver/white_vertical_band";
    public static final String ROGUE_WHITE_FRAME = "UI/Rogue/GameOver/white_frame";
    /**
     * The ornament pieces come in left and right sets, each with start, slice and two final
     * variants, plus one shared background.
     */
    public static final String ROGUE_NAME_ORNEMENT_LEFT_FINAL_NORMAL = "UI/Rogue/GameOver/Chest/ornement_left_final_normal";
    public static final String ROGUE_NAME_ORNEMENT_LEFT_FINAL_SPECIAL = "UI/Rogue/GameOver/Chest/ornement_left_final_special";
    public static final String ROGUE_NAME_ORNEMENT_LEFT_SLICE = "UI/Rogue/GameOver/Chest/ornement_left_slice";
    public static final String ROGUE_NAME_ORNEMENT_LEFT_START = "UI/Rogue/GameOver/Chest/ornement_left_start";
    public static final String ROGUE_NAME_ORNEMENT_RIGHT_FINAL_NORMAL = "UI/Rogue/GameOver/Chest/ornement_right_final_normal";
    public static final String ROGUE_NAME_ORNEMENT_RIGHT_FINAL_SPECIAL = "UI/Rogue/GameOver/Chest/ornement_right_final_special";
    public static final String ROGUE_NAME_ORNEMENT_RIGHT_SLICE = "UI/Rogue/GameOver/Chest/ornement_right_slice";
    public static final String ROGUE_NAME_ORNEMENT_RIGHT_START = "UI/Rogue/GameOver/Chest/ornement_right_start";
    public static final String ROGUE_NAME_ORNEMENT_BACKGROUND = "UI/Rogue/GameOver/Chest/ornement_background";
    public static final String ROGUE_ROULETTE_DOWN_ARROW = "UI/Rogue/GameOver/Chest/arrow_down";
    /**
     * Ends in "/" and must stay above the three chest fields that append to it, for example
     * ROGUE_CHEST_CLOSED resolves to "UI/Rogue/GameOver/Chest/chest_closed". The ornament and
     * arrow entries above spell the same folder out in full rather than using this prefix.
     */
    public static final String ROGUE_CHEST_PREFIX = "UI/Rogue/GameOver/Chest/";
    public static final String ROGUE_CHEST_CLOSED = ROGUE_CHEST_PREFIX + "chest_closed";
    public static final String ROGUE_CHEST_OPEN = ROGUE_CHEST_PREFIX + "chest_opened";
    public static final String ROGUE_CHEST_GODRAY = ROGUE_CHEST_PREFIX + "chest_godray";

    /**
     * The mini icons live in "UI/Rogue/Shop/Miniicons/", a subfolder of the shop folder used for
     * the large icons.
     */
    public static final String ROGUE_POWER_UP_BACKGROUND = "UI/Rogue/Shop/Miniicons/background";
    public static final String ROGUE_KNIFE_KILLER_MINIICON = "UI/Rogue/Shop/Miniicons/knife_killer";
    public static final String ROGUE_MEGA_JUMP_MINIICON = "UI/Rogue/Shop/Miniicons/mega_jump";
    public static final String ROGUE_LIGHTNING_ROD_MINIICON = "UI/Rogue/Shop/Miniicons/lightning_rod";
    public static final String ROGUE_SLOWMOTION_MINIICON = "UI/Rogue/Shop/Miniicons/slowmotion";

    public static final String ROGUE_PURPLE_IN_GAME_GOLD = "UI/Rogue/InGame/purple_in_game_gold";

    public static final String ROGUE_SHOP_SILVER_BACKGROUND_LARGE_ICON = "UI/Rogue/Shop/rogue_silver_background";
    /**
     * Stored file names differ from the field names here. The arrow killer value names
     * "knife_clearer", the lightning rod value "paratonner", the slow motion value "hourglass" and
     * the sky cleaner value "sky_clearer", so searches for these assets must use the values.
     */
    public static final String ROGUE_SHOP_ARROW_KILLER_LARGE_ICON = "UI/Rogue/Shop/rogue_knife_clearer_large_icon";
    public static final String ROGUE_SHOP_MEGA_JUMP_LARGE_ICON = "UI/Rogue/Shop/rogue_mega_jump_large_icon";
    public static final String ROGUE_SHOP_SKY_CLEANER_LARGE_ICON = "UI/Rogue/Shop/rogue_sky_clearer_large_icon";
    public static final String ROGUE_SHOP_SKY_CLEANER_SMALL_ICON = "UI/Rogue/Shop/Miniicons/rogue_sky_clearer_small_icon";
    public static final String ROGUE_SHOP_LIGHTNING_ROD_LARGE_ICON = "UI/Rogue/Shop/rogue_paratonner_large_icon";
    public static final String ROGUE_SHOP_SLOW_MOTION_LARGE_ICON = "UI/Rogue/Shop/rogue_hourglass_large_icon";

    /**
     * The cross and video icon come from "UI/GameOver/", while the green button is from a separate
     * "UI/GameOver_new/" folder.
     */
    public static final String GAME_OVER_RESIZABLE_CROSS = "UI/GameOver/Resizables/cross";
    public static final String GAME_OVER_GREEN_BUTTON_FLATTER = "UI/GameOver_new/green_button_flatter";
    public static final String GAME_OVER_VIDEO_ICON_BIG = "UI/GameOver/Icons/Video/big";

    /**
     * Each power FX value ends in "_" and is a frame-name stem under "Entities/FX/Powers/", for
     * example "Entities/FX/Powers/Onde/onde_FX_".
     */
    public static final String ROGUE_POWER_ARROW_KILLER_WAVE = FX_PREFIX + "Powers/Onde/onde_FX_";
    public static final String ROGUE_POWER_LIGHTNING_ROD_HIT = FX_PREFIX + "Powers/Paratoner/FX_paraHit_";
    public static final String ROGUE_POWER_JUMP_DUST = FX_PREFIX + "Powers/Jump/dust_FX_";
    public static final String ROGUE_POWER_JUMP_IMPACT = FX_PREFIX + "Powers/Jump/impact_FX_";
    public static final String ROGUE_POWER_JUMP_WAVE = FX_PREFIX + "Powers/Jump/onde_FX_";
    public static final String ROGUE_POWER_JUMP_WAVE2 = FX_PREFIX + "Powers/Jump/onde2_FX_";

    public static final String GAME_OVER_RESIZABLE_LOOT_CHAMP_GOD_RAYS = "UI/GameOver/Resizables/Loot/champs_god_rays";

    //Bombs Enemy
    public static final String BOMB_ENEMY_BLANK_BOMB = "Entities/Enemies/Bomb/run_bomb_1_blank";
    /**
     * The explosion series keeps its number at the end of the name, from 1 to 8, each as its own
     * field rather than being built from a stem.
     */
    public static final String BOMB_ENEMY_EXPLOSION_1 = "Entities/Enemies/Bomb/explosion_1";
    public static final String BOMB_ENEMY_EXPLOSION_2 = "Entities/Enemies/Bomb/explosion_2";
    public static final String BOMB_ENEMY_EXPLOSION_3 = "Entities/Enemies/Bomb/explosion_3";
    public static final String BOMB_ENEMY_EXPLOSION_4 = "Entities/Enemies/Bomb/explosion_4";
    public static final String BOMB_ENEMY_EXPLOSION_5 = "Entities/Enemies/Bomb/explosion_5";
    public static final String BOMB_ENEMY_EXPLOSION_6 = "Entities/Enemies/Bomb/explosion_6";
    public static final String BOMB_ENEMY_EXPLOSION_7 = "Entities/Enemies/Bomb/explosion_7";
    public static final String BOMB_ENEMY_EXPLOSION_8 = "Entities/Enemies/Bomb/explosion_8";
    /**
     * The dust series, unlike the explosion series above it, puts the number at the start of the
     * name, from "1_bomb_dust" to "5_bomb_dust".
     */
    public static final String BOMB_ENEMY_DUST_1 = "Entities/Enemies/Bomb/1_bomb_dust";
    public static final String BOMB_ENEMY_DUST_2 = "Entities/Enemies/Bomb/2_bomb_dust";
    public static final String BOMB_ENEMY_DUST_3 = "Entities/Enemies/Bomb/3_bomb_dust";
    public static final String BOMB_ENEMY_DUST_4 = "Entities/Enemies/Bomb/4_bomb_dust";
    public static final String BOMB_ENEMY_DUST_5 = "Entities/Enemies/Bomb/5_bomb_dust";

    public static final String STAGE_VICTORY_STAR = "UI/Rogue/Victory/star";

    //Enemies with shield dust
    public static final String SHIELD_ENEMY_DUST_1 = "Entities/Enemies/Barrel/1_shield_dust";
    public static final String SHIELD_ENEMY_DUST_2 = "Entities/Enemies/Barrel/2_shield_dust";
    public static final String SHIELD_ENEMY_DUST_3 = "Entities/Enemies/Barrel/3_shield_dust";

    //In game
    public static final String TOAST_ICON_TEST = "UI/Toasts/test_icon";
    public static final String TUTORIAL_FRAME = "UI/GameUI/tutorial/frame";
    public static final String TUTORIAL_WHITE_PIXEL = "UI/GameUI/tutorial/white_pixel";
    public static final String BONUS_SHIELD = "UI/GameUI/Bonus/shield";
    public static final String IN_GAME_SWORD = "UI/GameUI/Bonus/Sword/sword";
    /**
     * The four editor arrows differ only in their direction word, alongside the editor's edit and
     * plus buttons in "UI/Editor/".
     */
    public static final String EDITOR_LEFT_ARROW = "UI/Editor/left_arrow";
    public static final String EDITOR_UP_ARROW = "UI/Editor/up_arrow";
    public static final String EDITOR_RIGHT_ARROW = "UI/Editor/right_arrow";
    public static final String EDITOR_DOWN_ARROW = "UI/Editor/down_arrow";
    public static final String EDITOR_EDIT_BUTTON = "UI/Editor/edit_button";
    public static final String EDITOR_PLUS_BUTTON = "UI/Editor/plus_button";

    //Share
    public static final String SHARE_SCENE = "Backgrounds/BackgroundSunny/share_scene";
    /**
     * Completion and selection markers share the "UI/Home/ArmySteps/" folder.
     */
    public static final String LEVEL_STEPS_COMPLETION_MARKER = "UI/Home/ArmySteps/completed_marker";
    public static final String LEVEL_STEPS_SELECTION_MARKER = "UI/Home/ArmySteps/selection_marker";

    public static final String SOCIAL_FACEBOOK_BUTTON = "UI/Social/fb_button";

    /**
     * The heart and timer pieces all come from the "UI/Potions/" folder.
     */
    public static final String HEART = "UI/Potions/heart";
    public static final String TIMER_BAR = "UI/Potions/timer_bar";
    public static final String TIMER_FRAME = "UI/Potions/timer_frame";
}
