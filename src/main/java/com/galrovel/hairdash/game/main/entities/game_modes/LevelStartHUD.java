/*
 * Runs the level intro as a chain of one-count barriers. show() releases the level title, and the
 * title's finish releases the stars and target-time goal. The goal's finish fades the title and
 * releases the Go stamp, and the stamp releases the removal of the whole HUD. Each piece waits on
 * a lock() and moves the next one on by placing a barrier as a step in its own sequence. The
 * caller's onStarAction is one such step before the stamp, and the stamp hits onPlayAction and
 * runs onGoAction.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

class LevelStartHUD extends NonOpaqueResizable {

    /**
     * Hit only in show(), so nothing animates before the HUD is shown.
     */
    private final CompletionBarrierAction onShowBarrier;

    LevelStartHUD(int level, float targetTime, CompletionBarrierAction onStarAction, CompletionBarrierAction onPlayAction, Runnable onGoAction) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        onShowBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction titleCompleteBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction goalCompleteBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction slideOutBarrier = new CompletionBarrierAction(1);
        Actor title = createLevelTitle(level, onShowBarrier, titleCompleteBarrier, goalCompleteBarrier);
        Actor scoreGoal = createGoal(targetTime, hdSkin, titleCompleteBarrier, goalCompleteBarrier);
        Actor goSignal = createGo(goalCompleteBarrier, slideOutBarrier, onStarAction, onPlayAction, onGoAction, hdSkin);

        Table table = new Table();
        table.setFillParent(true);
        table.top().padTop(70);
        table.defaults().top();
        table.add(title).padBottom(30).row();
        table.add(scoreGoal).row();
        // Go is pulled up 350 px to overlap the title and goal area instead of sitting below them.
        table.add(goSignal).padTop(-350);

        addActor(table);
        // Waits for the Go stamp, then lingers 1.5 s, fades over 0.1 s and removes itself.
        addAction(Actions.sequence(slideOutBarrier.lock(),
                Actions.delay(1.5f),
                Actions.fadeOut(0.1f),
                Actions.removeActor()));
    }

    /**
     * Once released, the transparent title jumps 200 up and drops back over 0.1 s as it appears.
     * It then passes shoHideEndBar and waits on hideStartBar before fading out.
     */
    private static Actor createLevelTitle(int level, CompletionBarrierAction preShowBarrier, CompletionBarrierAction shoHideEndBar,
                                          CompletionBarrierAction hideStartBar) {
        CustomLabel levelTitle = UIS.boldOutlineText140("LEVEL " + level, Color.GOLD);
        levelTitle.getColor().a = 0;
        levelTitle.addAction(Actions.sequence(preShowBarrier.lock(),
                Actions.run(() -> levelTitle.moveBy(0, 200)),
                Actions.parallel(
                        Actions.moveBy(0, -200, 0.1f, Interpolation.exp5Out),
                        Actions.fadeIn(0)),
                shoHideEndBar,
                hideStartBar.lock(),
                Actions.fadeOut(0.1f)));
        return levelTitle;
    }

    /**
     * After the goal finishes: 0.3 s, the caller's barrier as a step, 0.5 s, then the stamp. In
     * the stamp, onPlayBarrier is hit before the runnable and slideOutBarrier after it.
     */
    private Actor createGo(CompletionBarrierAction goalCompleteBarrier, CompletionBarrierAction slideOutBarrier, CompletionBarrierAction barrier, CompletionBarrierAction onPlayBarrier,
                           Runnable runnable, HDSkin skin) {
        Actor go = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/StylizedText/go"), 2);
        ActionBuilders.prepareStamp(go, 1.5f);
        go.addAction(Actions.sequence(goalCompleteBarrier.lock(), Actions.delay(0.3f),
                barrier, Actions.delay(0.5f), ActionBuilders.stamp(() -> {
                    onPlayBarrier.hit();
                    runnable.run();
                    slideOutBarrier.hit();
                })));
        return go;
    }

    private Actor createGoal(float targetTime, Skin hdSkin, CompletionBarrierAction titleCompleteBarrier, CompletionBarrierAction goalCompleteBarrier) {
        Actor starsGroup = createStarsGroup(hdSkin);
        // Two decimals at most, trailing zeros dropped, default locale separator: 7.25 gives
        // "7.25", 30.0 gives "30".
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance());
        String text = df.format(targetTime) + " seconds";
        Actor targetIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/icon_timer"), 0.8f);
        CustomLabel scoreText = UIS.boldOutlineText70(text, ColorConstants.FONT_YELLOW_1);
        HorizontalGroup targetGroup = new HorizontalGroup();
        targetGroup.addActor(targetIcon);
        targetGroup.addActor(scoreText);
        VerticalGroup scoreGoal = Layouts.verticalGroup(-15, starsGroup, targetGroup);
        starsGroup.getColor().a = 0;
        targetGroup.getColor().a = 0;
        // After the title: 0.3 s, stars fade in, 0.2 s, then the target row drops from 100 px up
        // after another 0.2 s. One second after it lands, the goal passes goalCompleteBarrier and
        // fades out.
        scoreGoal.addAction(Actions.sequence(titleCompleteBarrier.lock(), Actions.delay(0.3f),
                Actions.run(() -> starsGroup.addAction(Actions.fadeIn(0.1f))),
                Actions.delay(0.2f),
                Actions.run(() -> {
                    targetGroup.moveBy(0, 100);
                    targetGroup.addAction(Actions.sequence(Actions.delay(0.2f),
                            Actions.parallel(Actions.moveBy(0, -100, 0.1f, Interpolation.exp5Out),
                                    Actions.fadeIn(0.1f)),

                            Actions.run(() -> scoreGoal.addAction(Actions.sequence(
                                    Actions.delay(1),
                                    goalCompleteBarrier,
                                    Actions.fadeOut(0.1f))))));
                })));
        return scoreGoal;
    }

    @Override
    public void show() {
        // Hits after super.show() so the chain starts only once the HUD is shown.
        super.show();
        onShowBarrier.hit();
    }

    private Actor createStarsGroup(Skin hdSkin) {
        return Layouts.horizontalGroup(5,
                Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star"),
                Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star"),
                Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star"));
    }
}
