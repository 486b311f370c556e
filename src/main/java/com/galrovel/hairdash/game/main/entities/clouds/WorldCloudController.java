/*
 * Answers whether a world cloud spawns; as written it always returns false.
 */
package com.galrovel.hairdash.game.main.entities.clouds;

public class WorldCloudController {


	public static boolean doesSpawnCloud() {
		return false;
	}

}
