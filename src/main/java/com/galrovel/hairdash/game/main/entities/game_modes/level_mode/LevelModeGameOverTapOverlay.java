/*
 * Builds a full-screen overlay that shows a "TAP" prompt at the bottom edge and drives its
 * animations through three entry points. The constructor queues the first appearance behind the
 * vertical-popup barrier. A reset callback replays the appearance behind the show barrier, and a
 * tap-down callback plays a quick press-and-vanish effect. The reset and tap-down callbacks only
 * run when the owner invokes the shared runnables passed in.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

class LevelModeGameOverTapOverlay extends Table {
    LevelModeGameOverTapOverlay(Skin skin,
                                CompletionBarrierAction verticalPopupBarrier,
                                CompletionBarrierAction showBarrier,
                                Mutables.MutableRunnable resetRunnables,
                                Mutables.MutableRunnable tapDownRunnables) {
        super(skin);
        // Fills the parent and aligns its content to the bottom, so the label sits 10 units above
        // the lower edge.
        setFillParent(true);
        bottom();
        padBottom(10);
        ScalableLabel tapToContinue = Layouts.text("TAP", 30, ColorConstants.FONT_YELLOW_1);
        // Starts at 70% opacity and zero scale, so the label stays invisible until the grow action
        // runs. Transform plus a bottom origin makes scaling and rotation pivot on its base.
        tapToContinue.getColor().a = 0.7f;
        tapToContinue.setScale(0f);
        tapToContinue.setTransform(true);
        tapToContinue.setOrigin(Align.bottom);
        add(tapToContinue);

        // A sequence starts each step only when the previous one completes, so the bounce and
        // rotation loops begin only after the barrier action finishes.
        tapToContinue.addAction(Actions.sequence(
                verticalPopupBarrier.lock(),
                Actions.run(() -> {
                    tapToContinue.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(2.6f, 2f));
                    tapToContinue.addAction(ActionBuilders.rotateLeftAndRight());
                })
        ));

        resetRunnables.add(() -> {
            // Clearing first stops any running loops, so the replayed appearance starts from scale
            // 0 and rotation 0.
            tapToContinue.clearActions();
            tapToContinue.setScale(0f);
            tapToContinue.setRotation(0f);
            // Shifts the label up 60 units relative to wherever it currently is, then waits on the
            // show barrier plus 0.4s before regrowing.
            tapToContinue.moveBy(0, 60);
            tapToContinue.addAction(Actions.sequence(
                    showBarrier.lock(),
                    Actions.delay(0.4f),
                    Actions.run(() -> {
                        tapToContinue.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(2.6f, 2f));
                        tapToContinue.addAction(ActionBuilders.rotateLeftAndRight());
                    })
            ));
        });

        tapDownRunnables.add(() -> {
            // The loops are cleared so they cannot fight the press scale. The label jumps to scale
            // 2, shrinks to 0.5 while tinting to alpha 0.8, and then settles at scale 1 while
            // fading to fully transparent. That takes 0.075s in total.
            tapToContinue.clearActions();
            tapToContinue.setScale(2f);
            tapToContinue.setRotation(0f);
            tapToContinue.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(0.5f, 0.5f, 0.05f, Interpolation.exp5Out),
                            Actions.color(new Color(1f, 1f, 1f, 0.8f), 0.05f)
                    ),
                    Actions.parallel(
                            Actions.scaleTo(1f, 1f, 0.025f, Interpolation.exp5In),
                            Actions.fadeOut(0.025f)
                    )
            ));
        });

    }
}
