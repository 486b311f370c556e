/*
 * Full-screen level-up layer that fetches a chest reward for the given level from the profile's
 * experience manager and shows it under a "CHEST REWARD! / OPEN IT!" header. The reward drives the
 * rest through callbacks: it can hide the header, report equipped items, and on completion the
 * layer removes itself before notifying the caller.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeHUDFactories;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LevelUpScreen extends Layer.Resizable {

    private final Actor bkg;
    private final Group topLabel;

    private final LevelUpRewardGroup levelUpReward;

    public LevelUpScreen(Runnable onCompletion, Consumer<BaseCustomizationElement> onEquipmentEquipped, int level, ProfileManager profileManager) {

        Skin skin = ServiceProvider.get(Skin.class);

        ExperienceManager experienceManager = profileManager.getExperienceManager();

        bkg = RogueModeHUDFactories.createBackground(skin);

        BitmapFontWrap labelFont = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel congratsLabel = new ScalableLabel(labelFont, 50).setText("CHEST REWARD!");
        ScalableLabel openLabel = new ScalableLabel(labelFont, 20).setText("OPEN IT!");
        TextureActor separator = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        // The separator is 20 pixels narrower than the title, so once centred it is inset 10 on
        // each side.
        separator.setWidth(congratsLabel.getWidth() - 20);
        congratsLabel.setColor(ColorConstants.FONT_YELLOW_1);
        openLabel.setColor(ColorConstants.FONT_YELLOW_1);
        openLabel.getColor().a = 0.5f;
        separator.setColor(ColorConstants.FONT_YELLOW_1);
        separator.getColor().a = 0.8f;

        topLabel = new BaseGroup(0, 0,
                congratsLabel.getWidth(), congratsLabel.getHeight() + openLabel.getHeight() + 2, Touchable.disabled, true);

        topLabel.addActor(congratsLabel);
        topLabel.addActor(openLabel);
        topLabel.addActor(separator);


        Layouts.centerXInParent(congratsLabel, topLabel);
        Layouts.centerXInParent(openLabel, topLabel);
        Layouts.centerXInParent(separator, topLabel);

        // The header is sized to fit both labels plus 2; the title is raised so its top sits 4
        // above the header's top, and the separator goes 7 below the title's base.
        congratsLabel.setY(topLabel.getHeight() - congratsLabel.getHeight() + 4);
        separator.setY(congratsLabel.getY() - 7);


        // The reward is fetched here at construction, before show() is ever called.
        levelUpReward = experienceManager.unlockAndGetRewardForLevel(level, profileManager, skin);

        levelUpReward.setHideLevelHeader(() -> topLabel.setVisible(false));
        levelUpReward.onEquipmentEquipped = onEquipmentEquipped;

        levelUpReward.setOnCompletion(() -> {
            // The layer detaches itself before running the caller's callback.
            remove();
            onCompletion.run();
        });

        // Adding order sets drawing and hit order: background at the back, reward on top.
        addActor(bkg);
        addActor(topLabel);
        addActor(levelUpReward);

        // Lays out with the current size; resize() repeats this once real bounds are known.
        layout();
    }

    @Override
    public void show() {
        setTouchable(Touchable.enabled);

        CompletionBarrierAction barrier = new CompletionBarrierAction(1);

        // The background starts transparent and fades to 0.982 alpha in 0.1s, so it ends nearly
        // opaque.
        bkg.getColor().a = 0;
        bkg.addAction(Actions.sequence(
                Actions.alpha(0.982f, 0.1f),
                barrier
        ));


        topLabel.setOrigin(Align.center);
        topLabel.setScale(1.4f);
        topLabel.getColor().a = 0;

        // Runs after barrier.lock() in the header's sequence, which follows the background fade
        // ending in the same barrier; the stamp's callback then shakes the whole layer and
        // schedules the reward's show() 0.15s later.
        topLabel.addAction(Actions.sequence(
                barrier.lock(),
                ActionBuilders.stamp(() -> {
                    addAction(ActionBuilders.shake(Utility.nullRunnable()));
                    addAction(Actions.delay(0.15f, Actions.run(levelUpReward::show)));
                })
        ));


    }

    @Override
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        layout();
    }

    private void layout () {
        float height = getHeight();
        float width = getWidth();

        // The background is 100 larger each way and centred, overhanging 50 on every side: at
        // 480x320 it is 580x420 at (-50, -50).
        bkg.setSize(width + 100, height + 100);
        levelUpReward.setSize(width, height);

        Layouts.center(bkg, this);
        Layouts.center(topLabel, this);

        // Only the horizontal centring survives; the header is then pinned to the top edge.
        topLabel.setY(height - topLabel.getHeight());
    }

}
