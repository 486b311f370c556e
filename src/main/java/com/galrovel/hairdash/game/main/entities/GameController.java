/*
 * Subclasses supply the game mode, HUD display, round start and the death and revive hooks, most
 * of them as runnables or consumers for callers to run. The constructor only passes the touchable
 * setting to Layer.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

/**
 * Base layer controlling the game flow: registers spawner observers, handles player death and revive.
 */
public abstract class GameController extends Layer {

    protected GameController(Touchable touchable) {
        super(touchable);
    }

    public abstract void registerSpawnerObservers(Spawner spawner);

    /**
     * Returns a consumer that takes two runnables.
     */
    public abstract BiConsumer<Runnable, Runnable> waitingReviveFromPlayer();

    public abstract PatternPoolsSequencer.PatternPoolConfiguration.GameMode getMode();

    public abstract void showPlayerHUD();

    public abstract Runnable startDyingRunnable();

    public abstract Runnable playerDead();

    public abstract void setProjectileGoldModifier(Projectile projectile);

    public abstract void launchNewRound(Runnable runnable);
}
