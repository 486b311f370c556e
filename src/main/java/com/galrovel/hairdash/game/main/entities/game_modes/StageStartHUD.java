/*
 * Plays the stage-start banner: "STAGE n" drops in and may roll its number up from the previous
 * stage, then a green "GO!" is stamped with a shake. After that the stage text leaves and the HUD
 * removes itself. The steps are chained through CompletionBarrierAction objects. show() releases
 * the stage group, whose sequence reaches parentBarrier to release GO; GO's stamp hits starter,
 * which runs onStart and sends the stage text away. GO later reaches completion, which lets the
 * HUD remove itself.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class StageStartHUD extends NonOpaqueResizable {

    /**
     * Released in show(), so nothing animates until the HUD is actually shown.
     */
    private final CompletionBarrierAction onShowBarrier = new CompletionBarrierAction(1);

    StageStartHUD(int stage, boolean first, Runnable onStart) {
        CompletionBarrierAction parentBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction starter = new CompletionBarrierAction(1);
        CompletionBarrierAction completion = new CompletionBarrierAction(1);

        final String address = "changa_bold_outline_140.fnt";

        // The two digits are stacked on each other; for stage 3, "STAGE 2" rolls to "STAGE 3",
        // unless first is set, when "3" shows directly.
        Actor stageGroup = createStageGroup(
                Layouts.text("STAGE", address, 170).color(Color.GOLD),
                Layouts.text(String.valueOf(stage - 1), address, 170).color(Color.GOLD),
                Layouts.text(String.valueOf(stage), address, 170).color(Color.GOLD),
                onShowBarrier, parentBarrier, first, starter);

        // Barriers are bound by position: parentBarrier becomes start, starter becomes completion
        // and completion becomes complete inside createGo.
        Actor goGroup = createGo(parentBarrier, starter, completion, () -> addAction(ActionBuilders.shake()));

        Table table = new Table();
        table.setFillParent(true);
        table.top().padTop(70);
        table.defaults().top();

        table.add(stageGroup).row();
        table.add(goGroup).row();

        addActor(table);

        // Waits for the GO stamp before running onStart, then waits for GO's end and removes
        // itself 0.1s later, as GO's 0.1s fade finishes.
        addAction(Actions.sequence(
                starter.lock(),
                Actions.run(onStart),
                completion.lock(), Actions.delay(0.1f), Actions.removeActor()
        ));
    }

    private Actor createGo(CompletionBarrierAction start, CompletionBarrierAction completion,
            CompletionBarrierAction complete,Runnable onComplete) {
        ScalableLabel go = Layouts.text("GO!", "changa_bold_outline_140.fnt", 200);
        go.setColor(Color.GREEN);

        BaseGroup goGroup = new BaseGroup(0, 0, go.getWidth(), go.getHeight(), Touchable.disabled, true);
        goGroup.addActor(go);

        goGroup.setTransform(true);
        ActionBuilders.prepareStamp(goGroup, 2f);

        // Hitting completion inside the stamp callback opens the lock that follows at once, so GO
        // holds for 0.8s before reaching complete and fading.
        goGroup.addAction(Actions.sequence(
                start.lock(), Actions.delay(0.3f),
                ActionBuilders.stamp(() -> {
                    onComplete.run();
                    completion.hit();

                }),
                completion.lock(), Actions.delay(0.8f), complete,
                Actions.fadeOut(0.1f)
        ));

        return goGroup;
    }

    private Actor createStageGroup(ScalableLabel stage, ScalableLabel stageFrom,
            ScalableLabel stageTo, CompletionBarrierAction initiation, CompletionBarrierAction completion,
            boolean first,
            CompletionBarrierAction maskRemoval) {
        Stack stack = new Stack();
        stack.add(Layouts.container(stageFrom));
        stack.add(Layouts.container(stageTo));
        HorizontalGroup stageGroup = new HorizontalGroup();
        stageGroup.space(15);
        stageGroup.addActor(stage);
        stageGroup.addActor(stack);

        // Hides whichever digit must not show first: the old number when there is no roll, the new
        // one when it will roll in.
        if (first) {
            stageFrom.getColor().a = 0;
        } else {
            stageTo.getColor().a = 0;
        }

        stageGroup.setVisible(false);

        stageGroup.addAction(Actions.sequence(
                initiation.lock(), Actions.run(() -> {
                    // The group starts 200 units above its laid-out place and stays invisible
                    // until here, so it drops into place over 0.1s.
                    stageGroup.moveBy(0, 200);
                    stageGroup.setVisible(true);
                }), Actions.moveBy(0, -200, 0.1f, Interpolation.pow2Out),
                Actions.delay(0.15f),
                Actions.run(() -> {
                    if (first) {
                        return;
                    }
                    // The new digit starts 50 below, then both rise 50 over 0.1s while the old one
                    // fades out and the new one fades in, like a rolling counter.
                    stageTo.moveBy(0, -50);
                    stageFrom.addAction(Actions.parallel(Actions.moveBy(0, 50, 0.1f), Actions.fadeOut(0.1f)));
                    stageTo.addAction(Actions.parallel(Actions.moveBy(0, 50, 0.1f), Actions.fadeIn(0.1f)));
                }),
                Actions.delay(0.1f), completion,
                maskRemoval.lock(), Actions.moveBy(0, 200, 0.1f, Interpolation.pow2In)
        ));

        return stageGroup;
    }

    @Override
    public void show() {
        super.show();
        onShowBarrier.hit();
    }

}
