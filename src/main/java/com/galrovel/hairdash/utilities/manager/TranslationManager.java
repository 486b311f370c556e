/*
 * Gives lazy, process-wide access to one I18NBundle loaded from the internal base path
 * data/i18n/MyBundle and maps game enums to display names. The bundle is created on the first
 * getTranslationBundle call, which the flame and enemy lookups also make, so Gdx.files must be
 * usable before any of them runs. Arcane power names are fixed strings and never come from the
 * bundle.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.quests.Quest;

public class TranslationManager {
    private static TranslationManager INSTANCE;
    private final I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("data/i18n/MyBundle"));

    private TranslationManager() {
    }

    public static I18NBundle getTranslationBundle() {
        // Creation happens once; later calls return the same bundle.
        if (INSTANCE == null) {
            INSTANCE = new TranslationManager();
        }
        return INSTANCE.bundle;
    }

    public static String getArcanePowerName(BannerPowerFactory.ArcaneEnum arcanePower) {
        String res;
        // A null arcanePower makes the switch throw NullPointerException; any constant not listed
        // yields "default".
        switch (arcanePower) {
            case BONUS_SHIELD:
                res = "shield";
                break;
            case BONUS_SLOW_MOTION:
                res = "slowmo";
                break;
            case BONUS_KILL_ALL:
                res = "kill all";
                break;
            case BONUS_SCORE:
                res = "score";
                break;
            default:
                res = "default";
        }
        return res;
    }

    public static String getFlameLevelName(int level) {
        // level becomes argument {0} of the accoladeName pattern.
        return getTranslationBundle().format("accoladeName", level);
    }

    public static String getEnemyName(Quest.EnemyMessage enemyMessage) {
        int enemyIndex;
        // Each enemy type maps to a fixed argument: ARCHER gives 4, so the call is
        // format("enemyName", 4). Any constant outside these twelve gets 12, so the pattern must
        // cover 0 to 12.
        switch (enemyMessage) {
            case STANDARD:
                enemyIndex = 0;
                break;
            case SHIELD:
                enemyIndex = 1;
                break;
            case TANK:
                enemyIndex = 2;
                break;
            case SWIFT:
                enemyIndex = 3;
                break;
            case ARCHER:
                enemyIndex = 4;
                break;
            case MAGE:
                enemyIndex = 5;
                break;
            case BOMB:
                enemyIndex = 6;
                break;
            case PROJECTILE:
                enemyIndex = 7;
                break;
            case HARD_MAGE:
                enemyIndex = 8;
                break;
            case HARD_SWIFT:
                enemyIndex = 9;
                break;
            case TRIPLE_ARCHER:
                enemyIndex = 10;
                break;
            case ARROW:
                enemyIndex = 11;
                break;
            default:
                enemyIndex = 12;
        }
        return getTranslationBundle().format("enemyName", enemyIndex);
    }
}
