/*
 * Immutable holder with no logic of its own: Lombok's @Data on all-final fields makes a
 * constructor taking every field in declaration order, plus one getter per field.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.TriConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.security.Lock;

import lombok.Data;

/* Bundles the dependencies used by the ship buttons. */
@Data
public class ShipButtonConfiguration {
    private final ShipWaveManager shipWaveManager;
    private final ControllerMessages controllerMessages;
    private final Lock lock;
    /**
     * Takes a world position, a GoldData and a Runnable, in that order.
     */
    private final TriConsumer<Vector2, GoldData, Runnable> spawnGold;
    private final PlayerStats playerStats;
    private final Consumer<PatternPoolsSequencer> launchWorld;
    private final Consumer<Layer.Resizable> addResizableAndShow;
    /**
     * Plain callback with no arguments, unlike the Consumer fields around it, which each receive
     * one value.
     */
    private final Runnable onEquipmentUnlocked;
    private final ProfileManager profileManager;
    private final Skin skin;
}
