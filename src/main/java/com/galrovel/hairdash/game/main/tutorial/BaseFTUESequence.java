/*
 * Implements every FTUE observer callback by forwarding it unchanged to one of five delegate
 * observers: combat, spawner, player range, game life cycle and power-up. The delegates are built
 * once in the constructor and never replaced, so subclasses change behaviour by overriding
 * individual forwarding methods. Being a scene2d Group, it also listens for touches on its own
 * bounds and, when the skip flag is set, runs the optional onClicked callback. The two fluent
 * setters let callers adjust the flag and callback after construction, and the listener reads both
 * at touch time.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
 *  FTUE sequence abstraction (may contain any other nexted FTUESequences)
 */
class BaseFTUESequence extends Group implements FTUEObserver {

    /**
     * Target of all enemy-combat callbacks, such as kills, hits, blocks, missed attacks and
     * projectile events; final, so it is fixed for the life of the sequence.
     */
    private final EnemyCombatObserver combatVisitor;
    /**
     * Target of pattern and spawner notifications; its removeFromObservedSpawner answer is passed
     * back to the caller as is.
     */
    private final SpawnerObserver spawnerObserver;
    /**
     * Receives the single enemy-in-range callback together with the distance it was reported at.
     */
    private final PlayerRangeObserver playerRangeObserver;
    /**
     * Target of pause, resume, home, round, game-over and revive callbacks; any continuation
     * Runnable is handed over untouched, so whether it runs is up to this delegate.
     */
    private final GameLifeCycleObserver gameLifeCycleObserver;
    /**
     * Receives shop and power-up purchase callbacks, including the shop back-button actor.
     */
    private final PowerUpObserver powerUpObserver;

    /**
     * Read on every touch through isSkippedAfterOneClickOnScenario; when false, touches are still
     * consumed but onClicked is not run.
     */
    private boolean skippedAfterOneClickOnScenario;

    /**
     * Stays null until onClicked(Runnable) is called; the listener checks for null, so touches
     * before then run nothing.
     */
    private Runnable onClicked;

    @Override
    public void onArcherEnemyKilled() {
        combatVisitor.onArcherEnemyKilled();
    }

    @Override
    public void onArrowLanded(float distanceToPlayer) {
        combatVisitor.onArrowLanded(distanceToPlayer);
    }

    @Override
    public void onBarrelBossKilled() {
        combatVisitor.onBarrelBossKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        combatVisitor.onBombEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        combatVisitor.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onEnemyAttackMissed() {
        combatVisitor.onEnemyAttackMissed();
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage message) {
        combatVisitor.onEnemyBlocked(message);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
        combatVisitor.onEnemyHit(enemy, killed);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
        combatVisitor.onEnemyKilled(message, distanceToPlayer);
    }

    @Override
    public void onHardMageEnemyKilled() {
        combatVisitor.onHardMageEnemyKilled();
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        combatVisitor.onHardSwiftEnemyKilled();
    }

    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile bombOrKnife) {
        combatVisitor.onKnifeLastChance(bombOrKnife);
    }

    @Override
    public void onMageEnemyKilled() {
        combatVisitor.onMageEnemyKilled();
    }

    @Override
    public void onProjectileEnemyKilled(float onScreenKillRatio) {
        combatVisitor.onProjectileEnemyKilled(onScreenKillRatio);
    }

    @Override
    public void onShieldEnemyKilled() {
        combatVisitor.onShieldEnemyKilled();
    }

    @Override
    public void onStandardEnemyKilled() {
        combatVisitor.onStandardEnemyKilled();
    }

    @Override
    public void onSwiftBossKilled() {
        combatVisitor.onSwiftBossKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        combatVisitor.onSwiftEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        combatVisitor.onTankEnemyKilled();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        combatVisitor.onTripleArcherEnemyKilled();
    }



    /**
     * Spawner callbacks start here; each one is a plain pass-through to spawnerObserver.
     */
    @Override
    public void notifyPatternEnded() {
        spawnerObserver.notifyPatternEnded();
    }

    @Override
    public void notifyPatternStarted(String patternId, VictoryCondition victoryCondition,
                                     BiConsumer<RoadObjectManager, Actor> patternRoadFeedbackAppearanceCallback,
                                     boolean displayFeedback, int intervalBetweenEnemies, Difficulty enemyTypeToSpawn) {
        spawnerObserver.notifyPatternStarted(patternId, victoryCondition, patternRoadFeedbackAppearanceCallback,
                displayFeedback, intervalBetweenEnemies, enemyTypeToSpawn);
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        spawnerObserver.notifySpawnerScenarioEnded();
    }

    @Override
    public boolean removeFromObservedSpawner() {
        return spawnerObserver.removeFromObservedSpawner();
    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyQuest, int distance) {
        playerRangeObserver.onEnemyInRange(enemy, enemyQuest, distance);
    }



    /**
     * Life-cycle callbacks start here; methods with a continuation leave it to
     * gameLifeCycleObserver to decide when, or whether, it runs.
     */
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
    public void onPostFirstHomeShown(Layer homeLayer) {
        gameLifeCycleObserver.onPostFirstHomeShown(homeLayer);
    }

    @Override
    public void onPostGameOverShown() {
        gameLifeCycleObserver.onPostGameOverShown();
    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {
        gameLifeCycleObserver.onPostHomeShown(homeLayer);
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

    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean rewardAlreadyShown, Runnable continuation) {
        gameLifeCycleObserver.onPreGameOver(gameOverLayer, rewardAlreadyShown, continuation);
    }

    @Override
    public void onPreHomeStarted() {
        gameLifeCycleObserver.onPreHomeStarted();
    }

    @Override
    public void onPreRevive(Layer continueLayer, Runnable continuation) {
        gameLifeCycleObserver.onPreRevive(continueLayer, continuation);
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode newGameMode) {
        gameLifeCycleObserver.onPreRoundLoaded(newGameMode);
    }

    @Override
    public void onPreRoundStarted(Layer newLayer, Runnable continuation) {
        gameLifeCycleObserver.onPreRoundStarted(newLayer, continuation);
    }

    /**
     * The restart-removal decision comes entirely from the life-cycle delegate; overriding
     * subclasses replace it.
     */
    @Override
    public boolean removeDuringRestart() {
        return gameLifeCycleObserver.removeDuringRestart();
    }

    /**
     * Power-up and shop callbacks start here, all forwarded to powerUpObserver.
     */
    @Override
    public void onPowerUpBought(NewPowerUp powerUp) {
        powerUpObserver.onPowerUpBought(powerUp);
    }

    @Override
    public void onPreShopScreen(Actor backButton) {
        powerUpObserver.onPreShopScreen(backButton);
    }

    @Override
    public void onShopScreen() {
        powerUpObserver.onShopScreen();
    }

    /**
     * Fluent setter returning this; a change takes effect on the next touch because the listener
     * reads the flag through the getter each time.
     */
    public BaseFTUESequence skippedAfterOneClickOnScenario(boolean skippedAfterOneClickOnScenario) {
        this.skippedAfterOneClickOnScenario = skippedAfterOneClickOnScenario;
        return this;
    }

    /**
     * Fluent setter returning this; passing null turns the click action off again without removing
     * the listener.
     */
    public BaseFTUESequence onClicked(Runnable onClicked) {
        this.onClicked = onClicked;
        return this;
    }

    /**
     * All delegates and the flag are set before addSkipListener runs, although the listener only
     * reads the flag later, when a touch arrives.
     */
    BaseFTUESequence(boolean skippedAfterOneClickOnScenario) {
        this.combatVisitor = new BaseEnemyCombatObserver();
        this.spawnerObserver = new BaseSpawnerObserver();
        this.playerRangeObserver = new PlayerRangeObserver.BasePlayerRangeObserver();
        this.gameLifeCycleObserver = new BaseGameLifeCycleObserver();
        this.powerUpObserver = new PowerUpObserver.BasePowerUpObserver();
        this.skippedAfterOneClickOnScenario = skippedAfterOneClickOnScenario;
        addSkipListener();
    }

    /**
     * Defaults to true, so a plain sequence runs onClicked on every touch once a callback is set.
     */
    BaseFTUESequence() {
        this(true);
    }

    /**
     * Empty hooks that subclasses can override to add or remove their visuals.
     */
    void show(){}
    void hide(){}

    /**
     * Group hit-testing checks the actor's own bounds, so this size decides the area in which
     * touches reach the skip listener.
     */
    void resize(float width, float height) {
        setSize(width, height);
    }

    /**
     * Enabling touch lets the group be hit on its own bounds even when it has no children to
     * receive the event.
     */
    private void addSkipListener() {
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true marks the touch handled and gives this listener touch focus
                // whether or not onClicked ran.
                if(isSkippedAfterOneClickOnScenario() && onClicked != null) onClicked.run();
                return true;
            }
        });
    }

    boolean isSkippedAfterOneClickOnScenario() {
        return skippedAfterOneClickOnScenario;
    }

    /**
     * Always false here; subclasses that display UI are expected to override it.
     */
    @Override
    public boolean uiShown() {
        return false;
    }
}
