/*
 * Shows a coin-and-number label that follows a tracked player actor and, on earnPoints, plays gold
 * and flash bursts with a "Parrot kill" caption before removing itself. Callers feed setBonusValue
 * while act keeps the group centered over the target. earnPoints clears the tracking flag, after
 * which the group stays where it is and ignores later bonuses.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class ComboTrackingText extends Group {

    /**
     * Cleared only by earnPoints; while true, act follows the target and setBonusValue accepts
     * updates.
     */
    private boolean tracking = true;
    private int value = 0;
    private final PlayerViewActor.Tracked tracked;
    private final GoldValue goldValue;
    /**
     * A copy of white that every bump tweens toward and earnPoints sets, so a tint from
     * setTextColor lasts only until one of those runs.
     */
    private Color color;
    private final CustomDurationAnimationActor goldExplosion;
    private final CustomDurationAnimationActor flashExplosion;

    ComboTrackingText(PlayerViewActor.Tracked tracked, Skin skin) {
        this.tracked = tracked;
        BaseGroup parent = new BaseGroup();

        goldValue = new GoldValue(skin);
        goldValue.setText("+1");
        goldValue.setY(16);
        Layouts.centerX(goldValue, parent);
        goldValue.moveBy(10, 0);

        addActor(parent);
        addActor(goldValue);

        color = new Color(Color.WHITE);
        // Frame timings come from JSON keyed by animation name and the regions from the skin;
        // PlayMode.NORMAL plays each burst once rather than looping.
        Map<String, float[]> animationsData = ServiceProvider.get(JsonDataReader.class)
                .getFloatArrays("Entities/FX/FX_Gold/gold_FX_animations_data.json");
        goldExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(animationsData.get("FX_gold"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/", "gold_FX_animations_data.json", "FX_gold", skin)), false);
        Map<String, float[]> flashData = ServiceProvider.get(JsonDataReader.class)
                .getFloatArrays("Entities/FX/FX_Gold/flash_FX_animations_data.json");
        flashExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(flashData.get("FX_flash"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/", "flash_FX_animations_data.json", "FX_flash", skin)), false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setWidth(goldValue.getWidth());

        if (!tracking) {
            return;
        }
        // Centers on the target's x: with a 40-wide value and a target x of 100, the group sits at
        // x 80, at the target's y.
        setPosition(tracked.getX() - getWidth() / 2.0f,
                tracked.getY());
    }

    public void setBonusValue(int bonus) {
        if (!tracking) {
            return;
        }

        // The text starts with a one-character sign, so substring(1) yields the number: with text
        // "+3", a bonus of 3 returns early and a bonus of 5 restarts the bump.
        if (!goldValue.getText().isEmpty() && bonus == Integer.parseInt(goldValue.getText().substring(1))) {
            // only set actual bonus if it is different from the past loop's bonus
            return;
        }

        value = bonus;
        goldValue.setText("+" + bonus);
        goldValue.setOrigin(Align.bottom);
        goldValue.setColor(ColorConstants.FONT_YELLOW_1);
        // Clearing first stops an unfinished bump, so the new one starts at scale 1.2 and yellow,
        // then eases back to scale 1 and white over 0.05 seconds.
        goldValue.clearActions();
        float duration = 0.05f;
        goldValue.setScale(1.2f);
        goldValue.addAction(Actions.parallel(Actions.scaleTo(1, 1, duration),
                Actions.color(color, duration)));
    }

    public void setTextColor(Color color) {
        goldValue.setColor(color);
    }

    public void earnPoints() {
        // The last flag is true only when the most recently accepted bonus was above 20.
        Actor text = InGameTextEffectBuilder.createText(FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt"),
                25, "Parrot kill", Color.ORANGE, value > 20);
        Layouts.centerXInParent(text, this);
        text.moveBy(0, 40);
        goldExplosion.startAnimation();
        Layouts.centerXInParent(goldExplosion, this);
        goldExplosion.moveBy(0, -30);
        flashExplosion.startAnimation();
        Layouts.centerXInParent(flashExplosion, this);
        flashExplosion.moveBy(0, -30);
        addActor(goldExplosion);
        addActor(flashExplosion);
        addActor(text);

        // Moving both bursts to the back draws them behind the value and the caption; flash goes
        // back last, so it sits beneath the gold burst.
        goldExplosion.toBack();
        flashExplosion.toBack();

        tracking = false;
        goldValue.clearActions();
        goldValue.setRotation(MathUtils.random(-15, 15));
        goldValue.setScale(1);
        goldValue.setColor(color);
        // Pops to 1.5 in 0.1 s, settles to 1.4 in 0.05 s, holds 0.5 s and fades over 0.1 s, 0.75 s
        // in all, then removes this whole group; the 0.75 s drift and the caption's fade from 0.65
        // s end at the same time.
        goldValue.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.pow2Out),
                Actions.scaleTo(1.4f, 1.4f, 0.05f, Interpolation.pow2),
                Actions.delay(0.5f),
                Actions.fadeOut(0.1f),
                Actions.run(this::remove)
        ));
        goldValue.addAction(Actions.moveBy(0, 5, 0.75f));
        text.addAction(Actions.moveBy(0, 5, 0.75f));
        text.addAction(Actions.delay(0.65f, Actions.fadeOut(0.1f)));
    }


}
