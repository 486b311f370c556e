/*
 * Shows one reusable view per power-up type in a horizontal row near the top-left corner, and is
 * never touchable. Views come from a map keyed by type ID. The constructor calls onPowerUpCreate
 * on each view and adds it to the row. The created and removed callbacks look up a power-up's view
 * by its type ID to bind it or deactivate it, logging and ignoring IDs that have no view.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews.ActivePowerUpView;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

import java.util.Iterator;

import lombok.NonNull;

public class PowerUpHUD extends NonOpaqueResizable {

    /**
     * Keyed by power-up type ID; each view is created once and shared by every power-up of that
     * type.
     */
    private final ObjectMap<String, ActivePowerUpView> viewSupplier;
    private final HorizontalGroup powerUps;

    public PowerUpHUD(ObjectMap<String, ActivePowerUpViews.ActivePowerUpView> viewSupplier, Skin skin) {
        this.setTouchable(Touchable.disabled);
        this.viewSupplier = viewSupplier;
        powerUps = new HorizontalGroup();
        // ObjectMap iterates in hash order, not insertion order, so the order of views in the row
        // follows the map's internal layout.
        Iterator<ObjectMap.Entry<String, ActivePowerUpViews.ActivePowerUpView>> iterator = viewSupplier.iterator();
        while (iterator.hasNext()) {
            ActivePowerUpView value = iterator.next().value;
            value.onPowerUpCreate();
            powerUps.addActor(value);
        }
        powerUps.space(10);
        powerUps.align(Align.bottomLeft);
        addActor(powerUps.debug());

    }

    @Override
    public void resize(float width, float height) {
        this.setBounds(0, 0, width, height);
        // Places the row 4 px from the left with its top 8 px below the top edge; for height 720
        // and preferred height 40, y = 672.
        powerUps.setPosition(4, height - powerUps.getPrefHeight() - 8);
    }

    @Override
    public void show() {
        this.setVisible(true);
    }

    public void hide() {

        this.setVisible(false);
    }

    /**
     * Binds the shared view for the power-up's type to that power-up; unknown types are skipped.
     */
    public void onActivePowerUpCreated(@NonNull PowerUp.ActivePowerUp powerUp) {
        final ActivePowerUpView view = getActivePowerUpView(powerUp);
        if (view == null) {
            return;
        }
        powerUp.setView(view);
    }

    public void onActivePowerUpRemoved(@NonNull PowerUp.ActivePowerUp powerUp) {
        final ActivePowerUpView view = getActivePowerUpView(powerUp);
        if (view == null) {
            return;
        }
        // The view stays in the row and is only deactivated, so it can be bound again when another
        // power-up of that type is created.
        view.deActivate();
    }

    /**
     * Returns null after printing the power-up and the whole map to stderr when the type ID has no
     * view.
     */
    private ActivePowerUpView getActivePowerUpView(@NonNull PowerUp.ActivePowerUp powerUp) {
        final ActivePowerUpView view = viewSupplier.get(powerUp.getTypeID());
        if (view == null) {
            System.err.println("Can not find the view for the powerup : " + powerUp + " VIEWS AVAILABLE: " + viewSupplier);
            return null;
        }
        return view;
    }
}
