/*
 * Shows a "VICTORY!" label for one second, then runs the completion callback and removes itself
 * from its parent. The constructor builds the label, resize recenters it with an upward offset,
 * and show schedules the timed sequence. The sequence only advances while the stage keeps acting
 * on this actor after show is called.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.world_mode;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class WorldCombatCompletedCeremony extends NonOpaqueResizable {

    private final Runnable animationCompleted;
    private final ScalableLabel text;

    public WorldCombatCompletedCeremony(Runnable animationCompleted) {
        this.animationCompleted = animationCompleted;

        text = Layouts.text("VICTORY!", "data/fonts/awesome_16_style9_complete.fnt", 80);
        addActor(text);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        Layouts.centerInParent(text, WorldCombatCompletedCeremony.this);
        // This runs after centering, so the 60-unit lift is applied again on every resize and is
        // not overwritten.
        text.moveBy(0, 60);
    }

    @Override
    public void show() {
        final WorldCombatCompletedCeremony that = this;
        final SequenceAction seq = Actions.sequence();

        seq.addAction(Actions.delay(1));
        // The callback runs before remove, so it still executes while the actor is attached to its
        // parent.
        seq.addAction(Actions.run(() -> {
            that.animationCompleted.run();

            that.remove();
        }));

        addAction(seq);
    }

}
