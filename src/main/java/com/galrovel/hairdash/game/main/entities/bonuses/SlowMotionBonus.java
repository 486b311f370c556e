/*
 * Slow-motion bonus that keeps the speed manager it was given, checked non-null at construction.
 * Both the player and banner paths end in the static perform, which starts enemy slow motion
 * before activating the timed bonus. BonusComponent's slow-motion component later ends that slow
 * motion while the player is airborne and when the bonus ends.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;

public class SlowMotionBonus implements Bonuses.Bonus {
    private final EntitiesSpeedManager speedManager;

    SlowMotionBonus(EntitiesSpeedManager speedManager) {
        this.speedManager = Utility.requireNonNull(speedManager);
    }

    @Override
    public void perform(Player player, PlayerViewActor.Tracked tracked) {
        perform(player.getBonusComponent(), false, speedManager, 0);
    }

    static void perform(BonusComponent bonusComponent, boolean fromBanner, EntitiesSpeedManager speedManager, float duration) {
        speedManager.triggerEnemiesSlowMotionForBonus();
        bonusComponent.onSlowMotionActivated(fromBanner, duration);
    }
}
