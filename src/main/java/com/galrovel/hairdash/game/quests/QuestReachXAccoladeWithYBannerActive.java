/*
 * Completes when the accolade level equals the target while the banner carrying the configured
 * power is active. onBannerActivated and onBannerEnded maintain the powerActive flag that
 * onNewAccolade checks. A proxy sync can set both that flag and the completion from the current
 * game state. reset does nothing, so powerActive and completion persist, and the amount and
 * percent always read 0.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXAccoladeWithYBannerActive extends BaseQuest {

	private boolean powerActive;
	private String name;
	private int accoladeLevelTargeted;
	private BannerPowerFactory.ArcaneEnum power;
	private boolean isCompleted;

	QuestReachXAccoladeWithYBannerActive() {

	}

	QuestReachXAccoladeWithYBannerActive(String name, int accoladeLevelTargeted, BannerPowerFactory.ArcaneEnum power, boolean isCompleted) {
		this.name = name;
		this.accoladeLevelTargeted = accoladeLevelTargeted;
		this.power = power;
		this.isCompleted = isCompleted;
	}

	QuestReachXAccoladeWithYBannerActive(String name, int accoladeLevelTargeted, BannerPowerFactory.ArcaneEnum power) {
		this.name = name;
		this.accoladeLevelTargeted = accoladeLevelTargeted;
		this.power = power;
	}


	@Override
	public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum arcane) {
		if (arcane == power) {
			powerActive = true;
		}

		return false;
	}

	@Override
	public boolean onBannerEnded() {
		// Any banner ending clears the flag, whichever power that banner carried.
		powerActive = false;
		return false;
	}

	@Override
	public boolean onNewAccolade(int accolade) {
		if (isCompleted) return true;

		if (accolade == accoladeLevelTargeted && powerActive) {
			isCompleted = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
		// A mismatched power does not clear the flag here. The return is true only when this sync
		// itself meets both conditions, so it can be false for a quest that was completed earlier.
		if (proxy.getCurrentActivePower() == power) {
			powerActive = true;
		}

		if (proxy.getCurrentAccolade() == accoladeLevelTargeted && proxy.getCurrentActivePower() == power) {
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
		return 0;
	}

	@Override
	public float getAmountCompleted() {
		return 0;
	}

	@Override
	public String getDescription() {
		return computeDescription(accoladeLevelTargeted, power);
	}

	public static String computeDescription(int accoladeLevel, BannerPowerFactory.ArcaneEnum arcane) {
		return TranslationManager.getTranslationBundle().format("quest42", TranslationManager.getFlameLevelName(accoladeLevel), TranslationManager.getArcanePowerName(arcane));
	}

	@Override
	public void reset() {

	}
}
