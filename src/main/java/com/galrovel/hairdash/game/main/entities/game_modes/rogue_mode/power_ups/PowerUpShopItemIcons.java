/*
 * Supplies shop-item icons for power-ups, currently a single slowMotion icon built from the skin.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class PowerUpShopItemIcons {
  private PowerUpShopItemIcons() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * Each call of the supplier builds a new 40 by 40 actor, so every shop slot gets its own
   * instance.
   */
  public static Supplier<Actor> slowMotion(Skin skin) {
    return () -> {
        TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        actor.setSize(40, 40);
        return actor;
    };
  }
}
