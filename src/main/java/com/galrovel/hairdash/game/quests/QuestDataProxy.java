/*
 * Holds a snapshot of game state that quests can read: gold, score, accolade, active banner power,
 * skins, weapon, per-power banner levels and whether a trial pattern is running. The
 * package-private on* and notify methods write it, and quests read it through public getters, for
 * example in onQuestUpdatedByProxy to seed flags they would otherwise learn only from later
 * events. reset clears score, accolade, active power and the weapon flag. Gold, skin count, chosen
 * skin and banner, banner levels and the trial flag survive it.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.banners.BannerSkin;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.util.HashMap;

class QuestDataProxy {
    private int totalGold;
    private boolean weaponEquipped;
    private int globalScoreReached;
    private int currentAccolade;
    /**
     * Null means no banner power is active; onBannerEnded and reset both put it back to null.
     */
    private BannerPowerFactory.ArcaneEnum currentActivePower = null;
    private BannerSkin currentBanner;
    private PlayerSkin currentPlayerSkin;
    /**
     * Last reported level for each power; a power with no entry reads as level 0 through
     * getBannerLevel.
     */
    private final HashMap<BannerPowerFactory.ArcaneEnum, Integer> bannersLevel = new HashMap<>();
    private int numberOfSkinsUnlocked;
    private boolean isTrial;

    public int getNumberOfSkinsUnlocked() {
        return numberOfSkinsUnlocked;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public int getGlobalScoreReached() {
        return globalScoreReached;
    }

    public int getCurrentAccolade() {
        return currentAccolade;
    }

    public boolean isWeaponEquipped() {
        return weaponEquipped;
    }

    public PlayerSkin getCurrentPlayerSkin() {
        return currentPlayerSkin;
    }

    public BannerSkin getCurrentBanner() {
        return currentBanner;
    }

    public BannerPowerFactory.ArcaneEnum getCurrentActivePower() {
        return currentActivePower;
    }

    public boolean isTrial() {
        return isTrial;
    }

    void onNumberOfSkinsUnlocked(int numberOfSkinsUnlocked) {
        this.numberOfSkinsUnlocked = numberOfSkinsUnlocked;
    }

    void onGoldAmountReached(int totalAmount) {
        totalGold = totalAmount;
    }

    void onGlobalScoreReached(int newGlobalScore) {
        globalScoreReached = newGlobalScore;
    }

    void onNewAccolade(int accolade) {
        currentAccolade = accolade;
    }

    void onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        currentActivePower = power;
    }

    /**
     * Empty: the proxy keeps no state about spawner scenarios.
     */
    void notifySpawnerScenarioEnded() {
    }

    void onBannerEnded() {
        currentActivePower = null;
    }

    void onPlayerSkinChanged(PlayerSkin newSkin) {
        currentPlayerSkin = newSkin;
    }

    void onBannerChanged(BannerSkin banner) {
        currentBanner = banner;
    }

    void onWeaponEquipped() {
        weaponEquipped = true;
    }

    void onWeaponUnequipped() {
        weaponEquipped = false;
    }

    void onBannerLevelReached(BannerPowerFactory.ArcaneEnum power, int level) {
        // Overwrites any earlier level for the same power, so a later lower value replaces a
        // higher one.
        bannersLevel.put(power, level);
    }

    /**
     * Only the trial flag is stored; the pattern name and callback are not kept.
     */
    public void notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> callback) {
        this.isTrial = isTrial;
    }

    public void notifyPatternEnded() {
        // The trial flag stays set until the pattern ends, so quests reading the proxy mid-pattern
        // see it.
        isTrial = false;
    }

    void reset() {
        globalScoreReached = 0;
        currentAccolade = 0;
        currentActivePower = null;
        weaponEquipped = false;
    }

    int getBannerLevel(BannerPowerFactory.ArcaneEnum power) {
        // The containsKey check keeps get from returning null for an unknown power, which would
        // throw when unboxed to int.
        if (!bannersLevel.containsKey(power)) {
            return 0;
        }
        return bannersLevel.get(power);
    }
}
