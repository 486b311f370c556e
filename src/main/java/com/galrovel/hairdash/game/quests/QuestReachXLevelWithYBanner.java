/*
 * Tracks the highest banner level reached and completes once it meets the target. The level is
 * tracked for one configured power or, when power is null, for banners of any power. Levels arrive
 * through proxy syncs and banner level events; both update highestLevel, set completion when the
 * target is met and return the flag. Completion is never cleared, since reset does nothing. The
 * description chooses its translation key by whether a power is set, and passes an English label
 * for that power.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXLevelWithYBanner extends BaseQuest {

    private int highestLevel;
    private String name;
    private int levelTargeted;
    private BannerPowerFactory.ArcaneEnum power;
    private boolean isCompleted;

    QuestReachXLevelWithYBanner() {
    }

    QuestReachXLevelWithYBanner(String name, int levelTargeted, BannerPowerFactory.ArcaneEnum power, boolean isCompleted) {
        this.name = name;
        this.levelTargeted = levelTargeted;
        this.power = power;
        this.isCompleted = isCompleted;
    }

    QuestReachXLevelWithYBanner(String name, int levelTargeted, BannerPowerFactory.ArcaneEnum power) {
        this.name = name;
        this.levelTargeted = levelTargeted;
        this.power = power;
    }

    /**
     * Leaves power null, which puts every method into the any-power mode.
     */
    QuestReachXLevelWithYBanner(String name, int levelTargeted) {
        this.name = name;
        this.levelTargeted = levelTargeted;
    }


    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // With no power set, the highest of the four bonus banner levels is merged with the stored
        // maximum, so the value never drops. For example, levels 2, 5, 3 and 4 give 5, which
        // completes a target of 4.
        if (power == null) {
            int bannerLevel = proxy.getBannerLevel(BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL);
            int bannerLevel1 = proxy.getBannerLevel(BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION);
            int bannerLevel2 = proxy.getBannerLevel(BannerPowerFactory.ArcaneEnum.BONUS_SHIELD);
            int bannerLevel3 = proxy.getBannerLevel(BannerPowerFactory.ArcaneEnum.BONUS_SCORE);

            if (bannerLevel > highestLevel) {
                highestLevel = bannerLevel;
            }
            if (bannerLevel1 > highestLevel) {
                highestLevel = bannerLevel1;
            }
            if (bannerLevel2 > highestLevel) {
                highestLevel = bannerLevel2;
            }
            if (bannerLevel3 > highestLevel) {
                highestLevel = bannerLevel3;
            }
        } else {
            // With a power set, the proxy value replaces the stored level outright, so a sync can
            // lower it below what banner events recorded.
            highestLevel = proxy.getBannerLevel(power);
        }


        if (highestLevel >= levelTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return highestLevel;
    }

    @Override
    public boolean onBannerLevelReached(BannerPowerFactory.ArcaneEnum ae, int highestLevel) {

        // A null power accepts levels from any arcane, including arcanes the proxy sync does not
        // read. A set power ignores other arcanes and returns false for them without checking
        // completion.
        if (power != null) {
            if (ae != power) {
                return false;
            }
        }

        if (highestLevel > this.highestLevel) {
            this.highestLevel = highestLevel;
        }

        if (this.highestLevel >= levelTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Uses float division clamped to 100: level 3 against a target of 4 gives 75, and level 5
        // gives 125, which is shown as 100.
        return Math.min(100, highestLevel * 100f / levelTargeted);
    }

    @Override
    public String getDescription() {

        // Stays "any" for a null power and for enum values that have no case. For a null power the
        // label goes unused, because the key without a power slot is chosen below.
        String powerName = "any";

        if (power != null) {
            switch (power) {
                case BANNER_EMPTY:
                    powerName = "default";
                    break;
                case BONUS_SHIELD:
                    powerName = "shield";
                    break;
                case BONUS_SLOW_MOTION:
                    powerName = "slowmo";
                    break;
                case BONUS_KILL_ALL:
                    powerName = "kill all";
                    break;
                case BONUS_SCORE:
                    powerName = "score";
                    break;
                default:
                    break;
            }
        }

        if (power == null) {
            return TranslationManager.getTranslationBundle().format("quest43Any", levelTargeted);
        } else return TranslationManager.getTranslationBundle().format("quest43", levelTargeted, powerName);
    }

    /**
     * Applies the same label mapping and keys as getDescription, but to a given level and arcane,
     * so a null arcane yields the any-power text.
     */
    static String computeDescription(int level, BannerPowerFactory.ArcaneEnum arcane) {
        String powerName = "any";

        if (arcane != null) {
            switch (arcane) {
                case BANNER_EMPTY:
                    powerName = "default";
                    break;
                case BONUS_SHIELD:
                    powerName = "shield";
                    break;
                case BONUS_SLOW_MOTION:
                    powerName = "slowmo";
                    break;
                case BONUS_KILL_ALL:
                    powerName = "kill all";
                    break;
                case BONUS_SCORE:
                    powerName = "score";
                    break;
                default:
                    break;
            }
        }

        if (arcane == null) {
            return TranslationManager.getTranslationBundle().format("quest43Any", level);
        } else return TranslationManager.getTranslationBundle().format("quest43", level, powerName);
    }

    @Override
    public void reset() {

    }
}
