/*
 * Supplies do-nothing defaults for the Quest event callbacks: each one returns false and ignores
 * its arguments, reset does nothing, and update ignores the frame delta. A concrete quest
 * overrides only the events it counts. Because every callback shown has a body here, a caller can
 * send any of these events to any quest. toString returns getName(), so a quest prints as its
 * name.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.banners.BannerSkin;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;

/**
 * Abstract class for common functionality of the quests implementation.
 * Subclasses override only the observer's method, they want to handle.
 */
abstract class BaseQuest implements Quest {



    /**
     * The pattern name, the flag and patternStarter are all ignored, and this default never
     * invokes the starter.
     */
    @Override
    public boolean notifyPatternStarted(String pattern, boolean stopOnScreenExit, BiConsumer<RoadObjectManager, Actor> patternStarter) { return false; }

    @Override
    public boolean onArcanePickedUp() { return false; }

    @Override
    public boolean onArcherEnemyKilled() { return false; }

    /**
     * The distance is dropped, so a quest that reacts to where arrows land relative to the player
     * must override this.
     */
    @Override
    public boolean onArrowLanded(float distanceToPlayer) {
        return false;
    }

    @Override
    public boolean onAttackMissed() { return false; }

    /**
     * The banner callbacks take an ArcaneEnum or a level that these defaults ignore; a quest tied
     * to one arcane type overrides the matching method to read it.
     */
    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum inArcaneType) { return false; }

    @Override
    public boolean onBannerChanged(BannerSkin newBanner) {
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        return false;
    }

    @Override
    public boolean onBannerLevelReached(BannerPowerFactory.ArcaneEnum inArcaneType, int inLevel) { return false; }

    @Override
    public boolean onBannerPlanted() { return false; }

    @Override
    public boolean onBannerRechargedBySword() { return false; }

    /**
     * Callbacks that carry an amount, such as this one, return false without adding anything up;
     * any counting lives entirely in subclasses.
     */
    @Override
    public boolean onBlastAmountEarned(int inPoints) { return false; }

    @Override
    public boolean onBombEnemyKilled() {
        return false;
    }

    @Override
    public boolean onChestOpened() { return false; }

    @Override
    public boolean onCriticalHit(int amount) {
        return false;
    }

    @Override
    public boolean onDeath() { return false; }

    @Override
    public boolean onDistanceTravelled(float inTotalDistance) { return false; }

    @Override
    public boolean onDwarfGunnerEnemyKilled() {
        return false;
    }

    @Override
    public boolean onEnemyAttackMissed() { return false; }

    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage inEnemyToBlock) { return false; }

    /**
     * Both the Enemy and the killed flag are ignored here; onEnemyKilled is a separate callback
     * with its own default.
     */
    @Override
    public boolean onEnemyHit(Enemy enemyHit, boolean killed) {
        return false;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage inEnemyType, float distanceToPlayer) { return false; }

    @Override
    public boolean onGiftOpen(int inEnemyToKillId) { return false; }

    @Override
    public boolean onGlobalScoreReached(int inScore) { return false; }

    @Override
    public boolean onGoldAmountEarned(int inGoldEarned) { return false; }

    @Override
    public boolean onGoldAmountReached(int inGoldReached) { return false; }

    /**
     * Each enemy kind has its own kill callback, so a quest about one kind overrides only that
     * method instead of checking an enemy type.
     */
    @Override
    public boolean onHardArcherEnemyKilled() { return false; }

    @Override
    public boolean onHardMageEnemyKilled() {
        return false;
    }

    @Override
    public boolean onHardSwiftEnemyKilled() {
        return false;
    }

    @Override
    public boolean onLeftPlay() {
        return false;
    }

    @Override
    public boolean onMageEnemyKilled() { return false; }

    @Override
    public boolean onNewAccolade(int score) {
        return false;
    }

    @Override
    public boolean onNewRecord(float elapsedTime) {
        return false;
    }

    @Override
    public boolean onNumberOfSkinsUnlocked(int inSkinsUnlocked) {
        return false;
    }

    @Override
    public boolean onPatternEnded() { return false; }

    @Override
    public boolean onPlayerRevived() { return false; }

    @Override
    public boolean onPlayerSkinChanged(PlayerSkin inChosenSkin) {
        return false;
    }

    @Override
    public boolean onPlayerStartRevive() { return false; }

    @Override
    public boolean onPointsAddedToScore(int inPointsToAddInScore) { return false; }

    @Override
    public boolean onPostBannerActivated() { return false; }

    @Override
    public boolean onProjectileEnemyKilled(float inSwordDamage) { return false; }

    /**
     * Proxy updates are ignored by default; a quest that takes its progress from a QuestDataProxy
     * overrides this.
     */
    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy inProxy) { return false; }

    @Override
    public boolean onRightPlay() {
        return false;
    }

    @Override
    public boolean onRoundEnded() {
        return false;
    }

    @Override
    public boolean onScrollsObtained(BannerPowerFactory.ArcaneEnum inArcaneType, int inNumberOfScrolls) { return false; }

    @Override
    public boolean onShieldEnemyKilled() {
        return false;
    }


    @Override
    public boolean onSpawnerScenarioEnded() { return false; }

    @Override
    public boolean onStandardEnemyKilled() { return false; }

    @Override
    public boolean onSwiftEnemyKilled() { return false; }

    @Override
    public boolean onSwordEquipped() {
        return false;
    }

    @Override
    public boolean onSwordMultiplierUpgraded(int amount) {
        return false;
    }

    @Override
    public boolean onSwordUnequipped() {
        return false;
    }

    @Override
    public boolean onTankEnemyKilled() {
        return false;
    }

    /**
     * This is empty, so a subclass that keeps progress counters must override reset itself, or
     * those counters survive a reset.
     */
    @Override
    public void reset() {

    }

    /**
     * Ignores delta and returns false; a quest that depends on elapsed time overrides it.
     */
    @Override
    public boolean update(float delta) { return false; }

    /**
     * getName comes from Quest, so whatever name a subclass reports is also its string form.
     */
    @Override
    public String toString() {
        return getName();
    }
}
