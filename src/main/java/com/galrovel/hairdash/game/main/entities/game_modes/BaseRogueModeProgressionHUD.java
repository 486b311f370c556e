/*
 * Base for rogue-mode progression HUDs that gives every stage, start, blitz-level and gold
 * callback an empty body, so subclasses override only what they react to. The skin argument is
 * ignored.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

abstract class BaseRogueModeProgressionHUD extends NonOpaqueResizable implements RogueModeProgressionHUD, RogueModeController.RogueData.GoldObserver {
    BaseRogueModeProgressionHUD(Skin skin) {
    }

    void onNewStage(int playedStages) {
    }

    void onGamemodeStarted() {
    }

    @Override
    public void updateBlitzLevel(RogueModeController.BlitzLevel blitzLevel) {
    }

    @Override
    public void onStageGoldUpdated(int gold) {
    }

    @Override
    public void onTotalGoldUpdated(int gold) {
    }
}
