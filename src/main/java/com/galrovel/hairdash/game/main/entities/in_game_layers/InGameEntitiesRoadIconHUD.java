package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.entities.PlayerRangeActor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Holds the player range actor; visibility follows the player's state each frame.
 */
public class InGameEntitiesRoadIconHUD extends BaseGroup {
    private final Player player;
    private final PlayerRangeActor playerRangeActor;
    private boolean hidden;

    public InGameEntitiesRoadIconHUD(PlayerRangeActor playerRangeActor, Player player) {
        super(0f, 0f, 0f, 0f, Touchable.disabled, false);
        this.player = Utility.requireNonNull(player);
        this.playerRangeActor = playerRangeActor;
        this.addActor(playerRangeActor);
        this.setVisible(false);
    }

    /**
     * plays the range actor's appear animation and shows the HUD
     */
    public void firstAppearAction() {
        playerRangeActor.appearAction();
        this.setVisible(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Stays hidden while paused or after game over, and while the player is dying or dead.
        if (hidden || player.isDying() || player.isDead()) {
            this.setVisible(false);
        } else {
            this.setVisible(true);
        }
    }

    /**
     * callback for resuming from a pause
     */
    public void onResumeAfterPause() {
        hidden = false;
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
        hide();
    }

    private void hide() {
        hidden = true;
        this.setVisible(false);
    }


}
