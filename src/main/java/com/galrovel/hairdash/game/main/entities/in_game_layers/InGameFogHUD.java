/*
 * Layer group that starts hidden, shows itself on its first unpaused act, and skips acting
 * entirely while paused.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class InGameFogHUD extends BaseGroup {
    private boolean isPaused;

    public InGameFogHUD() {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Returning before super.act keeps every child action from advancing during a pause.
        if (isPaused) {
            return;
        }
        super.act(delta);

        this.setVisible(true);
    }

    /**
     * callback for resuming from a pause
     */
    public void onResumeAfterPause() {
        isPaused = false;
    }

    /**
     * callback for pausing
     */
    public void pause() {
        isPaused = true;
    }

}
