/*
 * Sword bonus: checks that the player is non-null, then passes the tracked value to
 * Player.onSwordActivated. It has no timer and no banner path of its own.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Utility;

public class SwordBonus implements Bonuses.Bonus {
    @Override
    public void perform(Player player, PlayerViewActor.Tracked tracked) {
        Utility.requireNonNull(player);
        player.onSwordActivated(tracked);
    }
}
