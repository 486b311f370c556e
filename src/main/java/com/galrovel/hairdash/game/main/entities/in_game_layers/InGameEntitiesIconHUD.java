/*
 * Holds HUD actors, including a points sub-layer filled through addToPointsLayer. act recomputes
 * visibility every frame from the player's dying or dead state and the hide flag. Any setVisible
 * call elsewhere therefore lasts only until the next act. pause and hideForGameOver set the flag,
 * and onResumeAfterPause clears it.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

public class InGameEntitiesIconHUD extends BaseGroup {
    private final Group pointsLayer;
    private final Player player;

    private boolean hide; // should disable the hud

    public InGameEntitiesIconHUD(Player player) {
        super(0, 0, 0, 0, Touchable.disabled, false);
        this.player = Utility.requireNonNull(player);
        this.pointsLayer = new Group();
        this.addActor(pointsLayer);
        this.setVisible(false);
    }

    /**
     * makes the HUD visible for the first time
     */
    public void firstAppearAction() {
        this.setVisible(true);
    }


    @Override
    public void act(float delta) {

        super.act(delta);

        // Because this runs each frame, a dying or dead player keeps the HUD hidden even right
        // after onResumeAfterPause has called setVisible(true).
        if (player.isDying() || player.isDead() || hide) {
            this.setVisible(false);
        } else {
            this.setVisible(true);
        }
    }

    /**
     * callback for resuming from a pause
     */
    public void onResumeAfterPause() {
        hide = false;
        this.setVisible(true);
    }

    /**
     * callback for handling game over
     */
    public void hideForGameOver() {
        hide();
    }

    /**
     * callback for pausing
     */
    public void pause() {
        // Pausing only hides this HUD: act is not skipped, so its children keep acting while
        // paused.
        hide();
    }

    private void hide() {
        hide = true;
        this.setVisible(false);
    }

    /**
     * Actors added here go into the child group created in the constructor, not directly into this
     * HUD.
     */
    public void addToPointsLayer(Actor actor) {
        pointsLayer.addActor(actor);
    }
}
