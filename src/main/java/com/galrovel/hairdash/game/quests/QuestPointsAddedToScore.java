/*
 * Adds up the points added to the score within one pattern and completes when the sum reaches the
 * target. onPatternEnded calls reset, which zeroes both the sum and the completion flag. The
 * target therefore has to be reached within a single pattern, and isCompleted reads true only
 * until that pattern ends.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestPointsAddedToScore extends BaseQuest {

	private String name;
	private int scoreTargeted;
	private boolean isCompleted;
	private int score;

	QuestPointsAddedToScore() {
	}

	QuestPointsAddedToScore(String name, int scoreTargeted, boolean isCompleted, int score) {
		this.name = name;
		this.scoreTargeted = scoreTargeted;
		this.isCompleted = isCompleted;
		this.score = score;
	}

	QuestPointsAddedToScore(String name, int scoreTargeted) {
		this.name = name;
		this.scoreTargeted = scoreTargeted;
	}

	@Override
	public boolean onPointsAddedToScore(int points) {
		// After completion, further points are not added and each call returns true. With a target
		// of 500, additions of 200 and 350 reach 550, and the second call returns true.
		if(isCompleted) return true;

		score += points;

		if (score >= scoreTargeted) {
			isCompleted = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean onPatternEnded() {
		reset();
		return false;
	}

	@Override
	public float getAmountCompleted() {
		return score;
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
		return Math.min(100, score * 100f / scoreTargeted);
	}

	@Override
	public String getDescription() {
		return TranslationManager.getTranslationBundle().format("quest41", scoreTargeted);
	}

	static String computeDescription(int amount) {
		return TranslationManager.getTranslationBundle().format("quest41", amount);
	}

	@Override
	public void reset() {
		isCompleted = false;
		score = 0;
	}

	@Override
	public String toString() {
		return "ChallengeScore : score : " + score + " scoreTargeted : " + scoreTargeted + " isCompleted : " + isCompleted;
	}

}
