/*
 * Fans the game's tutorial-relevant callbacks out to five delegate observers, all built over the
 * one array of tutorial sequences that the constructor receives. Combat events go to
 * combatVisitor, spawner events to spawnerObserver, range events to playerRangeObserver,
 * life-cycle events to gameLifeCycleObserver, and shop or power-up events to powerUpObserver. Each
 * forwarding method passes its arguments on unchanged and returns the delegate's result where
 * there is one. The controller also keeps the FTUEResizable layer that shows the sequences, plus
 * two display flags that start true. The life-cycle delegate is the only one customised: it asks
 * to be removed on restart once the shared array is empty.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.NewPowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpObserver;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.game_life_cycle.BaseGameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

/**
 * This class forwards game events to the FTUE sequences, to view the visual components please view
 * {@link FTUEResizable} class
 */
public class FTUEController implements FTUEObserver {

    /**
     * Combat delegate. Unlike the other delegates it has package access and is not final, so code
     * in this package can read it or replace it after construction.
     */
    EnemyCombatObserver combatVisitor;
    private final SpawnerObserver spawnerObserver;
    private final PlayerRangeObserver playerRangeObserver;
    private final PowerUpObserver.BasePowerUpObserver powerUpObserver;
    private final GameLifeCycleObserver gameLifeCycleObserver;
    /**
     * The same array instance that every delegate was built over in the constructor.
     */
    private final Array<BaseFTUESequence> sequences;
    /**
     * The layer that draws the sequences. uiShown asks it whether the UI is shown, and
     * getFtueLayer hands it out.
     */
    private final FTUEResizable ftueLayer;
    /**
     * Both flags start true and have only package-private setters, so only this package can switch
     * them off, while the public getters let any caller read them.
     */
    private boolean showPlayerInputHUD = true;
    private boolean showPreEventCeremony = true;

    @Override
    public void onTripleArcherEnemyKilled() {
        combatVisitor.onTripleArcherEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        combatVisitor.onArcherEnemyKilled();
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyType, float dist) {
        combatVisitor.onEnemyKilled(enemyType, dist);
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        combatVisitor.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onBarrelBossKilled() {
        combatVisitor.onBarrelBossKilled();
    }

    @Override
    public void onStandardEnemyKilled() {
        combatVisitor.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        combatVisitor.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        combatVisitor.onMageEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        combatVisitor.onShieldEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        combatVisitor.onBombEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        combatVisitor.onSwiftEnemyKilled();
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        combatVisitor.onHardSwiftEnemyKilled();
    }

    @Override
    public void onSwiftBossKilled() {
        combatVisitor.onSwiftBossKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        combatVisitor.onHardMageEnemyKilled();
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemyType) {
        combatVisitor.onEnemyBlocked(enemyType);
    }

    @Override
    public void onProjectileEnemyKilled(float enemyRemainingDistance) {
        combatVisitor.onProjectileEnemyKilled(enemyRemainingDistance);
    }

    @Override
    public void onEnemyAttackMissed() {
        combatVisitor.onEnemyAttackMissed();
    }

    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knifeProjectile) {
        combatVisitor.onKnifeLastChance(knifeProjectile);
    }

    @Override
    public void onArrowLanded(float distanceToPlayer) {
        combatVisitor.onArrowLanded(distanceToPlayer);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
        combatVisitor.onEnemyHit(enemy, killed);
    }

    @Override
    public void notifyPatternEnded() {
        spawnerObserver.notifyPatternEnded();
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition,
                                     BiConsumer<RoadObjectManager, Actor> onTrialEnded, boolean hideGround,
                                     int pointsIncreasePerStep, Difficulty difficulty) {
        // All six arguments reach the spawner delegate exactly as received, including the
        // onTrialEnded callback, which this class never invokes itself.
        spawnerObserver.notifyPatternStarted(patternName, victoryCondition, onTrialEnded, hideGround,
                pointsIncreasePerStep, difficulty);
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        spawnerObserver.notifySpawnerScenarioEnded();
    }

    /**
     * Returns the spawner delegate's answer unchanged, so whether the controller leaves the
     * observed spawner is decided entirely there.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        return spawnerObserver.removeFromObservedSpawner();
    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int distance) {
        playerRangeObserver.onEnemyInRange(enemy, enemyType, distance);
    }

    @Override
    public void onCycleEnded() {
        gameLifeCycleObserver.onCycleEnded();
    }

    @Override
    public void onInGamePause() {
        gameLifeCycleObserver.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        gameLifeCycleObserver.onInGameResume();
    }

    @Override
    public void onPostFirstHomeShown(Layer mainPage) {
        gameLifeCycleObserver.onPostFirstHomeShown(mainPage);
    }

    @Override
    public void onPostGameOverShown() {
        gameLifeCycleObserver.onPostGameOverShown();
    }

    @Override
    public void onPostHomeShown(Layer mainPage) {
        gameLifeCycleObserver.onPostHomeShown(mainPage);
    }

    @Override
    public void onPostOpenGameOverLayer() {
        gameLifeCycleObserver.onPostOpenGameOverLayer();
    }

    @Override
    public void onPostOpenHomeLayer() {
        gameLifeCycleObserver.onPostOpenHomeLayer();
    }

    @Override
    public void onPostRoundStarted() {
        gameLifeCycleObserver.onPostRoundStarted();
    }

    @Override
    public void onPostTransitionLayerStarted() {
        gameLifeCycleObserver.onPostTransitionLayerStarted();
    }

    /**
     * notifyDeath is passed on, not run here; whether and when it runs is up to the life-cycle
     * delegate.
     */
    @Override
    public void onPreGameOver(Layer mainPage, boolean skipAnim, Runnable notifyDeath) {
        gameLifeCycleObserver.onPreGameOver(mainPage, skipAnim, notifyDeath);
    }

    @Override
    public void onPreHomeStarted() {
        gameLifeCycleObserver.onPreHomeStarted();
    }

    @Override
    public void onPreRevive(Layer mainPage, Runnable showAds) {
        gameLifeCycleObserver.onPreRevive(mainPage, showAds);
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        gameLifeCycleObserver.onPreRoundLoaded(gameMode);
    }

    @Override
    public void onPreRoundStarted(Layer mainPage, Runnable startRound) {
        // startRound is handed over without being called, so the round only starts if the
        // life-cycle delegate runs it.
        gameLifeCycleObserver.onPreRoundStarted(mainPage, startRound);
    }

    /**
     * Goes through the anonymous override built in the constructor, so it returns true as soon as
     * the sequences array is empty, whatever the base observer would answer.
     */
    @Override
    public boolean removeDuringRestart() {
        return gameLifeCycleObserver.removeDuringRestart();
    }

    /**
     * Returns the exact FTUEResizable instance passed to the constructor as mainFTUE.
     */
    public FTUEResizable getFtueLayer() {
        return ftueLayer;
    }

    @Override
    public void onPowerUpBought(NewPowerUp newPowerUp) {
        powerUpObserver.onPowerUpBought(newPowerUp);
    }

    @Override
    public void onPreShopScreen(Actor shopButton) {
        powerUpObserver.onPreShopScreen(shopButton);
    }

    @Override
    public void onShopScreen() {
        powerUpObserver.onShopScreen();
    }

    /**
     * All five delegates are constructed over the given sequences array, so every event channel
     * works on the same list of sequences. mainFTUE is only stored.
     */
    FTUEController(Array<BaseFTUESequence> sequences, FTUEResizable mainFTUE) {
        combatVisitor = new BaseEnemyCombatObserver(sequences);
        spawnerObserver = new BaseSpawnerObserver(sequences);
        playerRangeObserver = new PlayerRangeObserver.BasePlayerRangeObserver(sequences);
        powerUpObserver = new PowerUpObserver.BasePowerUpObserver(sequences);
        // The anonymous subclass reads the captured constructor parameter on each call rather than
        // a snapshot, so the emptiness check follows any later removals from that array.
        gameLifeCycleObserver = new BaseGameLifeCycleObserver(sequences) {
            @Override
            public boolean removeDuringRestart() {
                // no sequences left, nothing more to observe
                if (sequences.size == 0) {
                    return true;
                }
                return super.removeDuringRestart();
            }
        };
        this.sequences = sequences;
        this.ftueLayer = mainFTUE;
    }

    public boolean isShowPlayerInputHUD() {
        return showPlayerInputHUD;
    }

    void setShowPlayerInputHUD(boolean showPlayerInputHUD) {
        this.showPlayerInputHUD = showPlayerInputHUD;
    }

    public boolean isShowPreEventCeremony() {
        return showPreEventCeremony;
    }

    void setShowPreEventCeremony(boolean showPreEventCeremony) {
        this.showPreEventCeremony = showPreEventCeremony;
    }

    /**
     * Delegates to FTUEResizable.isUIShown, which as written returns true unconditionally, so this
     * reports the UI as shown in every state.
     */
    @Override
    public boolean uiShown() {
        return ftueLayer.isUIShown();
    }
}
