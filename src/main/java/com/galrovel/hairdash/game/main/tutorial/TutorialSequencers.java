/*
 * Provides a scene2d Layer that acts as the game's single TutorialSequencer and passes events on
 * to the BaseScenario held in scenario. Most callbacks simply call the same method on that
 * scenario. The three "pre" hooks hand over their runnable, so the scenario decides when the round
 * start, revive or game over really goes ahead. notifySpawnerScenarioEnded, onBarrelBossKilled and
 * onSwiftBossKilled are not forwarded and do nothing. The static factory returns a
 * NullTutorialSequencer and does not use its listener or parameters.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

/**
 * Layer that forwards game, spawner and combat events to its current scenario.
 */
public class TutorialSequencers extends Layer implements TutorialSequencer {

    /**
     * The target of every forwarded call. Each forwarding method uses it directly.
     */
    private BaseScenario scenario;

    /**
     * Ignores both arguments and always builds a NullTutorialSequencer, so the boss-killed
     * listener is never stored or called from here.
     */
    public static TutorialSequencers createRogueTutorialSequencer(Consumer<Boolean> rogueBossKilledListener,
                                                                  TutorialSequencerParameters parameters) {
        return new NullTutorialSequencer();
    }

    /**
     * Package-private, so instances come from the factory or from subclasses in this package.
     */
    TutorialSequencers(Touchable touchable) {
        super(touchable);
    }

    @Override
    public void notifyPatternStarted(String description, VictoryCondition condition, BiConsumer<RoadObjectManager, Actor> icons, boolean challenge, int maxMobNumberPerLine, Difficulty currentDifficulty) {
        // Forwards the pattern details unchanged, so the scenario can describe the pattern, its
        // victory condition and its road icons to the player.
        scenario.notifyPatternStarted(description, condition, icons, challenge, maxMobNumberPerLine, currentDifficulty);
    }

    @Override
    public void notifyPatternEnded() {
        scenario.notifyPatternEnded();
    }

    /**
     * Left empty rather than forwarded, so the scenario never hears that the spawner scenario
     * ended.
     */
    @Override
    public void notifySpawnerScenarioEnded() {
    }

    @Override
    public void onPreRoundStarted(Layer hook, Runnable roundStartRunnable) {
        // Passing the runnable on, rather than running it here, lets the scenario hold back the
        // round start.
        scenario.onPreRoundStarted(hook, roundStartRunnable);
    }

    @Override
    public void onPreGameOver(Layer hook, boolean victory, Runnable gameOverRunnable) {
        // The victory flag and runnable go to the scenario, which chooses when the game-over flow
        // continues.
        scenario.onPreGameOver(hook, victory, gameOverRunnable);
    }

    @Override
    public void onPreRevive(Layer topHud, Runnable reviveRunnable) {
        scenario.onPreRevive(topHud, reviveRunnable);
    }

    @Override
    public SpawnerScenarii.LeagueScenario getScenario() {
        // Whatever league scenario the spawner runs depends on the current scenario object.
        return scenario.getScenario();
    }

    @Override
    public boolean removeDuringRestart() {
        // Unlike ScenarioChapter, this layer asks to be removed when the game restarts.
        return true;
    }

    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    @Override
    public void onPostFirstHomeShown(Layer hook) {
        scenario.onPostFirstHomeShown(hook);
    }

    @Override
    public void onPostRoundStarted() {
        scenario.onPostRoundStarted();
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        scenario.onPreRoundLoaded(gameMode);
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onSwiftBossKilled() {

    }

    @Override
    public void onPostHomeShown(Layer hook) {
        scenario.onPostHomeShown(hook);

    }

    @Override
    public void onCycleEnded() {
        scenario.onCycleEnded();
    }

    @Override
    public void onPreHomeStarted() {
        scenario.onPreHomeStarted();
    }

    @Override
    public void onPostTransitionLayerStarted() {
        scenario.onPostTransitionLayerStarted();
    }

    @Override
    public void onPostGameOverShown() {
        scenario.onPostGameOverShown();
    }

    @Override
    public void onPostOpenHomeLayer() {
        scenario.onPostOpenHomeLayer();
    }

    @Override
    public void onPostOpenGameOverLayer() {
        scenario.onPostOpenGameOverLayer();
    }

    @Override
    public void onEnemyInRange(Enemy next, Quest.EnemyMessage rangeMessage, int distance) {
        scenario.onEnemyInRange(next, rangeMessage, distance);
    }

    @Override
    public void onEnemyAttackMissed() {
        scenario.onEnemyAttackMissed();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        scenario.onTripleArcherEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        scenario.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        scenario.onArcherEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        scenario.onShieldEnemyKilled();
    }

    @Override
    public void onStandardEnemyKilled() {
        scenario.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        scenario.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        scenario.onMageEnemyKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        scenario.onHardMageEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        scenario.onBombEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        scenario.onSwiftEnemyKilled();
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        scenario.onHardSwiftEnemyKilled();
    }

    @Override
    public void onProjectileEnemyKilled(float dps) {
        scenario.onProjectileEnemyKilled(dps);
    }

    @Override
    public void onArrowLanded(float distanceToPlayer) {
        scenario.onArrowLanded(distanceToPlayer);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyNAgonyMessage, float distanceToPlayer) {
        scenario.onEnemyKilled(enemyNAgonyMessage, distanceToPlayer);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemyMessage) {
        scenario.onEnemyBlocked(enemyMessage);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
        scenario.onEnemyHit(enemy, killed);
    }

    @Override
    public void onInGamePause() {
        scenario.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        scenario.onInGameResume();
    }

    /**
     * Gives a tutorial factory the UI skin and the player's metadata.
     */
    public interface TutorialSequencerParameters {
        Skin getSkin();

        PlayerMetadata getPlayerMetadata();

    }
}
