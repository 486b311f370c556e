/*
 * A 28×28 toggle that draws an empty box, with a tick on top that is shown or hidden to match its
 * state. A touch flips the state and passes the new value to the callback given at construction.
 * Turning it on plays a short pop-in animation on the tick, while turning it off hides the tick at
 * once.
 */
package com.galrovel.hairdash.game.main.entities.options;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/**
 * Used only inside this package; its constructor is package-private, and `SettingsFrame` is the
 * code here that builds it.
 */
public class Checkbox extends BaseGroup {

    /**
     * This is the source of truth for the current state. The tick's visibility only follows it,
     * and it is written after the callback has run.
     */
    private boolean toggled;

    Checkbox(Skin skin, Consumer<Boolean> onStatusChanged, boolean toggled) {
        // The size is fixed at 28×28, and the group itself takes touches so that a tap anywhere in
        // the square reaches the listener below.
        super(0, 0, 28, 28, Touchable.enabled, false);
        this.toggled = toggled;

        final TextureActor actor = new TextureActor(skin.getRegion("UI/Quests/checkbox"));
        final TextureActor checkSign =
            new TextureActor(skin.getRegion("UI/Quests/checksign"));
        addActor(actor);
        addActor(checkSign);
        checkSign.setVisible(toggled);
        Layouts.center(actor, this);
        Layouts.center(checkSign, this);
        // After both images are centred, the tick is shifted 4 right and 3 up so that it sits
        // offset from the box rather than exactly in its middle.
        checkSign.moveBy(4, 3);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A tap while the box is on just hides the tick and reports false. The return
                // skips the animation code further down.
                if (Checkbox.this.toggled) {
                    checkSign.setVisible(false);
                    onStatusChanged.accept(false);
                    Checkbox.this.toggled = false;
                    return true;
                }

                // Before the animation starts, the tick is nudged up 1, enlarged to 1.2 and made
                // fully transparent. The sequence then fades it in over 0.05s, then scales it back
                // to 1 while moving it down by 1 over another 0.05s. This puts it back at its
                // resting spot after 0.1s, with no net drift.
                checkSign.moveBy(0, 1f);
                checkSign.setScale(1.2f);
                checkSign.getColor().a = 0;
                checkSign.setVisible(true);
                checkSign.addAction(
                        Actions.sequence(
                                Actions.fadeIn(0.05f),
                                Actions.parallel(
                                    Actions.scaleTo(1f, 1f, 0.05f, Interpolation.circleIn),
                                    Actions.moveBy(0, -1f, 0.05f, Interpolation.circleIn)
                                )
                        )
                );
                onStatusChanged.accept(true);
                Checkbox.this.toggled = true;

                // Returning true claims the touch, so the group keeps receiving the rest of this
                // gesture.
                return true;
            }
        });
    }
}
