/*
 * Builds the floating "Boat Dodge!" popup for a boat dodge: a headline label, an optional cyan
 * "bonus!" label and a "+" counter that counts up to the points won, all held in one non-touchable
 * group. The static method sets up the children, lays them out by whether this is the first hit of
 * a stack and whether it is a bonus hit, and gives the group a random tilt. It then attaches the
 * animations, and the group removes itself once they finish, so the caller only has to add the
 * returned actor to a stage.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounter;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

/**
 * Boat dodge text effects
 */
class BoatDodgeTextEffectSpawner {

    static Actor createBoatEffect(PlayerViewActor.Tracked enemy, Integer points, boolean isBonusHit, boolean isFirstStack, int levelSword , Skin skin) {

        BitmapFontWrap awesome = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        // Sword levels 2 to 5 map to SWORD_LEVEL_1 to SWORD_LEVEL_4; any other level keeps yellow.
        // This colour is used only for the flashing text when points exceed 20.
        Color color = Color.YELLOW;
        if (levelSword == 2) {
            color = ColorConstants.SWORD_LEVEL_1;
        }
        if (levelSword == 3) {
            color = ColorConstants.SWORD_LEVEL_2;
        }
        if (levelSword == 4) {
            color = ColorConstants.SWORD_LEVEL_3;
        }
        if (levelSword == 5) {
            color = ColorConstants.SWORD_LEVEL_4;
        }
        ScalableLabel text = new ScalableLabel(awesome, 25).setText("Boat Dodge!");
        ScalableLabel bonus = new ScalableLabel(awesome, 25).setText("bonus!");
        text.setAlignment(Align.center);
        bonus.setColor(Color.CYAN);
        // points is unboxed here and again below, so a null Integer throws.
        IncrementalCounter goldSpawned = new IncrementalCounter(awesome, 25, "+", skin.getRegion("UI/Transitions/white_background"), false, points, 1f, -3);

        BaseGroup grp = new BaseGroup(0,0,text.getWidth(), 20, Touchable.disabled, true);
        grp.addActor(bonus);
        grp.addActor(text);
        grp.addActor(goldSpawned);

        // The counter runs from 1 up to points in 0.05 seconds; with points = 30 it reaches "+30"
        // almost immediately.
        goldSpawned.setStartValue(1).setEndValue(points).setDuration(0.05f);

        // The group's width comes from the headline, so subtracting half of it centres the popup
        // on the enemy's x, 90 units above the enemy.
        grp.setPosition(enemy.getX() - text.getWidth()/2, enemy.getY() + 90);

        Layouts.centerXInParent(bonus, grp);
        // Both labels start hidden; only the flags below make them visible.
        text.setVisible(false);
        bonus.setVisible(false);
        int y = 15;
        // On the first stack the counter sits at y 15, the headline just below it at -4, and the
        // bonus label moves up to 30. Otherwise the bonus label takes y 15 and the headline stays
        // hidden.
        if(isFirstStack) {
            goldSpawned.setY(y); //lower to center incremental counter only for first combo
            goldSpawned.setVisible(true);

            text.setVisible(true);
            text.setY(-4);
            y = 30;
        }

        if (isBonusHit) {
            bonus.setY(y);
            bonus.setVisible(true);
        }

        Layouts.centerXInParent(goldSpawned, grp);
        goldSpawned.moveBy(-10, 0);

        goldSpawned.start();

        grp.setOrigin(Align.center);
        grp.setRotation(MathUtils.random(-15f, 15f));
        grp.setScale(1);

        // Above 20 points the headline alternates between the level colour and white every 0.025
        // seconds, five steps in 0.125 seconds, and ends on the level colour. At 20 or fewer
        // points it is plain green.
        if(points > 20) {
            text.addAction(Actions.sequence(
                    Actions.delay(0.025f, Actions.color(color)), Actions.delay(0.025f, Actions.color(Color.WHITE)),
                    Actions.delay(0.025f, Actions.color(color)), Actions.delay(0.025f, Actions.color(Color.WHITE)),
                    Actions.delay(0.025f, Actions.color(color))
            ));
        } else {
            text.setColor(Color.GREEN);
        }

        // The group is lowered 40 units so that the parallel move of 40 brings it back to its set
        // position while it fades in. It then holds for 0.4 seconds, fades out and detaches
        // itself, about 0.55 seconds in all.
        grp.moveBy(0, -40);
        grp.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(0, 40, 0.1f)),
                Actions.delay(0.4f),
                Actions.fadeOut(0.05f),
                Actions.removeActor()
        ));

        return grp;
    }
}
