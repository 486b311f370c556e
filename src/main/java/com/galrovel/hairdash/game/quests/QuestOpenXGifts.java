/*
 * Counts opened gifts of any type toward a target and completes when the count reaches it; the
 * gift type parameter is ignored. setGiftsAmount overwrites the count directly without rechecking
 * completion. reset does nothing, so progress and completion persist across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestOpenXGifts extends BaseQuest {

	private String name;
	private int giftsTargeted;
	private boolean isCompleted;
	private int gifts;

	QuestOpenXGifts() {
	}

	QuestOpenXGifts(String name, int giftsTargeted, boolean isCompleted, int gifts) {
		this.name = name;
		this.giftsTargeted = giftsTargeted;
		this.isCompleted = isCompleted;
		this.gifts = gifts;
	}

	QuestOpenXGifts(String name, int giftsTargeted) {
		this.name = name;
		this.giftsTargeted = giftsTargeted;
	}

	public void setGiftsAmount(int giftCount) {
		this.gifts = giftCount;
	}

	@Override
	public float getAmountCompleted() {
		return gifts;
	}

	@Override
	public boolean onGiftOpen(int giftType) {

		// After completion the count stops changing, and each further gift returns true at once.
		if (isCompleted) return true;

		gifts++;

		if (gifts >= giftsTargeted) {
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
		// Uses float division clamped to 100: 3 gifts of 4 give 75, and 6 of 4 give 100.
		return Math.min(100, gifts * 100f / giftsTargeted);
	}

	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest55", giftsTargeted);
	}

	public static String computeDescription(int amount) {
		return TranslationManager.getTranslationBundle().format("quest55", amount);
	}

	@Override
	public void reset() {

	}

}
