/*
 * HUD for the endless rogue mode: a large centred score at the top and a coin-plus-gold counter at
 * the upper left. The constructor builds one table for each, keeps the top table transparent and
 * fades it in only after the barrier's lock action completes. updateScore derives the increase
 * from the label's current text and spawns a floating "+N" near the score, whose pop size grows
 * with the increase. It then sets the new text and bounces the score. onStageGoldUpdated writes
 * its argument into the gold label; onNewStage does nothing.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class RogueModeInfiniteProgressionHUD extends BaseRogueModeProgressionHUD {
    /**
     * Subtracted from each raw increase before sizing the animations, so an increase equal to the
     * multiplier gives the base pop size of 1.
     */
    private final int scoreMultiplier;
    private final BitmapFontWrap fontForPoints;
    private final ScalableLabel score;
    private final CustomLabel gold;
    private final Table tableTop;

    RogueModeInfiniteProgressionHUD(int scoreMultiplier, CompletionBarrierAction barrierAction,
            Skin skin) {
        super(skin);
        this.scoreMultiplier = scoreMultiplier;

        fontForPoints = FontManager.getInstance().get("changa_bold_outline_70.fnt");

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        BitmapFontWrap boldFont =
                FontManager.getInstance().get("changa_extrabold_outline_140.fnt");
        score = new ScalableLabel(boldFont, boldFont.getSize())
                .setText("0")
                .color(ColorConstants.FONT_YELLOW_1);
        score.setAlignment(Align.center);
        // Transform is required for the score's bounce scaling to be drawn; the bottom origin
        // makes the label grow upward from its base.
        score.setTransform(true);
        score.setOrigin(Align.bottom);

        gold = UIS.boldOutlineText70("0", ColorConstants.FONT_YELLOW_1);

        Actor coin = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold_no_shadow"), .7f);

        HorizontalGroup scoreGroup = new HorizontalGroup().space(15);
        scoreGroup.addActor(coin);
        scoreGroup.addActor(Layouts.container(gold).padBottom(15));

        Table mainTable = new Table();
        mainTable.setFillParent(true);
        // The gold counter is anchored 40 units from the left and 195 from the top.
        mainTable.left().top()
                .padLeft(40)
                .padTop(195);
        mainTable.defaults().left().top();
        mainTable.add(scoreGroup).row();

        tableTop = new Table();
        tableTop.setFillParent(true);
        tableTop.top().padTop(20);
        tableTop.defaults().top();
        tableTop.add(score).growX().row();

        addActor(mainTable);
        addActor(tableTop);

        // animation
        tableTop.getColor().a = 0;
        // The sequence does not reach fadeIn until the action returned by barrierAction.lock()
        // completes, so the score stays invisible until then.
        tableTop.addAction(Actions.sequence(
                barrierAction.lock(),
                Actions.fadeIn(.1f)
        ));
    }

    @Override
    public void updateScore(int newScore) {
        // The increase comes from parsing the label text, so the label must always hold a plain
        // integer, or parseInt throws. Example: text "120", newScore 135, multiplier 5 gives raw
        // 15 and point 10.
        int rawIncrease = newScore - Integer.parseInt(score.getText());
        int pointIncrease  = rawIncrease - scoreMultiplier;

        ScalableLabel text = new ScalableLabel("+" + rawIncrease,
                fontForPoints, fontForPoints.getSize())
                .color(Color.GOLD);
        text.setTransform(true);
        ActionBuilders.prepareBouncyGrowApparition(text);

        addActor(text);
        // x is random from 10 left of the score minus the popup width up to 10 past its right; y
        // is random from 10 below to 30 above the score's y.
        text.setPosition(MathUtils.random(score.getX() - 10 - text.getWidth(),
                score.getRight() + 10), MathUtils.random(score.getY() - 10, score.getY() + 30));
        // With point 10 the scale is 1.25; the pop is capped at 1.5 below, reached at a point
        // increase of 20.
        float scale =1f +  pointIncrease * .025f;
        text.addAction(Actions.sequence(
                ActionBuilders.bouncyGrowApparition(Math.min(scale, 1.5f)),
                Actions.delay(.1f),
                Actions.fadeOut(.05f),
                Actions.removeActor()));

        // Clearing running actions and resetting the scale stops a previous bounce from
        // compounding with this one.
        this.score.clearActions();
        this.score.setScale(1f);
        this.score.setText(String.valueOf(newScore));

        // The layout runs before the bounce starts, so the bounce uses the label's size and origin
        // for the new text.
        tableTop.layout();// relayout with the new score text before animating it

        // The bounce peaks at 1.1 + 0.025 × point, capped at 1.3; point 10 gives 1.35, so 1.3 is
        // used.
        this.score.addAction(ActionBuilders.fastBounceGrow(Math.min(1.1f + (pointIncrease * .025f), 1.3f), 1f));
    }

    @Override
    public void onStageGoldUpdated(int incrementalValue) {
        // The passed value is displayed as is, not added to the current text.
        gold.setText(incrementalValue);
    }

    @Override
    void onNewStage(int newStage) {

    }
}
