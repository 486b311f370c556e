/*
 * Shows a centered "WORLD COMPLETED!" label for one second, then runs the completion callback and
 * removes itself from its parent. Resize keeps the label centered, and show queues the delay
 * followed by the callback and removal.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.world_mode;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class WorldUnlockedCeremony extends NonOpaqueResizable {

    private final Runnable animationCompleted;
    private final ScalableLabel text;

    public WorldUnlockedCeremony(Runnable animationCompleted, Skin skin) {
        this.animationCompleted = animationCompleted;

        text = Layouts.text("WORLD COMPLETED!", "data/fonts/awesome_16_style9_complete.fnt", 80);
        addActor(text);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // There is no vertical offset here, so the label sits exactly at the center of this group.
        Layouts.centerInParent(text, WorldUnlockedCeremony.this);
    }

    @Override
    public void show() {
        final WorldUnlockedCeremony that = this;
        final SequenceAction seq = Actions.sequence();

        // The callback waits for one second of act time and fires once; the removal right after it
        // ends the ceremony.
        seq.addAction(Actions.delay(1));
        seq.addAction(Actions.run(() -> {
            that.animationCompleted.run();

            that.remove();
        }));

        addAction(seq);
    }

}
