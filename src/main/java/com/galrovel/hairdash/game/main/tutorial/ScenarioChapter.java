/*
 * Supplies a default tutorial chapter that ignores nearly every game, spawner and combat event.
 * Its three "pre" hooks (round start, revive, game over) run the action they are given
 * immediately, so the game goes on without any tutorial step in between. It always reports the
 * LEAGUE_RANDOM_1 scenario and answers false to both removal queries. A subclass overrides only
 * the callbacks its chapter reacts to. A flag set at construction says whether one click skips the
 * chapter.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class ScenarioChapter implements TutorialSequencer {
    /**
     * Fixed at construction and only read through isSkippedAfterOneClickOnScenario here.
     */
    protected boolean skippedAfterOneClickOnScenario;

    /**
     * Defaults the skip flag to true, so a single click skips the chapter unless a subclass passes
     * false.
     */
    protected ScenarioChapter() {
        this(true);
    }

    protected ScenarioChapter(boolean skippedAfterOneClickOnScenario) {
        this.skippedAfterOneClickOnScenario = skippedAfterOneClickOnScenario;
    }

    public boolean isSkippedAfterOneClickOnScenario() {
        return skippedAfterOneClickOnScenario;
    }

    /**
     * Every chapter built on this class runs the same league scenario unless it overrides this
     * method.
     */
    @Override
    public SpawnerScenarii.LeagueScenario getScenario() {
        return SpawnerScenarii.LeagueScenario.LEAGUE_RANDOM_1;
    }

    /**
     * Runs the start action right away, so no tutorial step comes before the round. An override
     * can keep the runnable and call it later to hold the round back until its step is done.
     */
    @Override
    public void onPreRoundStarted(Layer hook, Runnable roundStartRunnable) {
        roundStartRunnable.run();
    }

    @Override
    public void notifyPatternStarted(String description, VictoryCondition condition, BiConsumer<RoadObjectManager, Actor> icons, boolean challenge, int maxMobNumberPerLine, Difficulty currentDifficulty) {

    }

    @Override
    public void notifyPatternEnded() {

    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    @Override
    public void onPostHomeShown(Layer hook) {

    }

    @Override
    public void onCycleEnded() {

    }

    @Override
    public void onPreHomeStarted() {

    }

    /**
     * Runs the revive action at once. An override that delays or drops the call takes control of
     * when the revive happens.
     */
    @Override
    public void onPreRevive(Layer topHud, Runnable reviveRunnable) {
        reviveRunnable.run();
    }

    @Override
    public void onPostGameOverShown() {

    }

    @Override
    public void onPostOpenHomeLayer() {

    }

    @Override
    public void onPostOpenGameOverLayer() {

    }


    @Override
    public void onEnemyInRange(Enemy next, Quest.EnemyMessage rangeMessage, int distance) {

    }

    @Override
    public void onTripleArcherEnemyKilled() {

    }

    @Override
    public void onDwarfGunnerEnemyKilled() {

    }

    @Override
    public void onArcherEnemyKilled() {

    }

    @Override
    public void onShieldEnemyKilled() {

    }

    @Override
    public void onBombEnemyKilled() {

    }

    @Override
    public void onMageEnemyKilled() {

    }

    @Override
    public void onHardMageEnemyKilled() {

    }

    @Override
    public void onTankEnemyKilled() {

    }

    @Override
    public void onSwiftEnemyKilled() {

    }

    @Override
    public void onHardSwiftEnemyKilled() {

    }

    @Override
    public void onProjectileEnemyKilled(float dps) {

    }

    @Override
    public void onStandardEnemyKilled() {

    }

    @Override
    public void onBarrelBossKilled() {

    }

    @Override
    public void onSwiftBossKilled() {

    }

    @Override
    public void onArrowLanded(float distanceToPlayer) {

    }

    @Override
    public void onEnemyAttackMissed() {

    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyMessage, float distanceToPlayer) {

    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemyMessage) {

    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {

    }

    /**
     * Not part of TutorialSequencer, so only callers holding a ScenarioChapter can reach these
     * no-op show and hide methods.
     */
    public void show() {

    }

    public void hide() {

    }

    /**
     * Runs the game-over action straight away whether or not the round was won, so the game-over
     * flow is not held up.
     */
    @Override
    public void onPreGameOver(Layer topHud, boolean victory, Runnable gameOverRunnable) {
        gameOverRunnable.run();
    }

    @Override
    public void onPostFirstHomeShown(Layer hook) {

    }

    @Override
    public void onPostRoundStarted() {

    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {

    }

    /**
     * Returning false keeps this chapter registered when the game restarts. TutorialSequencers
     * answers true here instead.
     */
    @Override
    public boolean removeDuringRestart() {
        return false;
    }

    @Override
    public void onPostTransitionLayerStarted() {

    }

    /**
     * Returning false keeps the chapter attached to the spawner it observes.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    /**
     * Pause and resume do nothing by default. An override can use them to freeze and restart its
     * own timed steps.
     */
    @Override
    public void onInGamePause() {
    }

    @Override
    public void onInGameResume() {

    }
}
