/*
 * Builds the game's catalogue of challenges. Each private factory returns an anonymous subclass of
 * IntGoalChallenge or FloatGoalChallenge. The subclass overrides one or more event callbacks to
 * advance the inherited total field, and the callback returns whether total has reached goal.
 * populateChallenges hands the caller's consumer one factory lambda per entry, so each call of a
 * lambda with an id and level builds a fresh challenge with its own counter. Factories ending in
 * SingleRound also override reset to zero total, so their progress starts over whenever reset is
 * called. The two base classes save and load total through a string map under TOTAL_FIELD and
 * render progress as total/goal.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.BiFunction;

import java.util.Map;

final class Challenges {
    /**
     * Throwing here, rather than leaving the private constructor empty, also blocks creation
     * through reflection. The class holds only static factories, the key constant and the two base
     * classes.
     */
    private Challenges() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Map key under which both base classes save and restore progress. Renaming it means load no
     * longer finds values written by earlier saves.
     */
    static final String TOTAL_FIELD = "total";

    /**
     * Counts consecutive plays to either side, left or right, and zeroes the streak on a miss.
     * With goal 30, if a miss comes after 29 plays, true comes only on the 30th play after that
     * miss.
     */
    private static Challenge dontMiss(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Perform " + goal + " consecutive attacks without missing in a round") {
            @Override
            public boolean reset() {
                // Reuses the miss handler, so reset clears the streak the same way a miss does.
                // Because that handler returns false, reset never reports completion.
                return onMissedAttack();
            }

            @Override
            public boolean onMissedAttack() {
                total = 0;
                // A miss can never complete this challenge, so the handler reports false after
                // clearing the streak.
                return false;
            }

            @Override
            public boolean onLeftPlay() {
                // The pre-increment counts this play before the comparison. With goal 30, the call
                // that raises total from 29 to 30 returns true.
                return ++total >= goal;
            }

            @Override
            public boolean onRightPlay() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Same right-play count as rightPlay, but reset zeroes it, so the goal has to be met between
     * two resets.
     */
    private static Challenge rightPlaySingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Play right " + goal + " times in a round") {
            @Override
            public boolean reset() {
                // Zeroing total here is what makes the count per round. Returning false means a
                // reset itself never completes the challenge.
                total = 0;
                return false;
            }

            @Override
            public boolean onRightPlay() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * This factory does not override reset, so total keeps growing across rounds. Once total is at
     * or past goal, every further right play also returns true.
     */
    private static Challenge rightPlay(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Play right " + goal + " times") {
            @Override
            public boolean onRightPlay() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Left-side mirror of rightPlaySingleRound: only onLeftPlay advances the count, and reset
     * clears it.
     */
    private static Challenge leftPlaySingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Play left " + goal + " times in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onLeftPlay() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Left-side mirror of rightPlay, with no reset override, so left plays accumulate across
     * rounds.
     */
    private static Challenge leftPlay(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Play left " + goal + " times") {
            @Override
            public boolean onLeftPlay() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Counts kills of only one enemy kind, matched by identity against the constant captured from
     * the factory's arguments. distanceToPlayer is ignored. No icon override is given here, so
     * getIconPath comes from the base class.
     */
    private static Challenge killEnemy(Integer id, int level, int goal, Quest.EnemyMessage enemyMessage) {
        return new IntGoalChallenge(id, level, goal, "Defeat " + goal + " " + enemyMessage.getEnemyName() + " enemies") {
            @Override
            public boolean onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
                // The == test compares against the captured constant. A kill of any other kind
                // leaves total as it was.
                if (message == enemyMessage) {
                    ++total;
                }
                // The comparison runs even for kills of other kinds. So once goal is reached,
                // every later kill returns true whatever its type.
                return total >= goal;
            }
        };
    }

    private static Challenge killEnemySingleRound(Integer id, int level, int goal, Quest.EnemyMessage enemyMessage) {
        // Unlike killEnemy, this description lowercases the enemy name. reset zeroes the count, so
        // kills only add up between resets.
        return new IntGoalChallenge(id, level, goal, "Defeat " + goal + " " + enemyMessage.getEnemyName().toLowerCase() + " enemies in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
                if (message == enemyMessage) {
                    ++total;
                }
                return total >= goal;
            }
        };
    }

    /**
     * Adds whatever points each event carries. With goal 1000, events of 400 and then 700 give
     * total 1100, and the second call returns true. Progress is never cleared by reset here.
     */
    private static Challenge accumulatePoints(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Accumulate " + goal + " points") {
            @Override
            public boolean onPointsEarned(int points) {
                // Points are summed as ints, so any negative amount passed in lowers the total.
                total += points;
                return total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_crown";
            }
        };
    }

    /**
     * Tracks a single score value rather than a sum. reset zeroes it so that getGoal starts from 0
     * after a reset.
     */
    private static Challenge reachScore(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Reach " + goal + " points") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onScoreReached(int score) {
                // Overwrites total with the latest score instead of keeping the highest one. With
                // goal 300, score 250 returns false and 320 returns true; a later report of 100
                // would set total back to 100.
                total = score;
                return this.total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_crown";
            }
        };
    }

    /**
     * Counts every dodge event across rounds. There is no reset override, so the count survives
     * between rounds.
     */
    private static Challenge dodgeEnemies(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Dodge " + goal + " enemies") {
            @Override
            public boolean onEnemyDodged() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Per-round version of dodgeEnemies: reset clears the dodge count.
     */
    private static Challenge dodgeEnemiesSingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Dodge " + goal + " enemies in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onEnemyDodged() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Counts an arrow only when it lands closer than the threshold, in whatever distance units the
     * caller passes. Progress persists across rounds.
     */
    private static Challenge dodgeArrows(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Have near misses with " + goal + " arrows") {
            @Override
            public boolean onArrowLanded(float distance) {
                // The test is strictly less than 50: a landing at 49.9 counts and one at exactly
                // 50 does not. An arrow that doesn't count still goes through the goal check
                // below.
                if (distance < 50) {
                    ++total;
                }
                return total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Per-round version of dodgeArrows with the same threshold; reset clears the count.
     */
    private static Challenge dodgeArrowsSingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Have near misses with " + goal + " arrows in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onArrowLanded(float distance) {
                if (distance < 50) {
                    ++total;
                }
                return total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Counts each revive event across rounds. With goal 3, the third call returns true.
     */
    private static Challenge revive(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Revive " + goal + " times") {
            @Override
            public boolean onRevive() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Per-round version of revive. With goal 1, the first revive after a reset completes it.
     */
    private static Challenge reviveSingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Revive " + goal + " times in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onRevive() {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Float-based challenge because distances arrive as floats. The description casts the goal to
     * int, so 150f reads "Travel 150 meters".
     */
    private static Challenge travelDistance(Integer id, int level, float goal) {
        return new FloatGoalChallenge(id, level, goal, "Travel " + (int) goal + " meters") {
            @Override
            public boolean onDistanceTravelled(float distance) {
                // Adds each travelled distance to the running float total. With goal 150f, steps
                // of 100.5 and 49.5 reach exactly 150.0 and return true.
                total += distance;
                return total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Per-round version of travelDistance: reset zeroes the float total.
     */
    private static Challenge travelDistanceSingleRound(Integer id, int level, float goal) {
        return new FloatGoalChallenge(id, level, goal, "Travel " + (int) goal + " meters in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onDistanceTravelled(float distance) {
                // With goal 90f, steps of 60.5 and 30 give 90.5, and the second call returns true.
                total += distance;
                return total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }
        };
    }

    /**
     * Every slap counts once; the combo argument is ignored, so total advances by one per call
     * however long the chain is.
     */
    private static Challenge performSlaps(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Perform " + goal + " slaps") {
            @Override
            public boolean onSlap(int combo) {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Per-round version of performSlaps: reset clears the slap count.
     */
    private static Challenge performSlapsSingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Perform " + goal + " slaps in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onSlap(int combo) {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Completes on the combo value the caller reports, not on an accumulated count.
     */
    private static Challenge performChainSlaps(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Combo x" + goal + " consecutive slaps") {
            @Override
            public boolean onSlap(int combo) {
                // total is never changed here, so getGoal shows 0/goal until complete or load sets
                // total. With goal 4, combos 1, 2 and 3 return false and 4 returns true.
                return combo >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Counts each boat dodge once, ignoring the combo argument, across rounds.
     */
    private static Challenge performBoatDodges(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Perform " + goal + " boat dodges") {
            @Override
            public boolean onBoatDodge(int combo) {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Per-round version of performBoatDodges: reset clears the count.
     */
    private static Challenge performBoatDodgesSingleRound(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Perform " + goal + " boat dodges in a round") {
            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onBoatDodge(int combo) {
                return ++total >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Like performChainSlaps but for boat dodges. It completes when the reported combo reaches
     * goal, and total is left untouched.
     */
    private static Challenge performChainBoatDodges(Integer id, int level, int goal) {
        return new IntGoalChallenge(id, level, goal, "Combo x" + goal + " consecutive boat dodges") {
            @Override
            public boolean onBoatDodge(int combo) {
                return combo >= goal;
            }

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }
        };
    }

    /**
     * Registers entries with the consumer in source order. For each entry it passes an Integer of
     * 1, 2 or 3, with goals rising alongside it, and a lambda that forwards its (id, level)
     * unchanged into a factory with a fixed goal. Each call of a lambda yields a new instance, so
     * counters are never shared between built challenges. HARD_SWIFT, TRIPLE_ARCHER and FOG_HARD
     * kills have entries under 2 and 3 only. CLOUD_SUMMONER has an entry under 1 only in its
     * single-round form.
     */
    static void populateChallenges(BiConsumer<Integer, BiFunction<Integer, Integer, Challenge>> consumer) {
        consumer.accept(1, (id, level) -> Challenges.dontMiss(id, level, 30));
        consumer.accept(2, (id, level) -> Challenges.dontMiss(id, level, 60));
        consumer.accept(3, (id, level) -> Challenges.dontMiss(id, level, 100));

        consumer.accept(1, (id, level) -> Challenges.rightPlaySingleRound(id, level, 50));
        consumer.accept(2, (id, level) -> Challenges.rightPlaySingleRound(id, level, 110));
        consumer.accept(3, (id, level) -> Challenges.rightPlaySingleRound(id, level, 170));

        consumer.accept(1, (id, level) -> Challenges.rightPlay(id, level, 100));
        consumer.accept(2, (id, level) -> Challenges.rightPlay(id, level, 220));
        consumer.accept(3, (id, level) -> Challenges.rightPlay(id, level, 350));

        consumer.accept(1, (id, level) -> Challenges.leftPlaySingleRound(id, level, 50));
        consumer.accept(2, (id, level) -> Challenges.leftPlaySingleRound(id, level, 110));
        consumer.accept(3, (id, level) -> Challenges.leftPlaySingleRound(id, level, 170));

        consumer.accept(1, (id, level) -> Challenges.leftPlay(id, level, 100));
        consumer.accept(2, (id, level) -> Challenges.leftPlay(id, level, 220));
        consumer.accept(3, (id, level) -> Challenges.leftPlay(id, level, 400));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 15, Quest.EnemyMessage.STANDARD));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 30, Quest.EnemyMessage.STANDARD));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 60, Quest.EnemyMessage.STANDARD));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 3, Quest.EnemyMessage.STANDARD));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 6, Quest.EnemyMessage.STANDARD));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 12, Quest.EnemyMessage.STANDARD));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.TANK));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.TANK));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 40, Quest.EnemyMessage.TANK));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 2, Quest.EnemyMessage.TANK));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 4, Quest.EnemyMessage.TANK));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 8, Quest.EnemyMessage.TANK));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.SWIFT));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.SWIFT));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 40, Quest.EnemyMessage.SWIFT));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 2, Quest.EnemyMessage.SWIFT));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 3, Quest.EnemyMessage.SWIFT));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 5, Quest.EnemyMessage.SWIFT));

        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.HARD_SWIFT));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.HARD_SWIFT));

        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 3, Quest.EnemyMessage.HARD_SWIFT));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 5, Quest.EnemyMessage.HARD_SWIFT));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 5, Quest.EnemyMessage.PROJECTILE));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.PROJECTILE));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.PROJECTILE));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 2, Quest.EnemyMessage.PROJECTILE));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 3, Quest.EnemyMessage.PROJECTILE));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 5, Quest.EnemyMessage.PROJECTILE));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.ARCHER));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 40, Quest.EnemyMessage.ARCHER));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 80, Quest.EnemyMessage.ARCHER));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 4, Quest.EnemyMessage.ARCHER));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 8, Quest.EnemyMessage.ARCHER));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 15, Quest.EnemyMessage.ARCHER));

        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.TRIPLE_ARCHER));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.TRIPLE_ARCHER));

        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 4, Quest.EnemyMessage.TRIPLE_ARCHER));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 8, Quest.EnemyMessage.TRIPLE_ARCHER));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.SHIELD));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 40, Quest.EnemyMessage.SHIELD));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 80, Quest.EnemyMessage.SHIELD));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 8, Quest.EnemyMessage.SHIELD));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 12, Quest.EnemyMessage.SHIELD));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 18, Quest.EnemyMessage.SHIELD));

        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.FOG_HARD));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.FOG_HARD));

        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 4, Quest.EnemyMessage.FOG_HARD));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 6, Quest.EnemyMessage.FOG_HARD));

        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.CLOUD_SUMMONER));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 20, Quest.EnemyMessage.CLOUD_SUMMONER));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 2, Quest.EnemyMessage.CLOUD_SUMMONER));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 4, Quest.EnemyMessage.CLOUD_SUMMONER));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 6, Quest.EnemyMessage.CLOUD_SUMMONER));

        consumer.accept(1, (id, level) -> Challenges.killEnemy(id, level, 4, Quest.EnemyMessage.SWIFT_BOSS));
        consumer.accept(2, (id, level) -> Challenges.killEnemy(id, level, 6, Quest.EnemyMessage.SWIFT_BOSS));
        consumer.accept(3, (id, level) -> Challenges.killEnemy(id, level, 10, Quest.EnemyMessage.SWIFT_BOSS));

        consumer.accept(1, (id, level) -> Challenges.killEnemySingleRound(id, level, 2, Quest.EnemyMessage.SWIFT_BOSS));
        consumer.accept(2, (id, level) -> Challenges.killEnemySingleRound(id, level, 4, Quest.EnemyMessage.SWIFT_BOSS));
        consumer.accept(3, (id, level) -> Challenges.killEnemySingleRound(id, level, 6, Quest.EnemyMessage.SWIFT_BOSS));

        consumer.accept(1, (id, level) -> Challenges.accumulatePoints(id, level, 1000));
        consumer.accept(2, (id, level) -> Challenges.accumulatePoints(id, level, 2100));
        consumer.accept(3, (id, level) -> Challenges.accumulatePoints(id, level, 3200));

        consumer.accept(1, (id, level) -> Challenges.reachScore(id, level, 300));
        consumer.accept(2, (id, level) -> Challenges.reachScore(id, level, 800));
        consumer.accept(3, (id, level) -> Challenges.reachScore(id, level, 1300));

        consumer.accept(1, (id, level) -> Challenges.dodgeArrows(id, level, 10));
        consumer.accept(2, (id, level) -> Challenges.dodgeArrows(id, level, 25));
        consumer.accept(3, (id, level) -> Challenges.dodgeArrows(id, level, 50));

        consumer.accept(1, (id, level) -> Challenges.dodgeArrowsSingleRound(id, level, 5));
        consumer.accept(2, (id, level) -> Challenges.dodgeArrowsSingleRound(id, level, 12));
        consumer.accept(3, (id, level) -> Challenges.dodgeArrowsSingleRound(id, level, 20));

        consumer.accept(1, (id, level) -> Challenges.revive(id, level, 3));
        consumer.accept(2, (id, level) -> Challenges.revive(id, level, 5));
        consumer.accept(3, (id, level) -> Challenges.revive(id, level, 8));

        consumer.accept(1, (id, level) -> Challenges.reviveSingleRound(id, level, 1));
        consumer.accept(2, (id, level) -> Challenges.reviveSingleRound(id, level, 2));
        consumer.accept(3, (id, level) -> Challenges.reviveSingleRound(id, level, 3));

        consumer.accept(1, (id, level) -> Challenges.travelDistance(id, level, 150f));
        consumer.accept(2, (id, level) -> Challenges.travelDistance(id, level, 300f));
        consumer.accept(3, (id, level) -> Challenges.travelDistance(id, level, 600f));

        consumer.accept(1, (id, level) -> Challenges.travelDistanceSingleRound(id, level, 90f));
        consumer.accept(2, (id, level) -> Challenges.travelDistanceSingleRound(id, level, 200f));
        consumer.accept(3, (id, level) -> Challenges.travelDistanceSingleRound(id, level, 400f));

        consumer.accept(1, (id, level) -> Challenges.performSlaps(id, level, 5));
        consumer.accept(2, (id, level) -> Challenges.performSlaps(id, level, 10));
        consumer.accept(3, (id, level) -> Challenges.performSlaps(id, level, 15));

        consumer.accept(1, (id, level) -> Challenges.performSlapsSingleRound(id, level, 3));
        consumer.accept(2, (id, level) -> Challenges.performSlapsSingleRound(id, level, 6));
        consumer.accept(3, (id, level) -> Challenges.performSlapsSingleRound(id, level, 12));

        consumer.accept(1, (id, level) -> Challenges.performChainSlaps(id, level, 2));
        consumer.accept(2, (id, level) -> Challenges.performChainSlaps(id, level, 4));
        consumer.accept(3, (id, level) -> Challenges.performChainSlaps(id, level, 6));

    }

    /**
     * Base for challenges whose progress is fractional, such as distance. total is package-private
     * so the anonymous subclasses in this class can update it directly; goal is fixed at
     * construction.
     */
    static class FloatGoalChallenge extends BaseChallenge {
        float total;
        final float goal;

        FloatGoalChallenge(int id, int level, float goal, String description) {
            super(id, level, description);
            this.goal = goal;
        }

        @Override
        public void load(Map<String, String> map) {
            // Expects the decimal text that save writes. If the map has no entry for the key and
            // get returns null, Float.parseFloat throws NullPointerException, and a malformed
            // value throws NumberFormatException.
            total = Float.parseFloat(map.get(TOTAL_FIELD));
        }

        @Override
        public Map<String, String> save() {
            Map<String, String> map = super.save();
            // String concatenation uses Float.toString, so 90.5f is stored as "90.5", which
            // parseFloat reads back to the same float.
            map.put(TOTAL_FIELD, "" + total);
            return map;
        }

        @Override
        public void complete() {
            super.complete();
            // Runs the base completion first, then pins total to goal. getGoal then reads
            // "150/150" even if the last step overshot to 150.7.
            total = goal;
        }

        @Override
        public String getGoal() {
            // Both values are truncated toward zero for display. A total of 89.7 with goal 90
            // shows "89/90", even though the check in the callbacks uses the exact floats.
            return (int) total + "/" + (int) goal;
        }
    }

    /**
     * Base for count-based challenges. total is package-private so each anonymous subclass updates
     * it directly, and goal is fixed at construction.
     */
    static class IntGoalChallenge extends BaseChallenge {
        int total;
        final int goal;

        IntGoalChallenge(int id, int level, int goal, String description) {
            super(id, level, description);
            this.goal = goal;
        }

        @Override
        public void load(Map<String, String> map) {
            // Expects the integer text that save writes. A missing entry (null from get) or
            // non-integer text makes Integer.parseInt throw NumberFormatException.
            total = Integer.parseInt(map.get(TOTAL_FIELD));
        }

        @Override
        public Map<String, String> save() {
            Map<String, String> map = super.save();
            // Concatenation stores total as plain decimal digits, such as "29", which parseInt
            // reads back exactly.
            map.put(TOTAL_FIELD, "" + total);
            return map;
        }

        @Override
        public void complete() {
            super.complete();
            // Pinning total to goal matters for combo challenges such as performChainSlaps, whose
            // callbacks never change total. After complete they show "4/4" instead of "0/4".
            total = goal;
        }

        @Override
        public String getGoal() {
            // total can exceed goal for summing challenges: accumulatePoints at 1100 of 1000 shows
            // "1100/1000".
            return total + "/" + goal;
        }
    }
}
