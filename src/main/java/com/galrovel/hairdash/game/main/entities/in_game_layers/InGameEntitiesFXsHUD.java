/*
 * Holds transient effect actors on a layer that freezes while paused, and shows itself the first
 * time it acts unpaused. addUniqueFX keeps one current effect per name: the effect previously
 * stored under that name is faded out and detached, and the new one replaces it in the map. act
 * skips all child animation while the pause flag is set.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.graphics.BaseGroup;

import java.util.HashMap;

public class InGameEntitiesFXsHUD extends BaseGroup {
    private boolean isPaused;
    private HashMap<String /*fx name*/, Actor> previousUniqueFX; // last FX added under each name

    public InGameEntitiesFXsHUD() {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.previousUniqueFX = new HashMap<>();
        this.setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Returning before super.act stops every child's actions, so effects freeze in place until
        // onResumeAfterPause clears the flag.
        if (isPaused) {
            return;
        }
        super.act(delta);

        // The group starts hidden and only becomes visible once it has acted while unpaused.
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

    public void addUniqueFX(String name, Actor fx) {
        Actor previousFX = previousUniqueFX.get(name);
        if (previousFX != null) {
            // Clearing first drops whatever animation the old effect was running, so only the 0.05
            // s fade plays before removeActor detaches it from this group.
            previousFX.clearActions();
            previousFX.addAction(Actions.sequence(Actions.fadeOut(0.05f), Actions.removeActor()));
        }
        addActor(fx);
        previousUniqueFX.put(name, fx);
    }
}
