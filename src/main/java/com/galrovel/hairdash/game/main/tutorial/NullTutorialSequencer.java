/*
 * Provides a tutorial sequencer that does nothing. It extends TutorialSequencers with
 * Touchable.disabled and leaves almost every game callback empty. For the callbacks that take a
 * Runnable onComplete, it runs that Runnable straight away so the caller's flow continues without
 * waiting. It also reports false from removeFromObservedSpawner and always offers LEAGUE_RANDOM_1
 * as its scenario.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class NullTutorialSequencer extends TutorialSequencers{
	public NullTutorialSequencer() {
		super(Touchable.disabled);
	}

	@Override
	public boolean removeFromObservedSpawner() {
		return false;
	}

	/**
	 * onComplete runs synchronously inside this call, before it returns, and holdingLayer is
	 * ignored.
	 */
	@Override
	public void onPreRoundStarted(Layer holdingLayer, Runnable onComplete) {
		onComplete.run();
	}

	@Override
	public void onPostRoundStarted() {

	}

	@Override
	public void onPostFirstHomeShown(Layer holdingLayer) {

	}

	@Override
	public void onPostHomeShown(Layer holdingLayer) {

	}

	@Override
	public void onCycleEnded() {

	}

	/**
	 * Uses the same immediate hand-off as onPreRoundStarted, so a revive proceeds with no tutorial
	 * step in between.
	 */
	@Override
	public void onPreRevive(Layer holdingLayer, Runnable onComplete) {
		onComplete.run();
	}

	@Override
	public void onPostOpenGameOverLayer() {

	}

	/**
	 * showScreen and holdingLayer are ignored, and onComplete runs at once whichever screen mode
	 * the caller asked for.
	 */
	@Override
	public void onPreGameOver(Layer holdingLayer, boolean showScreen, Runnable onComplete) {
		onComplete.run();
	}

	@Override
	public void onPostGameOverShown() {

	}

	/**
	 * Returns a fixed scenario regardless of game state or how often it is called.
	 */
	@Override
	public SpawnerScenarii.LeagueScenario getScenario() {
		return SpawnerScenarii.LeagueScenario.LEAGUE_RANDOM_1;
	}

	@Override
	public void notifySpawnerScenarioEnded() {

	}

	/**
	 * Pattern starts are ignored, so none of the victory condition, ceremony, HUD, cycle or
	 * difficulty arguments affect anything here.
	 */
	@Override
	public void notifyPatternStarted(String previousPatternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> preEventCeremony, boolean showPlayerInputHUD, int cycleNumber, Difficulty difficulty) {

	}

	@Override
	public void notifyPatternEnded() {

	}

	@Override
	public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
	}

	@Override
	public void onPreHomeStarted() {

	}

	@Override
	public void onInGameResume() {

	}

	@Override
	public void onPreRoundLoaded(MainStage.GameMode gameMode) {

	}

	@Override
	public void onPostTransitionLayerStarted() {

	}

	@Override
	public void onInGamePause() {

	}

	/**
	 * Range events are dropped, unlike the FTUE steps that react to distance thresholds.
	 */
	@Override
	public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {

	}

	@Override
	public void onPostOpenHomeLayer() {

	}

	@Override
	public void onBarrelBossKilled() {

	}

	@Override
	public void onEnemyAttackMissed() {

	}

	@Override
	public void onStandardEnemyKilled() {

	}

	@Override
	public void onEnemyHit(Enemy enemy, boolean killed) {

	}

	@Override
	public void onArcherEnemyKilled() {

	}

	@Override
	public void onTripleArcherEnemyKilled() {

	}

	@Override
	public void onSwiftEnemyKilled() {

	}

	@Override
	public void onHardSwiftEnemyKilled() {

	}

	@Override
	public void onShieldEnemyKilled() {

	}

	@Override
	public void onMageEnemyKilled() {

	}

	@Override
	public void onHardMageEnemyKilled() {

	}

	@Override
	public void onEnemyBlocked(Quest.EnemyMessage message) {

	}

	@Override
	public void onDwarfGunnerEnemyKilled() {

	}

	@Override
	public void onTankEnemyKilled() {

	}

	@Override
	public void onBombEnemyKilled() {

	}

	/**
	 * The distances passed to this method and to onArrowLanded are ignored.
	 */
	@Override
	public void onProjectileEnemyKilled(float projectileTravelDistance) {

	}

	@Override
	public void onArrowLanded(float distanceToPlayer) {

	}
}
