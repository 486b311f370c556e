/*
 * Groups the bonus types. A Bonus acts on a Player with a PlayerViewActor.Tracked, a BonusCreator
 * builds one, and createSwordBonus returns a creator that makes a new SwordBonus on each call.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;

public class Bonuses {
    public enum BonusMessage {
        NONE,
        SWORD,
    }

    public interface Bonus {
        void perform(Player player, PlayerViewActor.Tracked tracked);
    }

    public interface BonusCreator {
        Bonus create();
    }

    public static BonusCreator createSwordBonus() {
        return SwordBonus::new;
    }
}
