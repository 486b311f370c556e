/*
 * Shows the bonus as a multiplier such as "x3" above a tracked player actor. act keeps the group
 * centered over the target each frame, and setBonusValue bumps the label when the value changes.
 * earnPoints only detaches the value label, leaving this group attached and still tracking.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class GoldTrackingText extends Group {

    private boolean tracking = true;
    private int value = 0;
    private final PlayerViewActor.Tracked tracked;
    private final GoldValue goldValue;
    private Color color;
    private final CustomDurationAnimationActor goldExplosion;
    private final CustomDurationAnimationActor flashExplosion;

    GoldTrackingText(PlayerViewActor.Tracked tracked, Skin skin) {
        this.tracked = tracked;
        BaseGroup parent = new BaseGroup();

        goldValue = new GoldValue(skin);
        goldValue.setText("x1");
        goldValue.setY(16);
        Layouts.centerX(goldValue, parent);

        addActor(parent);
        addActor(goldValue);

        color = new Color(Color.WHITE);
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
        // Width mirrors the value label each frame, so the centering below uses the label's
        // current size after text changes.
        setWidth(goldValue.getWidth());

        if (!tracking) {
            return;
        }
        // Centers on the target: a 30-wide label with a target x of 50 puts the group at x 35, at
        // the target's y.
        setPosition(tracked.getX() - getWidth() / 2.0f,
                tracked.getY());
    }

    public void setBonusValue(int bonus) {
        if (!tracking) {
            return;
        }

        // The "x" prefix is one character, so substring(1) parses the number: with text "x2", a
        // bonus of 2 returns early and a bonus of 4 shows "x4".
        if (!goldValue.getText().isEmpty() && bonus == Integer.parseInt(goldValue.getText().substring(1))) {
            // only set actual bonus if it is different from the past loop's bonus
            return;
        }

        value = bonus;
        goldValue.setText("x" + bonus);
        goldValue.setOrigin(Align.bottom);
        goldValue.setColor(ColorConstants.FONT_YELLOW_1);
        // Restarts the bump: a jump to scale 1.2 in yellow that eases back to scale 1 and the
        // white color field over 0.05 seconds.
        goldValue.clearActions();
        float duration = 0.05f;
        goldValue.setScale(1.2f);
        goldValue.addAction(Actions.parallel(Actions.scaleTo(1, 1, duration)
                ,Actions.color(color, duration)
        ));
    }

    public void setTextColor(Color color) {
        // The tint holds only until the next accepted bonus, whose bump tweens the label back to
        // white.
        goldValue.setColor(color);
    }

    public void earnPoints() {
        // Removes just the label from this group; the group itself is not removed here.
        goldValue.remove();
    }


}
