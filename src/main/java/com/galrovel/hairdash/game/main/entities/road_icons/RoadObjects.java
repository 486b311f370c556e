/*
 * Holds the state enum and abstract base for objects placed on the road. Each object starts
 * SPAWNING, and subclasses implement spawn and perform. directRemove hands the object to the
 * remover given at construction.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;

public class RoadObjects {

	enum State {
		IDLE, SPAWNING
	}

	/**
	 * Base for every objects that spawns on the Road
	 */
	public static abstract class RoadObject extends BaseGroup {
		private final Consumer<RoadObject> remover;
		/**
		 * RoadObjectManager.pickUp ignores the object until this is IDLE.
		 */
		State state;
		boolean used;

		RoadObject(Consumer<RoadObject> remover) {
			state = State.SPAWNING;
			this.remover = remover;
		}

		abstract void spawn();

		abstract void perform(Player player, Runnable visualEffect1, Runnable visualEffect2,
							  Runnable visualEffect3, Runnable action);

		boolean isUsed() {
			return used;
		}

		void directRemove() {
			remover.accept(this);
		}

		public boolean canBePicked() {
			return true;
		}
	}
}
