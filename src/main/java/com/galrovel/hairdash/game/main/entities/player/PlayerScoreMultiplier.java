package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Tracks total XP and the multiplier level. The map holds cumulative XP thresholds: 185 to leave
 * level 1 and 355 to leave level 2. Level 3 is the cap.
 */
public class PlayerScoreMultiplier {
    final static int START_LEVEL = 1;
    private final IntIntMap xpLevels;
    private int level = START_LEVEL;
    private final Logger log = Utility.debugLog(PlayerScoreMultiplier.class);
    private int xp;

    PlayerScoreMultiplier() {
        xpLevels = new IntIntMap();

        log.debug("Filling the player xp map.");
        xpLevels.put(1, 185);
        xpLevels.put(2, 355);

        log.debug("Player levels: " + xpLevels);
    }

    public int getLevel() {
        return level;
    }

    /**
     * Adds xp; the level only changes while below the max level.
     *
     * @param amount the amount of xp to add
     * @return true if changed level, else false
     */
    boolean addXP(int amount) {
        log.debug("Receiving xp: " + amount + " current level: " + level);
        xp += amount;
        // XP keeps accumulating at level 3, but the level no longer changes.
        if (level >= 3) {
            return false;
        }
        int levelBefore = level;
        updateXPAndLevel();
        return level != levelBefore;
    }

    /**
     * @return fraction of the current level's xp already earned.
     */
    float currentLevelPercentCompletionXP() {
        // Divides by the width of the level. At level 2 with 270 xp the result is
        // (270-185)/(355-185), 0.5. At level 3 there is no threshold, so the gauge is full.
        if (!xpLevels.containsKey(level)) {
            return 1f;
        }
        final int levelMaxXP = xpLevels.get(level, 0);
        final int currentLevelMaxXP = level != START_LEVEL ? xpLevels.get(level - 1, 0) : 0;
        // eg : level 1 current xp = 50, levelmaxxp = 100 --> 0.5f
        // level 2 current xp = 110, levelmaxxp = 200, currentLevelMaxXP = 100 ---> 0.1f
        return (xp - currentLevelMaxXP) / (float) (levelMaxXP - currentLevelMaxXP);
    }

    private void updateXPAndLevel() {
        int levelBefore;
        // Loops so that one large gain can climb several levels. Example: from level 1, 400 xp
        // gives level 2, then level 3. The loop stops at level 3 because the missing threshold
        // defaults to Integer.MAX_VALUE.
        do {
            levelBefore = level;
            final int levelMax = xpLevels.get(level, Integer.MAX_VALUE);
            if (xp >= levelMax) {
                levelUp();
            }
        } while (levelBefore < level);
    }

    private void levelUp() {
        level++;
        log.debug("Level Up : " + level + " xp: " + xp);
    }

    /**
     * Restores level and xp, then re-runs the threshold check so that saved xp past a threshold
     * raises the level. The level is never lowered.
     */
    void onLoad(PlayerStats.PlayerStatsData loadData) {
        log.debug("Loading: " + loadData);
        level = loadData.level;
        xp = loadData.xp;
        updateXPAndLevel(); // sanity check of the loaded level against the xp thresholds
    }

    void onSave(PlayerStats.PlayerStatsData saveData) {
        log.debug("Saving: " + saveData);
        saveData.level = level;
        saveData.xp = xp;
    }
}
