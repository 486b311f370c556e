/*
 * Stores the arguments of one level-victory action so that it can run later as a plain Runnable.
 * When run, it forwards all twelve stored values, in the order they were given, to
 * RogueModeController._lambda$onLevelVictory$32.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.galrovel.hairdash.game.main.entities.player.PlayerStats;

public final class RogueModeVictoryRunnable implements Runnable {
    private final RogueModeController controller;
    private final PlayerStats.PlayerStatXPEvolution evolution;
    private final int level;
    private final float xpBonus;
    private final float goldBonus;
    private final float gemBonus;
    private final boolean hasXp;
    private final boolean hasGold;
    private final boolean hasBonus;
    private final int xpReward;
    private final int goldReward;
    private final PlayerStats.GoldEvolution goldEvolution;

    /**
     * Each value is fixed when the runnable is built, so later changes in the controller's own
     * state do not alter the arguments this instance passes. The stat and gold evolution objects
     * are the exception, since they are held by reference.
     */
    public RogueModeVictoryRunnable(RogueModeController controller, PlayerStats.PlayerStatXPEvolution evolution, int level, float xpBonus, float goldBonus, float gemBonus, boolean hasXp, boolean hasGold, boolean hasBonus, int xpReward, int goldReward, PlayerStats.GoldEvolution goldEvolution) {
        this.controller = controller;
        this.evolution = evolution;
        this.level = level;
        this.xpBonus = xpBonus;
        this.goldBonus = goldBonus;
        this.gemBonus = gemBonus;
        this.hasXp = hasXp;
        this.hasGold = hasGold;
        this.hasBonus = hasBonus;
        this.xpReward = xpReward;
        this.goldReward = goldReward;
        this.goldEvolution = goldEvolution;
    }

    @Override
    public final void run() {
        RogueModeController._lambda$onLevelVictory$32(controller, evolution, level, xpBonus, goldBonus, gemBonus, hasXp, hasGold, hasBonus, xpReward, goldReward, goldEvolution);
    }
}
