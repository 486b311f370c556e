/*
 * A base observer that implements five observer interfaces (combat, player data, gold, spawner and
 * loot) at once, with every callback left empty. Code that wants to react to only a few game
 * events can extend it and override just those methods, instead of writing out the whole set for
 * each interface. The one method that returns a value, `removeFromObservedSpawner`, answers false,
 * and every other member does nothing. No state is kept, so an instance can be registered with any
 * number of subjects in any order.
 */
package com.galrovel.hairdash.game.main.entities.observers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.PlayerDataObserver;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.LootObtentionObserver;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.GoldManager;

/**
 * Not abstract, so a plain instance can be registered as a listener that ignores every event; it
 * is the overrides in a subclass that give it behaviour.
 */
public class GameObserver implements EnemyCombatVisitor, PlayerDataObserver, GoldManager.GoldObserver,
        SpawnerObserver, LootObtentionObserver {
    /**
     * The `killed` flag tells the listener whether this hit was fatal, so one callback covers both
     * hits that wound and hits that kill.
     */
    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
    }

    @Override
    public void onMageEnemyKilled() {
    }

    @Override
    public void onHardMageEnemyKilled() {
    }

    @Override
    public void onStandardEnemyKilled() {
    }

    @Override
    public void onSwiftEnemyKilled() {
    }

    @Override
    public void onHardSwiftEnemyKilled() {
    }

    /**
     * Gets the distance at the moment of the kill, unlike most kill callbacks, which carry no
     * arguments.
     */
    @Override
    public void onProjectileEnemyKilled(float distance) {
    }

    @Override
    public void onShieldEnemyKilled() {
    }

    @Override
    public void onArcherEnemyKilled() {
    }

    @Override
    public void onTripleArcherEnemyKilled() {
    }

    @Override
    public void onSwiftBossKilled() {
    }

    @Override
    public void onArrowLanded(float distanceToPlayer) {
    }

    @Override
    public void onTankEnemyKilled() {
    }

    @Override
    public void onDeath() {
    }

    @Override
    public void onGoldAmountEarned(int amount) {
    }

    @Override
    public void onNewAccolade(int accolade) {
    }

    @Override
    public void onNewRecord(float distance) {
    }

    @Override
    public void onPlayerRevived() {
    }

    @Override
    public void notifySpawnerScenarioEnded() {
    }

    /**
     * Receives everything about the pattern that is starting: its key, its win rule, a callback
     * for target enemies and the spawner's place and difficulty. An override must not keep
     * `targetEnemyConsumer` beyond the pattern if the subject reuses it.
     */
    @Override
    public void notifyPatternStarted(String patternKey, VictoryCondition victoryCondition,
                                     BiConsumer<RoadObjectManager, Actor> targetEnemyConsumer,
                                     boolean wasActorPreviouslyReplaced, int spawnerCascadeIndex, Difficulty spawnerDifficulty) {
    }

    @Override
    public void notifyPatternEnded() {
    }

    /**
     * Answers a query from the spawner rather than reporting an event.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        // False is the default answer for every instance of this class; only an override can
        // change it.
        return false;
    }

    @Override
    public void onSwordUnequipped() {
    }

    @Override
    public void onSwordEquipped() {
    }

    @Override
    public void onSwordMultiplierUpgraded(int newMultiplier) {
    }

    public void onCycleEnded() {
    }

    @Override
    public void onRightPlay() {
    }

    @Override
    public void onPointsAddedToScore(int pointsLeft) {
    }

    @Override
    public void onChestOpened() {
    }

    @Override
    public void onDistanceTravelled(float distance) {
    }

    @Override
    public void onCriticalHit(int level) {
    }

    @Override
    public void onPlayerStartRevive() {
    }

    @Override
    public void onLeftPlay() {
    }

    @Override
    public void onEnemyAttackMissed() {
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
    }

    @Override
    public void onBannerPlanted() {
    }

    /**
     * Receives which arcane the activated banner belongs to, the same enum used by the scroll and
     * banner-level callbacks below.
     */
    @Override
    public void onBannerActivated(BannerPowerFactory.ArcaneEnum arcane) {

    }

    @Override
    public void onBannerRechargedBySword() {

    }

    @Override
    public void onBannerEnded() {

    }

    @Override
    public void onPostBannerActivated() {
    }

    @Override
    public void onScrollsObtained(BannerPowerFactory.ArcaneEnum arcane, int awardedStacks) {
    }

    @Override
    public void onBannerLevelReached(BannerPowerFactory.ArcaneEnum arcane, int bannerLevel) {
    }

    @Override
    public void onArcanePickedUp() {
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemyMessage) {
    }

    @Override
    public void onBombEnemyKilled() {
    }

    /**
     * Receives a message describing the enemy together with its distance to the player, so one
     * override can handle kills of any enemy type.
     */
    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyMessage, float distanceToPlayer) {
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onGoldAmountReached(int goldAmount) {

    }

    @Override
    public void onGlobalScoreReached(int score) {
    }
}
