/*
 * Callback contract for player combat and for death and revive events, from the dead frame and the
 * dying landing through the revive jumps to the final revive.
 */
package com.galrovel.hairdash.game.main.entities.player;

public interface PlayerObserver {
    void onPlayerDeadFrameShown();

    void onHitComboUpdated(int newCount);

    void onEnemyHitByPlayer(boolean isDrop);

    void onEnemyKilledByPlayer();

    void onPlayerHittingGroundWhenDying();

    void onPlayerHittingGroundWhenReviving();

    void onPlayerHittingGroundWithZoomWhenReviving();

    void onReviveSecondJump();

    void onPlayerRevived();
}
