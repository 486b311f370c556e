/*
 * Builds the chest button: a glowing, rotating godray behind a bobbing chest, plus a notification
 * badge shown when a chest is ready. Tapping it under the given Lock opens the gold chest popup.
 * Accepting there runs the consumer from createChestButtonOnClick, which either grants a free gift
 * and starts the next timer or, if no chest is ready, plays a rewarded video first. ChestsManager
 * calls updateVisual through the registered callback when the mechanism starts or a timer ends,
 * and the button stays hidden until the chest process has started.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ChestButton extends Stack {

    private final TextureActor notificationAlert;
    private final Actor chest;

    private final ChestsManager chestManager;

    public ChestButton(ChestsManager chestManager, ProfileManager profileManager, Runnable onLockRelease, Lock lock) {
        Skin skin = ServiceProvider.get(HDSkin.class);


        setTouchable(Touchable.enabled);
        this.chestManager = chestManager;

        notificationAlert = Layouts.actor(skin, "Hd/UI/Icons/notification_alert");

        // registerCallback overwrites the manager's single callback, so only the most recently
        // built button is notified when a timer finishes.
        chestManager.registerCallback(this::updateVisual);

        chest = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/luckybox_diamond"), 0.7f);
        Actor godray = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/godray"), 0.6f);
        Actor whiteGlow = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Chest/white_glow"), 1.f);

        // Each of the glow and the godray is wrapped in its own Group and centred in it, giving it
        // a pivot; with the godray origin at its centre, its rotation spins in place.
        final Group pivotWhiteGlow = new Group();
        pivotWhiteGlow.addActor(whiteGlow);
        Layouts.centerInParent(whiteGlow, pivotWhiteGlow);

        final Group pivotGodRay = new Group();
        pivotGodRay.addActor(godray);
        Layouts.centerInParent(godray, pivotGodRay);

        final Stack stackChest = new Stack();
        stackChest.add(Layouts.container(pivotWhiteGlow));
        stackChest.add(Layouts.container(pivotGodRay));

        // padBottom 35 lifts the chest above the centre of the stack, over the glow.
        stackChest.add(Layouts.container(chest).padBottom(35));


        whiteGlow.setColor(ColorConstants.FONT_YELLOW_1);
        whiteGlow.getColor().a = .8f;
        godray.getColor().a = 1;
        godray.setOrigin(Align.center);

        // 180 degrees every 10 s gives one full turn every 20 s, looping.
        godray.addAction(forever(Actions.rotateBy(180, 10)));

        // The popup's close callback releases this same lock through lock::unlock, and the gift
        // flow built in createChestButtonOnClick releases it after the gift.
        Layouts.addStrictLockTouchdownListener(stackChest, lock, () -> {
            // The popup hands this consumer its extra code (a no-op Runnable in
            // GoldChestPopupBuilder.openChestCode). The consumer builds and runs the click logic,
            // then refreshes the chest animation straight away.
            final Consumer<Runnable> runnableConsumer = extraCodeOnLockRelease -> {
                System.out.println("CLICK CLICK");
                final Consumer<Runnable> code = createChestButtonOnClick(lock, onLockRelease, chestManager, profileManager.getPlayerStats());
                code.accept(extraCodeOnLockRelease);
                updateVisual();
            };

            ServiceProvider.get(HDUIStage.class)
                    .addTopUIResizableAndShow(GoldChestPopupBuilder.createGoldChestPopup(chestManager,
                            runnableConsumer, lock::unlock));
        });



        UIS.darkBkg().getColor().a = .1f;
        add(stackChest);
        add(Layouts.container(notificationAlert).top().right().padTop(-20).padRight(-20));
        updateVisual();
        pack();

        // Until startChestsMechanism or a loaded save moves lastChestID off -1, the button is
        // invisible, and no code in this class makes it visible again.
        if (!chestManager.isChestProcessStarted())
            setVisible(false);
    }

    /**
     * Returns a consumer whose argument runs when the gift screen closes. If a chest is ready, the
     * gift is granted with viaAd false, the next timer starts and onLockRelease runs at once.
     * Otherwise a rewarded video is requested, and only its success callback shows the gift, with
     * viaAd true.
     */
    public static Consumer<Runnable> createChestButtonOnClick(final Lock lock, Runnable onLockRelease, ChestsManager chestManager,
                                                              PlayerStats playerStats) {
        return (extraCode) -> {
            final Consumer<Boolean> goodVibeCode = viaAd -> {
                // The gold amount is drawn once per opening and used for both the chest screen and
                // the analytics event.
                final Integer amount = GameStats.RANDOM_GOLD_GIFT.get();

                // When the gift screen finishes, it reports the gift, releases the lock, then runs
                // the popup's extra code and the caller's onLockRelease, in that order.
                final OpenGoldChestResizable openChest = new OpenGoldChestResizable(() -> {
                    ServiceProvider.get(AnalyticsManager.class).onDailyGiftOpened(amount, viaAd);
                    lock.unlock();
                    extraCode.run();
                    onLockRelease.run();
                }, playerStats, amount, true);
                ServiceProvider.get(LowResolutionStage.class).addResizable(openChest);
            };

            if (!chestManager.isChestAvailable()) {
                // The lock is released before the video request; the success callback shows the
                // gift and unlocks, and the failure callback unlocks.
                lock.unlock();
                ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(() -> {
                    goodVibeCode.accept(true);
                    lock.unlock();
                }, lock::unlock);

            } else {
                // startNextChestTimer advances lastChestID, so each free chest moves one step
                // along the delay schedule; the ad path starts no new timer.
                goodVibeCode.accept(false);
                chestManager.startNextChestTimer();
                onLockRelease.run();
            }
        };
    }

    /**
     * When a chest is available, the chest hops 10 px (0.2 s up, 0.2 s down) then pauses 1 s, and
     * the badge shows. Otherwise running actions are cleared, a slow 4 s sine float replaces them
     * and the badge is hidden.
     */
    private void updateVisual() {
        if (chestManager.isChestAvailable()) {
            chest.addAction(forever(sequence(
                    Actions.moveBy(0, 10, .2f, Interpolation.exp5Out),
                    Actions.moveBy(0, -10, .2f, Interpolation.exp5In),
                    delay(1f)
            )));
            notificationAlert.setVisible(true);
        } else {
            chest.clearActions();
            chest.addAction(forever(sequence(
                    Actions.moveBy(0, 10, 2f, Interpolation.sine),
                    Actions.moveBy(0, -10, 2f, Interpolation.sine)
            )));
            notificationAlert.setVisible(false);
        }
    }

}
