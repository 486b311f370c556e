/*
 * Holds the startup settings, built once from a debug flag, the desktop arguments and the loader
 * options. Debug mode decides most values: every ForcedValue is forced only when debug is true,
 * save encryption follows debug, and the gem bonus is 1000 in debug and 0 otherwise. Callers
 * resolve a ForcedValue through the static get, which returns the built-in value when forced and
 * the caller's default otherwise.
 */
package com.galrovel.hairdash.game.configuration;

import java.util.Arrays;

/**
 * Configure the game
 */
public class GameConfiguration {
    private final boolean debug;
    private final boolean development;

    private final ForcedValue<Boolean> playerImmortal;
    private final ForcedValue<Integer> dayForced;
    private final ForcedValue<Integer> numberOfChestBought;
    private final ForcedValue<Boolean> trainingTutorialHelloShown;
    private final ForcedValue<Boolean> trainingTutorialBuyUpgrade;
    private final ForcedValue<Boolean> trainingTutorialLeagueUnlocked;
    private final ForcedValue<Boolean> leagueTutorialOpenGift;
    private final ForcedValue<Boolean> leagueTutorialOpenChest;
    private final ForcedValue<Boolean> leagueTutorialOpenPotion;
    private final ForcedValue<Boolean> audioEnabled;
    private final ForcedValue<Boolean> dailyQuestEnabled;
    private final ForcedValue<Boolean> SDKEnabled;

    private final int gemBonus;
    private final String dynamicSkinPrefix;
    private final String dynamicHDSkinPrefix;

    private final boolean unpackedAssetsCached;
    private final boolean loadFromPackedAssets;

    private final String editorAuthor;
    private final boolean cacheJSON;
    private boolean encryptSave;

    public ForcedValue<Integer> getDayForced() {
        return dayForced;
    }

    public ForcedValue<Boolean> getTrainingTutorialHelloShown() {
        return trainingTutorialHelloShown;
    }

    public ForcedValue<Boolean> getTrainingTutorialBuyUpgrade() {
        return trainingTutorialBuyUpgrade;
    }

    public ForcedValue<Boolean> getTrainingTutorialLeagueUnlocked() {
        return trainingTutorialLeagueUnlocked;
    }

    public ForcedValue<Boolean> getLeagueTutorialOpenGift() {
        return leagueTutorialOpenGift;
    }

    public ForcedValue<Boolean> getLeagueTutorialOpenChest() {
        return leagueTutorialOpenChest;
    }

    public ForcedValue<Boolean> getLeagueTutorialOpenPotion() {
        return leagueTutorialOpenPotion;
    }

    public ForcedValue<Integer> getNumberOfChestBought() {
        return numberOfChestBought;
    }

    public ForcedValue<Boolean> getPlayerImmortal() {
        return playerImmortal;
    }

    public ForcedValue<Boolean> getAudioEnabled() {
        return audioEnabled;
    }

    public ForcedValue<Boolean> getDailyQuestEnabled() {
        return dailyQuestEnabled;
    }

    public int getGemBonus() {
        return gemBonus;
    }

    public String getDynamicSkinPrefix() {
        return dynamicSkinPrefix;
    }

    public String getDynamicHDSkinPrefix() {
        return dynamicHDSkinPrefix;
    }

    public boolean isLoadFromPackedAssets() {
        return loadFromPackedAssets;
    }

    public boolean isUnpackedAssetsCached() {
        return unpackedAssetsCached;
    }

    public boolean isCacheJSON() {
        return cacheJSON;
    }

    public String getEditorAuthor() {
        return editorAuthor;
    }

    public boolean isEncryptSave() {
        return encryptSave;
    }

    public ForcedValue<Boolean> getSDKEnabled() {
        return SDKEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDevelopment() {
        return development;
    }

    /**
     * @param desktopArgs [0] dynamic skin prefix, [1] dynamic HD skin prefix, [2] whether unpacked assets are cached,
     *                    [3] editor author; missing entries fall back to defaults. All four are required in debug mode.
     */
    public GameConfiguration(boolean debug, String[] desktopArgs, boolean loadFromPackedAssets, boolean cacheJSON, boolean development, boolean audio) {
        this.debug = debug;
        // Save encryption simply follows the debug flag.
        this.encryptSave = debug;
        this.development = development;
        // In debug mode all four desktop arguments must be present, and with fewer the constructor
        // throws. Outside debug fewer are accepted and the defaults below apply. desktopArgs must
        // not be null, since its length is read either way.
        if (debug && desktopArgs.length < 4)
            throw new IllegalStateException("Desktop usage: \n\tConfiguration during development under IntellIJ has to be: [../../desktop/assets/spritesIn/ true patternAuthorName] and empty for the artist jar.\n" +
                    "debug: " + debug + " and length " + desktopArgs.length);

        // Each ForcedValue calls isDebug on this partly built object. That works only because
        // debug is assigned above; moved before that assignment, it would read false and leave
        // every value unforced.
        playerImmortal = new ForcedValue<>(this, false);
        dayForced = new ForcedValue<>(this, 34);
        numberOfChestBought = new ForcedValue<>(this, 10);
        trainingTutorialHelloShown = new ForcedValue<>(this, true);
        trainingTutorialBuyUpgrade = new ForcedValue<>(this, true);
        trainingTutorialLeagueUnlocked = new ForcedValue<>(this, true);
        leagueTutorialOpenGift = new ForcedValue<>(this, true);
        leagueTutorialOpenChest = new ForcedValue<>(this, true);
        leagueTutorialOpenPotion = new ForcedValue<>(this, true);
        // Audio comes from the constructor argument, so in debug it overrides the caller's default
        // and outside debug it is ignored.
        audioEnabled = new ForcedValue<>(this, audio);
        dailyQuestEnabled = new ForcedValue<>(this, false);
        SDKEnabled = new ForcedValue<>(this, true);

        gemBonus = debug ? 1000 : 0;

        System.out.println(Arrays.toString(desktopArgs));
        // Each argument is read only when the array is long enough. For example, with two
        // arguments both skin prefixes are set, unpackedAssetsCached is false and editorAuthor is
        // empty.
        dynamicSkinPrefix = desktopArgs.length >= 1 ? desktopArgs[0] : "";
        dynamicHDSkinPrefix = desktopArgs.length >= 2 ? desktopArgs[1] : "";
        // parseBoolean gives true only for the text true in any letter case; any other text gives
        // false.
        unpackedAssetsCached = desktopArgs.length >= 3 && Boolean.parseBoolean(desktopArgs[2]);
        this.loadFromPackedAssets = loadFromPackedAssets;
        editorAuthor = desktopArgs.length >= 4 ? desktopArgs[3] : "";
        this.cacheJSON = cacheJSON;
    }

    /**
     * Example: with debug true, get(getDayForced(), 1) returns 34; with debug false it returns 1.
     */
    public static <T> T get(ForcedValue<T> forcedValue, T defaultValue) {
        if (forcedValue.isForced()) {
            return forcedValue.getValue();
        } else {
            return defaultValue;
        }
    }
}
