/*
 * Builds the animated level-complete popup and plays its reveal in stages: subheader and time,
 * then stars, then an optional star gauge with XP tokens, then a gold reward burst, the bottom
 * button row and a bouncing chest. createCompleteScreen assembles the actors, hides most of them
 * and registers onShow, which after a delay calls onAppeared. From there each step is chained
 * through action sequences and one-shot CompletionBarrierAction gates, so a later step waits for
 * an earlier one. One Lock is shared by the chest, the restart and home buttons and the random
 * cosmetic button, so their handlers go through the same lock. Floating overlays such as tokens,
 * labels and the chest are handed to the caller's addToTopBar consumer, and displayed currency
 * values are pushed out through the configuration's callbacks.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.RandomCosmeticButton;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestButton;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.FloatActionUtilities;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.NumberFormat;

/**
 * All state for one popup lives in the actors, barriers and closures created by one
 * createCompleteScreen call, so separate calls share no state.
 */
public final class LevelCompleteBuilder {

	/**
	 * Throwing here, and not only hiding the constructor, also stops instantiation through
	 * reflection.
	 */
	private LevelCompleteBuilder() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	/**
	 * Returns the popup fully laid out but mostly transparent; nothing animates until the popup
	 * runs its show animation, which calls onShow.
	 */
	public static PopupResizable createCompleteScreen(LevelGameOverConfiguration config) {
        final Lock lock = new Lock();

        final PopupResizable popup = new PopupResizable();

        // Hit in the final star step of onAppeared; until then the button row's action sequence
        // stays blocked and the buttons stay hidden and untouchable.
        CompletionBarrierAction buttonsBarrierAction = new CompletionBarrierAction(1);
        // The cosmetic button's sequence waits on this gate before it switches its gold display
        // from the caller's visual value to the player's stored gold.
        CompletionBarrierAction addGoldRewardActionHit = new CompletionBarrierAction(1);
        // Rolls the displayed gold back to the pre-reward value so the gem tokens can count it up
        // again; with NONE the display is left as it is.
        if(config.goldEvolution != PlayerStats.GoldEvolution.NONE)
            config.updateGoldValue.accept(config.goldEvolution.getStartValue());

        // COMPONENTS SUCH AS TEXT, IMAGES, BUTTONS, ETC
        Actor subHeader = createSubHeader(config.stage, config.level);
        StarsView stars = new StarsView(config.nbStars, config.twoStars, config.threeStars);
        Actor timeSection = createTimeSection(config.time);
        ProgressBar gauge = createGauge();
        // incrementGauge is called on this bar once for each earned star in updateGauge.
        LevelCompleteGoldGauge advancementBar = new LevelCompleteGoldGauge(gauge, config.xpEvolution.getXpValue());

        // The replay icon pulses only for fewer than three stars when the level reward was not
        // already earned, e.g. 2 stars on a fresh reward pulse, while 3 stars never do.
        Actor buttons = createButtons(config.profileManager, config.retryGame, config.home, config.onClose, buttonsBarrierAction,
                config.nbStars < 3 && !config.wasLevelRewardAlreadyEarned, config.visualGoldValueSupplier,
                config.updateGoldValue, addGoldRewardActionHit, lock);
        // The click handler receives the chest's own container, and container::remove is handed to
        // the chest button flow so the whole chest can be taken off its parent.
        Actor chest = createChest(lock, (container) -> {
                ChestButton.createChestButtonOnClick(lock, Utility.nullRunnable(), config.profileManager.getChestsManager(), config.profileManager.getPlayerStats())
                        .accept((Runnable) container::remove);
        }, config.profileManager.getChestsManager().isChestAvailable());

        // TABLE : LAYOUT OF THE UI
        final Table table = new Table();
        // Anchored to the top with 130 of padding; time, stars and gauge appear in the same order
        // as their rows.
        table.top().padTop(130);

        table.add(subHeader).padBottom(70).row();
        table.add(timeSection).row();
        table.add(stars).padBottom(50).row();
        table.add(advancementBar).growX().padBottom(10).row();

        popup.addVictoryHeader("Congratulation!");
        popup.add(table);
        // The buttons are a separate popup child rather than a table row, and their container
        // places them at the bottom with its own padding.
        popup.add(buttons);

        popup.layoutSize(1200, 1050);

        // POPUP ANIM UPON CALLING SHOW
        popup.addShowAnimation(() -> onShow(popup, stars, advancementBar, subHeader, buttons, chest, timeSection, config.nbStars, config.wasLevelRewardAlreadyEarned, config.levelWasAlreadyCompleted, config.goldCurrencyPosition, config.updateGoldValue, config.goldEvolution, config.xpIconPosition, config.xpEvolution, config.updateGauge, config.addToTopBar, buttonsBarrierAction, addGoldRewardActionHit));


        // INITIAL INVISIBILITY REQUIRED FOR ANIM PLAYING
        popup.getLayout().getColor().a = 0f;
        // Only updateGauge fades the gauge back in, so when the level reward was already earned
        // the gauge stays invisible for the whole sequence.
        advancementBar.getColor().a = 0;
        buttons.getColor().a = 0;
        // Kept untouchable until the buttons barrier releases the row, so no tap reaches buttons
        // that are still transparent.
        buttons.setTouchable(Touchable.disabled);
        chest.getColor().a = 0;
        // Made visible and moved into the top bar only at the end of the star step in onAppeared.
        chest.setVisible(false);
        timeSection.getColor().a = 0;
        stars.getColor().a = 0;

        // The round-end music event is sent when the popup is built, not when it is shown.
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_ENDED");
        return popup;
	}

    /**
     * Builds the chest widget: a glow, a rotating god ray and a box stack holding a notification
     * badge and a video-ad overlay, where availability decides which of the last two is shown.
     */
    public static Container createChest(Lock lock, Consumer<Actor> chestOnClick, boolean isChestAvailable) {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);

        Actor boxActor = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/luckybox_diamond"), 0.7f);
        Actor notificationActor = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Icons/notification_alert"), 1);
        Actor topRay = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/godray"), 0.4f);
        Actor bottomGlow = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/white_glow"), 0.6f);

        Actor darkBkg = UIS.darkBkg();
        Actor videoAdIcon = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/icon_video_ad"), 1);
        Stack adStack = new Stack(darkBkg, videoAdIcon);

        Stack boxStack = new Stack(boxActor,
                Layouts.container(notificationActor).top().right().padTop(-40).padRight(-20),
                Layouts.container(adStack));

        Stack chestStack = new Stack();
        chestStack.add(Layouts.container(bottomGlow));
        chestStack.add(Layouts.container(topRay));
        chestStack.add(Layouts.container(boxStack).padBottom(35));

        bottomGlow.getColor().a = 0.5f;
        topRay.getColor().a = 0.7f;
        videoAdIcon.setColor(ColorConstants.FONT_YELLOW_1);
        adStack.getColor().a = 0.8f;

        topRay.setOrigin(Align.center);
        // Half a turn every 10 seconds, i.e. 18 degrees per second, repeated forever.
        topRay.addAction(Actions.forever(Actions.rotateBy(180, 10)));

        // One cycle lasts 1.4 seconds (0.2 up by 10, 0.2 back down, a 1-second pause), so the net
        // offset returns to zero each cycle; it is a single action instance, so it is attached to
        // exactly one of the two actors below.
        RepeatAction bounceAction = Actions.forever(
            Actions.sequence(
                    Actions.moveBy(0, 10, 0.2f, Interpolation.exp5Out),
                    Actions.moveBy(0, -10, 0.2f, Interpolation.exp5In),
                    Actions.delay(1f)
        ));

        // An available chest shows the badge and bounces only the box image, leaving the badge
        // still; an unavailable one hides the badge, keeps the ad overlay and bounces the whole
        // box stack, overlay included.
        if(isChestAvailable) {
            adStack.setVisible(false);
            boxActor.addAction(bounceAction);
        } else {
            notificationActor.setVisible(false);
            boxStack.addAction(bounceAction);
        }

        final Container container = Layouts.container(chestStack).top().right();

        // The container, not boxStack, is passed on click, so the handler can remove the whole
        // chest including glow and ray.
        Layouts.addStrictLockTouchdownListener(boxStack, lock, () -> chestOnClick.accept(container));

        return container;
    }

    private static Actor createSubHeader(int stage, int level) {
        // Negative spacing of -10 pulls the stage and level lines closer together.
        return Layouts.verticalGroup(-10,
                UIS.semiBoldText30("Stage " + stage, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(30),
                UIS.boldText50(" Level " + level, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(30)
        );
    }

    private static Actor createTimeSection(float time) {
        final CustomLabel timeHeader = UIS.boldText50("TIME", UIS.GREYED_OUT_LABEL_COLOR);
        // Copies the shared constant before lowering alpha, so other labels using that constant
        // keep full opacity.
        Color silverTimeColor = new Color(UIS.BEIGE_LABEL_COLOR);
        silverTimeColor.a = 0.7f;
        // Uses the default-locale NumberFormat, so the decimal separator follows the device locale
        // and at most three fraction digits are kept, e.g. 12.3456 shows as "12.346s" in an
        // English locale.
        final CustomLabel timeCounter = UIS.boldText70(NumberFormat.getInstance().format(time) + "s", silverTimeColor);
        return Layouts.horizontalGroup(30,
                timeHeader,
                timeCounter
        );
    }

    //region animations
    private static void onShow(PopupResizable popup,
                               StarsView stars,
                               LevelCompleteGoldGauge advancementBar,
                               Actor subHeader,
                               Actor buttons,
                               Actor chest,
                               Actor timeSection,
                               int goldCount,
                               boolean wasLevelRewardAlreadyEarned,
                               boolean levelWasAlreadyCompleted,
                               Supplier<Vector2> goldCurrencyPosition,
                               Consumer<Integer> updateGoldValue,
                               PlayerStats.GoldEvolution goldEvolution,
                               Supplier<Vector2> xpIconPosition,
                               PlayerStats.PlayerStatXPEvolution xpEvolution,
                               BiConsumer<Float, Integer> updateGauge,
                               Consumer<Actor> topBarAdder,
                               CompletionBarrierAction buttonAddedBarrier,
                               CompletionBarrierAction addRewardActionHit) {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);

        final Stack layout = popup.getLayout();
        // onAppeared runs 0.2 seconds after the show animation calls onShow, and it gets the same
        // layout Stack to chain its own sequence on.
        layout.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.run(() -> onAppeared(popup, stars, advancementBar, subHeader, buttons, chest, timeSection, goldCount, wasLevelRewardAlreadyEarned, levelWasAlreadyCompleted, goldCurrencyPosition, updateGoldValue, goldEvolution, xpEvolution, xpIconPosition, updateGauge, layout, topBarAdder, buttonAddedBarrier, addRewardActionHit))
        ));
    }

    /**
     * Drives the main reveal on the layout Stack; each stage waits on the previous one through a
     * barrier, and the last stage either goes through updateGauge or runs the reward step
     * directly.
     */
    private static void onAppeared(PopupResizable popup, StarsView stars, LevelCompleteGoldGauge advancementBar, Actor subHeader, Actor buttons, Actor chest, Actor timeSection,
                                   int goldCount, boolean wasLevelRewardAlreadyEarned, boolean levelWasAlreadyCompleted, Supplier<Vector2> goldCurrencyPosition, Consumer<Integer> updateGoldValue, PlayerStats.GoldEvolution goldEvolution, PlayerStats.PlayerStatXPEvolution xpEvolution, Supplier<Vector2> xpIconPosition, BiConsumer<Float, Integer> updateGauge, Stack layout, Consumer<Actor> topBarAdder, CompletionBarrierAction buttonAddedBarrier, CompletionBarrierAction levelCompleteRewardCollectedBarrier) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        // Hit when the "+N" gold label finishes fading out on a first completion, or directly by
        // starAnimationOnComplete for a level already completed.
        final CompletionBarrierAction starsActionHit = new CompletionBarrierAction(1);
        // Holds the layout sequence until the time section has finished fading in.
        final CompletionBarrierAction fadeActionHit = new CompletionBarrierAction(1);

        layout.addAction(Actions.sequence(
                Actions.run(() -> {}),

                Actions.delay(0.1f),
                Actions.run(() -> {
                    // Jumps the time section up 70, and the action then adds 10 more over 0.1
                    // seconds while fading in, so it ends 80 above where it was.
                    timeSection.moveBy(0, 70);
                    timeSection.addAction(Actions.sequence(
                            Actions.parallel(
                                    Actions.fadeIn(0.1f),
                                    Actions.moveBy(0, 10, 0.1f)
                            ),
                            fadeActionHit
                    ));
                }),
                fadeActionHit.lock(),

                Actions.delay(0.15f),

                Actions.run(() -> stars.addAction(Actions.fadeIn(0.1f))),

                Actions.delay(0.2f),
                Actions.run(() -> stars.triggerStarsAppearance(yes -> {
                    // The shake plays on every callback, whether or not it reports true.
                    popup.getLayout().addAction(ActionBuilders.hdShake());
                    // When the callback reports false nothing further is scheduled, so the gauge,
                    // reward, buttons and chest are not revealed.
                    if(yes) {
                        final CompletionBarrierAction perfectActionHit = new CompletionBarrierAction(1);
                        // Only a three-star result plays the perfect effect with a second shake
                        // and confetti; e.g. two stars hit the barrier at once so the next step is
                        // not delayed.
                        if (goldCount == 3)
                            stars.triggerPerfect(() -> {
                                popup.getLayout().addAction(ActionBuilders.hdShake());
                                popup.spawnConfettis();
                                perfectActionHit.hit();
                            });
                        else
                            perfectActionHit.hit();

                        // Waits for the perfect effect, or its immediate hit, plus 0.2 seconds
                        // before choosing the reward path.
                        layout.addAction(Actions.sequence(
                                perfectActionHit.lock(),
                                Actions.delay(0.2f),
                                Actions.run(() -> {
                                    // Final step for both paths: a first completion also shows the
                                    // gold reward burst, and in every case the buttons are
                                    // released and the chest is scheduled.
                                    final Runnable starAnimationOnComplete = () -> {
                                        if (levelWasAlreadyCompleted) {
                                            starsActionHit.hit();
                                        } else {
                                            // Start point is the centre of the time section in
                                            // popup coordinates, raised by 100; e.g. a section at
                                            // (400, 600) sized 300 by 80 gives (550, 740).
                                            Vector2 topBarHitLvlCompCoord = timeSection.localToAscendantCoordinates(popup, new Vector2()).cpy();
                                            Vector2 topBarHitLvlCompSize = new Vector2(timeSection.getWidth(), timeSection.getHeight());

                                            float startX = topBarHitLvlCompCoord.x + topBarHitLvlCompSize.x / 2;
                                            float startY = topBarHitLvlCompCoord.y + topBarHitLvlCompSize.y / 2 + 100;

                                            TextureActor littleGlow = Layouts.actor(skin, "Hd/UI/Chest/white_glow");
                                            // The label shows the gold gain as end minus start,
                                            // e.g. start 120 and end 150 display "+30".
                                            HorizontalGroup levelCompleteGoldIcon = Layouts.horizontalGroup(5,
                                                    Layouts.container(UIS.boldOutlineText70("+" + (goldEvolution.getEndValue() - goldEvolution.getStartValue()), Color.WHITE)).padBottom(15),
                                                    Layouts.actor(skin, "Hd/UI/Common/icon_gem")
                                            );
                                            // Both overlays are added to the top bar before their
                                            // sizes are used to centre them on the start point.
                                            topBarAdder.accept(littleGlow);
                                            topBarAdder.accept(levelCompleteGoldIcon);

                                            littleGlow.setPosition(startX - littleGlow.getWidth() / 2, startY - littleGlow.getHeight() / 2);
                                            levelCompleteGoldIcon.setPosition(startX - levelCompleteGoldIcon.getWidth() / 2, startY - levelCompleteGoldIcon.getHeight() / 2);

                                            // Hit by the label's sequence once its fade-in is
                                            // done.
                                            CompletionBarrierAction waitBeforeEndLittleGlowFadeBarrier = new CompletionBarrierAction(1);
                                            littleGlow.setAlpha(0);
                                            levelCompleteGoldIcon.getColor().a = 0;
                                            // The label appears between 0.3 and 0.4 seconds, fades
                                            // out from 0.6 to 1.4 seconds, then hits
                                            // starsActionHit and removes itself.
                                            levelCompleteGoldIcon.addAction(Actions.sequence(
                                                    Actions.delay(0.3f),
                                                    Actions.fadeIn(0.1f),
                                                    waitBeforeEndLittleGlowFadeBarrier,
                                                    Actions.delay(0.2f, Actions.fadeOut(0.8f)),
                                                    starsActionHit,
                                                    Actions.removeActor()
                                            ));
                                            // The glow follows the same timing as the label but
                                            // only rises to 0.8 alpha.
                                            littleGlow.addAction(Actions.sequence(
                                                    Actions.delay(0.3f),
                                                    Actions.alpha(0.8f, 0.1f),
                                                    Actions.delay(0.2f, Actions.fadeOut(0.8f)),
                                                    Actions.removeActor()
                                            ));
                                            // A second action on the glow, firing at 0.3 seconds
                                            // alongside its fade-in, spawns one gem token per gold
                                            // gained.
                                            littleGlow.addAction(Actions.sequence(
                                                    Actions.delay(0.3f),
                                                    Actions.run(() -> {
                                                        // Tokens scatter around a point 30 left of the start
                                                        // and fly to a point 50 right of and 900 below the
                                                        // start, converted to stage coordinates here and
                                                        // back inside runTokensAnimation; the counter begins
                                                        // at the start value, so with start 120 and 30
                                                        // tokens the display gets 121 up to 150.
                                                        runTokensAnimation(goldEvolution.getEndValue() - goldEvolution.getStartValue(), "Hd/UI/Common/icon_gem", startX - 30, startY,
                                                                () -> popup.localToStageCoordinates(new Vector2(startX + 50, startY - 900)), popup, updateGoldValue, goldEvolution.getStartValue(), topBarAdder);

                                                        // Shown only when the gold multiplier is active; it
                                                        // does not change the token count, which always
                                                        // comes from goldEvolution.
                                                        if (ServiceProvider.get(InAppPurchasesManager.class).isGoldMultiplier()) {
                                                            CustomLabel x2Label = UIS.boldOutlineText70("x2", UIS.BLUE_BUTTON_LABEL_COLOR);
                                                            topBarAdder.accept(x2Label);
                                                            x2Label.setPosition(startX + 100, startY + 50);
                                                            // Starts transparent; the slide action runs first,
                                                            // followed by a 1-second hold, a 0.1-second fade out
                                                            // and removal.
                                                            x2Label.getColor().a = 0;
                                                            x2Label.addAction(Actions.sequence(ActionBuilders.slide(x2Label, 0, -50), Actions.delay(1f), Actions.fadeOut(0.1f), Actions.removeActor()));
                                                        }
                                                    })
                                            ));
                                        }
                                        // Runs for both first and repeat completions: the buttons
                                        // barrier is hit at once, then after one second the chest
                                        // joins the top bar and fades in 0.6 seconds later.
                                        popup.addAction(Actions.sequence(
                                                Actions.run(buttonAddedBarrier::hit),
                                                Actions.delay(1),
                                                Actions.run(() -> {
                                                    chest.setVisible(true);
                                                    topBarAdder.accept(chest);
                                                    // Reads the chest's parent, so it must follow the
                                                    // add above; x puts the chest 15 past the parent's
                                                    // right edge and y 100 below its top, e.g. a
                                                    // 200-wide chest in a 1080 by 1920 parent sits at
                                                    // (895, 1820).
                                                    chest.setPosition(chest.getParent().getWidth() - chest.getWidth() + 15, chest.getParent().getHeight() - 100);
                                                    chest.addAction(Actions.delay(0.6f, Actions.fadeIn(0.1f)));
                                                })
                                        ));
                                    };
                                    // An already earned reward skips the gauge and XP step
                                    // entirely; otherwise updateGauge runs the same runnable after
                                    // its star flashes.
                                    if (wasLevelRewardAlreadyEarned)
                                        starAnimationOnComplete.run();
                                    else
                                        updateGauge(popup, stars, advancementBar, goldCount, starAnimationOnComplete, xpEvolution, xpIconPosition, updateGauge, topBarAdder);
                                })
                        ));
                    }
                }))
        ));
    }

    /**
     * Animates the star gauge and XP tokens and runs starAnimationOnComplete last; for two stars,
     * in seconds from the call, the gauge fades in at 0.1, stars flash at 0.3 and 0.6, the hint
     * and XP tokens start at 1.2 and completion runs at 2.2.
     */
    private static void updateGauge(PopupResizable popup, StarsView stars, LevelCompleteGoldGauge advancementBar, int goldCount, Runnable starAnimationOnComplete, PlayerStats.PlayerStatXPEvolution xpEvolution, Supplier<Vector2> xpIconPosition, BiConsumer<Float, Integer> updateGauge, Consumer<Actor> topBarAdder) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        float timeBetweenStarEffects = 0.3f;
        advancementBar.addAction(Actions.delay(0.1f, Actions.fadeIn(0.1f)));
        popup.addAction(Actions.delay(timeBetweenStarEffects, Actions.run(() -> {
            // Each star gets its own delayed action on the popup, so one flash and one gauge step
            // happen per earned star; with zero stars none happen and the next step runs 0.3
            // seconds after this block.
            for(int i = 0 ; i < goldCount ; i++) {
                // A final copy is needed because the lambda below cannot capture the changing loop
                // variable.
                final int starNumber = i;
                popup.addAction(Actions.delay(starNumber * timeBetweenStarEffects, Actions.run(() -> {
                    stars.flash(starNumber);
                    advancementBar.incrementGauge();
                })));
            }
            popup.addAction(Actions.delay((goldCount + 1) * timeBetweenStarEffects, Actions.run(() -> {
                // The hint is shown only for fewer than three stars.
                if(goldCount < 3)
                    advancementBar.displayHint();
                popup.addAction(Actions.delay(1, Actions.run(starAnimationOnComplete)));

                // Token start sits 80 left of and 55 below the gauge's centre, in popup
                // coordinates.
                Vector2 xpBarCoords = advancementBar.localToAscendantCoordinates(popup, new Vector2());
                float tokenStartX = xpBarCoords.x+advancementBar.getWidth()/2-80;
                float tokenStartY = xpBarCoords.y+advancementBar.getHeight()/2-55;
                // One XP token per XP point flies to the XP icon; every arrival pushes the same
                // final percent and level, so the gauge reaches its end value on the first arrival
                // and later arrivals repeat it, and the counter value is ignored.
                runTokensAnimation(xpEvolution.getXpValue(), "Hd/UI/Common/xp_token", tokenStartX, tokenStartY, xpIconPosition, popup,
                        (i) -> updateGauge.accept(xpEvolution.getFinalGaugePercent(), xpEvolution.getFinalLevel()), 0, topBarAdder);
            })));
        })));
    }

    /**
     * Spawns tokenCount floating icons that scatter from a start point and fly to a target; each
     * arrival removes its icon and reports counter plus the arrivals so far, and a count of zero
     * or less spawns nothing and never calls updateCounter.
     */
    private static void runTokensAnimation(int tokenCount, String iconTexturePath, float startX, float startY, Supplier<Vector2> targetPositionSupplier, PopupResizable popup, Consumer<Integer> updateCounter, int counter, Consumer<Actor> topBarAdder) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // A one-element array lets the lambdas increment a shared count; it is pre-incremented, so
        // the first arrival reports counter + 1.
        int[] goldLeftCount = { counter };

        for(int i = 0 ; i < tokenCount ; i++){
            FloatActionUtilities.FloatActor goldOrb = new FloatActionUtilities.FloatActor(Layouts.scaleSize(Layouts.actor(skin, iconTexturePath), .75f));
            topBarAdder.accept(goldOrb);

            Runnable goldCollectedEvent = () -> {
                updateCounter.accept(++goldLeftCount[0]);
            };

            // The scatter point lies at a random radius of 30 to 130 and a random whole-degree
            // angle; e.g. radius 100 at 90 degrees lands 100 straight above the start.
            int deviation = MathUtils.random(30, 130);
            float randAngle = MathUtils.random(360) * MathUtils.degreesToRadians;
            float endX = MathUtils.cos(randAngle) * deviation + startX;
            float endY = startY + deviation * MathUtils.sin(randAngle);

            goldOrb.setPosition(startX, startY);
            goldOrb.setVisible(false);
            Runnable goldFloatEnd = () -> {
                goldOrb.remove();
                goldCollectedEvent.run();
            };
            // The target is read once per token when it is created, in stage coordinates, and
            // converted into the popup's local space; later movement of the target is not
            // followed.
            Vector2 coins = popup.stageToLocalCoordinates(targetPositionSupplier.get());
            FloatActionUtilities.floatAction(i, goldOrb, goldFloatEnd, endX, endY, coins.x, coins.y, 0.4f, 0.01f);
        }
    }

    /**
     * Builds the bottom row: restart, the random cosmetic button over a glow backdrop, and home
     * behind the resume icon; the row stays hidden until offscreenButtonMoved is hit.
     */
    private static Actor createButtons(ProfileManager profileManager, Runnable retryGame, Runnable home, Runnable onClose, CompletionBarrierAction offscreenButtonMoved, boolean pulseReplayButton, Supplier<Integer> visualGoldValueSupplier, Consumer<Integer> updateGoldValue, CompletionBarrierAction addRewardActionHit, Lock lock) {

        final HDSkin skin = ServiceProvider.get(HDSkin.class);
        final PlayerStats playerStats = profileManager.getPlayerStats();

        final TextureActor restartIcon = Layouts.actor(skin, "Hd/UI/GameOver/bottom_icon_restart");
        final TextureActor resumeIcon = Layouts.actor(skin, "Hd/UI/Icons/bottom_icon_resume");

        final Actor topGodRay = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/godray"), 0.5f);
        final Actor bottomGlow = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/white_glow"), 1f);
        final Group adButtonLayout = new Group();
        adButtonLayout.addActor(bottomGlow);
        adButtonLayout.addActor(topGodRay);

        bottomGlow.getColor().a = 0.4f;
        topGodRay.getColor().a = 1f;

        topGodRay.setOrigin(Align.center);
        topGodRay.addAction(Actions.forever(Actions.rotateBy(180, 10)));

        Layouts.centerInParent(bottomGlow, adButtonLayout);
        Layouts.centerInParent(topGodRay, adButtonLayout);

        // Both side buttons go through the shared lock, run their own action and then onClose.
        final CustomButton restartButton = UIS.brown(restartIcon, lock, () -> {
            retryGame.run();
            onClose.run();
        });
        final CustomButton resumeButton = UIS.blue(resumeIcon, lock,()-> {
            home.run();
            onClose.run();
        });

        // Run once immediately, every 0.5 seconds by the cosmetic button's action and inside its
        // ad callback; each run calls whatever runnable the holder carries.
        final Mutables.MutableRunnable onAdForCosmeticsWatchedRunnable = new Mutables.MutableRunnable();

        // Shared slot for the two lambdas below: one stores the player's gold, the other pushes
        // that stored value back to the display.
        final int[] goldBackupOnLoadForCosmeticStates = new int[1];
        RandomCosmeticButton randomCosmBut = new RandomCosmeticButton(profileManager, lock, skin,
                () -> {
                    updateGoldValue.accept(playerStats.getGolds());
                    // The unlock waits 0.2 seconds on restartButton's actions, so it only happens
                    // while that button is acting on a stage.
                    restartButton.addAction(Actions.delay(0.2f, Actions.run(lock::unlock)));
                },
                () -> {
                    onAdForCosmeticsWatchedRunnable.run();
                    lock.unlock();
                },
                (cos) -> {
                    ServiceProvider.get(AnalyticsManager.class)
                            .onEquipmentEquipped(cos.getID(), cos.getPartType().getTypeAsName(), cos.getName());
                },
                visualGoldValueSupplier,
                () -> {
                    goldBackupOnLoadForCosmeticStates[0] = playerStats.getGolds();
                },
                () -> {
                    updateGoldValue.accept(goldBackupOnLoadForCosmeticStates[0]);
                });

        restartIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);
        resumeIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);

        Layouts.scaleSize(resumeIcon, 1.5f);
        Layouts.scaleSize(restartIcon, 1.5f);

        // Checked every frame: the glow and ray behind the cosmetic button show only while the
        // displayed gold is at least 20, e.g. 19 hides them and 20 shows them.
        adButtonLayout.addAction(Actions.forever(Actions.run(() -> {
            if(visualGoldValueSupplier.get() < 20) adButtonLayout.getColor().a = 0;
            else adButtonLayout.getColor().a = 1;
        })));

        randomCosmBut.addAction(Actions.forever(Actions.sequence(Actions.delay(.5f), Actions.run(onAdForCosmeticsWatchedRunnable))));
        // After the reward gate opens, the button reads the player's stored gold instead of the
        // caller's visual value.
        randomCosmBut.addAction(Actions.sequence(addRewardActionHit.lock(), Actions.run(() -> {
            randomCosmBut.setVisualGoldSupplier(() -> profileManager.getPlayerStats().getGolds());
        })));

        onAdForCosmeticsWatchedRunnable.run();

        final Table buttonsTable = new Table();
        buttonsTable.defaults().growY().spaceLeft(20).spaceRight(20);
        buttonsTable.add(restartButton).growX().uniformX();
        // The middle cell takes half the table width, and the two side buttons split the rest
        // equally through uniformX.
        buttonsTable.add(new Stack(Layouts.container(adButtonLayout), randomCosmBut)).growX().width(Value.percentWidth(0.5f, buttonsTable));
        buttonsTable.add(resumeButton).growX().uniformX();

        // Anchored to the bottom with 75 of padding, 100 insets on each side and a fixed height of
        // 175.
        final Container container = Layouts.container(buttonsTable).bottom().padBottom(75).fillX().padLeft(100).padRight(100).height(175);

        // Until the barrier is hit the container keeps the zero alpha and disabled touch set in
        // createCompleteScreen; after it, the row fades in over 0.1 seconds and the side buttons
        // fade in from 0.3 to 0.4 seconds.
        container.addAction(Actions.sequence(
                offscreenButtonMoved.lock(),
                Actions.run(() -> {
                    container.setVisible(true);
                    restartButton.getColor().a = 0;
                    resumeButton.getColor().a = 0;
                    container.setTouchable(Touchable.enabled);
                    container.addAction(Actions.fadeIn(0.1f));
                    restartButton.addAction(Actions.delay(0.3f, Actions.fadeIn(0.1f)));
                    resumeButton.addAction(Actions.delay(0.3f, Actions.fadeIn(0.1f)));
                })
        ));

        // The pulse drops alpha to 0.5 over 0.5 seconds, then snaps back to 1 with zero duration,
        // repeating forever.
        if(pulseReplayButton)
            restartIcon.addAction(Actions.forever(Actions.sequence(
                    Actions.alpha(0.5f, 0.5f, Interpolation.pow2In),
                    Actions.alpha(1, 0, Interpolation.pow2Out)
            )));

        return container;
    }

    private static ProgressBar createGauge() {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);
        final ProgressBar gauge = UIS.goldBar(0, 3,0.2f,false, Interpolation.exp5Out);
        // Sized to 1000 by 100 here; the table row later stretches its width with growX.
        gauge.setHeight(100);
        gauge.setWidth(1000);
        gauge.setDisabled(true);
        return gauge;
    }
    //endregion


    public static class LevelGameOverConfiguration {

        private final ProfileManager profileManager;
        /**
         * Earned stars: three plays the perfect effect, fewer shows the gauge hint and can make
         * the replay icon pulse.
         */
        private final int nbStars;
        /**
         * Completion time in seconds, shown with an "s" suffix in the time section.
         */
        private final float time;
        /**
         * Passed to StarsView together with threeStars.
         */
        private final float twoStars;
        private final float threeStars;
        /**
         * When true the gold reward burst is skipped, but the buttons and chest still appear.
         */
        private final boolean levelWasAlreadyCompleted;
        /**
         * When true the gauge and XP tokens are skipped and the replay icon never pulses.
         */
        private final boolean wasLevelRewardAlreadyEarned;
        private final boolean goldMultiplied;
        private final int level;
        private final int stage;
        /**
         * Displayed gold, read by the cosmetic button and by the per-frame glow check.
         */
        private final Supplier<Integer> visualGoldValueSupplier;
        private final Supplier<Vector2> goldCurrencyPosition;
        /**
         * Receives each displayed gold value: the start value at build time, each token arrival
         * and cosmetic restores.
         */
        private final Consumer<Integer> updateGoldValue;
        /**
         * Stage-coordinate target for XP tokens, read once per token.
         */
        private final Supplier<Vector2> xpIconPosition;
        /**
         * Receives the final gauge percent and level from each XP token arrival.
         */
        private final BiConsumer<Float, Integer> updateGauge;
        /**
         * Receives every overlay actor, including tokens, labels, the glow and the chest.
         */
        private final Consumer<Actor> addToTopBar;
        private final PlayerStats.PlayerStatXPEvolution xpEvolution;
        /**
         * Start and end values set the gem token count and the "+N" label.
         */
        private final PlayerStats.GoldEvolution goldEvolution;

        private final Runnable retryGame;
        private final Runnable home;
        /**
         * Runs after either retryGame or home, from the matching button.
         */
        private final Runnable onClose;

        /**
         * Parameter order puts home before retryGame, unlike the field order; both are Runnable,
         * so swapped arguments at a call site still compile.
         */
        public LevelGameOverConfiguration(ProfileManager profileManager,
                                          int nbStars, float time,
                                          float twoStars,
                                          float threeStars,
                                          boolean levelWasAlreadyCompleted,
                                          boolean wasLevelRewardAlreadyEarned,
                                          boolean goldMultiplied,
                                          int level,
                                          int stage,
                                          Supplier<Integer> visualGoldValueSupplier,
                                          Supplier<Vector2> goldCurrencyPosition,
                                          Consumer<Integer> updateGoldValue,
                                          Supplier<Vector2> xpIconPosition,
                                          BiConsumer<Float, Integer> updateGauge,
                                          Runnable home, Runnable retryGame, Runnable onClose,
                                          Consumer<Actor> addToTopBar,
                                          PlayerStats.PlayerStatXPEvolution xpEvolution,
                                          PlayerStats.GoldEvolution goldEvolution) {
            this.profileManager = profileManager;
            this.nbStars = nbStars;
            this.time = time;
            this.twoStars = twoStars;
            this.threeStars = threeStars;
            this.levelWasAlreadyCompleted = levelWasAlreadyCompleted;
            this.wasLevelRewardAlreadyEarned = wasLevelRewardAlreadyEarned;
            this.goldMultiplied = goldMultiplied;
            this.level = level;
            this.stage = stage;
            this.visualGoldValueSupplier = visualGoldValueSupplier;
            this.goldCurrencyPosition = goldCurrencyPosition;
            this.updateGoldValue = updateGoldValue;
            this.xpIconPosition = xpIconPosition;
            this.updateGauge = updateGauge;
            this.home = home;
            this.retryGame = retryGame;
            this.onClose = onClose;
            this.addToTopBar = addToTopBar;
            this.xpEvolution = xpEvolution;
            this.goldEvolution = goldEvolution;
        }
    }
}
