/*
 * Forwards game events to three analytics back ends, turning each callback into design,
 * progression, business, or currency source and sink events. The constructor starts all three, so
 * the instance must exist before any event arrives. State kept from earlier calls tags later
 * events: the current screen, the reason the shop was last opened, and the current pattern name.
 * Three timers measure time in the armory screen, in a rogue run and in the shop; update(dt)
 * advances each one while it is non-negative, and the matching enter or start callback must come
 * before its exit or end callback.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;

public class CoreAnalyticsManager implements AnalyticsManager {
    private final GameAnalyticsManager gameAnalyticsManager;
    private final FlurryAnalyticsManager flurryAnalyticsManager;
    private final AppsFlyerAnalyticsManager appsFlyerAnalyticsManager;
    /**
     * These three strings start empty, so an event fired before they are set carries an empty tag,
     * e.g. "InGame:PatternDeath:" with no pattern name.
     */
    private String currentScreen = "";
    private String lastShopOpenedReason = "";
    private String currentPattern = "";

    // A negative duration means the timer is not running
    private float armoryDuration = -1;
    /**
     * Set to 0 by onRogueStarted, reported by onRogueEnded and then set back to -1.
     */
    private float gameDuration = -1;
    private float shopDuration = -1;


    /**
     * Each back end is started here; the currency and item type lists passed to the first one hold
     * the names that the source and sink calls below use.
     */
    public CoreAnalyticsManager(GameAnalyticsManager gameAnalyticsManager, FlurryAnalyticsManager flurryAnalyticsManager, AppsFlyerAnalyticsManager appsFlyerAnalyticsManager) {
        this.gameAnalyticsManager = gameAnalyticsManager;
        this.flurryAnalyticsManager = flurryAnalyticsManager;
        this.appsFlyerAnalyticsManager = appsFlyerAnalyticsManager;

        Array<String> availableCurrencies = new Array<>();
        availableCurrencies.addAll("gem", "heart");

        Array<String> avaialbleItemTypes = new Array<>();
        avaialbleItemTypes.addAll("progression", "dailyReward", "iap", "cosmetic", "energy");

        gameAnalyticsManager.setupAndStart("alpha 1.0.0/", availableCurrencies, avaialbleItemTypes);
        flurryAnalyticsManager.setupAndStart();
        appsFlyerAnalyticsManager.setupAndStart();
    }


    @Override
    public void onScreenChanged(String newScreenName) {
        // The time is logged only when leaving the screen for a different one; switching from
        // Customization to Customization logs nothing and the timer restarts at 0 below.
        if (!newScreenName.equals("Customization") && currentScreen.equals("Customization")) {
            flurryAnalyticsManager.logEvent("staytime_armory", "time", armoryDuration);
            armoryDuration = -1;
        }

        // Updated after the leave check, because that check needs the previous screen name.
        currentScreen = newScreenName;

        // Starting at 0 rather than -1 is what lets update() begin adding frame time.
        if (newScreenName.equals("Customization")) {
            armoryDuration = 0;
        }
    }

    @Override
    public void onDeath() {
        // Uses the name stored by the latest notifyPatternStarted call.
        gameAnalyticsManager.design("InGame:PatternDeath:" + currentPattern);
    }

    @Override
    public void onExceptionThrown(String exceptionName) {
        gameAnalyticsManager.error(exceptionName);
        flurryAnalyticsManager.logEvent("HairDashError: " + exceptionName);
        flurryAnalyticsManager.logError(exceptionName);
    }

    @Override
    public void onAdFailedOrCancelled(String reason) {
        gameAnalyticsManager.warning(reason);
    }

    @Override
    public void onKilledByEnemy(Quest.EnemyMessage enemyMessage) {
        // The enemy message is joined to the event id through its string form.
        gameAnalyticsManager.design("InGame:DeathBy" + enemyMessage);
    }

    @Override
    public void onClickedDiscordLink() {
        gameAnalyticsManager.design("Social:DiscordClicked");
    }

    @Override
    public void onClickedTwitterLink() {
        gameAnalyticsManager.design("Social:TwitterClicked");
    }

    @Override
    public void onClickedFacebookLink() {
        gameAnalyticsManager.design("Social:FacebookClicked");
    }

    @Override
    public void onClickedWebsiteLink() {
        gameAnalyticsManager.design("Social:WebsiteClicked");
    }

    @Override
    public void onAdIsGonnaStart() {
        // Manual session handling is switched on for the length of the ad and switched off again
        // by onAdOver.
        gameAnalyticsManager.toggleManualSessionHandling(true);
    }

    @Override
    public void onAdOver() {
        gameAnalyticsManager.toggleManualSessionHandling(false);
    }

    @Override
    public void onIapBought(String currency, int costNumber, String itemType, String itemId, String receiptHash) {
        // The current screen name is sent as the store argument, so the purchase is tagged with
        // where it happened.
        gameAnalyticsManager.business(currency, costNumber, itemType, itemId, receiptHash, currentScreen);
        flurryAnalyticsManager.logEvent("bought_" + itemId);
    }

    @Override
    public void onEnergySpent() {
        // Each level start spends exactly one heart.
        gameAnalyticsManager.sink("heart", 1, "progression", "levelStartedEnergyCost");
    }

    @Override
    public void onInfiniteEnergyPreventedEnergyCost() {
        gameAnalyticsManager.design("Energy:EnergyCostPrevented");
    }

    @Override
    public void onEquipmentEquipped(String id, String rarity, String slot) {
        gameAnalyticsManager.design("Cosmetic:Equipped:" + id);
        flurryAnalyticsManager.logEvent("ARMORY_" + rarity + "_use_" + slot);
    }

    @Override
    public void onRandomCosmeticUnlocked(String id, String rarity, String cost) {
        gameAnalyticsManager.design("Cosmetic:CosmeticUnlocked:" + id);
        flurryAnalyticsManager.logEvent("ARMORY_" + rarity + "_coin_" + cost);
    }

    @Override
    public void onChallengeRankLevelUp(int reward, int rank) {
        gameAnalyticsManager.source("gem", reward, "progression", "challengeRankUp");
        gameAnalyticsManager.design("Challenges:RankLevelUp", rank);
    }

    @Override
    public void onDailyGiftOpened(int number, boolean withAd) {
        gameAnalyticsManager.source("gem", number, "dailyReward", "dailyChest");
        if (withAd) {
            gameAnalyticsManager.design("DailyGift:Ad");
            flurryAnalyticsManager.logEvent("chest_ad");
        } else {
            flurryAnalyticsManager.logEvent("chest_free");
            gameAnalyticsManager.design("DailyGift:Free");
        }
    }

    @Override
    public void onGoldBought(int number) {
        gameAnalyticsManager.source("gem", number, "iap", "goldBought");
        // The design id ends with the last recorded shop reason, e.g.
        // "Currencies:Gold:Bought:noMoney" after onShopOpenedBecauseNoMoney, or an empty suffix if
        // no reason was ever recorded.
        gameAnalyticsManager.design("Currencies:Gold:Bought:" + lastShopOpenedReason, number);
    }

    @Override
    public void onRandomCosmeticBought(int priceNumber) {
        gameAnalyticsManager.sink("gem", priceNumber, "cosmetic", "randomCosmetic");
        gameAnalyticsManager.design("Cosmetic:BoughtFromScreen:" + currentScreen);
    }

    @Override
    public void onSetBought(int priceNumber, String setId, float pricePerItem) {
        gameAnalyticsManager.sink("gem", priceNumber, "cosmetic", "cosmeticSet");
        gameAnalyticsManager.design("Cosmetic:SetUnlocked:" + setId, pricePerItem);
    }

    @Override
    public void onInfiniteLivesBought(int cost, int duration) {
        gameAnalyticsManager.sink("gem", cost, "energy", "infiniteEnergyBought");
        gameAnalyticsManager.design("Energy:InfiniteEnergyBought", duration);
    }

    @Override
    public void onLevelStarted(int levelId, int worldId) {
        // The first progression level is always "world1" and worldId becomes the stage, so levelId
        // 3 with worldId 2 gives "world1", "stage2", "level3".
        gameAnalyticsManager.progressionStart("world1", "stage" + worldId, "level" + levelId);
        flurryAnalyticsManager.logEvent("ADVENTURE_Stage" + worldId + "_level" + levelId + "_start");
    }

    @Override
    public void onChallengePassed(int id, int cost) {
        gameAnalyticsManager.sink("gem", cost, "progression", "challengeCompletionBought");
        gameAnalyticsManager.design("Challenge:BoughtCompletion", id);
    }

    @Override
    public void onHeartsEarnedThroughAd(int numberEarned) {
        gameAnalyticsManager.source("heart", numberEarned, "energy", "adForHeart");
    }

    @Override
    public void onHeartEarnedThroughTimer() {
        gameAnalyticsManager.source("heart", 1, "energy", "timerForHeart");
    }

    @Override
    public void onRogueStarted() {
        gameDuration = 0;
        gameAnalyticsManager.progressionStart("rogue");
        flurryAnalyticsManager.logEvent("endless_start");
    }

    @Override
    public void onRogueEnded(int finalScore, int finalStage, float timePlayed) {
        // timePlayed is scaled by 1000 for the score, e.g. 12.5 becomes 12500, while the
        // TimePlayed design event below uses the duration measured by update().
        gameAnalyticsManager.progressionFail("rogue", timePlayed * 1000);
        gameAnalyticsManager.design("Rogue:Progress:GameOver:Stage" + finalStage, finalScore);
        gameAnalyticsManager.design("Rogue:Progress:GameOver:TimePlayed", gameDuration);
        flurryAnalyticsManager.logEvent("horde_score", "score", finalScore);

        // Stops the run timer until the next onRogueStarted.
        gameDuration = -1;
    }

    @Override
    public void onLevelCompleted(int levelId, int worldId, float timePlayed, int attempts, int gems) {
        gameAnalyticsManager.progressionComplete("world1", "stage" + worldId, "level" + levelId, timePlayed * 1000.0);
        gameAnalyticsManager.design("Level:Progress:Complete:World1:Stage" + worldId + ":Level" + levelId, attempts);
        flurryAnalyticsManager.logEvent("ADVENTURE_Stage" + worldId + "_level" + levelId + "_clear");
        // -1 marks a completion with no gem reward, so no source event is sent.
        if (gems != -1) {
            gameAnalyticsManager.source("gem", gems, "progression", "levelCompleted");
        }
    }

    @Override
    public void onLevelFailed(int levelId, int worldId) {
        gameAnalyticsManager.progressionFail("world1", "stage" + worldId, "level" + levelId);
    }

    @Override
    public void onLevelCompletedWithRetriesCount(int levelId, int worldId, int retriesId) {
        gameAnalyticsManager.design("Level:Progress:Retries:World1:Stage" + worldId + ":Level" + levelId, retriesId);
    }

    @Override
    public void onLevelThreeStarsWithRetriesCount(int levelId, int worldId, int retries) {
        gameAnalyticsManager.design("Level:Progress:RetriesThreeStars:World1:Stage" + worldId + ":Level" + levelId, retries);
    }

    @Override
    public void onChallengeCompleted(int id) {
        gameAnalyticsManager.design("Challenge:Completed:Challenge" + id);
    }

    @Override
    public void onShopOpenedBecauseNoMoney() {
        // Only stores the reason; onGoldBought reads it later.
        lastShopOpenedReason = "noMoney";
    }

    @Override
    public void onShopOpenedManually() {
        lastShopOpenedReason = "manual";
    }

    @Override
    public void onRevivedWithGold(int cost) {
        gameAnalyticsManager.sink("gem", cost, "in_game", "revive");
        gameAnalyticsManager.design("Revive:Gem", cost);
        flurryAnalyticsManager.logEvent("replay_revive_gems");
    }

    @Override
    public void onRevivedWithAd() {
        gameAnalyticsManager.design("Revive:Ad");
        flurryAnalyticsManager.logEvent("replay_revive_ad");
    }

    @Override
    public void onEndlessShopRefreshed(int priceNumber) {
        gameAnalyticsManager.design("InGame:Endless:ShopRefreshed");
        gameAnalyticsManager.sink("gem", priceNumber, "in_game", "shop_refresh");
    }

    @Override
    public void onEarnedGoldWithAd() {
        gameAnalyticsManager.design("InGame:Endless:ShopGoldEarnedThroughAd");
    }

    @Override
    public void onGameStarted() {
        flurryAnalyticsManager.logEvent("LOADING_GAME");
    }

    @Override
    public void update(float dt) {
        // Each timer counts only while non-negative, e.g. a timer at 0 after three frames of 0.016
        // reads 0.048.
        if (armoryDuration >= 0) armoryDuration += dt;
        if (gameDuration >= 0) gameDuration += dt;
        if (shopDuration >= 0) shopDuration += dt;
    }

    @Override
    public void onExitedShop() {
        // Reports the duration built up since onEnteredShop; without that call the value sent is
        // -1.
        gameAnalyticsManager.design("Shop:Exited", shopDuration);
        flurryAnalyticsManager.logEvent("staytime_shop", "time", shopDuration);
        shopDuration = -1;
    }

    @Override
    public void onEnteredShop() {
        shopDuration = 0;
    }

    @Override
    public void onAdventureButtonClicked() {
        flurryAnalyticsManager.logEvent("play_adventure");
        gameAnalyticsManager.design("UI:Clicked:Adventure");
    }

    @Override
    public void onHordeButtonClicked() {
        flurryAnalyticsManager.logEvent("play_horde");
        gameAnalyticsManager.design("UI:Clicked:Horde");
    }

    @Override
    public void onRewardedAdStarted() {
        flurryAnalyticsManager.logEvent("ADS_button");
    }

    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    @Override
    public void notifyPatternEnded() {
        // Tags the event with the pattern name stored when the pattern started, with a fixed value
        // of 1.0.
        gameAnalyticsManager.design("InGame:Endless:Patterns:" + currentPattern, 1.0);
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> onInit, boolean useFullRoad, int elements, Difficulty difficulty) {
        // Only the pattern name is kept; the other arguments are ignored here.
        currentPattern = patternName;
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }
}
