/*
 * Counts activations of one specific banner power and completes when the count reaches the target.
 * reset zeroes both the count and the completion flag, so progress only covers the calls made
 * between two resets. The description maps the power to a short word and passes it, with the
 * target, to a translated text.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestUseXBannerYTimesInOneRound extends BaseQuest{

    private String name;
    private int usesTargeted;
    private BannerPowerFactory.ArcaneEnum power;
    /**
     * Stored as a float although it only ever grows by whole steps, so getAmountCompleted can
     * return it directly.
     */
    private float nbUses;
    private boolean isCompleted;

    QuestUseXBannerYTimesInOneRound(){}

    /**
     * Restores saved state without checking the count against the target.
     */
    QuestUseXBannerYTimesInOneRound(String name, int usesTargeted, BannerPowerFactory.ArcaneEnum power, boolean isCompleted, float nbUses){
        this.name = name;
        this.usesTargeted = usesTargeted;
        this.nbUses = nbUses;
        this.power = power;
        this.isCompleted = isCompleted;
    }

    QuestUseXBannerYTimesInOneRound(String name, int usesTargeted, BannerPowerFactory.ArcaneEnum power) {
        this.name = name;
        this.usesTargeted = usesTargeted;
        this.power = power;
    }

    @Override
    public float getAmountCompleted() {
        return nbUses;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum arcane) {

        // Only the matching power counts. Other powers leave the count alone but still return the
        // current completion flag.
        if (arcane == power){
            // There is no completed guard, so the count keeps rising past the target;
            // getPercentCompleted clamps for that reason.
            nbUses++;
            if (nbUses >= usesTargeted) {
                isCompleted = true;
            }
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
        // Because nbUses is a float, 1 of 3 gives 33.33 rather than 33, and 5 of 3 is clamped to
        // 100.
        return Math.min(100.0F, nbUses * 100 / usesTargeted);
    }

    @Override
    public void reset() {
        // Clears both the count and the flag, so a completion has to be read before reset is
        // called.
        nbUses = 0;
        isCompleted = false;
    }

    @Override
    public String getDescription() {
        String s = "";
        // A power not listed here leaves s empty, and the translation then receives an empty name.
        switch (power){
            case BANNER_EMPTY:
                s = "default";
                break;
            case BONUS_SHIELD:
                s = "shield";
                break;
            case BONUS_SLOW_MOTION:
                s = "slowmo";
                break;
            case BONUS_KILL_ALL:
                s = "kill all";
                break;
            case BONUS_SCORE:
                s = "score";
                break;
        }
        return TranslationManager.getTranslationBundle().format("quest54", s, usesTargeted);
    }
    /**
     * Produces the same text as getDescription without needing an instance; the two switches must
     * list the same mappings.
     */
    static String computeDescription(int usesTargeted, BannerPowerFactory.ArcaneEnum power) {
        String s = "";
        switch (power){
            case BANNER_EMPTY:
                s = "default";
                break;
            case BONUS_SHIELD:
                s = "shield";
                break;
            case BONUS_SLOW_MOTION:
                s = "slowmo";
                break;
            case BONUS_KILL_ALL:
                s = "kill all";
                break;
            case BONUS_SCORE:
                s = "score";
                break;
        }
        return TranslationManager.getTranslationBundle().format("quest54", s, usesTargeted);
    }
}
