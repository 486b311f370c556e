/*
 * Gathers fixed game settings: virtual screen size, pattern and data file locations, spawn timing,
 * screen-shake radii and shop prices. The static final int and String fields are compile-time
 * constants that Java copies into each class that uses them, so changing one means recompiling
 * those classes.
 */
package com.galrovel.hairdash.utilities.constants;

public class Constants {

	public static final int ANDROID_VERSION = 1;

	public static final int IOS_VERSION = 1;

	public static final int GROUND_HEIGHT = 120;

	public static final String DESKTOP_PATTERN_LOCATION = "data/files/";

	public static final String FACEBOOK_PAGE = "https://www.facebook.com/CleanCutGames/";

	public static final String PRODUCTION_PATTERN_LOCATION = "data/";

	public static final String LEVEL_MODE_DESKTOP_PATTERN_FOLDER = "data/files/LevelPatterns/";
	public static final String INFINITE_MODE_DESKTOP_PATTERN_FOLDER = "data/files/InfinitePatterns/";
	public static final String MAX_DESKTOP_PATTERN_LOCATION = "data/files/DEBUG_MAX/";
	public static final String INFINITE_MODE_DESKTOP_PATTERN_LOCATION = "data/files/InfiniteMode/";
	public static final String JEFF_DESKTOP_PATTERN_LOCATION = "data/files/LevelPatterns/";
	public static final String PATTERN_TEMPLATES_LOCATION = "data/files/templates/";
	public static final String CHALLENGE_FILE = "data/files/challenges.txt";
	/**
	 * 480 by 320 gives a 3:2 virtual resolution.
	 */
	public static final int VIRTUAL_WIDTH = 480;
	public static final int VIRTUAL_HEIGHT = 320;
	public static final String PATTERN_SUFFIXES = "_p.json";
	public static final String SHIP_FOLDER = "data/files/ships/";
	public static final String PLAYER_LADDER_ID = "local_player";
	public static final int HIGH_RES = 4;



	public static final String SAVE_FILE_NAME = "errors_188742974010.log";
	public static final int REVISION_NUMBER = 1;
	public static final String VERSION = "alpha 1.0.0";

	public static final String LEVEL_MODE_DATA_FOLDER = "DATA/";

	/**
	 * Not final, unlike its neighbors, so this and SPAWN_SPEED_STOP_DURATION are mutable global
	 * state that any class can reassign at run time.
	 */
	public static float SPAWN_DURATION = 0.4f;
	public static final float SPAWN_Y = 220;
	public static float SPAWN_SPEED_STOP_DURATION = 0f;

	public static final float START_PLAYER_X = -400;

	/**
	 * Template for String.format: stage number 3 gives stage3Configuration.json.
	 */
	public static final String LEVEL_MODE_DATA_FILENAME = "stage%dConfiguration.json";


	public static final float INITIAL_SHAKE_RADIUS_LOW = 3f;
	public static final float INITIAL_SHAKE_RADIUS_MEDIUM = 10f;


	public static final int REGULAR_POTION_PRICE = 30;
	public static final int RARE_POTION_PRICE = 50;
	public static final int CHEST_GOLD_PRICE = 300;

	/**
	 * Private constructor keeps the class from being instantiated.
	 */
	private Constants() {
	}
}
