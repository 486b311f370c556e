/*
 * Spawns a single dash trail effect at the start of each player dash. The dashed flag makes the
 * effect edge-triggered: one FX per dash, re-armed once the player stops dashing.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

class DashFx {
    private final EntitiesLayer layer;
    private final Player player;
    private boolean dashed;

    DashFx(EntitiesLayer layer, Player player) {
        this.layer = layer;
        this.player = player;
    }

    void update(float delta) {
        if (player.isDashing()) {
            if (!dashed) {
                // The effect is placed 20 units times the direction's v value back from the player
                // and 7 units up, and it faces the opposite way.
                AnimationActor dashFX = FXFactory.createDashFX(
                        player.getX() - player.getDir().v * 20,
                        player.getY() + 7,
                        player.getDir().opposite(),
                        player.skin
                );
                layer.addFX(dashFX);
                dashed = true;
            }
        } else {
            // Clearing the flag when not dashing lets the next dash spawn a fresh effect.
            dashed = false;
        }
    }
}
