/*
 * Tracks a sword bonus that charges a damage multiplier from kills and runs a time gauge,
 * reporting progress to a SwordComponentObserver and upgrades and crits to a PlayerDataObserver.
 * Inactive state and missing listeners are no-op EnergyLoader and observer objects, so update,
 * attack and again can be called at any time without checks. activate installs a live loader that
 * holds hit counts, segments and remaining time, and deactivate swaps the no-op loader back,
 * discarding that progress. Critical hits don't depend on the loader, only on how often
 * increaseCritLevel was called.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Utility;

import lombok.ToString;

@ToString
public class SwordComponent {

    /**
     * Segment cap: once this many segments are earned, attack ignores further hits.
     */
    public static final int MAX_SEGMENT = 4;
    /**
     * Hits needed for the first segment; each earned segment doubles it, so the thresholds are 5,
     * 10, 20 and 40.
     */
    private static final int HIT_PER_SEGMENT = 5;
    private static final SwordComponentObserver NULL_SWORD_COMPONENT_OBSERVER = createNullObserver();
    public static final int ONE_CRIT_CHANCE_OUT_OF = 4;

    private final PlayerDataObserver dataObserver;
    private final PlayerController player;

    /**
     * Never null: it starts as the shared no-op observer and setObserver replaces it.
     */
    private SwordComponentObserver observer;

    private EnergyLoader loader;
    private final float totalDuration;
    private final int maxCriticalHit;
    private final boolean infiniteRange;
    private final boolean acquireOnRevive;
    /**
     * Starts at 1, which means no crits; each increaseCritLevel call adds one.
     */
    private int critMultiplier;

    SwordComponent(PlayerDataObserver dataObserver, PlayerController player) {
        this.dataObserver = Utility.requireNonNull(dataObserver);
        this.player = Utility.requireNonNull(player);

        loader = createNullEnergyLoader();
        observer = NULL_SWORD_COMPONENT_OBSERVER;
        totalDuration = 0;
        maxCriticalHit = 0;
        infiniteRange = false;
        acquireOnRevive = false;
        critMultiplier = 1;
    }

    public void setObserver(SwordComponentObserver observer) {
        this.observer = Utility.requireNonNull(observer);
    }

    void update(float delta) {
        loader.update(delta);
    }

    /**
     * Dropping the live loader discards segments, hit counts and remaining time; the observer is
     * told the bonus ended even if none was active.
     */
    void deactivate() {
        loader = createNullEnergyLoader();
        observer.onSwordBonusEnded();
    }

    void attack(Quest.EnemyMessage message) {
        loader.attack(message);
    }

    void increaseCritLevel() {
        critMultiplier++;
    }

    /**
     * Returns the damage multiplier for one hit: critMultiplier on a crit, otherwise 1.
     */
    int landCriticalHit() {
        // MathUtils.random(int, int) is inclusive at both ends, so this draws from 1 to 5 and a
        // crit lands on one draw in five, and never while the multiplier is still 1. Both
        // observers hear of the crit before the value is returned.
        if (critMultiplier != 1 && 1 == MathUtils.random(1, ONE_CRIT_CHANCE_OUT_OF + 1)) {
            dataObserver.onCriticalHit(critMultiplier);
            observer.onCriticalHit(critMultiplier);
            return critMultiplier;
        }
        return 1;
    }

    boolean hasInfiniteRange() {
        return infiniteRange;
    }

    public boolean acquireOnRevive() {
        return acquireOnRevive;
    }

    public void appear(float rewardTimer) {
        observer.onNewSwordBonus(rewardTimer);
    }

    /**
     * Each call builds a fresh loader, so progress from an earlier activation is reset rather than
     * kept.
     */
    void activate() {
        loader = new EnergyLoader() {
            private float hitCounts;
            // Copied from totalDuration when the loader is built; increaseTimer restores it.
            private float timeRemaining = totalDuration;
            private int segments = 0;
            private int hitPerSegment = HIT_PER_SEGMENT;

            @Override
            public void update(float delta) {
                // Clamped at zero. At zero the player's weapon is removed; otherwise the gauge
                // gets the percentage left, e.g. 2.5 of 10 remaining gives 100 / (10 / 2.5) = 25.
                timeRemaining = Math.max(0, timeRemaining - delta);
                if (timeRemaining <= 0) {
                    player.removeWeapon();
                } else {
                    observer.onTimeGaugeUpdated(100f / (totalDuration / timeRemaining));
                }
            }

            @Override
            public void attack(Quest.EnemyMessage message) {
                // Once the segment cap or maxCriticalHit is reached, hits are ignored with no
                // observer call.
                if (segments >= MAX_SEGMENT || segments >= maxCriticalHit) {
                    return;
                }
                // Ordinary enemies add 0.8, so the first 5-hit segment takes seven kills (0.8 × 7
                // = 5.6).
                float hitValue = 0.8f;

                if (message == Quest.EnemyMessage.MAGE || message == Quest.EnemyMessage.HARD_MAGE) {
                    // Mages add exactly the remainder, completing the current segment at once.
                    hitValue = hitPerSegment - hitCounts;
                }

                if (message == Quest.EnemyMessage.SWIFT || message == Quest.EnemyMessage.HARD_SWIFT) {
                    // Swift enemies add a quarter of the threshold, so four in a row fill any
                    // segment, e.g. 5 / 4 = 1.25 four times gives 5.
                    hitValue = hitPerSegment / 4f;
                }

                // Only the default 0.8 reaches here, because the earlier branches match other
                // enemy types, so triple archers add 1.6.
                if (message == Quest.EnemyMessage.TRIPLE_ARCHER) {
                    hitValue *= 2;
                }

                hitCounts += hitValue;
                // On reaching the threshold the counter resets to 0 rather than carrying the
                // excess over.
                if (hitCounts >= hitPerSegment) {
                    increaseSegmentCount();
                    if (segments >= MAX_SEGMENT) {
                    }
                }

                observer.onSegmentHitsIncreased(segments, hitCounts);
            }

            private void increaseSegmentCount() {
                segments++;
                hitCounts = 0;
                hitPerSegment *= 2;

                observer.onSegmentEarned(segments);
                // Reports segments + 2, so the first segment reports 3.
                dataObserver.onSwordMultiplierUpgraded(segments + 2);
            }

            @Override
            public int segmentCount() {
                return segments;
            }

            @Override
            public void increaseTimer() {
                timeRemaining = totalDuration;
            }
        };
    }

    /**
     * Refills the timer on a live loader; does nothing while inactive.
     */
    void again() {
        loader.increaseTimer();
    }

    /**
     * No-op loader used before activate and after deactivate; it reports zero segments.
     */
    private EnergyLoader createNullEnergyLoader() {
        return new EnergyLoader() {
            @Override
            public void update(float delta) {
            }

            @Override
            public void attack(Quest.EnemyMessage message) {
            }

            @Override
            public int segmentCount() {
                return 0;
            }

            @Override
            public void increaseTimer() {

            }
        };
    }

    /**
     * Stateless, so one static instance serves every component until setObserver is called.
     */
    private static SwordComponentObserver createNullObserver() {
        return new SwordComponentObserver() {
            @Override
            public void onSegmentEarned(int segments) {
            }

            @Override
            public void onSegmentHitsIncreased(int segments, float hitCounts) {
            }

            @Override
            public void onTimeGaugeUpdated(float v) {
            }

            @Override
            public void onNewSwordBonus(float timer) {
            }

            @Override
            public void onSwordBonusEnded() {
            }

            @Override
            public void onCriticalHit(int level) {

            }
        };
    }

    interface EnergyLoader {
        void update(float delta);
        void attack(Quest.EnemyMessage message);

        int segmentCount();
        void increaseTimer();
    }

    public interface SwordComponentObserver {
        void onSegmentEarned(int segments);
        void onSegmentHitsIncreased(int segments, float hitCounts);

        void onTimeGaugeUpdated(float v);

        void onNewSwordBonus(float timer);

        void onSwordBonusEnded();

        void onCriticalHit(int level);
    }
}
