/*
 * Keeps a growable list of cloud kinds: each spawnCloud call picks one CloudType at random,
 * appends it and returns it, hasClouds reports whether the list is non-empty, and destroyClouds
 * empties it.
 */
package com.galrovel.hairdash.game.main.entities.clouds;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class WorldCloudManager {

	private final Array<CloudType> clouds;

	public WorldCloudManager() {
		clouds = new Array<>();
	}

	public Array<CloudType> getClouds() {
		return clouds;
	}

	public CloudType spawnCloud() {
		// MathUtils.random(0, n - 1) includes both ends, so with two kinds each index 0 and 1 can
		// come up, about half the time each.
		CloudType cloud = CloudType.values()[MathUtils.random(0, CloudType.values().length - 1)];
		clouds.add(cloud);
		return cloud;
	}

	public boolean hasClouds() {
		return !clouds.isEmpty();
	}

	public void destroyClouds() {
		clouds.clear();
	}

	public enum CloudType {
		NORMAL,
		RAPID,
	}
}
