package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.utilities.Function;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@Getter
@EqualsAndHashCode
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
@ToString
public final class RogueModeShopProvider {
    /**
     * Items stay in the order they were added.
     */
    private final Array<PowerUpShopItem> itemsToBuy = new Array<>();

    public static RogueModeShopProvider of(){
        return new RogueModeShopProvider();
    }

    @NonNull
    public void addPowerUp(PowerUpShopItem rogueModeItem){
        itemsToBuy.add(rogueModeItem);
    }

    /**
     * Both arguments are ignored, and the same backing array is returned every time, so changes
     * made by callers alter the shop's stock.
     */
    public Array<PowerUpShopItem> getActivePowerUps(PowerUpManager powerUpManager, int stageLevel){
        return itemsToBuy;
    }

    @Value
    @NonFinal
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public static abstract class PowerUpShopItem{
        int cost;
        String name;
        String icon;
        public abstract PowerUp buy();

        /**
         * The id is not stored as a field; it is captured by the anonymous subclass, so it plays
         * no part in equals, hashCode or toString.
         */
        @NonNull public static PowerUpShopItem of(String id, int cost, String name, String icon, Function<String, PowerUp> itemBought){
            return new PowerUpShopItem(cost, name, icon) {
                @Override
                public PowerUp buy() {
                    // Each purchase runs the supplied function again, so one item can create a new
                    // PowerUp every time it is bought.
                    return itemBought.apply(id);
                }
            };
        }
    }
}
