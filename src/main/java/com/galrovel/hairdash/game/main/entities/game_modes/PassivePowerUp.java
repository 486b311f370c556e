/*
 * Describes a levelled power-up of type PASSIVE for the NewPowerUp interface. Unlike the one-round
 * kind, level, price and description can change after construction. increaseLevel raises the level
 * and scales the price, and description(String) replaces the text in a fluent style. Equality
 * depends on the id alone. Icons are built by suppliers on each call, the shop background comes
 * from HDSkin, and the frame is an empty Actor.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class PassivePowerUp implements NewPowerUp {

    private final PowerUpComponent.PowerUpID id;
    /**
     * Set by the constructor and changed only by increaseLevel.
     */
    private int level;
    private int maxLevel;
    private int price;
    private int xpValue;
    private final String name;
    private String description;
    private final Supplier<Actor> shopIconSupplier;
    private final Supplier<Actor> iconSupplier;
    private final Runnable buy;

    public PassivePowerUp(PowerUpComponent.PowerUpID id, int level, int maxLevel, int price, int xpValue, String name,
                          String description,
                          Supplier<Actor> shopIconSupplier,
                          Supplier<Actor> iconSupplier,
                          Runnable buy) {
        this.id = id;
        this.level = level;
        this.maxLevel = maxLevel;
        this.price = price;
        this.xpValue = xpValue;
        this.name = name;
        this.description = description;
        this.shopIconSupplier = shopIconSupplier;
        this.iconSupplier = iconSupplier;
        this.buy = buy;
    }

    @Override
    public PowerUpComponent.PowerUpID id() {
        return id;
    }

    @Override
    public int level() {
        return level;
    }

    public int maxLevel() {
        return maxLevel;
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

    /**
     * Returns this so the call can be chained where the power-up is built or updated.
     */
    public PassivePowerUp description(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String description() {
        return description;
    }

    public Supplier<Actor> shopIconSupplier() {
        return shopIconSupplier;
    }

    public Supplier<Actor> iconSupplier() {
        return iconSupplier;
    }

    @Override
    public Runnable buy() {
        return buy;
    }

    /**
     * Strict comparison: with maxLevel 3, levels 1 to 3 return false and only level 4 returns
     * true.
     */
    boolean isMaxLevel() {
        return level > maxLevel;
    }

    @Override
    public PowerUpComponent.PowerUpType type() {
        return PowerUpComponent.PowerUpType.PASSIVE;
    }

    /**
     * Each upgrade raises the level by one and makes the next purchase cost more.
     */
    @Override
    public void increaseLevel() {
        level++;
        // The compound assignment multiplies in float and truncates back to int. For example, 100
        // becomes 130, and 15 becomes 19 because 19.5 is cut down, not rounded.
        price *= 1.3f;
    }

    @Override
    public Actor shopIcon() {
        return shopIconSupplier.get();
    }

    @Override
    public Actor icon() {
        return iconSupplier.get();
    }

    @Override
    public Actor shopBackground() {
        return Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Common/icon_background");
    }

    @Override
    public Actor shopFrame() {
        // A bare Actor draws nothing, so passive power-ups show no frame in the shop.
        return new Actor();
    }

    @Override
    public Runnable activate() {
        return Utility.nullRunnable();
    }

    @Override
    public Runnable end() {
        return Utility.nullRunnable();
    }

    /**
     * Compares only the id, so two instances at different levels or prices are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PassivePowerUp)) return false;

        PassivePowerUp other = (PassivePowerUp) o;

        return other.id().equals(id());
    }

    @Override
    public float duration() {
        return 0;
    }

    @Override
    public boolean hasLevel() {
        return true;
    }

    @Override
    public int quantity() {
        return 1;
    }
}
