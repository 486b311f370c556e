/*
 * Shows a row of on-screen panels, one per power-up, each with an icon, a title and an animated
 * running points total. The outer class keeps an EnumMap from power-up ID to its panel, plus a
 * horizontal slot row that holds each panel wrapped in a fixed-width container. Adding, removing
 * and scoring all look the panel up through that map. A power-up must be added before points are
 * sent to it, and removePowerUp expects the ID to be in the map.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounterHd;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import lombok.ToString;

import java.util.EnumMap;

public class PowerUpPointsResizable extends NonOpaqueResizable {

    private final EnumMap<PowerUpComponent.PowerUpID, PowerUpPointsGroup> pointsGroups = new EnumMap<>(PowerUpComponent.PowerUpID.class);
    private final HorizontalGroup slots = new HorizontalGroup().grow().space(10);

    public PowerUpPointsResizable() {
        Table table = new Table();
        table.bottom().setFillParent(true);
        table.add(slots).bottom().padBottom(900);
        addActor(table);
    }

    public void addPowerUp (PowerUpComponent.PowerUpID powerUpID, String name, Actor icon) {
        PowerUpPointsGroup group = new PowerUpPointsGroup(name, icon);
        // Adding an ID that already has a panel detaches the old panel's container from the row,
        // so each ID keeps one slot; the new panel goes at the end of the row.
        if (pointsGroups.containsKey(powerUpID)) {
            pointsGroups.get(powerUpID).getParent().remove();
        }
        pointsGroups.put(powerUpID, group);

        slots.addActor(Layouts.container(group).fill().width(450));
    }

    public void removePowerUp (PowerUpComponent.PowerUpID powerUpID) {
        // The panel leaves the row only after its delay, but the map entry is dropped at once, so
        // later addPoints calls for this ID are rejected.
        pointsGroups.get(powerUpID).selfDestruct();
        pointsGroups.remove(powerUpID);
    }

    public void addPoints (PowerUpComponent.PowerUpID powerUpID, int points) {
        // Points for an ID with no panel are logged to stderr and dropped.
        if (!pointsGroups.containsKey(powerUpID)) {
            System.err.println("NO " + powerUpID + " IN THE POINTS GROUPS : " + pointsGroups);
            return;
        }
        pointsGroups.get(powerUpID).updatePoints(points);
    }

    @ToString
    private static class PowerUpPointsGroup extends Stack {

        private final IncrementalCounterHd pointsLabel;
        /**
         * Running total kept here; the counter label only animates between successive totals.
         */
        private int points;

        private PowerUpPointsGroup(String title, Actor icon) {
            Actor titleLabel = UIS.boldOutlineText70(title, ColorConstants.FONT_YELLOW_1);
            pointsLabel = new IncrementalCounterHd(FontManager.getInstance().get("changa_bold_outline_70.fnt"), "+", " pts", Color.GOLD, Color.WHITE);
            pointsLabel.setStartValue(0).setDuration(0.1F);
            HorizontalGroup titleGroup = new HorizontalGroup();
            titleGroup.addActor(Layouts.scaleSize(icon, 0.7F));
            titleGroup.addActor(titleLabel);

            VerticalGroup table = new VerticalGroup().space(-10);
            table.addActor(titleGroup);
            table.addActor(pointsLabel);


            Actor back = UIS.darkBkg();
            back.getColor().a = 0.5F;
            add(back);
            add(Layouts.container(table).padBottom(20));
        }

        private void updatePoints (int points) {
            // Any running animation is finished first, then a new one runs from the old total to
            // the new one: with 30 points and an award of 20, the label counts from 30 to 50 over
            // 0.1 seconds.
            pointsLabel.finish();
            pointsLabel.setStartValue(this.points);
            this.points += points;
            pointsLabel.setEndValue(this.points);
            pointsLabel.start();
        }

        // Removes the wrapping container after a short delay
        private void selfDestruct () {
            // The parent is the fixed-width container added in addPowerUp, so removing it frees
            // the slot; the delay is one second.
            addAction(Actions.sequence(Actions.delay(1), Actions.run(() -> this.getParent().remove())));
        }
    }
}
