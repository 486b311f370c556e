/*
 * Revive prompt shown over the game after the player dies. It lists the run's score and best
 * score, or its level and stage in LEVEL mode, above a "REVIVE?" panel with a close button and
 * revive buttons. All buttons share one lock. Closing, or reviving by gems or by ad, removes the
 * HUD and runs the matching callback. Everything starts hidden, and show() releases the delayed
 * fade and slide animations.
 */
package com.galrovel.hairdash.game.main.entities.revive;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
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

public class ReviveHUD extends NonOpaqueResizable {

    /**
     * Barrier with one hit that holds back both appear animations until show() hits it.
     */
    private final CompletionBarrierAction appeared;

    public ReviveHUD(Runnable playerWantsToRevive,
                     Runnable playerDoesNotWantToRevive,
                     int revivesCountSoFar,
                     PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode,
                     int score, int bestScore, int runLevel, int runStage,
                     final PlayerStats stats) {
        // Only children take touches, so the empty area of this full-screen actor does not block
        // the input underneath.
        setTouchable(Touchable.childrenOnly);

        // The close, gem and video buttons all share this lock, so only one of their handlers can
        // run at a time.
        final Lock lock = new Lock();
        final HDSkin skin = ServiceProvider.get(HDSkin.class);
        appeared = new CompletionBarrierAction(1);

        // In LEVEL mode the two stat pairs show LEVEL/level and STAGE/stage; in any other mode
        // they show SCORE/score and BEST/best score.
        CustomLabel scoreOrLevelLabel = UIS.boldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? "LEVEL" : "SCORE", UIS.BEIGE_LABEL_COLOR);
        CustomLabel scoreOrLevelVal = UIS.semiBoldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? String.valueOf(runLevel) : String.valueOf(score), UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestOrStageLabel = UIS.boldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? "STAGE" : "BEST", UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestOrStageVal = UIS.semiBoldText70(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL ? String.valueOf(runStage) : String.valueOf(bestScore), UIS.BEIGE_LABEL_COLOR);
        CustomLabel revive = UIS.boldText140("REVIVE?", ColorConstants.FONT_YELLOW_1);

        Actor close = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Icons/btnIconCancel"), 1.5f);
        close.setColor(ColorConstants.FONT_YELLOW_1);
        TextureActor video = Layouts.actor(skin, "Hd/UI/Chest/icon_video_ad")
                .color(UIS.GREEN_BUTTON_LABEL_COLOR);
        Actor price = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), 0.7f);
        // The price rises with each revive: 10 × revivesCountSoFar, so the first revive costs 10
        // and the third costs 30.
        int reviveCost = computeRevivePrice(revivesCountSoFar);


        CustomLabel howManyLabel = UIS.boldText70(String.valueOf(reviveCost), UIS.GREEN_BUTTON_LABEL_COLOR);
        Stack closeStack = new Stack();
        closeStack.add(Layouts.container(close).pad(5));
        Stack titleStack = new Stack();
        titleStack.add(Layouts.container(revive).padRight(215).padLeft(215));
        titleStack.add(Layouts.container(closeStack).right());

        // Closing removes the HUD before running the decline callback.
        Layouts.addStrictLockTouchdownListener(closeStack, lock,
                () -> {
                    this.remove();
                    playerDoesNotWantToRevive.run();
                });


        CustomButton videoButton = UIS.green(Layouts.horizontalGroup(20,
                video,
                Layouts.container(UIS.boldText70("AD", UIS.GREEN_BUTTON_LABEL_COLOR)).padBottom(4)),
                lock,
                () ->
                        ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(() ->
                        {
                            ServiceProvider.get(AnalyticsManager.class).onRevivedWithAd();
                            this.remove();
                            playerWantsToRevive.run();
                        }, lock::unlock));

        CustomButton gemButton = UIS.green(Layouts.horizontalGroup(20,
                price,
                Layouts.container(howManyLabel).padBottom(4)),
                lock,
                () ->
                {
                    AnalyticsManager analytics = ServiceProvider.get(AnalyticsManager.class);
                    // If the player cannot pay, the shop opens with lock::unlock as its callback,
                    // and the HUD stays in place.
                    if (stats.getGolds() < reviveCost) {
                        analytics.onShopOpenedBecauseNoMoney();
                        ServiceProvider.get(HighResolutionStage.class).addResizable(ShopBuilder.createShop(stats, lock::unlock, 0));
                        return;
                    }
                    analytics.onRevivedWithGold(reviveCost);
                    // The price is taken from the stats' golds before the HUD is removed and the
                    // revive callback runs.
                    stats.setGolds(stats.getGolds() - reviveCost);
                    this.remove();
                    playerWantsToRevive.run();
                });

        Table buttons = new Table();
        buttons.defaults().pad(30).grow().uniform().width(400);
        buttons.add(gemButton);
        // The ad option is offered only when revivesCountSoFar is exactly 1.
        if (revivesCountSoFar == 1)
            buttons.add(videoButton);

        Stack reviveOptions = new Stack();
        Actor reviveOptionsBkg = UIS.darkBkg();
        // The panel background is drawn at half opacity.
        reviveOptionsBkg.getColor().a = 0.5f;
        reviveOptions.add(reviveOptionsBkg);

        reviveOptions.add(Layouts.verticalGroup(0, titleStack, buttons));

        Table r = new Table();
        r.add(scoreOrLevelLabel).row();
        r.add(scoreOrLevelVal).padBottom(100).row();
        r.add(bestOrStageLabel).row();
        r.add(bestOrStageVal).padBottom(150).row();
        r.add(reviveOptions).row();

        Table wrapper = new Table();
        wrapper.setFillParent(true);
        wrapper.add(r).bottom().right().padBottom(50).padRight(100).expand();
        // The stats start transparent and the revive panel starts invisible, so nothing shows
        // before show() is called.
        r.getColor().a = 0;
        reviveOptions.getColor().a = 0;
        reviveOptions.setVisible(false);
        // Both sequences wait on the barrier. The stats then fade in over 0.1 s, and the panel
        // becomes visible 0.4 s later and slides by (0, -50).
        r.addAction(Actions.sequence(appeared.lock(), Actions.fadeIn(0.1f)));
        reviveOptions.addAction(Actions.sequence(appeared.lock(),
                Actions.delay(0.4f),
                Actions.visible(true),
                ActionBuilders.slide(reviveOptions, 0, -50)));
        addActor(wrapper);
    }

    @Override
    public void show() {
        // Hitting the barrier once releases both appear sequences.
        appeared.hit();
    }

    /**
     * Linear in the number of revives so far; a count of 0 gives a price of 0.
     */
    private static int computeRevivePrice(int revivesCountSoFar) {
        return 10 * revivesCountSoFar;
    }

}
