/*
 * Save data for player toggles and counters: music, sound effects and notifications, rating and
 * like flags, and counts of plays, rewarded videos and opened chests. Field initializers supply
 * the defaults, and initializeDefaultValues only sets the version.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PlayerMetaDataData extends SerializableSaveData {
	public static final int CURRENT_VERSION = 1;

	private boolean facebookLiked = false;
	private boolean appRated = false;
	private int nbGameOverBeforeRating = -1;
	private int numberOfPlays = 0;
	private int numberOfVideoRewarded = 0;
	private boolean musicEnabled = true;
	private boolean sfxEnabled = true;
	private boolean notificationsEnabled = true;
	private int numberOfChestsOpened = 0;

	@Override
	public void initializeDefaultValues() {
		version = CURRENT_VERSION;
	}
}
