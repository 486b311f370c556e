/*
 * Describes a power-up of type ONE_ROUND for the NewPowerUp interface. It stores an id, price, XP
 * value, name, description, two icon suppliers and a buy action, and hands them back unchanged.
 * Both icon getters call their supplier on every call. The shop background and frame come from the
 * HDSkin service each time, with a golden background drawn at 15% alpha. It has no levels or
 * timing: level and quantity are fixed at 1, duration is 0, and activate and end return
 * Utility.nullRunnable().
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class OneRoundPowerUp implements NewPowerUp {

    private final PowerUpComponent.PowerUpID id;
    private final int price;
    /**
     * Not final, but nothing in this class assigns it after construction.
     */
    private int xpValue;
    private final String name;
    private final String description;
    private final Supplier<Actor> shopIconSupplier;
    private final Supplier<Actor> iconSupplier;
    private final Runnable buy;

    public OneRoundPowerUp(PowerUpComponent.PowerUpID id, int price, int xpValue, String name, String description,
                           Supplier<Actor> shopIconSupplier, Supplier<Actor> iconSupplier, Runnable buy) {
        this.id = id;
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

    public Supplier<Actor> iconSupplier() {
        return iconSupplier;
    }

    @Override
    public Runnable buy() {
        return buy;
    }

    /**
     * Returns whatever the supplier builds on this call. Nothing is cached, so callers wanting the
     * same actor twice must keep the first result.
     */
    @Override
    public Actor shopIcon() {
        return shopIconSupplier.get();
    }

    @Override
    public PowerUpComponent.PowerUpType type() {
        return PowerUpComponent.PowerUpType.ONE_ROUND;
    }

    @Override
    public Actor icon() {
        return iconSupplier.get();
    }

    /**
     * Looks the skin up through ServiceProvider on every call, so HDSkin must already be
     * registered. The 0.15 alpha keeps the golden background faint behind the icon.
     */
    @Override
    public Actor shopBackground() {
        return Layouts.actor(ServiceProvider.get(HDSkin.class),
                "Hd/UI/Common/icon_background_golden").setAlpha(.15f);
    }

    @Override
    public Actor shopFrame() {
        return Layouts.actor(ServiceProvider.get(HDSkin.class),
                "Hd/UI/Common/equipment_frame_border_golden");
    }

    @Override
    public Runnable activate() {
        return Utility.nullRunnable();
    }

    @Override
    public Runnable end() {
        return Utility.nullRunnable();
    }

    @Override
    public float duration() {
        return 0;
    }

    @Override
    public boolean hasLevel() {
        return false;
    }

    @Override
    public void increaseLevel() {

    }

    /**
     * Always 1, matching hasLevel returning false.
     */
    @Override
    public int level() {
        return 1;
    }

    @Override
    public int quantity() {
        return 1;
    }
}
