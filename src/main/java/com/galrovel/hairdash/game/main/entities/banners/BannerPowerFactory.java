/*
 * Maps an ArcaneEnum to a timed banner power and defines the charge bookkeeping that those powers
 * share. createPower builds a concrete power for each of the four bonus values and an inert one
 * for any other value. BannerPower counts charges and spends one per activateAndDecreaseCharge. It
 * then runs the subclass's activate with the base time plus any additional time.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerKillAll;
import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerScoreMultiplier;
import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerShield;
import com.galrovel.hairdash.game.main.entities.bonuses.BannerPowerSlowMotion;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

import lombok.AccessLevel;
import lombok.Getter;

public class BannerPowerFactory {
    public static BannerPower createPower(float baseTime, ArcaneEnum powerToAdd) {
        switch (powerToAdd) {
            case BONUS_SLOW_MOTION:
                return new BannerPowerSlowMotion(baseTime);
            case BONUS_SCORE:
                return new BannerPowerScoreMultiplier(baseTime);
            case BONUS_SHIELD:
                return new BannerPowerShield(baseTime);
            case BONUS_KILL_ALL:
                return new BannerPowerKillAll(baseTime);
            // Reached for BANNER_EMPTY and BONUS_SWORD. The returned power never reports
            // canActivate, has zero base time and does nothing when activated.
            default:
                return new BannerPower(0) {
                    @Override
                    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager speedManager, float time) {
                    }

                    @Override
                    public boolean canActivate() {
                        return false;
                    }

                    @Override
                    protected float getPowerBaseTime() {
                        return 0;
                    }
                };
        }
    }

    public enum ArcaneEnum {
        BANNER_EMPTY, BONUS_SHIELD, BONUS_SLOW_MOTION, BONUS_KILL_ALL, BONUS_SCORE, BONUS_SWORD
    }

    public static abstract class BannerPower {
        private final float baseTime;
        /**
         * Earned through addCharge, which stops storing them at 2. additionalCharges is set from
         * outside and is spent only after these run out.
         */
        protected int basicCharges;
        @Getter
        private int additionalTime;
        @Getter(AccessLevel.PACKAGE)
        private int additionalCharges;

        public BannerPower(float baseTime) {
            this.baseTime = baseTime;
            basicCharges = 0;
        }

        public void activateAndDecreaseCharge(BonusComponent bonusComponent, Runnable onStart, EntitiesSpeedManager speedManager) {
            decreaseCharges();
            activate(bonusComponent, onStart, speedManager);
        }

        /**
         * onStart runs only when bannerActive reports false, so activating again while a banner
         * runs skips the start handling. The duration passed on is baseTime plus additionalTime;
         * for example, 5 + 2 gives 7.
         */
        public void activate(BonusComponent bonusComponent, Runnable onStart, EntitiesSpeedManager speedManager) {
            if (!bonusComponent.bannerActive()) {
                onStart.run();
            }
            activate(bonusComponent, speedManager, baseTime + additionalTime);
        }

        protected abstract void activate(BonusComponent bonusComponent, EntitiesSpeedManager speedManager, float time);

        public void setAdditionalTime(int additionalTime) {
            this.additionalTime = additionalTime;
        }

        public void setAdditionalCharges(int additionalCharges) {
            this.additionalCharges = additionalCharges;
        }

        /**
         * Basic charges are used before additional ones. With 1 basic and 2 additional, the first
         * call leaves 0 and 2, and the second leaves 0 and 1. With neither positive it throws, so
         * callers check canActivate first.
         */
        private void decreaseCharges() {
            if (basicCharges > 0 || additionalCharges > 0) {
                if (basicCharges > 0)
                    basicCharges -= 1;
                else {
                    additionalCharges -= 1;
                }
            } else {
                throw new IllegalStateException("BannerPowerSlowMotion#activate basicCharges are " + basicCharges + " and method can not be called.");
            }
        }

        public int getCharges() {
            return basicCharges + additionalCharges;
        }

        /**
         * A third basic charge is not stored. At 2, the power is activated at once without
         * spending a charge; below 2, the count goes up by one. Both paths return true.
         */
        public boolean addCharge(BonusComponent bonusComponent, Runnable onStart, EntitiesSpeedManager speedManager) {
            if (basicCharges >= 2) {
                activate(bonusComponent, onStart, speedManager);
                return true;
            } else {
                basicCharges += 1;
                return true;
            }
        }

        public boolean canActivate() {
            return getCharges() > 0;
        }

        public float getMaxAdditionalCharge() {
            return 3f;
        }

        public float getMaxAdditionalTime() {
            return 3f;
        }

        /**
         * The inert default power from createPower overrides this to 0.
         */
        protected float getPowerBaseTime() {
            return this.baseTime;
        }

    }
}
