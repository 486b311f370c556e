/*
 * Tracks road objects and resolves pickups by the player. update advances the sequencer and the
 * internal spawnManager actor, and getSpawnerComponent forwards each pattern start to the
 * sequencer. pickUp runs effects for each idle, overlapping, pickable object, then drops objects
 * that report isUsed. The sequencer is the no-op one until setSequencer replaces it.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class RoadObjectManager {
	/**
	 * Only acted on in update, so any actions attached to it advance with game time.
	 */
	private final Actor spawnManager = new Actor();

	// Tracked objects
	private final BoundsUtils.Bounds tracked;
	private final Consumer<RoadObjects.RoadObject> addRoadToLayerEntities;
	private final EntitiesSpeedManager speedManager;
	private final Player player;

	private final Skin skin;

	// RoadObjects management
	private final ArrayList<RoadObjects.RoadObject> roadObjects;
	/**
	 * The observer from getSpawnerComponent reads this field through RoadObjectManager.this on
	 * each call, so it follows later setSequencer swaps.
	 */
	private RoadManagerSequencers.RoadSequencer sequencer;
	private final RoadObjectRangePicker rangePicker;

	public RoadObjectManager(BoundsUtils.Bounds tracked, Consumer<RoadObjects.RoadObject> addRoadToLayerEntities,
							 EntitiesSpeedManager speedManager, Player player, Skin skin) {
		this.tracked = Utility.requireNonNull(tracked);
		this.addRoadToLayerEntities = Utility.requireNonNull(addRoadToLayerEntities);
		this.speedManager = speedManager;
		this.player = player;
		this.skin = skin;
		this.roadObjects = new ArrayList<>();
		this.sequencer = RoadManagerSequencers.nullImpl();
		this.rangePicker = new RoadObjectRangePicker();
	}

	public void setSequencer(final RoadManagerSequencers.RoadSequencer sequencer) {
		this.sequencer = sequencer;
	}

	public void update(final float delta) {
		sequencer.update(delta);
		spawnManager.act(delta);
	}

	public SpawnerObserver getSpawnerComponent() {
		return new BaseSpawnerObserver() {
			@Override
			public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> playerDeathAction, boolean cameraTrackPlayer, int incomingDirection, Difficulty difficulty) {
				RoadObjectManager.this.sequencer.notifyPatternStarted();
			}
		};
	}

	public void pickUp(final Player player, Runnable onPickUp,
					   Runnable rushVisualEffect, Runnable malusVisualEffect, Runnable bonusVisualEffect,
					   Runnable bonusAction) {
		// Objects still SPAWNING, outside the player's bounds, or refusing canBePicked are
		// skipped.
		for (RoadObjects.RoadObject road : roadObjects) {
			if (road.state != RoadObjects.State.IDLE) {
				continue;
			}
			if (!player.intersect(road.getX(), road.getY(), road.getWidth(), road.getHeight())) {
				continue;
			}
			if (!road.canBePicked()) {
				continue;
			}

			// onPickUp fires at most once per call, however many objects are picked, because it is
			// swapped for a no-op runnable after the first.
			onPickUp.run();
			onPickUp = Utility.nullRunnable();

			// The icon has been picked up: we do its action
			road.perform(player, rushVisualEffect, malusVisualEffect, bonusVisualEffect, bonusAction);

			// Likewise, the effects and the bonus action reach only the first picked object. Later
			// objects in the same call get no-op runnables.
			bonusAction = Utility.nullRunnable();
			rushVisualEffect = Utility.nullRunnable();
			malusVisualEffect = Utility.nullRunnable();
			bonusVisualEffect = Utility.nullRunnable();
		}

		// Removal is a second pass through an explicit iterator, because removing inside the
		// for-each above would throw ConcurrentModificationException. Each object is taken out of
		// the list and also has remove() called.
		Iterator<RoadObjects.RoadObject> it = roadObjects.iterator();
		while (it.hasNext()) {
			final RoadObjects.RoadObject obj = it.next();
			if (obj.isUsed()) {
				it.remove();
				obj.remove();
			}
		}
	}
}
