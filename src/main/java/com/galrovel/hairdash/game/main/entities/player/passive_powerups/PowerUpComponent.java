/*
 * Keeps one delegate per registered power-up ID in an EnumMap and routes start, stop, level and
 * query calls to it by ID. Each delegate holds a running flag and overrides only the hooks it
 * changes: apply transforms a value while running or by level, the critical and second-chance
 * methods roll chances, and onRoundEnded lets one-round delegates stop themselves. The golden
 * pencil and blink callbacks receive true on start and false on stop of the score-doubling and
 * kill-all delegates. An ID never put in the map makes every lookup method throw
 * IllegalStateException.
 */
package com.galrovel.hairdash.game.main.entities.player.passive_powerups;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.Consumer;

import java.util.EnumMap;

public class PowerUpComponent {

    /**
     * Filled once in the constructor; getPowerUps hands out this same map, so changes made through
     * it affect every lookup here.
     */
    private final EnumMap<PowerUpID, PowerUpDelegate> powerUps = new EnumMap<>(PowerUpID.class);

    public EnumMap<PowerUpID, PowerUpDelegate> getPowerUps() {
        return powerUps;
    }

    public PowerUpComponent(Consumer<Boolean> uninterruptedPowerTrigger,
                            Consumer<Boolean> blinkInPowerTrigger,
                            Consumer<Boolean> fireRatePowerTrigger,
                            Consumer<Boolean> goldenPencilTrigger) {
        // SLOW_MOTION gets a bare delegate that only tracks its running flag.
        powerUps.put(PowerUpID.SCORE_X2, doubleScore(goldenPencilTrigger));
        powerUps.put(PowerUpID.SLOW_MOTION, new PowerUpDelegate());
        powerUps.put(PowerUpID.KILL_ALL, killAll(blinkInPowerTrigger));

        // one round
        powerUps.put(PowerUpID.DOUBLE_GOLD_ROUND, doubleGoldRound());
        // These three extend OneRoundPowerUpDelegate, so onRoundEnded stops them after the round
        // they were started in.
        powerUps.put(PowerUpID.DOUBLE_SCORE_ROUND, doubleScoreRound());
        powerUps.put(PowerUpID.INFINITE_RANGE_ROUND, infiniteRangeRound());


        // passives
        powerUps.put(PowerUpID.CRITICAL_HIT, criticalHitPassive());
        // Levelled passives start at level 0 and act through their level rather than the running
        // flag.
        powerUps.put(PowerUpID.CRITICAL_GOLD, criticalGoldPassive());
        powerUps.put(PowerUpID.SECOND_CHANCE, secondChance());
        powerUps.put(PowerUpID.BONUS_RANGE, bonusRange());
    }


    /**
     * super runs first, so running already matches the new state when the callback fires.
     */
    private PowerUpDelegate killAll(final Consumer<Boolean> blinkInPowerTrigger) {
        return new PowerUpDelegate() {
            @Override
            void start() {
                super.start();
                blinkInPowerTrigger.accept(true);
            }

            @Override
            void stop() {
                super.stop();
                blinkInPowerTrigger.accept(false);
            }
        };
    }

    public void start(PowerUpID powerUpId) {
        if (!powerUps.containsKey(powerUpId)) {
            notFoundException(powerUpId);
            return;
        }
        powerUps.get(powerUpId).start();
    }

    /**
     * Stopping an already stopped delegate clears running again and fires its callback with false
     * again.
     */
    public void stop(PowerUpID powerUpID) {
        if (!powerUps.containsKey(powerUpID)) {
            notFoundException(powerUpID);
        }
        powerUps.get(powerUpID)
                .stop();
    }

    /**
     * Reports only the running flag; a levelled passive can have a level above zero while this
     * stays false.
     */
    public boolean isActivated(PowerUpID powerUpID) {
        if (!powerUps.containsKey(powerUpID)) {
            notFoundException(powerUpID);
        }
        return powerUps.get(powerUpID).running;
    }

    /**
     * Every delegate is notified, but only OneRoundPowerUpDelegate subclasses react, by stopping.
     */
    public void onRoundEnded() {
        for (PowerUpDelegate powerUpDelegate : powerUps.values()) {
            powerUpDelegate.onRoundEnded();
        }
    }

    /**
     * canLevelUp is not consulted here, so caps such as the second-chance limit hold only if the
     * caller checks it first; plain delegates ignore the call.
     */
    public void increaseLevel(PowerUpID powerUpID) {
        if (!powerUps.containsKey(powerUpID)) {
            notFoundException(powerUpID);
        }
        powerUps.get(powerUpID).increaseLevel();
    }

    /**
     * Always throws, so callers never reach their map lookup with a missing key.
     */
    private static void notFoundException(PowerUpID powerUpID) {
        throw new IllegalStateException("Power up not registered: " + powerUpID);
    }

    public PowerUpDelegate get(PowerUpID powerUpID) {
        if (!powerUps.containsKey(powerUpID)) {
            notFoundException(powerUpID);
        }
        return powerUps.get(powerUpID);
    }

    private PowerUpDelegate doubleScore(final Consumer<Boolean> goldenPencilTrigger) {
        return new PowerUpDelegate() {
            @Override
            void start() {
                super.start();
                goldenPencilTrigger.accept(true);
            }

            @Override
            void stop() {
                super.stop();
                goldenPencilTrigger.accept(false);
            }

            @Override
            public int apply(int value) {
                // Doubles only while running, e.g. 7 becomes 14; when stopped the value passes
                // through.
                return running ? value * 2 : value;
            }
        };
    }

    private PowerUpDelegate doubleGoldRound() {
        return new OneRoundPowerUpDelegate() {
            @Override
            public int apply(int value) {
                return running ? value * 2 : value;
            }
        };
    }

    private PowerUpDelegate doubleScoreRound() {
        return new OneRoundPowerUpDelegate() {
            @Override
            public int apply(int value) {
                return running ? value * 2 : value;
            }
        };
    }

    private PowerUpDelegate infiniteRangeRound() {
        return new OneRoundPowerUpDelegate() {
            @Override
            public int apply(int value) {
                // While running the input is ignored and Player.INFINITE_RANGE is returned.
                return running ? Player.INFINITE_RANGE : value;
            }
        };
    }

    private PowerUpDelegate criticalHitPassive() {
        return new LevelledPowerUpDelegate() {
            @Override
            public int landCriticalHit() {
                // MathUtils.random(1, 5) is inclusive, giving a 1-in-5 roll; at level 2 a hit
                // returns 3, a miss returns DEFAULT_CRITIC of 1.
                if (level != 0 && 1 == MathUtils.random(1, 5)) {
                    return level + 1; // +1 so that if level = 1, the base critics get multiplied (= returns int > 1)
                } else {
                    return DEFAULT_CRITIC;
                }
            }
        };
    }

    private PowerUpDelegate criticalGoldPassive() {
        return new LevelledPowerUpDelegate() {
            @Override
            public int landCriticalGold() {
                // A 1-in-20 roll returning the level as the gold bonus; a miss or level 0 returns
                // 0, not the base default of 1.
                if (level != 0 && 1 == MathUtils.random(1, 20)) {
                    return level;
                }
                return 0;
            }
        };
    }

    private PowerUpDelegate secondChance() {
        return new LevelledPowerUpDelegate() {
            @Override
            public void increaseLevel() {
                // Each level-up adds 5 percentage points, so six level-ups reach 30, where
                // canLevelUp turns false.
                level += 5;
            }

            @Override
            public boolean canLevelUp() {
                return level < 30;
            }

            @Override
            public boolean triggerSecondChance() {
                // random(0, 100) yields 101 values; at level 10 the values 0 to 9 pass, 10 of 101,
                // and level 0 never triggers.
                return MathUtils.random(0, 100) < level;
            }
        };
    }

    private PowerUpDelegate bonusRange() {
        return new LevelledPowerUpDelegate() {
            // This field hides the inherited level, so increaseLevel and apply below read and
            // write this one.
            private int level = 0;

            @Override
            public void increaseLevel() {
                level += 5;
            }

            @Override
            public int apply(int value) {
                // Applied whether or not running: after two level-ups a range of 100 becomes 110.
                return value + level;
            }

            @Override
            public boolean canLevelUp() {
                return true;
            }
        };
    }


    /**
     * Neutral defaults: apply passes the value through, critical hit and gold return 1, no second
     * chance, no levelling; subclasses override only what they change.
     */
    public static class PowerUpDelegate {
        static final int DEFAULT_CRITIC = 1;

        /**
         * Set only through start and stop; the apply overrides read it to decide whether to act.
         */
        boolean running;

        void start() {
            running = true;
        }

        void stop() {
            running = false;
        }

        public int apply(int value) {
            return value;
        }

        public int landCriticalHit() {
            return DEFAULT_CRITIC;
        }

        public int landCriticalGold() {
            return 1;
        }

        public boolean triggerSecondChance() {
            return false;
        }

        void onRoundEnded() {
        }

        public void increaseLevel() {
        }

        public boolean canLevelUp() {
            return false;
        }
    }

    /**
     * Level 0 means no effect, so a passive does nothing until increaseLevel has been called once.
     */
    private static class LevelledPowerUpDelegate extends PowerUpDelegate {
        int level;

        public void increaseLevel() {
            level += 1;
        }

        public boolean canLevelUp() {
            return true;
        }
    }

    private static class OneRoundPowerUpDelegate extends PowerUpDelegate {
        @Override
        public void onRoundEnded() {
            stop();
        }
    }

    public enum PowerUpType {
        PASSIVE, ACTIVE, ONE_ROUND
    }

    /**
     * Only IDs put into the map in the constructor are usable; DAZZLER and KNIFE_KILLER are not,
     * so lookups on them throw.
     */
    public enum PowerUpID {
        SCORE_X2, SLOW_MOTION, KILL_ALL,
        DAZZLER, KNIFE_KILLER,

        DOUBLE_GOLD_ROUND, DOUBLE_SCORE_ROUND, INFINITE_RANGE_ROUND,


        CRITICAL_HIT, CRITICAL_GOLD, SECOND_CHANCE, BONUS_RANGE
    }

}
