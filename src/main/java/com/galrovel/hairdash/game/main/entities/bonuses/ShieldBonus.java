/*
 * Shield bonus. The instance perform targets the player's bonus component as not from a banner,
 * and the static perform, shared with banners, calls onShieldActivated.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;

public class ShieldBonus implements Bonuses.Bonus {
    @Override
    public void perform(Player player, PlayerViewActor.Tracked tracked) {
        perform(false, player.getBonusComponent(), 0);
    }
    static void perform(boolean fromBanner, BonusComponent bonusComponent, float duration) {
        bonusComponent.onShieldActivated(fromBanner, duration);
    }
}
