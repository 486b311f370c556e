/*
 * Score bonus. The instance perform checks the player and targets its bonus component as not from
 * a banner, while the static perform, also used by banners, forwards the origin and duration to
 * onScoreActivated.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Utility;

public class ScoreBonus implements Bonuses.Bonus {
    @Override
    public void perform(Player player, PlayerViewActor.Tracked tracked) {
        Utility.requireNonNull(player);
        perform(false, player.getBonusComponent(), 0);
    }
    static void perform(boolean fromBanner, BonusComponent bonusComponent, float duration) {
        bonusComponent.onScoreActivated(fromBanner, duration);
    }
}
