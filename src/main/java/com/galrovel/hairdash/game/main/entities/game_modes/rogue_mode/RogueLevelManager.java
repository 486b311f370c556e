/*
 * Keeps the player's rogue-mode experience total and turns it into a level number and the xp range
 * of that level. Levels come from walking the per-level costs in LEVELS_VALUES, subtracting each
 * until the xp runs out. The total is saved and restored through RogueLevelData when the save
 * system calls onSave and onLoad.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

public class RogueLevelManager implements SaveDataIOObserver{
    // Xp needed to pass each level; the last value repeats for every higher level.
    private static final Integer[] LEVELS_VALUES = new Integer[]{2, 4, 5, 6, 8, 10, 12, 14, 15};

    @Getter private int currentXp;

    /**
     * Reports only whether the level differs before and after, so a gain that crosses several
     * levels still returns a single true.
     */
    public boolean addXp(int addedXp){
        final int oldCurrentLevel = getCurrentLevel();
        currentXp += addedXp;
        return oldCurrentLevel != getCurrentLevel();
    }

    public int getCurrentLevel(){
        return xpToLevel(currentXp);
    }

    /**
     * With 7 xp, the costs 2 and 4 leave 1 at base 6, and cost 5 then goes negative, giving bounds
     * 6 to 11; minXp is included, and maxXp is where the next level starts.
     */
    public RogueLevelBounds getCurrentLevelBounds(){
        int remainingXp = currentXp;
        int baseXp = 0;

        for(Integer levelSum : LEVELS_VALUES){
            remainingXp -= levelSum;
            if(remainingXp < 0) return new RogueLevelBounds(baseXp, baseXp + levelSum);
            baseXp += levelSum;
        }

        Integer last = LEVELS_VALUES[LEVELS_VALUES.length-1];

        // Past the table, which sums to 76, each further 15 xp adds one more range.
        while(remainingXp - last >= 0){
            remainingXp -= last;
            baseXp += last;
        }

        return new RogueLevelBounds(baseXp, baseXp + last);

    }

    /**
     * With 7 xp the remainders are 5, then 1, then negative, so the result is 3; 76 xp is level 10
     * and 91 xp is level 11.
     */
    private static int xpToLevel(int xpAmount){
        int result = 1;
        int remainingXp = xpAmount;

        for(Integer levelSum : LEVELS_VALUES){
            remainingXp -= levelSum;
            if(remainingXp < 0) return result;
            result++;
        }

        Integer last = LEVELS_VALUES[LEVELS_VALUES.length-1];

        while(remainingXp - last >= 0){
            remainingXp -= last;
            result++;
        }

        return result;

    }

    @Override
    public void onLoad(SerializableSaveData data) {
        // The save system must hand over a RogueLevelData, or the cast throws.
        RogueLevelData rogueData = (RogueLevelData)data;
        this.currentXp = rogueData.currentXp;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        RogueLevelData rogueData = (RogueLevelData)data;
        rogueData.currentXp = currentXp;
    }

    @Data
    public static final class RogueLevelBounds{
        private final int minXp;
        private final int maxXp;
    }

    @NoArgsConstructor
    public static class RogueLevelData extends SerializableSaveData{
        private static final int CURRENT_VERSION = 0;
        private int currentXp;

        @Override
        public void initializeDefaultValues() {
            version = CURRENT_VERSION;
            currentXp = 0;
        }
    }
}
