/*
 * Static factories map each goal kind to the condition class that tracks it, so callers get a
 * VictoryCondition without knowing the concrete type. Most factories pass their arguments straight
 * through. A few pick between two classes by a flag or a direction, and noCondition returns one
 * shared instance that never reports an outcome.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;

public class VictoryConditions {

    /**
     * Its onCycleEnded does nothing, so it never reports a win or loss and needs no controllers.
     * As one instance, any state set on it is shared by every caller of noCondition.
     */
    private static final VictoryCondition NULL_VICTORY_CONDITION = new VictoryCondition(Hint.EMPTY_HINT) {
        @Override
        public VictoryConditionView computeView(Skin skin) {
            return new VictoryConditionView();
        }

        @Override
        public void onBarrelBossKilled() {
        }

        @Override
        public void onCycleEnded() {

        }
    };
    public static VictoryCondition noCondition() {
        return NULL_VICTORY_CONDITION;
    }

    /**
     * The goal is checked against points counted by this condition alone, starting from zero when
     * it is created.
     */
    public static VictoryCondition score(int goalScore, Supplier<Hint> hint) {
        return new ScoreVictoryCondition(goalScore, hint);
    }

    /**
     * survive and tutorial build the same class, and only survive shows the survive view.
     */
    public static VictoryCondition survive(Supplier<Hint> hint) {
        return new SurviveVictoryCondition(true, hint);
    }

    public static VictoryCondition hitXEnemies(int count, Supplier<Hint> hint) {
        return new HitXEnemiesVictoryCondition(count, hint);
    }

    /**
     * Same completion rule as survive, but with a plain empty view.
     */
    public static VictoryCondition tutorial(Supplier<Hint> hint) {
        return new SurviveVictoryCondition(false, hint);
    }

	public static VictoryCondition reachXpoints(int count, Supplier<Hint> hint) {
    	return new ReachXPointsVictoryCondition(count, hint);
	}

	/**
	 * Only RIGHT picks the right-side condition, and every other value, null included, falls to
	 * the left-side one.
	 */
	public static VictoryCondition attackDirectionXTimes(Direction direction, int count, Supplier<Hint> hint) {
        return direction == Direction.RIGHT ? new AttackRightXTimesVictoryCondition(count, hint) : new AttackLeftXTimesVictoryCondition(count, hint) ;
	}

	public static VictoryCondition attackXTimes(int count, Supplier<Hint> hint) {
        return new AttackXTimesVictoryCondition(count, hint);
	}

	public static VictoryCondition killXWithSword(int count, Supplier<Hint> hint) {
        return new KillXEnemiesWithSword(count, hint);
	}

	public static VictoryCondition attackDiffDirXTimes(int count, Supplier<Hint> hint) {
        return new AttackDiffDirXTimesVictoryCondition(count, hint);
	}

	/**
	 * The distance is a float target, accumulated by the float counter rather than the int one.
	 */
	public static VictoryCondition travelXMeters(float distance, Supplier<Hint> hint) {
        return new TravelXMetersVictoryCondition(distance, hint);
	}

	public static VictoryCondition dodgeXBombs(int count, Supplier<Hint> hint) {
        return new DodgeXBombsVictoryCondition(count, hint);
	}

	/**
	 * The arguments are reordered here, since the constructor takes the flame level before the
	 * count.
	 */
	public static VictoryCondition killXEnemiesWhileYFlame(int count, int flameLevel, Supplier<Hint> hint) {
        return new KillXEnemyWhileYFlameVictoryCondition(flameLevel, count, hint);
	}

	/**
	 * withWeapon chooses the weapon-specific variant, and both variants receive the same count,
	 * enemy type and hint.
	 */
	public static VictoryCondition killXEnemiesTypeYInARow(int count, Quest.EnemyMessage message, boolean withWeapon, Supplier<Hint> hint) {
        return withWeapon ? new KillXEnemiesTypeYInARowWithWeaponVictoryCondition(count, message, hint) : new KillXEnemiesTypeYInARowVictoryCondition(count, message, hint);

	}

	public static VictoryCondition makeXEnemiesMiss(int count, Supplier<Hint> hint) {
        return new MakeXEnemiesMissVictoryCondition(count, hint);
	}

	public static VictoryCondition getXCriticalHits(int count, Supplier<Hint> hint) {
        return new GetXCriticalHitsVictoryCondition(count, hint);
	}

	public static VictoryCondition getXExtraPointsWithWeapon(int count, Supplier<Hint> hint) {
        return new GetXExtraPointsWithWeaponVictoryCondition(count, hint);
	}

	public static VictoryCondition dodgeXCloseArrows(int count, Supplier<Hint> hint) {
        return new DodgeXCloseArrowsVictoryCondition(count, hint);
	}

	public static VictoryCondition keepParrotAliveMoreThanXSeconds(float seconds, Supplier<Hint> hint) {
    	return new KeepParrotAliveMoreThanXSecondsVictoryCondition(seconds, hint);
	}

	public static VictoryCondition dashXMetersInSingleAttack(float distance, Supplier<Hint> hint) {
    	return new DashXMetersInOneAttackVictoryCondition(distance, hint);
	}

    public static VictoryCondition earnXPointsWithoutMissing(int points, Supplier<Hint> hint) {
        return new EarnXPointsWithoutMissingAttacksVictoryCondition(points, hint);
    }

    public static VictoryCondition attackXTimesWithoutKilling(int count, Supplier<Hint> hint) {
        return new AttackXTimesWithoutKillingAnyoneVictoryCondition(count, hint);
    }
}
