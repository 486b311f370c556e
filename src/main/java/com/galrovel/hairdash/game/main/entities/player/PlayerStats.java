/*
 * Holds the player's gold count and a score multiplier that tracks XP and level, and copies both
 * to and from a PlayerStatsData record when the save system calls onLoad or onSave. Changes made
 * through setGolds are pushed to every registered GoldObserver. addXP and addPlayerGold return
 * before-and-after snapshots, so callers can animate the change without reading the stats twice.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

public class PlayerStats implements SaveDataIOObserver {

	public static final int MAX_RANGE = 165;

	private int golds;
	/**
	 * Gold listeners; removal compares by identity, and the package-private getter gives other
	 * classes in this package direct access to the same array.
	 */
	private final Array<GoldObserver> observers = new Array<>();
	private final PlayerScoreMultiplier scoreMultiplier = new PlayerScoreMultiplier();
	private final Logger log = Utility.debugLog(PlayerStats.class);

	public int getGolds() {
		return golds;
	}

	Array<GoldObserver> getObservers() {
		return observers;
	}

	public PlayerScoreMultiplier getScoreMultiplier() {
		return scoreMultiplier;
	}

	@Override
	public void onLoad(SerializableSaveData data) {
		// The save system must pass a PlayerStatsData here; any other SerializableSaveData subtype
		// throws ClassCastException at this cast.
		final PlayerStatsData playerStatsData = (PlayerStatsData) data;
		golds = playerStatsData.golds;
		// The same record goes to the multiplier so it can restore its own part of the saved
		// state.
		scoreMultiplier.onLoad(playerStatsData);
	}

	@Override
	public void onSave(SerializableSaveData data) {
		final PlayerStatsData playerStatsData = (PlayerStatsData) data;
		playerStatsData.golds = golds;
		scoreMultiplier.onSave(playerStatsData);
	}

	/**
	 * Reads the level and gauge fill both before and after the multiplier takes the XP, so
	 * finalLevel differs from startLevel when the added XP changes the level.
	 */
	public PlayerStats.PlayerStatXPEvolution addXP(int value) {
		final int startLevel = getLevel();
		final float startGaugeProgress = scoreMultiplier.currentLevelPercentCompletionXP();
		scoreMultiplier.addXP(value);
		final int finalLevel = getLevel();
		final float finalGaugeProgress = scoreMultiplier.currentLevelPercentCompletionXP();
		log.debug("XP : ");
		return new PlayerStatXPEvolution(value, startLevel, finalLevel, startGaugeProgress, finalGaugeProgress);
	}

	/**
	 * The delta may be negative; for example, 100 golds with a delta of 25 returns
	 * GoldEvolution(100, 125).
	 */
	public PlayerStats.GoldEvolution addPlayerGold(int goldsDelta) {
		final int startValue = golds;
		golds += goldsDelta;
		return new GoldEvolution(startValue, golds);
	}

	public void setGolds(int golds) {
		this.golds = golds;
		notifyGoldObservers();
		log.debug("Gold updated: " + this.golds);
	}

	/**
	 * The new observer receives the current total at once, so it needs no separate first read.
	 */
	public void addGoldObserver(@NonNull GoldObserver observer) {
		observers.add(observer);
		observer.onGoldUpdate(golds);
		log.debug("Gold Observer added, size : " + observers.size);
	}

	public void removeObserver(@NonNull PlayerStats.GoldObserver observer) {
		// An observer that is not registered leaves the array unchanged.
		observers.removeValue(observer, true);
		log.debug("Gold Observer removed, size : " + observers.size);
	}

	public int getLevel(){
		return scoreMultiplier.getLevel();
	}

	private void notifyGoldObservers() {
		// The value is read once, so every observer in this pass receives the same total.
		final int currentGolds = this.golds;
		for (PlayerStats.GoldObserver observer : observers) {
			observer.onGoldUpdate(currentGolds);
		}
	}

	public interface GoldObserver {
		void onGoldUpdate(int newGoldValue);
	}

	@Value
	public static class GoldEvolution {
		/**
		 * Sentinel with -1 in both fields, for callers that have no gold change to report.
		 */
		public static final GoldEvolution NONE = new GoldEvolution(-1, -1);
		int startValue;
		int endValue;
	}

	@Value
	public static class PlayerStatXPEvolution {
		/**
		 * Sentinel with -1 in every field, for callers that have no XP change to report.
		 */
		public static final PlayerStatXPEvolution NONE = new PlayerStatXPEvolution(-1, -1, -1, -1, -1);
		int xpValue;
		int startLevel;
		int finalLevel;
		float startGaugePercent;
		float finalGaugePercent;
	}

	@Data
	@EqualsAndHashCode(callSuper = true)
	public static class PlayerStatsData extends SerializableSaveData {
		int level;
		int xp = 0;
		int golds = 0;

		@Override
		public void initializeDefaultValues() {
			// A fresh save starts at level 1, while xp and golds keep their field defaults of 0.
			this.level = 1;
		}
	}
}
