/*
 * Defines the RoadSequencer contract and its factories. Both factories return a no-op sequencer
 * whose canSpawn is always false.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

public class RoadManagerSequencers {


	public interface RoadSequencer {
		void update(float delta);

		void notifyPatternStarted();

		boolean canSpawn();

		void configureNewSpawn();
	}

	public static RoadSequencer createRoadSequencer() {
		return RoadManagerSequencers.nullImpl();
	}

	public static RoadSequencer nullImpl() {
		return new RoadSequencer() {
			@Override
			public void update(float delta) {
			}

			@Override
			public void notifyPatternStarted() {
			}

			@Override
			public boolean canSpawn() {
				return false;
			}

			@Override
			public void configureNewSpawn() {
			}
		};
	}
}
