/*
 * Tracks the player's challenge rank as a 1-based index into a fixed table of fifteen levels, plus
 * the stars earned toward the next one. ChallengeManager passes each completed challenge's reward
 * to updateLevel, which returns a LevelUpMessage with the before and after state. Level and star
 * count are copied into and out of ChallengeManagerData on save and load.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Value;

class ChallengeLevelManager {

    /**
     * 1-based and must stay within 1 to 15, because getChallengeLevel and updateLevel index the
     * table with level - 1. ChallengeManager reads it directly to choose a challenge pool.
     */
    int level = 1;
    private int localStarNumber = 0;
    private Logger log = Utility.debugLog(ChallengeLevelManager.class);

    private final Array<ChallengeLevel> levels = new Array<>(new ChallengeLevel[]{
            new ChallengeLevel(1, "Newbie", 3, 20),
            new ChallengeLevel(2, "Apprentice", 3, 25),
            new ChallengeLevel(3, "Rookie", 3, 30),
            new ChallengeLevel(4, "Squire", 5, 35),
            new ChallengeLevel(5, "Man-at-arms", 5, 40),
            new ChallengeLevel(6, "Fighter", 7, 45),
            new ChallengeLevel(7, "Knight", 7, 50),
            new ChallengeLevel(8, "Captain", 7, 55),
            new ChallengeLevel(9, "Commander", 9, 60),
            new ChallengeLevel(10, "Veteran", 9, 65),
            new ChallengeLevel(11, "General", 11, 70),
            new ChallengeLevel(12, "Hot Shot", 11, 75),
            new ChallengeLevel(13, "Hero", 11, 80),
            new ChallengeLevel(14, "Legend", 13, 90),
            new ChallengeLevel(15, "Charming", 13, 100),
    });

    ChallengeLevel getChallengeLevel() {
        return levels.get(this.level - 1);
    }

    /**
     * Adds the stars, then levels up at most once per call and carries the surplus into the new
     * level. Example: at level 1 (3 required) with 2 stars, earning 3 gives 5, so the level
     * becomes 2 with 2 stars left. Past level 15 it wraps to 1: at 15 with 12 stars, earning 3
     * gives 15, leaving level 1 with 2.
     */
    LevelUpMessage updateLevel(Challenge completedChallenge, int stars) {
        // Snapshots are taken before any mutation so the message can report the starting level and
        // star count.
        int level = this.level;
        int localStarNumber = this.localStarNumber;
        this.localStarNumber += stars;

        int indexLevel = this.level - 1;
        int starRequired = levels.get(indexLevel).starRequired;
        if (this.localStarNumber < starRequired) {
            // levelup not completed yet
            return new LevelUpMessage(completedChallenge, levels.get(indexLevel), levels.get(indexLevel), localStarNumber, this.localStarNumber);
        }
        this.level++;

        indexLevel = this.level - 1;
        if (indexLevel >= levels.size) {
            this.level = 1;
            indexLevel = this.level - 1;
        }
        log.debug("Level up: " + this.level);

        this.localStarNumber = Math.max(0, this.localStarNumber - starRequired);
        return new LevelUpMessage(completedChallenge, levels.get(level - 1), levels.get(indexLevel), localStarNumber, this.localStarNumber);
    }

    void onLoad(ChallengeManager.ChallengeManagerData loadedData) {
        log.debug("Loading challenge level: " + loadedData.challengeLevel + " challengeLevelLocalStar: " + loadedData.challengeLevelLocalStar);
        this.level = loadedData.challengeLevel;
        this.localStarNumber = loadedData.challengeLevelLocalStar;
    }

    void onSave(ChallengeManager.ChallengeManagerData dataToSave) {
        dataToSave.challengeLevel = this.level;
        dataToSave.challengeLevelLocalStar = this.localStarNumber;
    }

    @Value
    static class LevelUpMessage {
        Challenge completedChallenge;
        ChallengeLevel startLevel, endLevel;
        int startLevelStarNumber, endLevelStarNumber;
    }

    @Value
    static class ChallengeLevel {
        int number;
        String name;
        int starRequired;
        int reward;
    }
}
