/*
 * Builds the level-failed overlay: a "game over" header, the stage and level, a large heart, an
 * energy display and the home and retry buttons. Everything is created transparent, and the
 * buttons cannot be touched. show() plays the sequence in order: after 1 s the overlay fades in,
 * the header is stamped and the layout shakes, then the sub-header drops in. A barrier action
 * waits for that drop to finish before the heart-break runnable runs. That runnable then reveals
 * the buttons and the energy count, and finally swaps the energy labels.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LevelFailedResizable extends NonOpaqueResizable {

    private final TextureActor header;
    private final Actor subHeader;
    private final Stack layout;
    private final Runnable heartBreakRunnable;
    /**
     * Starts as an empty runnable, so the post-heart-break step still works when
     * createNbHeartsLabel is never called (the infinite-heart case).
     */
    private Runnable nbEnergyAnimation = Utility.nullRunnable();

    public LevelFailedResizable(Runnable onGoHome, Runnable onRetry, boolean canRetry, int energy, int maxEnergy, int stageId, int levelId) {

        setTouchable(Touchable.enabled);

        Lock lock = new Lock();

        HDSkin skin = ServiceProvider.get(HDSkin.class);
        TextureRegionDrawable background = new TextureRegionDrawable(skin.getRegion("Hd/UI/Common/common_background"));

        header = Layouts.actor(skin, "Hd/UI/StylizedText/game_over");

        subHeader = createSubHeader(stageId, levelId);

        VerticalGroup headerLayout = Layouts.verticalGroup(15, header, subHeader);

        Actor heart = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart"), 4);

        // canRetry picks the display: the energy count next to a heart, or a gold heart with a
        // rotating glow.
        Actor nbHeartText = canRetry ? createNbHeartsLabel(energy, maxEnergy, skin) : createInfiniteHeart(skin);

        // The retry button depends on energy being non-zero, which is separate from canRetry.
        // canRetry only picks the heart display and whether the break animation plays.
        Actor buttons = createButtons(onGoHome, onRetry, energy != 0, lock, skin);

        Runnable endRunnable = createPostHeartBreakRunnable(buttons, nbHeartText);
        Table heartLayout = new Table();
        // canRetry becomes hasHearts. When it is false, the heart animation is skipped and the
        // buttons are revealed at once.
        heartBreakRunnable = createHeartBreakRunnable(heartLayout, heart, endRunnable, canRetry);

        heartLayout.add(heart);

        layout = new Stack();

        layout.add(heartLayout);
        layout.add(Layouts.container(nbHeartText));
        layout.add(Layouts.container(headerLayout).top().padTop(50));
        // The buttons get an 800 by 150 area sitting 100 above the bottom edge.
        layout.add(Layouts.container(Layouts.container(buttons).height(150).width(800).fill()).bottom().padBottom(100));

        Table root = new Table(skin);
        root.setFillParent(true);
        root.background(background);
        root.add(layout).grow();

        addActor(root);

        // The overlay and each animated part start transparent. The later animations only fade
        // them in and never set a starting alpha.
        getColor().a = 0;
        header.setAlpha(0);
        subHeader.getColor().a = 0;
        heart.getColor().a = 0;
        buttons.getColor().a = 0;
        nbHeartText.getColor().a = 0;
        // Blocks taps until the buttons are revealed. createPostHeartBreakRunnable enables them
        // again.
        buttons.setTouchable(Touchable.disabled);

        // The music event is sent when the overlay is built, not when show() is called.
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_ENDED");
    }

    private static Actor createSubHeader(int stageId, int levelId) {
        return Layouts.verticalGroup(0,
                UIS.semiBoldText60("Stage " + stageId, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(50),
                Layouts.container(UIS.boldText70(" Level " + levelId, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(50)).padRight(20));
    }

    private static Actor createButtons(Runnable onGoHome, Runnable onRetry, boolean canRetry, Lock lock, Skin skin) {
        TextureActor restartIcon = Layouts.actor(skin, "Hd/UI/GameOver/bottom_icon_restart");
        TextureActor homeIcon = Layouts.actor(skin, "Hd/UI/Icons/bottom_icon_home");

        // Both buttons receive the same Lock instance.
        CustomButton retryButton = UIS.brown(restartIcon, lock, onRetry);

        CustomButton homeButton = UIS.brown(homeIcon, lock, onGoHome);

        restartIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);
        homeIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);

        Layouts.scaleSize(homeIcon, 1.5f);
        Layouts.scaleSize(restartIcon, 1.5f);

        Table buttons = new Table();

        buttons.setFillParent(true);

        buttons.defaults().grow().spaceLeft(100).spaceRight(100);

        buttons.add(homeButton).left();

        // Without retry, the table holds only the home button, aligned left.
        if (canRetry) {
            buttons.add(retryButton).right();
        }

        return buttons;
    }

    private static Runnable createHeartBreakRunnable(Table table, Actor heart, Runnable endAction, boolean hasHearts) {
        return () -> {
            if (!hasHearts) {
                endAction.run();
                return;
            }

            // The heart starts 10 below its place and rises into it while fading in over 0.1 s. It
            // then breaks, and endAction runs 0.3 s after the break starts.
            heart.moveBy(0, -10);
            heart.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 10, 0.1f, Interpolation.exp5Out), Actions.fadeIn(0.1f)), Actions.run(() -> UIS.breakHeart(table::addActor, heart, Utility.nullRunnable(), 4, 0.1f)), Actions.delay(0.3f, Actions.run(endAction))));
        };
    }

    private Actor createNbHeartsLabel(int energy, int maxEnergy, Skin skin) {

        // The first label shows energy and the second shows maxEnergy. Only the maxEnergy label is
        // visible at first.
        CustomLabel prevEnergyLabel = UIS.boldText140(String.valueOf(energy), UIS.BROWN_BUTTON_LABEL_COLOR);
        CustomLabel nextEnergyLabel = UIS.boldText140(String.valueOf(maxEnergy), UIS.BROWN_BUTTON_LABEL_COLOR);

        Actor heart = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart"), 2);

        prevEnergyLabel.getColor().a = 0;

        // Swaps the two labels. The energy label starts 30 above and drops into place while fading
        // in, and the maxEnergy label drops 30 while fading out. For example, with energy 4 and
        // maxEnergy 5, "5" is shown first and "4" replaces it.
        nbEnergyAnimation = () -> {
            prevEnergyLabel.moveBy(0, 30);

            nextEnergyLabel.addAction(Actions.parallel(Actions.moveBy(0, -30, 0.1f), Actions.fadeOut(0.1f)));
            prevEnergyLabel.addAction(Actions.parallel(Actions.moveBy(0, -30, 0.1f), Actions.fadeIn(0.1f)));
        };

        return Layouts.horizontalGroup(20, heart, new Stack(Layouts.container(prevEnergyLabel), Layouts.container(nextEnergyLabel)));
    }

    private static Stack createInfiniteHeart(Skin skin) {
        Actor heart = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_gold"), 2);

        // Glow and godray are drawn at half alpha and half size behind the gold heart.
        Actor godray = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/godray").setAlpha(0.5f), 0.5f);
        Actor whiteGlow = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/white_glow").setAlpha(0.5f), 0.5f);

        // Centring the origin makes the godray spin in place. The rotation below turns it 180
        // degrees every 10 s, without end.
        godray.setOrigin(Align.center);

        Group glow = new Group();

        glow.addActor(Layouts.container(whiteGlow));
        glow.addActor(Layouts.container(godray));

        Stack stack = new Stack(Layouts.container(glow), heart);

        godray.addAction(Actions.forever(Actions.rotateBy(180, 10)));

        return stack;
    }

    private Runnable createPostHeartBreakRunnable(Actor buttons, Actor nbHeartText) {
        return () -> {

            // Re-enables the buttons as they start to appear. Until this runs they cannot be
            // tapped.
            buttons.setTouchable(Touchable.enabled);

            buttons.moveBy(0, -50);
            buttons.addAction(Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, 50, 0.1f, Interpolation.exp5Out)));

            nbHeartText.moveBy(0, -50);
            // The energy label swap waits until the count has slid 50 up into place. The
            // nbEnergyAnimation field is read when this runnable runs.
            nbHeartText.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, 50, 0.1f, Interpolation.exp5Out)), Actions.run(nbEnergyAnimation)));
        };
    }

    @Override
    public void show() {
        super.show();

        CompletionBarrierAction brk = new CompletionBarrierAction(1);

        // Timeline: wait 1 s, fade the overlay in over 0.1 s, wait 0.1 s, then prepare and stamp
        // the header.
        addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.1f), Actions.delay(0.1f), Actions.run(() -> {
            ActionBuilders.prepareStamp(header, 1.5f);

            header.addAction(ActionBuilders.stamp(() -> {
                layout.addAction(ActionBuilders.hdShake());

                // The sub-header is lifted 50 and then drops back over 0.1 s, after a 0.1 s delay.
                // The barrier brk is the last step of that sequence.
                subHeader.moveBy(0, 50);

                subHeader.addAction(Actions.sequence(Actions.delay(0.1f, Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, -50, 0.1f, Interpolation.exp5Out))), brk));
            }));
        })));

        // This sequence starts with brk.lock(), the same barrier that ends the sub-header
        // sequence. That ties the heart break to the end of the sub-header drop.
        addAction(Actions.sequence(brk.lock(), Actions.run(() -> heartBreakRunnable.run())));
    }
}
