/*
 * Picks a horizontal spawn offset: a fixed 70 when the tutorial flag is set, otherwise a random 50
 * to 100 on either side. For example, 80 and false give +80, never an offset within 50 of zero.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.badlogic.gdx.math.MathUtils;

public class RoadObjectRangePicker {
	private static final int MIN_RANGE_SPAWN_X = 50;
	private static final int MAX_RANGE_SPAWN_X = 100;

	private boolean nextSpawnForTutorial2 = false;

	RoadObjectRangePicker() {

	}

	int pick() {
		if (nextSpawnForTutorial2) {
			return 70;
		} else {
			// Avoid spawning hero item at player center
			return MathUtils.random(MIN_RANGE_SPAWN_X, MAX_RANGE_SPAWN_X) * (MathUtils.randomBoolean() ? -1 : 1);
		}
	}
}
