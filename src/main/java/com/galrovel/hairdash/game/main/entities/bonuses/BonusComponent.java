/*
 * Holds the player's bonus state: four timed sub-components (shield, score, slow motion,
 * kill-all), an infinite shield and an infinite-dash flag. Each trigger method starts a
 * sub-component and then tells the outer observer. update, called per frame, advances the four
 * timed ones on time scaled by the speed manager's banner scale. Sub-components report to their
 * life observers, to the end-of-banner observer and, when a banner started them, to the player
 * data observer.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerDataObserver;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;

public class BonusComponent {
    /**
     * getScoreModifier returns this value while the score bonus is active, and 0 otherwise.
     */
    public final static int SCORE_BONUS = 10;

    // region Components
    private final ScoreComponent scoreComponent;
    private final ShieldComponent shieldComponent;
    private final SlowMotionComponent slowMotionComponent;
    private final KillAllComponent killAllComponent;
    private final InfiniteShieldComponent infiniteShieldComponent;
    private final InfiniteDashComponent infiniteDashComponent;
    // endregion

    private BonusComponentObserver observer;

    private final PlayerDataObserver playerDataObserver;
    private final BonusComponentObserver.BonusLifeObserver endOfBannerControllerObserver;
    private final EntitiesSpeedManager speedManager;

    public BonusComponent(
            PlayerDataObserver playerDataObserver,
            EntitiesSpeedManager speedManager,
            BonusComponentObserver.BonusLifeObserver endOfBannerControllerObserver) {
        this.playerDataObserver = playerDataObserver;
        this.endOfBannerControllerObserver = endOfBannerControllerObserver;

        // A do-nothing observer is installed here so that triggers can run before setObserver is
        // called.
        observer = createNullObserver();

        this.speedManager = Utility.requireNonNull(speedManager);

        // The slow-motion component gets the same speed manager, so it can end and restart enemy
        // slow motion around airborne phases.
        slowMotionComponent = new SlowMotionComponent(Utility.requireNonNull(this.speedManager));


        scoreComponent = new ScoreComponent();
        shieldComponent = new ShieldComponent();
        killAllComponent = new KillAllComponent();
        infiniteShieldComponent = new InfiniteShieldComponent();
        infiniteDashComponent = new InfiniteDashComponent();
    }

    // region Observers
    public void setObserver(BonusComponentObserver observer) {
        this.observer = Utility.requireNonNull(observer);
    }

    /**
     * These package-level setters replace one sub-component's observer. Life observers must be
     * non-null, while hit and counter observers are stored as given.
     */
    void setShieldComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        shieldComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setInfiniteShieldComponent(BonusComponentObserver.BonusLifeObserver observer) {
        infiniteShieldComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setShieldHitObserver(HitObserver hitObserver) {
        shieldComponent.setHitObserver(hitObserver);
    }

    void setShieldCounterObserver(ShieldCounterUpdateObserver counterObserver) {
        shieldComponent.setCounterObserver(counterObserver);
    }

    void setInfiniteShieldHitObserver(HitObserver hitObserver) {
        infiniteShieldComponent.setHitObserver(hitObserver);
    }

    void setScoreComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        scoreComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setKillAllComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        killAllComponent.setLifeObserver(Utility.requireNonNull(observer));
    }

    void setSlowMotionComponentObserver(BonusComponentObserver.BonusLifeObserver observer) {
        slowMotionComponent.setLifeObserver(Utility.requireNonNull(observer));
    }
    // endregion

    // region Triggers
    public void onShieldActivated(boolean fromBanner, float duration) {
        // The sub-component is activated before the observer is told, so the observer already sees
        // it active. Activating a running bonus replaces its remaining time rather than adding to
        // it.
        shieldComponent.activate(fromBanner, duration);
        observer.onShieldActivated();
    }

    public void onScoreActivated(boolean fromBanner, float duration) {
        scoreComponent.activate(fromBanner, duration);
        observer.onScoreActivated();
    }

    public void onSlowMotionActivated(boolean fromBanner, float duration) {
        slowMotionComponent.activate(fromBanner, duration);
        observer.onSlowMotionActivated();
    }

    public void onKillAllActivated(boolean fromBanner, float duration) {
        killAllComponent.activate(fromBanner, duration);
        observer.onKillAllActivated();
    }

    /**
     * Uses the one-argument activate, which marks it infinite and never from a banner. update
     * never ticks it, so it stays active until a hit ends it.
     */
    public void onInfiniteShieldActivated() {
        infiniteShieldComponent.activate(false);
        observer.onInfiniteShieldActivated();
    }

    /**
     * Only sets a flag read by hasInfiniteDash and rangeInfinite; no observer is told.
     */
    public void onInfiniteDashActivated() {
        infiniteDashComponent.setActive(true);
    }

    public void stopInfiniteDashActivated() {
        infiniteDashComponent.setActive(false);
    }

    public boolean hasInfiniteDash() {
        return infiniteDashComponent.isActive();
    }
    // endregion

    public void update(boolean isPlayerOnTheGround, float delta) {
        // Timers run on scaled time. For example, with delta 0.016 and a banner scale of 0.5, each
        // active bonus loses 0.008.
        float scaledDelta = delta * speedManager.getBannerScale();
        shieldComponent.update(scaledDelta);
        scoreComponent.update(scaledDelta);
        slowMotionComponent.update(isPlayerOnTheGround, scaledDelta);
        killAllComponent.update(scaledDelta);
    }

    // region Components Interfaces
    public boolean hit() {
        // The shield state is read before the hits, because the infinite shield ends itself when
        // hit. Both components are hit whichever one is active, so both hit observers fire.
        boolean hasShield = shieldComponent.isActivated() || infiniteShieldComponent.isActivated();
        shieldComponent.hit();
        infiniteShieldComponent.hit();

        return hasShield;
    }
    /**
     * Returns -1 while the timed shield is still active or nothing was collected. Otherwise it
     * returns the whole points earned and resets them.
     */
    public int consumeShieldPoints() {return shieldComponent.consume();}
    public int getScoreModifier() {
        return scoreComponent.getModifier();
    }
    /**
     * Ends only the four timed bonuses. end runs even on inactive components, so their observers
     * are notified each time.
     */
    public void stop() {
        slowMotionComponent.end();
        scoreComponent.end();
        shieldComponent.end();
        killAllComponent.end();
    }
    public boolean hasKillAll() {
        return killAllComponent.isActivated();
    }
    /**
     * Returns Player.INFINITE_RANGE if infinite dash is on, or if any active timed bonus is marked
     * infinite in the bundle for its own arcane type; otherwise it returns 0.
     */
    public int rangeInfinite(ArcaneDataBundle arcaneDataBundle) {
        return (
                (slowMotionComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION)) ||
                        (shieldComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD)) ||
                        (scoreComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_SCORE)) ||
                        (killAllComponent.isActivated() && arcaneDataBundle.isInfinite(BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL)) ||
                        infiniteDashComponent.isActive()
        )
                ? Player.INFINITE_RANGE
                : 0;
    }
    /**
     * True while at least one timed bonus is active and was started from a banner; the infinite
     * shield is not checked.
     */
    public boolean bannerActive() {
        return
                shieldComponent.activatedFromBanner() ||
                scoreComponent.activatedFromBanner() ||
                killAllComponent.activatedFromBanner() ||
                slowMotionComponent.activatedFromBanner();
    }
    private BonusComponentObserver createNullObserver() {
        return new BonusComponentObserver() {
            @Override
            public void onShieldActivated() {

            }

            @Override
            public void onScoreActivated() {

            }

            @Override
            public void onSlowMotionActivated() {

            }

            @Override
            public void onKillAllActivated() {

            }

            @Override
            public void onInfiniteShieldActivated() {

            }
        };
    }

    private BonusComponentObserver.BonusLifeObserver createNullTimedComponentObserver() {
        return new BonusComponentObserver.BonusLifeObserver() {
            @Override
            public void onBonusActivated(boolean fromBanner, float duration) { }

            @Override
            public void onBonusDurationRemainingUpdated(float duration) { }

            @Override
            public void onBonusEnded(boolean fromBanner) { }
        };
    }
    // endregion

    // region Components
    class ShieldComponent extends TimedComponent {
        /**
         * Points are gathered at 15 per scaled second while the shield is active and not yet hit.
         * They are kept across re-activation and read by consume.
         */
        float pointsAccumulation = 0;
        boolean hasBeenHit;
        HitObserver hitObserver = () -> {};
        ShieldCounterUpdateObserver counterObserver = (points) -> {};


        ShieldComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD);
        }

        void setHitObserver(HitObserver hitObserver) {
            this.hitObserver = hitObserver;
        }

        void setCounterObserver(ShieldCounterUpdateObserver counterObserver) {
            this.counterObserver = counterObserver;
        }

        @Override
        void activate(boolean fromBanner, float duration) {
            // Points reset only on a fresh activation; refreshing a running shield keeps them. In
            // both cases the hit flag is cleared so collecting resumes.
            if (!isActivated) {
                pointsAccumulation = 0;
            }
            super.activate(fromBanner, duration);
            hasBeenHit = false;
        }

        @Override
        void update(float delta) {
            super.update(delta);
            if (!isActivated || hasBeenHit) {
                return;
            }
            // Example: after 2.5 scaled seconds without a hit, 37.5 points are held, and each tick
            // reports the running total.
            pointsAccumulation += 15 * delta;
            counterObserver.onUpdated(pointsAccumulation);
        }

        public void hit() {
            hitObserver.onHit();
            hasBeenHit = true;
        }

        int consume() {
            if (isActivated || pointsAccumulation == 0) {
                return -1;
            }
            // The value is truncated toward zero: 37.5 gives 37, and the fraction is lost with the
            // reset.
            int points = (int) pointsAccumulation;
            pointsAccumulation = 0;
            return points;
        }
    }

    /**
     * Uses the shield arcane type and is activated through the infinite form of activate. A hit
     * ends it, running the end observers even if it was not active.
     */
    class InfiniteShieldComponent extends TimedComponent {
        HitObserver hitObserver = () -> {};

        InfiniteShieldComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD);
        }

        void setHitObserver(HitObserver hitObserver) {
            this.hitObserver = hitObserver;
        }

        public void hit() {
            hitObserver.onHit();
            end();
        }
    }

    class ScoreComponent extends TimedComponent {

        ScoreComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SCORE);
        }

        int getModifier() {
            return isActivated ? SCORE_BONUS : 0;
        }
    }

    class KillAllComponent extends TimedComponent {

        KillAllComponent() {
            super(BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL);
        }
    }

    /**
     * Keeps the speed manager in step with the bonus: enemy slow motion is ended while the player
     * is airborne, restarted on landing, and ended when the bonus ends.
     */
    private class SlowMotionComponent extends TimedComponent {

        private final EntitiesSpeedManager speedManager;
        private boolean speedManagerPaused;

        SlowMotionComponent(EntitiesSpeedManager speedManager) {
            super(BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION);
            this.speedManager = speedManager;
        }

        @Override
        void activate(boolean fromBanner, float duration) {
            super.activate(fromBanner, duration);
            // Clearing the flag means an activation made mid-air ends enemy slow motion again on
            // the next airborne tick.
            speedManagerPaused = false;
        }

        // While the player is off the ground, the slow motion is paused and its time does not run.
        public void update(boolean isPlayerOnTheGround, float delta) {
            if (!isActivated) {
                return;
            }
            if (!isPlayerOnTheGround) {
                if (!speedManagerPaused) {
                    speedManager.endEnemiesSlowMotionForBonus();
                    speedManagerPaused = true;
                }
                return;
            }
            if (speedManagerPaused) {
                speedManagerPaused = false;
                speedManager.triggerEnemiesSlowMotionForBonus();
            }

            super.update(delta);
        }

        @Override
        void end() {
            super.end();
            // Enemy slow motion is ended after the base end, whether the time ran out or stop was
            // called.
            speedManager.endEnemiesSlowMotionForBonus();
        }
    }

    /**
     * Shared timer and origin state. It is an inner class so it can reach the outer observers and
     * the null-observer factory.
     */
    private class TimedComponent {
        float duration;
        boolean fromBanner;
        boolean isActivated;
        private boolean infinite;
        private final BannerPowerFactory.ArcaneEnum arcaneEnum;
        private BonusComponentObserver.BonusLifeObserver lifeObserver;

        private TimedComponent(BannerPowerFactory.ArcaneEnum arcaneEnum) {
            this.arcaneEnum = arcaneEnum;
            lifeObserver = createNullTimedComponentObserver();
        }

        void setLifeObserver(BonusComponentObserver.BonusLifeObserver observer) {
            this.lifeObserver = Utility.requireNonNull(observer);
        }

        /**
         * The infinite flag is set here and never cleared, so update stops subtracting and this
         * fixed duration never runs out.
         */
        void activate(boolean fromBanner) {
            this.infinite = true;
            duration = 10000f;
            activate(fromBanner, duration);
        }

        void activate(boolean fromBanner, float duration) {
            // A zero or negative duration is rejected before any state changes.
            if (duration <= 0) {
                throw new IllegalArgumentException("Can not pass duration <= 0 : " + duration);
            }
            isActivated = true;
            this.fromBanner = fromBanner;
            this.duration = duration;

            // Only banner activations reach the player data observer, along with this component's
            // arcane type.
            if (fromBanner) {
                playerDataObserver.onBannerActivated(arcaneEnum);
            }
            lifeObserver.onBonusActivated(fromBanner, duration);
        }

        /**
         * Observers run in order: end-of-banner, then life, then player data for banner bonuses.
         * fromBanner is cleared last so each observer still sees the origin.
         */
        void end() {
            isActivated = false;
            endOfBannerControllerObserver.onBonusEnded(fromBanner);
            lifeObserver.onBonusEnded(fromBanner);
            if (fromBanner) {
                playerDataObserver.onBannerEnded();
            }
            fromBanner = false;
        }

        boolean isActivated() {
            return isActivated;
        }

        /**
         * Example: with 0.5 left, a 0.6 tick gives -0.1, so end runs and no remaining-time update
         * is sent; a 0.2 tick reports 0.3.
         */
        void update(float delta) {
            if (!isActivated) {
                return;
            }

            if (!infinite) {
                duration -= delta;
            }

            if (duration <= 0) {
                end();
            } else {
                lifeObserver.onBonusDurationRemainingUpdated(duration);
            }
        }

        boolean activatedFromBanner() {
            return isActivated && fromBanner;
        }
    }
    // endregion
}
