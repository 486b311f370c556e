/*
 * Holds one upgradable skill. Its level starts at 0 and indexes a per-level value table, and a
 * description callback renders text for the current level. Applying or restoring it as a reward
 * both raise the level by one.
 */
package com.galrovel.hairdash.game.main.entities.skills;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.UnlockSkillGroup;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.manager.experience.Reward;

public class Skill implements Reward {

	private final SkillsManager.SkillID id;
	private int level;

	// Value for each level; its length defines the level range
	private final float[] values;

	private final Function<Integer, String> description;

	public Skill(SkillsManager.SkillID id, Function<Integer, String> description, float[] values) {
		this.id = id;
		this.description = description;
		this.values = values;
	}

	public int getLevel() {
		return level;
	}

	public SkillsManager.SkillID getId() {
		return id;
	}

	@Override
	public void apply(ProfileManager profileManager) {
		this.levelUp();
	}

	@Override
	public LevelUpRewardGroup createView(Skin skin, ProfileManager profileManager) {
		return new UnlockSkillGroup(profileManager.getSkillsManager(), id, level, skin);
	}

	@Override
	public void restore() {
		this.levelUp();
	}

	/**
	 * Levels run from 0 to values.length - 1; with four values, a call at level 3 throws rather
	 * than moving past the end of the array.
	 */
	public void levelUp() {
		if (level == values.length - 1) {
			throw new IllegalStateException("Can't increase skill level past the maximum. Current level : "
				+ level + ", max level : " + (values.length - 1));
		}
		level++;
	}

	public String getDescription() {
		return description.apply(level);
	}

	/**
	 * Returns the raw value for the current level, e.g. 1.15 at level 1 of the table 1, 1.15,
	 * 1.30, 1.45.
	 */
	public float compute() {
		return values[level];
	}

	public int maxLevel() {
		return values.length - 1;
	}
}
