/*
 * Plays the chest reward as a sequence of timed scene2d actions on child actors. The constructor
 * adds the hidden white overlay as the first child and makes the group catch every touch. show
 * adds the falling chest and, 0.3 s later, the TAP label and a full-size touch catcher holding
 * ChestTapListener. chestOpening builds the flash, opened chest, god ray, reward row and a hidden
 * COLLECT button, and fades the chest out 0.8 s later. Chest pieces are inserted with
 * addActorBefore(whiteOverlay), so the flash always draws over them. The TAP label, touch catcher
 * and COLLECT are added on top with addActor.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeHUDFactories;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModePlayerHUD;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.security.Lock;

/**
 * Gem reward of a gold chest, like rogue_mode.OpenChestGroup: the chest falls, waits for a tap
 * (ChestTapListener), then opens with a flash and a god ray and shows the amount, tagged x2 when
 * the gold multiplier applied; COLLECT ends it in onCompletion. The amount is given to the player
 * by the owner (OpenGoldChestResizable), not here.
 */
public class OpenGoldChestGroup extends Group {

    /**
     * Bitmap font shared by the TAP prompt, the amount and the x2 tag.
     */
    private static final String FONT = "data/fonts/awesome_16_style6_complete.fnt";

    private final int goldReward;
    /**
     * Only adds the red x2 tag; goldReward is shown as given and is not doubled here.
     */
    private final boolean goldMultiplier;
    private final Skin skin;
    /**
     * Flash layer; it stays invisible until chestOpening, and setSize makes it 100 wider and
     * taller than the group.
     */
    private final Actor whiteOverlay;
    /**
     * Starts as a no-op so COLLECT does nothing harmful if no callback was set.
     */
    private Runnable onCompletion = Utility.nullRunnable();

    public OpenGoldChestGroup(int goldReward, boolean goldMultiplier, Skin skin) {
        this.goldReward = goldReward;
        this.goldMultiplier = goldMultiplier;
        this.skin = skin;

        whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        whiteOverlay.setVisible(false);
        addActor(whiteOverlay);

        // Swallows every touch-down, so taps never reach actors beneath the reward screen.
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
    }

    public void setOnCompletion(Runnable onCompletion) {
        this.onCompletion = onCompletion;
    }

    /**
     * The chest falls at y 24 (where ChestTapListener bounces it); the TAP prompt and its touch
     * catcher come 0.3 s later.
     */
    public void show() {
        final CustomDurationAnimationActor chestFalling = new CustomDurationAnimationActor(new CustomDurationAnimation(0.07f,
                TextureUtils.getAnimationsRegionsArray("UI/Rogue/GameOver/Chest/", "chest_falling", skin)), false, false, false, 0, false);
        addActorBefore(whiteOverlay, chestFalling);
        Layouts.centerXInParent(chestFalling, this);
        chestFalling.setY(24);
        // 4 is libGDX's Align.bottom, so any scaling of the chest pivots on its bottom centre.
        chestFalling.setOrigin(4);
        chestFalling.startAnimation();
        // The delay runs on the chest's own actions, so the prompt comes 0.3 s after the fall
        // starts.
        chestFalling.addAction(delay(0.3f, run(() -> {
            ScalableLabel tapLabel = new ScalableLabel(FontManager.getInstance().get(FONT), 30).setText("TAP!");
            addActor(tapLabel);
            RogueModePlayerHUD.layoutTapLabelAndBlink(tapLabel, getWidth());
            // Sized from the group when the delay fires, so setSize must have been called before
            // then; added last, it sits above the chest and receives the tap.
            BaseGroup tapGroup = new BaseGroup(0, 0, getWidth(), getHeight(), Touchable.enabled, false);
            addActor(tapGroup);
            tapGroup.addListener(new ChestTapListener(this, chestFalling, tapLabel, tapGroup));
        })));
    }

    /**
     * Flash, opened chest with a pulsing god ray and the reward stamped above it; 0.8 s later the
     * chest fades and the COLLECT button appears.
     */
    void chestOpening() {
        // The flash starts at half alpha, holds 0.05 s, then fades over 0.8 s with circleOut.
        whiteOverlay.getColor().a = 0.5f;
        whiteOverlay.setVisible(true);
        whiteOverlay.addAction(delay(0.05f, fadeOut(0.8f, Interpolation.circleOut)));

        final TextureActor chestOpened = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_opened");
        final TextureActor godRay = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_godray");
        addActorBefore(whiteOverlay, chestOpened);
        addActorBefore(whiteOverlay, godRay);
        Layouts.centerXInParent(chestOpened, this);
        Layouts.centerXInParent(godRay, this);
        // y 24 matches the falling chest, so the opened chest lands where the falling one stood;
        // the x nudges (15 and 9) are applied after centring.
        chestOpened.setPosition(chestOpened.getX() + 15, 24);
        godRay.setPosition(godRay.getX() + 9, 76);
        godRay.getColor().a = 0.3f;
        // Alpha swings 0.3 to 0.1 and back, 2 s each way, a 4 s cycle, until cleared at the 0.8 s
        // step.
        godRay.addAction(forever(sequence(alpha(0.1f, 2, Interpolation.pow2), alpha(0.3f, 2, Interpolation.pow2))));

        ScalableLabel amount = new ScalableLabel(FontManager.getInstance().get(FONT), 50).setText("+" + goldReward);
        amount.setColor(ColorConstants.FONT_YELLOW_1);
        HorizontalGroup reward = Layouts.horizontalGroup(10, Layouts.actor(skin, "UI/GameUI/GlobalLayer/icon_gem"), amount);
        // pack re-measures the row after the tag is added, so centerXInParent centres its full
        // width.
        if (goldMultiplier) {
            reward.addActor(Layouts.text("x2", FONT, 30, ColorConstants.ACCOLADE_RED));
            reward.pack();
        }
        addActorBefore(whiteOverlay, reward);
        Layouts.centerXInParent(reward, this);
        reward.setY(150);
        // Prepared at scale 2 and stamped 0.2 s later, while the flash is still fading.
        ActionBuilders.prepareStamp(reward, 2f);
        reward.addAction(delay(0.2f, ActionBuilders.stamp()));

        // The lambda reads onCompletion at click time, so a setOnCompletion made after
        // chestOpening still takes effect; a method reference would bind the current runnable. The
        // Lock is private to this button.
        Actor collect = RogueModeHUDFactories.createButton("COLLECT", () -> onCompletion.run(), ColorConstants.FOREGROUND_PANEL,
                skin, new Lock(), true, ColorConstants.FONT_YELLOW_1, 150, 50);
        // Invisible so it takes no taps before it appears, and at alpha 0 so the later fadeIn
        // starts from transparent.
        collect.setVisible(false);
        collect.getColor().a = 0;
        addActor(collect);
        Layouts.centerXInParent(collect, this);
        collect.setY(50);
        // The reward row is left in place; only the chest and the ray fade over 0.2 s and remove
        // themselves.
        addAction(delay(0.8f, run(() -> {
            // The god ray's pulse is cleared first, or it would keep resetting the alpha.
            godRay.clearActions();
            chestOpened.addAction(sequence(fadeOut(0.2f), Actions.removeActor()));
            godRay.addAction(sequence(fadeOut(0.2f), Actions.removeActor()));
            collect.setVisible(true);
            collect.addAction(fadeIn(0.1f));
        })));
    }

    @Override
    public void setSize(float width, float height) {
        // The group is always placed at 0,0; the overlay, also at its default 0,0 position,
        // reaches 100 past the right and top edges.
        setBounds(0, 0, width, height);
        whiteOverlay.setSize(width + 100f, height + 100f);
    }
}
