/*
 * Holds the fixed description of an active power-up: id, quantity, price, XP value, texts,
 * duration, icon suppliers and the activate and end callbacks. Icons are produced by calling the
 * suppliers on each request. The shop background and frame are looked up from the HDSkin service
 * on each call. The type is always ACTIVE and the power-up has no levels: hasLevel is false, level
 * is 0 and increaseLevel does nothing.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ActivePowerUp implements NewPowerUp {
  private final PowerUpComponent.PowerUpID id;
  private final int quantity;
  private final String name;
  private final String description;
  private final Supplier<Actor> shopIconSupplier;
  private final float duration;
  private final Supplier<Actor> iconSupplier;
  private final Runnable activate;
  private final Runnable end;
  /**
   * Not final, but this class has no setters for price or xpValue, so they keep their constructor
   * values.
   */
  private int price;
  private int xpValue;

  /**
   * Stores every argument as given, with no checks. A null supplier or runnable surfaces only when
   * icon(), shopIcon() or the returned callbacks are used.
   */
  public ActivePowerUp(PowerUpComponent.PowerUpID id, int quantity, int price, int xpValue, String name, String description,
                       Supplier<Actor> shopIconSupplier, float duration,
                       Supplier<Actor> iconSupplier, Runnable activate, Runnable end) {
    this.id = id;
    this.quantity = quantity;
    this.price = price;
    this.xpValue = xpValue;
    this.name = name;
    this.description = description;
    this.shopIconSupplier = shopIconSupplier;
    this.duration = duration;
    this.iconSupplier = iconSupplier;
    this.activate = activate;
    this.end = end;
  }

  @Override
  public PowerUpComponent.PowerUpID id() {
    return id;
  }

  @Override
  public int quantity() {
    return quantity;
  }

  @Override
  public int price() {
    return price;
  }

  @Override
  public int xpValue() {
    return xpValue;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String description() {
    return description;
  }

  public Supplier<Actor> shopIconSupplier() {
    return shopIconSupplier;
  }

  @Override
  public float duration() {
    return duration;
  }

  public Supplier<Actor> iconSupplier() {
    return iconSupplier;
  }

  /**
   * Returns the stored callback without running it. Running activate and later end is left to the
   * caller.
   */
  @Override
  public Runnable activate() {
    return activate;
  }

  @Override
  public Runnable end() {
    return end;
  }

  @Override
  public PowerUpComponent.PowerUpType type() {
    return PowerUpComponent.PowerUpType.ACTIVE;
  }

  /**
   * No caching here: each call asks the supplier again, so repeated calls return whatever the
   * supplier builds at that time.
   */
  @Override public Actor shopIcon() {
    return shopIconSupplier.get();
  }

  @Override
  public Actor icon() {
    return iconSupplier.get();
  }

  @Override
  public Actor shopBackground() {
    // Builds a new actor from the named HDSkin region on every call. The HDSkin service must
    // already be registered in ServiceProvider.
    return Layouts.actor(ServiceProvider.<HDSkin>get(HDSkin.class), "Hd/UI/Common/icon_background");
  }

  @Override
  public Actor shopFrame() {
    return Layouts.actor(ServiceProvider.<HDSkin>get(HDSkin.class), "Hd/UI/Common/equipment_frame_border");
  }

  /**
   * Buying an active power-up needs no extra step here, so the purchase action is the utility's
   * null runnable.
   */
  @Override public Runnable buy() {
    return Utility.nullRunnable();
  }

  @Override
  public boolean hasLevel() {
    return false;
  }

  @Override
  public void increaseLevel() {
  }

  @Override
  public int level() {
    return 0;
  }
}
