/*
 * Shows the player's level energy as a top-bar currency view and keeps it current. The constructor
 * builds the first view and subscribes an observer to the energy manager; each change of count,
 * and each start or end of infinite energy, replaces the shown actor with a fresh one from
 * computeEnergyView. The subscription stays until unsubscribe is called, so the owner must call it
 * when the bar goes away or the manager keeps calling into this container.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.home.CurrencyViewHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class EnergyButtonController extends Container<Actor> implements CurrencyTopBarResizable.CurrencyObserver {

    private final LevelsEnergyManager energyManager;
    private final LevelsEnergyManager.EnergyObserver energyObserver;

    public EnergyButtonController(LevelsEnergyManager energyManager) {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);

        this.energyManager = energyManager;
        Actor actor = computeEnergyView(energyManager, skin);
        setActor(actor);

        // All three events do the same full rebuild, because the layout depends on both the count
        // and the infinite flag, not on which event fired.
        this.energyObserver = new LevelsEnergyManager.EnergyObserver() {
            @Override
            public void onEnergy(int energy) {
                setActor(computeEnergyView(energyManager, skin));
            }

            @Override
            public void onInfiniteEnergyEnded() {
                setActor(computeEnergyView(energyManager, skin));

            }

            @Override
            public void onInfiniteEnergyStarted() {
                setActor(computeEnergyView(energyManager, skin));
            }
        };
        this.energyManager.subscribeNewEnergy(energyObserver);
    }

    @Override
    public Actor asActor() {
        return this;
    }

    @Override
    public void unsubscribe() {
        energyManager.unsubscribeNewEnergyObserver(energyObserver);
    }

    /**
     * Infinite is checked before full, so during infinite energy the gold icon and timer show even
     * at max energy; otherwise a max count shows "FULL" and a lower count shows the refill timer.
     * Pressing the view in any state opens the no-more-energy message on the UI stage.
     */
    private static CurrencyViewHD computeEnergyView(LevelsEnergyManager energyManager, Skin skin) {
        PlayerStats playerStats = ServiceProvider.get(PlayerStats.class);
        Runnable onButtonPressed = () -> {
            Layer.Resizable messageBox = LevelsNoMoreEnergyMessage.createLevelsNoMoreEnergyMessage(energyManager, playerStats, false);
            ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(messageBox);
        };
        int energy = energyManager.energy();

        if (energyManager.infinite())
            return infinite(energyManager::getNextEnergyTimer, onButtonPressed, skin);
        else if (energyManager.maxEnergy()) {
            return full(energy, onButtonPressed, skin);
        } else {
            return refilling(energy, energyManager::getNextEnergyTimer, onButtonPressed, skin);
        }
    }

    private static CurrencyViewHD full(int energy, Runnable onButtonPressed, Skin skin) {
        CurrencyViewHD energyView = new CurrencyViewHD(energyIcon(skin), onButtonPressed);
        energyView.label().setText("FULL");
        energyView.energy().setText(energy + "");
        energyView.invalidate();

        return energyView;
    }

    /**
     * The forever/run pair reads the supplier each frame the label acts, so the countdown
     * refreshes with no observer event; invalidate lets the view lay out again as the text width
     * changes.
     */
    private static CurrencyViewHD refilling(int energy, Supplier<String> refillTimer, Runnable onButtonPressed, Skin skin) {
        CurrencyViewHD energyView = new CurrencyViewHD(energyIcon(skin), onButtonPressed);
        energyView.label().addAction(Actions.forever(Actions.run(() -> {
            energyView.label().setText(refillTimer.get());
            energyView.invalidate();
        })));
        energyView.energy().setText(energy + "");
        energyView.invalidate();

        return energyView;
    }

    /**
     * The label runs the same per-frame timer, but the count and plus button are hidden and the
     * plus button is removed before packing, so the view shrinks to icon and timer.
     */
    private static CurrencyViewHD infinite(Supplier<String> refillTimer, Runnable onButtonPressed, Skin skin) {
        CurrencyViewHD energyView = new CurrencyViewHD(infiniteEnergyIcon(skin), onButtonPressed);
        energyView.label().addAction(Actions.forever(Actions.run(() -> {
            energyView.label().setText(refillTimer.get());
            energyView.invalidate();
        })));
        energyView.energy().setVisible(false);
        energyView.plusButton().setVisible(false);
        energyView.invalidate();
        energyView.removePlusButtonAndPack();

        return energyView;
    }

    private static Actor energyIcon(Skin skin) {
        return UIS.iconShadowPadBot(Layouts.actor(skin, "Hd/UI/Energy/status_icon_soul_gem"));
    }

    private static Actor infiniteEnergyIcon(Skin skin) {
        return UIS.iconShadowPadBot(Layouts.actor(skin, "Hd/UI/Energy/status_icon_soul_gem_gold"));
    }
}
