/*
 * Counts opened chests toward a target and completes when the count reaches it. setChestsAmount
 * can also set the count directly. Completion is permanent, since reset does nothing and no method
 * clears the flag.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestOpenXChests extends BaseQuest {

	private String name;
	private int chestsTargeted;
	private boolean isCompleted;
	private int chests;

	QuestOpenXChests() {
	}

	QuestOpenXChests(String name, int chestsTargeted, boolean isCompleted, int chests) {
		this.name = name;
		this.chestsTargeted = chestsTargeted;
		this.isCompleted = isCompleted;
		this.chests = chests;
	}

	QuestOpenXChests(String name, int chestsTargeted) {
		this.name = name;
		this.chestsTargeted = chestsTargeted;
	}

	/**
	 * Overwrites the count without updating isCompleted, so a value at or above the target only
	 * completes the quest on the next chest opened.
	 */
	public void setChestsAmount(int chestCount) {
		this.chests = chestCount;
	}

	@Override
	public float getAmountCompleted() {
		return chests;
	}

	@Override
	public boolean onChestOpened() {

		// Once the quest is completed, further chests are not counted and every call returns true.
		// With a target of 5, the fifth chest opened returns true.
		if (isCompleted) return true;

		chests++;

		if (chests >= chestsTargeted) {
			isCompleted = true;
			return true;
		}

		return false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isCompleted() {
		return isCompleted;
	}

	@Override
	public float getPercentCompleted() {
		return Math.min(100, chests * 100f / chestsTargeted);
	}

	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest40", chestsTargeted);
	}

	public static String computeDescription(int amount) {
		return TranslationManager.getTranslationBundle().format("quest40", amount);
	}

	@Override
	public void reset() {

	}

}
