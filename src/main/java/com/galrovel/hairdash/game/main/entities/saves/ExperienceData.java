/*
 * Save data holding the player's experience points. The defaults only set the version and leave xp
 * at zero.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ExperienceData extends SerializableSaveData {
	public static final int CURRENT_VERSION = 1;

	private int xp;

	@Override
	public void initializeDefaultValues() {
		version = CURRENT_VERSION;
	}
}
