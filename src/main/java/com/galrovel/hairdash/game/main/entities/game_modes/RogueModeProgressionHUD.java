/*
 * Contract for rogue-mode HUDs that receive score and blitz-level updates.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

interface RogueModeProgressionHUD {

    void updateScore(int newScore);

    void updateBlitzLevel(RogueModeController.BlitzLevel newLevel);
}
