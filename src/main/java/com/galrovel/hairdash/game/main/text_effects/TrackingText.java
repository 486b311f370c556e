/*
 * Shows a plain point value above a tracked player actor, bumping it whenever setBonusValue brings
 * a new number. On earnPoints it pops, tilts and drifts the value upward, then removes the whole
 * group. Unlike the gold variants it has no coin and no bursts, and act keeps it centered over the
 * target until earnPoints clears the tracking flag.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class TrackingText extends Group {

    private boolean tracking = true;
    private final PlayerViewActor.Tracked tracked;
    private final PointValue goldValue;
    private Color color;

    TrackingText(PlayerViewActor.Tracked tracked, Skin skin) {
        this.tracked = tracked;
        BaseGroup parent = new BaseGroup();

        goldValue = new PointValue(skin);
        goldValue.setText("+1");
        goldValue.setY(16);
        Layouts.centerX(goldValue, parent);

        addActor(parent);
        addActor(goldValue);

        color = new Color(Color.WHITE);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Keeping the width equal to the value lets the centering step below use the current label
        // size.
        setWidth(goldValue.getWidth());

        if (!tracking) {
            return;
        }
        setPosition(tracked.getX() - getWidth() / 2.0f,
                tracked.getY());
    }

    public void setBonusValue(int bonus) {
        if (!tracking) {
            return;
        }

        // Parsing skips the leading "+": with text "+7", a bonus of 7 returns early.
        if (!goldValue.getText().isEmpty() && bonus == Integer.parseInt(goldValue.getText().substring(1))) {
            // only set actual bonus if it is different from the past loop's bonus
            return;
        }

        goldValue.setText("+" + bonus);
        goldValue.setOrigin(Align.bottom);
        goldValue.setColor(ColorConstants.FONT_YELLOW_1);
        goldValue.clearActions();
        float duration = 0.05f;
        goldValue.setScale(1.2f);
        goldValue.addAction(Actions.parallel(Actions.scaleTo(1, 1, duration)
                ,Actions.color(color, duration)
        ));
    }

    public void setTextColor(Color color) {
        goldValue.setColor(color);
    }

    public void earnPoints() {
        tracking = false;
        goldValue.clearActions();
        // The tilt is a random whole number of degrees from -15 to 15 inclusive.
        goldValue.setRotation(MathUtils.random(-15, 15));
        goldValue.setScale(1);
        goldValue.setColor(color);
        // The sequence lasts 0.75 s and ends by removing this group, because remove() in the
        // lambda refers to TrackingText, not to the label.
        goldValue.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.pow2Out),
                Actions.scaleTo(1.4f, 1.4f, 0.05f, Interpolation.pow2),
                Actions.delay(0.5f),
                Actions.fadeOut(0.1f),
                Actions.run(() -> remove())
        ));
        goldValue.addAction(Actions.moveBy(0, 5, 0.75f));
    }


}
