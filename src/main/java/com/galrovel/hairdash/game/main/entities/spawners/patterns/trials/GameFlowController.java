/*
 * Bundles the game actions that victory conditions can trigger: killing everything, killing
 * projectiles, and a slow-motion action that takes two float arguments.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.BiConsumer;

public class GameFlowController {
    public final Runnable killAll;
    public final Runnable killProjectiles;
    public final BiConsumer<Float, Float> slowMoInGame;

    public GameFlowController(Runnable killAll, Runnable killProjectiles, BiConsumer<Float, Float> slowMoInGame) {
        this.killAll = killAll;
        this.killProjectiles = killProjectiles;
        this.slowMoInGame = slowMoInGame;
    }
}
