/*
 * Builds a signboard with a "BEST" label over the score and places it at (-538, 152). It then
 * drops the sign by its own height and animates it back up to that y over 2.5 s with circleOut
 * easing. For a best score of 0, the sign is hidden but still runs its animation.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/**
 * Sign showing the best score, rising into place.
 */
class BestScoreSign extends BaseGroup {

    BestScoreSign(int bestScore, BackgroundSunnyLayer layer, Skin uiSkin) {
        Actor actor = createScoreSign(bestScore, uiSkin);
        //Config positions & actions
        actor.setPosition(-538, 152);
        addActor(actor);
        configureSign(bestScore, actor);
    }

    private void configureSign(int bestScore, Actor actor) {
        // Moving down first and then back up by the same amount makes the sign end exactly at y
        // 152.
        actor.moveBy(0, -actor.getHeight());
        actor.addAction(Actions.moveBy(0, actor.getHeight(), 2.50f, Interpolation.circleOut));

        if (bestScore == 0)
            actor.setVisible(false);
    }

    private static Actor createScoreSign(int bestScore, Skin uiSkin) {
        //Create labels
        BitmapFontWrap awesomeFont = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel bestLabel = new ScalableLabel(awesomeFont, 20).setText("BEST");
        ScalableLabel scoreLabel = new ScalableLabel(awesomeFont, 20).setText(String.valueOf(bestScore));
        TextureActor sign = new TextureActor(uiSkin.getRegion("Backgrounds/BackgroundSunny/score_pancarte"));

        // The container is sized to the sign art, so centring the labels in it centres them on the
        // board.
        BaseGroup signContainer = new BaseGroup(0, 0, sign.getWidth(), sign.getHeight(), Touchable.disabled, true);
        // Both labels are drawn at 70% opacity over the board.
        bestLabel.getColor().a = 0.70f;
        scoreLabel.getColor().a = 0.70f;

        //Create base layer with all individuals inside
        signContainer.addActor(sign);
        signContainer.addActor(bestLabel);
        signContainer.addActor(scoreLabel);
        Layouts.centerXInParent(bestLabel, signContainer);
        bestLabel.setY(20);
        Layouts.centerXInParent(scoreLabel, signContainer);
        scoreLabel.setY(7);
        // Only the board art is tilted by 1 degree; the labels stay level.
        sign.rotateBy(1f);

        return signContainer;
    }
}
