package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

/**
 * Holds the enemies and their entities, drawn between the road objects and the player.
 */
public class InGameEnemiesLayer extends BaseGroup {

    public InGameEnemiesLayer() {
        super(0, 0, 0, 0, Touchable.disabled, false);
    }
}
