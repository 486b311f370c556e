/*
 * Declares one callback per reported event, each taking the figures that event carries, such as
 * costs, ids, ranks, rarities and times played. The events cover screens, deaths, exceptions, ads,
 * purchases, energy, equipment, levels, challenges, rogue runs, the shop and link clicks. Because
 * it extends SpawnerObserver, any implementation also gets that observer's callbacks and can be
 * passed wherever a SpawnerObserver is expected. update(float dt) is the one method not named
 * after an event.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.quests.Quest;

/**
 * Receives the game events that are reported to the analytics backends.
 */
public interface AnalyticsManager extends SpawnerObserver {
    void onScreenChanged(String newScreenName);
    void onDeath();
    void onExceptionThrown(String exceptionName);
    void onAdFailedOrCancelled(String reason);
    void onKilledByEnemy(Quest.EnemyMessage enemyMessage);
    void onClickedDiscordLink();
    void onClickedTwitterLink();
    void onClickedFacebookLink();
    void onClickedWebsiteLink();
    void onAdIsGonnaStart();
    void onAdOver();
    /**
     * The purchase arrives as a currency string with an integer cost, plus item type, item id and
     * the receipt hash as given by the caller.
     */
    void onIapBought(String currency, int costNumber, String itemType, String itemId, String receiptHash);
    void onEnergySpent();
    void onInfiniteEnergyPreventedEnergyCost();
    void onEquipmentEquipped(String id, String rarity, String slot);
    void onRandomCosmeticUnlocked(String id, String rarity, String cost);
    void onChallengeRankLevelUp(int reward, int rank);
    /**
     * withAd tells apart a gift opened through an ad from one opened without.
     */
    void onDailyGiftOpened(int number, boolean withAd);
    void onGoldBought(int number);
    void onRandomCosmeticBought(int priceNumber);
    void onSetBought(int priceNumber, String setId, float pricePerItem);
    void onInfiniteLivesBought(int cost, int duration);
    void onLevelStarted(int levelId, int worldId);
    void onChallengePassed(int id, int cost);
    void onHeartsEarnedThroughAd(int numberEarned);
    void onHeartEarnedThroughTimer();
    void onRogueStarted();
    void onRogueEnded(int finalScore, int finalStage, float timePlayed);
    void onLevelCompleted(int levelId, int worldId, float timePlayed, int attempts, int gems);
    void onLevelFailed(int levelId, int worldId);
    /**
     * This and the next report a level's retry count, one on completion and one on a three-star
     * finish.
     */
    void onLevelCompletedWithRetriesCount(int levelId, int worldId, int retriesId);
    void onLevelThreeStarsWithRetriesCount(int levelId, int worldId, int retries);
    void onChallengeCompleted(int id);
    void onShopOpenedBecauseNoMoney();
    void onShopOpenedManually();
    void onRevivedWithGold(int cost);
    void onRevivedWithAd();
    void onEndlessShopRefreshed(int priceNumber);
    void onEarnedGoldWithAd();
    void onGameStarted();
    void update(float dt);
    void onExitedShop();
    void onEnteredShop();
    void onAdventureButtonClicked();
    void onHordeButtonClicked();
    void onRewardedAdStarted();
}
