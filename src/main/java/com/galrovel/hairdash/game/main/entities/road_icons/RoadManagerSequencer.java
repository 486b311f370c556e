/*
 * Gates road-object spawning on two countdowns: seconds drained by update and a pattern count
 * lowered by notifyPatternStarted. canSpawn is true only when both are zero, and configureNewSpawn
 * rearms both.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.badlogic.gdx.math.MathUtils;

class RoadManagerSequencer implements RoadManagerSequencers.RoadSequencer {

	private float nextSpawnTimeSeconds;
	private int nextSpawnPattern;

	RoadManagerSequencer(final boolean isTutorial) {
		// In the tutorial both counters start at zero, so spawning is allowed at once. Otherwise
		// 20 seconds and 3 pattern starts must pass first.
		nextSpawnTimeSeconds = isTutorial ? 0 : 20;
		nextSpawnPattern = isTutorial ? 0 : 3;
	}

	@Override
	public void update(final float delta) {
		nextSpawnTimeSeconds -= delta;
		if (nextSpawnTimeSeconds < 0) {
			nextSpawnTimeSeconds = 0;
		}
	}

	@Override
	public void notifyPatternStarted() {
		nextSpawnPattern--;
		if (nextSpawnPattern <= 0) nextSpawnPattern = 0;
	}

	@Override
	public boolean canSpawn() {
		return nextSpawnTimeSeconds <= 0 && nextSpawnPattern <= 0;
	}

	@Override
	public void configureNewSpawn() {
		nextSpawnTimeSeconds = 4;
		// MathUtils.random(int, int) includes both bounds, so 5 or 6 pattern starts are needed.
		nextSpawnPattern = MathUtils.random(5, 6);
	}
}
