/*
 * Tracks one running experience total, turns it into a level through a table of cumulative
 * thresholds, and links each level to a reward. The save system calls onSave to copy xp out and
 * onLoad to read it back, and onLoad then restores the rewards of levels 2 up to the level
 * reached. The level, progress and needed-xp getters all read the same table. Levels beyond the
 * table are extended by its final gap, so progress past level 20 still has a next target.
 */
package com.galrovel.hairdash.utilities.manager.experience;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.game.main.entities.player.customization.RandomCosmeticChest;
import com.galrovel.hairdash.game.main.entities.saves.ExperienceData;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.utilities.Function;

import java.util.HashMap;
import java.util.Map;

public class ExperienceManager implements SaveDataIOObserver {
    // total xp required for each level
    private final static int MAX_LEVEL = 20;
    /**
     * Entry i is the total xp at which level i+1 starts: index 0 is 0 (level 1) and index 1 is 5
     * (level 2). From index 9 on, each entry doubles the previous one, ending at 2002944 at index
     * 19 for level 20.
     */
    private final int xpPerLevel[] = new int[MAX_LEVEL];
    private final static int MAX_XP_GAIN_AT_ONCE = 50;

    /**
     * Keys run from 1 to MAX_LEVEL, so size() is 20; levels past that fall back to the entry for
     * level 1.
     */
    private final Map<Integer, Reward> levelRewards = new HashMap<>();

    /**
     * Cumulative experience; addXP adds to it with no upper bound, and every level query
     * recomputes from it.
     */
    private int xp;
    /**
     * Maps a raw gain g to round(50 - 50/(0.025*(g+40))): g=0 gives 0, g=10 gives 10, g=60 gives
     * 30, and larger gains creep toward 50.
     */
    private final Function<Integer, Integer> experienceGainClamper = level -> {
        // y = 50 - (50)/(0.025*(x+40))
        return Math.round(-50F / (0.025F * (level + 40)) + 50);
    };

    public ExperienceManager(Skin skin, SkillsManager skillsManager) {
        xpPerLevel[0] = 0;
        xpPerLevel[1] = 5;
        xpPerLevel[2] = 15;
        xpPerLevel[3] = 30;
        xpPerLevel[4] = 60;
        xpPerLevel[5] = 122;
        xpPerLevel[6] = 244;
        xpPerLevel[7] = 488;
        xpPerLevel[8] = 978;
        for (int i = 9; i < xpPerLevel.length; i++) {
            xpPerLevel[i] = xpPerLevel[i - 1] * 2;
        }

        for (int i = 1; i <= MAX_LEVEL; i++)
            levelRewards.put(i, new RandomCosmeticChest(skin));
    }

    @Override
    public void onSave(SerializableSaveData saveData) {
        ExperienceData xpData = (ExperienceData) saveData;
        xpData.setXp(xp);
    }

    @Override
    public void onLoad(SerializableSaveData saveData) {
        xp = ((ExperienceData) saveData).getXp();
        // Replays rewards already earned: for each level from 2 up to the loaded level it restores
        // that level's reward, switching to the level-1 reward once i reaches the map size.
        for (int i = 2, lvl = getCurrentLevel(); i <= lvl; i++) {
            if (i >= levelRewards.size())
                levelRewards.get(1).restore();
            else
                levelRewards.get(i).restore();
        }
    }

    public void addXP(int gain) {
        xp += gain;
    }

    /**
     * @return current level; past the last tabulated level it keeps growing with the last level's xp gap
     */
    public int getCurrentLevel() {
        // The first index whose threshold exceeds xp is the 1-based level: xp 20 stops at index 3
        // (30 > 20), giving level 3, while negative xp stops at index 0.
        for (int i = 0; i < xpPerLevel.length; i++) {
            if (xpPerLevel[i] > xp)
                return i;
        }
        // Past the table, each further level costs the last gap, 2002944 - 1001472 = 1001472, so
        // xp 3004416 gives 20 + 1 = 21.
        int lastLevelXP = xpPerLevel[xpPerLevel.length - 1];
        int range = lastLevelXP - xpPerLevel[xpPerLevel.length - 2] + lastLevelXP;
        return xpPerLevel.length + ((xp - lastLevelXP) / (range - lastLevelXP));
    }

    /**
     * @return value in range [1, 20]
     */
    public int getClampedCurrentLevel() {
        return MathUtils.clamp(getCurrentLevel(), 1, xpPerLevel.length);
    }

    public LevelUpRewardGroup unlockAndGetRewardForLevel(int level, ProfileManager profileManager, Skin skin) {
        Reward reward;
        // Levels above 20 reuse the level-1 reward; apply runs before createView, and both receive
        // the same profile manager.
        if (level > levelRewards.size()) {
            reward = levelRewards.get(1);
        } else {
            reward = levelRewards.get(level);
        }

        reward.apply(profileManager);
        return reward.createView(skin, profileManager);
    }

    public int getCurrentXPPastPreviousLevel() {
        // The clamped level keeps the index in 0..19: xp 20 (level 3) gives 20 - 15 = 5.
        int clampedCurrentLevelMinusOne = getClampedCurrentLevel() - 1;
        int requiredXP = xpPerLevel[clampedCurrentLevelMinusOne];
        return xp - requiredXP;
    }

    public int getNeededXPForLevelBasedOnPrevious() {
        int clampedCurrentLevel = getClampedCurrentLevel() - 1;
        int requiredXP = xpPerLevel[clampedCurrentLevel];
        // At level 20 and beyond there is no next entry, so the last gap is reused; otherwise this
        // is the gap to the next threshold, e.g. 30 - 15 = 15 at level 3.
        if (clampedCurrentLevel == xpPerLevel.length - 1) {
            requiredXP += requiredXP - xpPerLevel[clampedCurrentLevel - 1];
        } else {
            requiredXP = xpPerLevel[clampedCurrentLevel + 1];
        }
        return requiredXP - xpPerLevel[clampedCurrentLevel];
    }

    public float getCurrentLevelPercent() {
        int clampedCurrentLevel = getClampedCurrentLevel() - 1;
        int previousLevelXp = xpPerLevel[clampedCurrentLevel];
        int nextLevelTotalXP;

        if (clampedCurrentLevel == xpPerLevel.length - 1) {
            nextLevelTotalXP = previousLevelXp + (previousLevelXp - xpPerLevel[clampedCurrentLevel - 1]);
        } else {
            nextLevelTotalXP = xpPerLevel[clampedCurrentLevel + 1];
        }

        int firstTerm = xp - previousLevelXp;
        int secondTerm = nextLevelTotalXP - previousLevelXp;

        // The modulo wraps progress into the current level past 20: xp 3505152 gives 1502208 %
        // 1001472 = 500736, i.e. 50. At level 3 with xp 20 the result is 5 * 100 / 15, about 33.3.
        return firstTerm % secondTerm * 100f / secondTerm;
    }

    public int clampXPGain(int xpGain) {
        // The gain goes through experienceGainClamper, so the result stays under 50 until rounding
        // reaches it; a gain of 4000 already rounds to 50.
        return experienceGainClamper.apply(xpGain);
    }
}
