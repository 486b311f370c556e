/*
 * Builds the between-stages screen of the rogue mode as one popup holding two overlapping layers:
 * a pre-shop that counts up the stage's gold and offers a plain claim or an ad-doubled claim, and
 * a shop with buyable power-ups, a one-round item and an ad gold gift. Entry animations are
 * chained through CompletionBarrierAction objects. show() hits frameAppeared, which starts the
 * pre-shop sequence, and claiming gold hits shopAppearBarrier, which starts the shop sequence. A
 * single Lock created in the constructor is handed to every button, tap listener and popup, which
 * lock and unlock it around ads, purchases, refreshes and description popups.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.BiCallback;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Mutables.MutableConsumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounterHd;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.showable.ShowableTable;
import com.galrovel.hairdash.utilities.security.Lock;

import static com.badlogic.gdx.math.Interpolation.pow2Out;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.scene2d.ColorUtils.genColor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.addTouchdownListener;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.scaleSize;
import static com.galrovel.hairdash.utilities.scene2d.UIS.BROWN_BUTTON_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.PURPLE_BUTTON_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldText50;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldText70;
import static com.galrovel.hairdash.utilities.scene2d.UIS.brown;
import static com.galrovel.hairdash.utilities.scene2d.UIS.green;
import static com.galrovel.hairdash.utilities.scene2d.UIS.purple;
import static com.galrovel.hairdash.utilities.services.ServiceProvider.get;

class PowerUpShopView extends NonOpaqueResizable {
    /**
     * Gate for every pre-shop entry animation: each of them begins with frameAppeared.lock(), and
     * show() hits the barrier once the root table has been shown.
     */
    private final CompletionBarrierAction frameAppeared = new CompletionBarrierAction(1);
    /**
     * Gate for the shop layer. It is hit by the pre-shop claim callback. Only the shop description
     * waits on it directly; the rest of the shop waits on barriers that this chain releases later.
     */
    private final CompletionBarrierAction shopAppearBarrier = new CompletionBarrierAction(1);
    /**
     * Anonymous ShowableTable whose show() also hides the shop layer and opens the popup; the
     * outer show() delegates to it.
     */
    private final ShowableTable rootTable;
    /**
     * Row of regular power-up views. It is a field because the instance method createAndAddItems
     * fills it and the restock callback clears it.
     */
    private HorizontalGroup powerUpGroup;

    PowerUpShopView(PowerUpShopController.ShopParameter shopParameter) {
        // Only children take touches, so the full-screen view itself does not swallow taps outside
        // its widgets.
        setTouchable(Touchable.childrenOnly);
        PopupStack resizable = new PopupStack();
        // One lock is shared by both layers, every button built here and the description popups,
        // so they all gate on the same state.
        Lock localLock = new Lock();
        Stack shop = createShop(shopParameter, resizable, localLock);
        // The onClaimed callback swaps layers: it reveals the shop, releases the shop entry
        // animation and notifies the FTUE observer.
        Stack preShop = createPreShop(shopParameter, localLock, () -> {
            shop.setVisible(true);
            shopAppearBarrier.hit();
            shopParameter.getFtueObserver().onShopScreen();
        });
        // Locked before anything is shown. The unlock only comes from the callback passed to
        // resizable.show, so the buttons stay gated while the popup opens.
        localLock.lock();
        rootTable = new ShowableTable() {
            @Override
            public void show() {
                super.show();
                // Validated before hiding the shop, so both stacked layers have been laid out by
                // the time the pre-shop animation begins.
                validate();
                // The shop sits in the same popup on top of the pre-shop, so it stays hidden until
                // the gold is claimed.
                shop.setVisible(false);
                resizable.show(localLock::unlock);
            }
        };
        rootTable.setFillParent(true);
        resizable.fill();
        // Both layers are added to the same PopupStack and occupy the same area with identical 80
        // padding. Only one is visible at a time: the pre-shop hides itself after claiming, and
        // the shop is revealed.
        resizable.add(Layouts.container(preShop).fill().pad(80));
        resizable.add(Layouts.container(shop).fill().pad(80));
        resizable.addFancyHeader("Stage completed");
        // Width is fixed at 1800 while height grows with the root table, which fills its parent.
        rootTable.add(resizable)
                .grow()
                .width(1800);
        resizable.padBottom(50);
        addActor(rootTable);
        // Called once at construction with this view; onShopScreen is the second FTUE notification
        // and fires only when the gold is claimed.
        shopParameter.getFtueObserver().onPreShopScreen(this);
    }

    /**
     * Builds the pre-shop layer and wires its entry animation chain. Each step is gated by a
     * barrier hit when the previous step ends: frame appears, then the stage label and the gold
     * title, then the coin box and counter, then the buttons, then the currencies and score.
     * onClaimed runs when either claim button succeeds.
     */
    private Stack createPreShop(PowerUpShopController.ShopParameter shopParameter, Lock lock, Runnable onClaimed) {
        HDSkin skin = get(HDSkin.class);
        Stack preShop = new Stack();
        RogueModeController.RogueData gameData = shopParameter.getRogueData();
        // The stage shown as completed is rogueStage - 1. With rogueStage 4 the label reads "Stage
        // 3", while the shop's continue button reads "STAGE 4".
        CustomLabel stageCompleteLabel = UIS.boldText70("Stage " + (gameData.rogueStage - 1), UIS.GREYED_OUT_LABEL_COLOR);
        CurrencyButtonController goldButtonController = CurrencyButtonController.createGoldView(gameData);
        CurrencyButtonController gemButtonController = CurrencyButtonController.createPackedGemView(shopParameter.getPlayerStats());
        CustomLabel goldLabel = UIS.boldText70("GOLD", UIS.GREYED_OUT_LABEL_COLOR);
        CustomLabel earnedLabel = UIS.boldText40("earned", UIS.GREYED_OUT_LABEL_COLOR);
        Actor coinIcon = Layouts.actor(skin, "Hd/UI/Icons/icon_img_coin_01");
        IncrementalCounterHd goldCounter = new IncrementalCounterHd(FontManager.getInstance().get("changa_bold_70.fnt"), "x", "", UIS.LIGHT_YELLOW_TEXT_COLOR, Color.WHITE);
        // Counts from the counter's start up to this stage's gathered gold in 0.3 seconds, but
        // only once started by the coin-box sequence below.
        goldCounter.setEndValue(gameData.getStageGoldGathered())
                .setDuration(0.3f);
        Actor darkBkg = UIS.darkBkg();
        // Combines the caller's onClaimed with a local exit: the pre-shop slides 50 left while
        // fading over 0.1 seconds, becomes invisible, and only then unsubscribes its two currency
        // controllers.
        Runnable claimGoldRunnable = Utility.wrap(onClaimed, () -> {
            preShop.addAction(sequence(parallel(Actions.moveBy(-50, 0, 0.1f, pow2Out), fadeOut(0.1f)), visible(false), run(() -> {
                goldButtonController.unsubscribe();
                gemButtonController.unsubscribe();
            })));
        });
        // Both claim buttons share the same claim runnable and lock; they differ in whether the
        // rewarded video and the doubling run first.
        Group displayDoubleAdGoldButton = createDoubleGoldButton(gameData, claimGoldRunnable, lock);
        Group claimButton = createClaimGoldButton(gameData, claimGoldRunnable, lock);
        Actor score = createScoreSection(shopParameter.getScore(), shopParameter.getBestScore());


        VerticalGroup goldTopSection = Layouts.verticalGroup(-20, goldLabel, earnedLabel);
        HorizontalGroup collectedGroup = Layouts.horizontalGroup(60, coinIcon, goldCounter);

        Stack coinBackground = new Stack();
        coinBackground.add(darkBkg);
        coinBackground.add(Layouts.container(collectedGroup).pad(30, 46, 30, 46));

        HorizontalGroup buttons = Layouts.horizontalGroup(136, sizeGoldButton(displayDoubleAdGoldButton), sizeGoldButton(claimButton));
        Table table = new Table();
        table.add(goldTopSection).padBottom(40).row();
        table.add(coinBackground).padBottom(30f).row();
        table.add(buttons);

        // Gem view above gold view, pinned top-right by layoutCurrencies.
        VerticalGroup rightTopSection = Layouts.verticalGroup(10, gemButtonController, goldButtonController);
        // The four children are stacked, so each one is positioned by its own container alignment
        // rather than by order.
        preShop.add(Layouts.container(stageCompleteLabel).top().padTop(50));
        preShop.add(layoutCurrencies(rightTopSection));
        preShop.add(layoutScoreView(score));
        preShop.add(table);

        CompletionBarrierAction labelAnimFinished = new CompletionBarrierAction(1);
        CompletionBarrierAction coinsAnimFinished = new CompletionBarrierAction(1);
        CompletionBarrierAction topActionFinished = new CompletionBarrierAction(1);
        // Alpha and visibility are zeroed here so every element stays hidden until its gated
        // animation runs; without this they would flash before the chain reaches them.
        stageCompleteLabel.getColor().a = 0;
        goldButtonController.getColor().a = 0;
        gemButtonController.getColor().a = 0;
        score.getColor().a = 0;
        goldTopSection.getColor().a = 0;
        buttons.setVisible(false);
        ActionBuilders.prepareBouncyGrowApparition(displayDoubleAdGoldButton);
        ActionBuilders.prepareBouncyGrowApparition(claimButton);
        coinBackground.getColor().a = 0;

        // The stage label starts 0.2 seconds after frameAppeared is hit and is not part of the
        // barrier chain; nothing waits on it.
        stageCompleteLabel.addAction(sequence(frameAppeared.lock(), delay(0.2f), ActionBuilders.slide(stageCompleteLabel, 0, 50)));

        // After 0.5 seconds the gold title slides in, and reaching labelAnimFinished in the
        // sequence releases the coin box.
        goldTopSection.addAction(sequence(frameAppeared.lock(), delay(0.5f),
                ActionBuilders.slide(goldTopSection, 0, 50),
                labelAnimFinished
        ));

        // The coin box follows the title by 0.2 seconds, and the counter starts 0.1 seconds after
        // its slide.
        coinBackground.addAction(sequence(labelAnimFinished.lock(), delay(0.2f),
                ActionBuilders.slide(coinBackground, 0, 50), delay(0.1f),
                run(() -> {
                    // With zero gold the counter is never started and the barrier is hit directly,
                    // so the buttons still appear. With positive gold the buttons wait for the
                    // counter's completion callback.
                    if (gameData.getStageGoldGathered() > 0)
                        goldCounter.start(coinsAnimFinished::hit);
                    else
                        coinsAnimFinished.hit();
                }))
        );

        CompletionBarrierAction buttonAnimFinished = new CompletionBarrierAction(1);
        // Visibility is restored here but each button was prepared for a bouncy grow, so they
        // still pop in individually below.
        buttons.addAction(sequence(coinsAnimFinished.lock(), delay(0.2f), visible(true), buttonAnimFinished));

        displayDoubleAdGoldButton.addAction(sequence(
                buttonAnimFinished.lock(), ActionBuilders.bouncyGrowApparition()
        ));

        // The claim button grows 0.1 seconds after the double button, and its completion releases
        // the top currencies and score.
        claimButton.addAction(sequence(
                buttonAnimFinished.lock(), delay(0.1f),
                ActionBuilders.bouncyGrowApparition(), topActionFinished
        ));

        gemButtonController.addAction(sequence(topActionFinished.lock(), delay(0.2f),
                ActionBuilders.slide(gemButtonController, 50, 0)));
        goldButtonController.addAction(sequence(topActionFinished.lock(), delay(0.2f),
                ActionBuilders.slide(goldButtonController, 50, 0)));
        // The score slides from the opposite side to the currencies, matching its left-aligned
        // container.
        score.addAction(sequence(topActionFinished.lock(), delay(0.2f),
                ActionBuilders.slide(score, -50, 0)));
        return preShop;
    }

    /**
     * Builds the shop layer and its animation chain. The shop description is gated by
     * shopAppearBarrier, and its completion hits shopElementsAppearance, which releases the item
     * row, the one-round item and the gold gift. The one-round item then hits topCurrenciesAppear,
     * which releases the currencies, score, continue and refresh buttons. createItems is filled in
     * later so earlier lambdas can call it.
     */
    private Stack createShop(PowerUpShopController.ShopParameter shopParameter, PopupStack resizable, Lock lock) {
        CompletionBarrierAction shopElementsAppearance = new CompletionBarrierAction(1);
        RogueModeController.RogueData rogueData = shopParameter.getRogueData();
        CurrencyButtonController goldButtonController = CurrencyButtonController.createGoldView(rogueData);
        CurrencyButtonController gemButtonController = CurrencyButtonController.createPackedGemView(shopParameter.getPlayerStats());
        Stack shop = new Stack();
        Runnable endOfTheShop = shopParameter.getEndOfTheShop();
        Function<Integer, Array<NewPowerUp>> powerUps = shopParameter.getItems();
        Function<Integer, Array<NewPowerUp>> weightedPowerUps = shopParameter.getWeighedItems();
        Supplier<NewPowerUp> oneRoundItem = shopParameter.getOneRoundItem();
        BiConsumer<NewPowerUp, BiCallback> shopBuy = shopParameter.getBuy();
        PowerUpShopController.GoldVRGift goldVRItem = shopParameter.getGoldRVItem();
        // Leaving the shop unsubscribes the shop's own currency controllers before hiding the
        // popup; endOfTheShop runs through hide.
        Runnable exitTheShop = () -> {
            goldButtonController.unsubscribe();
            gemButtonController.unsubscribe();
            resizable.hide(endOfTheShop);
        };
        // The continue button label is rogueStage itself, the next stage to play.
        CustomButton continueButton = createContinueButton(rogueData.rogueStage, lock, exitTheShop);
        CustomLabel shoppingDesc = UIS.boldText50("Buy abilities to survive longer!", UIS.GREYED_OUT_LABEL_COLOR);
        Actor score = createScoreSectionSmall(shopParameter.getScore(), shopParameter.getBestScore());
        CompletionBarrierAction topCurrenciesAppear = new CompletionBarrierAction(1);
        Table itemLayoutTable = new Table();
        // uniformY with fillY gives the regular items, the one-round item and the gold gift the
        // same row height.
        itemLayoutTable.defaults().uniformY().fillY();
        powerUpGroup = new HorizontalGroup().grow();
        // The body is added later with add(...); until then the buy wrapper and the refresh button
        // only hold a reference to it.
        MutableConsumer<Boolean> createItems = new MutableConsumer<>();
        // Single-element array so the lambdas can change the count; it is reset to 2 each time the
        // row is rebuilt.
        int[] buyCounter = new int[]{2};
        BiConsumer<NewPowerUp, BiCallback> wrapBuyCounter = (powerup, callback) -> {
            // Trace: the first purchase tests 2 == 1, which is false, leaving 1; the second tests
            // 1 == 1, which is true, leaving 0, and its success restocks. Only regular items go
            // through this wrapper; the one-round item gets shopBuy directly and does not count.
            if (buyCounter[0]-- == 1)
                shopBuy.accept(powerup, callback.onSuccessWrap(() -> createItems.accept(false))); // second purchase restocks the item row
            else
                shopBuy.accept(powerup, callback);
        };
        int i = 0;
        // The first row comes from the weighted item function; every later rebuild uses the plain
        // item function. The returned index is not used.
        createAndAddItems(shopParameter, lock, shopElementsAppearance, weightedPowerUps, wrapBuyCounter, i);
        itemLayoutTable.add(powerUpGroup);
        // Index 2 gives a 0.4-second delay, after regular items at 0 and 0.2 seconds. Its
        // itemAppeared barrier is topCurrenciesAppear, so the currencies and buttons wait for this
        // item.
        OneRoundItemView oneRoundView = createOneRoundItemView(shopParameter, lock, oneRoundItem, shopBuy, shopElementsAppearance, 2, topCurrenciesAppear);
        GoldVRItemView goldView = new GoldVRItemView(rogueData, goldVRItem, lock);
        CustomButton refreshButton = createRefreshButton(() -> createItems.accept(true), lock, shopParameter.getPlayerStats());
        // The cell is kept so a refresh can swap the one-round view in place without rebuilding
        // the table.
        Cell oneRoundItemCell = itemLayoutTable
                .add(oneRoundView)
                .padLeft(50);
        itemLayoutTable
                .add(goldView)
                .padLeft(50);

        shop.add(Layouts.container(shoppingDesc).top().padTop(60));
        shop.add(layoutCurrencies(Layouts.verticalGroup(10, gemButtonController, goldButtonController)));
        shop.add(layoutScoreViewSmall(score));
        shop.add(Layouts.container(continueButton).bottom().right());
        shop.add(Layouts.container(refreshButton).bottom().left());
        // Top padding of 180 clears the description and the top-corner currency and score views
        // stacked in the same area.
        shop.add(itemLayoutTable.padTop(180));
        // Rebuilds the regular row. A refresh (true) also replaces an unbought one-round item; a
        // restock after a second purchase (false) leaves it untouched. Either way the purchase
        // counter starts again at 2.
        createItems.add(refresh -> {
            buyCounter[0] = 2;
            powerUpGroup.clear();
            int refreshed = 0;
            // Fresh barrier because shopElementsAppearance was already hit; the new views wait on
            // this one and get the same staggered delays.
            CompletionBarrierAction refreshFinished = new CompletionBarrierAction(1);
            createAndAddItems(shopParameter, lock, refreshFinished, powerUps, wrapBuyCounter, refreshed);
            if (refresh) {
                OneRoundItemView boughtOrUnbought = (OneRoundItemView) oneRoundItemCell.getActor();
                // A bought one-round item keeps its hidden placeholder, so a refresh cannot
                // restore a purchase already made.
                if (!boughtOrUnbought.bought) {
                    oneRoundItemCell.clearActor();
                    // A throwaway barrier replaces topCurrenciesAppear, since the currencies and
                    // buttons have already appeared and must not be triggered again.
                    oneRoundItemCell.setActor(createOneRoundItemView(shopParameter, lock, oneRoundItem, shopBuy, refreshFinished, 2, new CompletionBarrierAction(1)));
                }
            }
            // Hit right after the views are added, so the new items pop in at once with their 0
            // and 0.2 second offsets.
            refreshFinished.hit();
            // Releases the shared lock at the end of every rebuild; the refresh button takes it
            // before calling this.
            lock.unlock();
        });

        shoppingDesc.getColor().a = 0;
        ActionBuilders.prepareBouncyGrowApparition(goldView);
        goldButtonController.getColor().a = 0;
        gemButtonController.getColor().a = 0;
        score.getColor().a = 0;
        ActionBuilders.prepareBouncyGrowApparition(continueButton);
        ActionBuilders.prepareBouncyGrowApparition(refreshButton);

        // Entry of the whole shop: description slides in 0.2 seconds after the pre-shop claim, and
        // 0.2 seconds later hitting shopElementsAppearance releases the items.
        shoppingDesc.addAction(sequence(
                shopAppearBarrier.lock(), delay(0.2f),
                ActionBuilders.slide(shoppingDesc, 0, 50),
                delay(0.2f), shopElementsAppearance));

        // The gold gift appears 0.6 seconds after the items are released, after the one-round
        // item's 0.4 seconds.
        goldView.addAction(sequence(
                shopElementsAppearance.lock(), delay(0.6f),
                ActionBuilders.bouncyGrowApparition()));

        goldButtonController.addAction(sequence(topCurrenciesAppear.lock(), ActionBuilders.slide(goldButtonController, 50, 0)));
        gemButtonController.addAction(sequence(topCurrenciesAppear.lock(), ActionBuilders.slide(gemButtonController, 50, 0)));
        score.addAction(sequence(topCurrenciesAppear.lock(), ActionBuilders.slide(score, -50, 0)));

        // The HUD trigger fires as soon as the one-round item has appeared, half a second before
        // the continue button grows.
        continueButton.addAction(sequence(topCurrenciesAppear.lock(), run(() -> {
            shopParameter.getTriggerHUDAppearance().run();
        }), delay(0.5f), ActionBuilders.bouncyGrowApparition()
        ));
        refreshButton.addAction(sequence(topCurrenciesAppear.lock(), delay(0.2f),
                ActionBuilders.bouncyGrowApparition()
        ));
        return shop;
    }

    /**
     * Builds a one-round item view that pops in i * 0.2 seconds after itemsAppearanceFinished is
     * hit and then hits itemAppeared. A new item is drawn from the supplier on every call.
     */
    private static OneRoundItemView createOneRoundItemView(PowerUpShopController.ShopParameter shopParameter, Lock lock, Supplier<NewPowerUp> oneRoundItem, BiConsumer<NewPowerUp, BiCallback> shopBuy, CompletionBarrierAction itemsAppearanceFinished, int i, CompletionBarrierAction itemAppeared) {
        OneRoundItemView item = new OneRoundItemView(oneRoundItem.get(), lock, shopBuy, shopParameter.getGoldSupplier());
        ActionBuilders.prepareBouncyGrowApparition(item);
        item.addAction(sequence(
                itemsAppearanceFinished.lock(), delay(i * 0.2f),
                ActionBuilders.bouncyGrowApparition(),
                itemAppeared
        ));
        return item;
    }

    /**
     * Large score block for the pre-shop: SCORE over its value, stacked above BEST over its value,
     * 20 apart vertically.
     */
    private static Actor createScoreSection(int score, int bestScore) {
        CustomLabel s = UIS.boldText70("SCORE", UIS.ORANGE_LABEL_COLOR);
        CustomLabel scoreValue = UIS.semiBoldText60(String.valueOf(score), UIS.BEIGE_LABEL_COLOR);
        CustomLabel b = UIS.boldText70("BEST", genColor("877862"));
        CustomLabel bestValue = UIS.semiBoldText60(String.valueOf(bestScore), genColor("d1af70"));
        VerticalGroup scoreColumn = new VerticalGroup();
        scoreColumn.addActor(s);
        scoreColumn.addActor(scoreValue);
        VerticalGroup bestColumn = new VerticalGroup();
        bestColumn.addActor(b);
        bestColumn.addActor(bestValue);
        VerticalGroup scoreColumns = new VerticalGroup().space(20);
        scoreColumns.addActor(scoreColumn);
        scoreColumns.addActor(bestColumn);
        return scoreColumns;
    }

    /**
     * Smaller score block for the shop: the same two columns, side by side 50 apart instead of
     * stacked.
     */
    private static Actor createScoreSectionSmall(int score, int bestScore) {
        CustomLabel s = UIS.boldText50("SCORE", UIS.ORANGE_LABEL_COLOR);
        CustomLabel scoreValue = UIS.semiBoldText40(String.valueOf(score), UIS.BEIGE_LABEL_COLOR);
        CustomLabel b = UIS.boldText50("BEST", genColor("877862"));
        CustomLabel bestValue = UIS.semiBoldText40(String.valueOf(bestScore), genColor("d1af70"));
        VerticalGroup scoreColumn = new VerticalGroup();
        scoreColumn.addActor(s);
        scoreColumn.addActor(scoreValue);
        VerticalGroup bestColumn = new VerticalGroup();
        bestColumn.addActor(b);
        bestColumn.addActor(bestValue);
        HorizontalGroup hor = new HorizontalGroup().space(50);
        hor.addActor(scoreColumn);
        hor.addActor(bestColumn);
        return hor;
    }

    /**
     * Adds one ShopItemView per power-up returned by the item function to powerUpGroup, each
     * popping in i * 0.2 seconds after the barrier is hit. It returns i advanced by the number of
     * views, so starting at 0 with two items it returns 2.
     */
    private int createAndAddItems(PowerUpShopController.ShopParameter shopParameter, Lock lock, CompletionBarrierAction itemsAppearanceFinished, Function<Integer, Array<NewPowerUp>> powerUps, BiConsumer<NewPowerUp, BiCallback> shopBuy, int i) {
        // The loop uses whatever size the returned array has; the argument passed is fixed.
        Array<NewPowerUp> itemsGenerated = powerUps.apply(2);
        for (int index = 0; index < itemsGenerated.size; index++) {
            NewPowerUp item = itemsGenerated.get(index);
            ShopItemView view = new ShopItemView(item, lock, shopBuy, shopParameter.getGoldSupplier());
            powerUpGroup.addActor(view);
            ActionBuilders.prepareBouncyGrowApparition(view);
            view.addAction(sequence(
                    itemsAppearanceFinished.lock(), delay(i * 0.2f),
                    ActionBuilders.bouncyGrowApparition()
            ));
            i++;
        }
        return i;
    }

    /**
     * Pins the currency column to the top-right of the stack.
     */
    private static Container<Actor> layoutCurrencies(Actor actor) {
        return Layouts.container(actor)
                .top().padBottom(20)
                .right();
    }

    /**
     * Pins the score block to the top-left with an extra 50 of left padding; the small variant
     * below has no left padding.
     */
    private static Actor layoutScoreView(Actor score) {
        return Layouts.container(score)
                .top()
                .padBottom(20)
                .padLeft(50)
                .left();
    }

    private static Actor layoutScoreViewSmall(Actor score) {
        return Layouts.container(score)
                .top()
                .padBottom(20)
                .left();
    }

    /**
     * Green button labelled with the stage number and a resume icon scaled to 70%. onClick is the
     * shop exit.
     */
    private CustomButton createContinueButton(int rogueStage, Lock lock, Runnable onClick) {
        CustomLabel s = UIS.boldText40("STAGE " + rogueStage, UIS.GREEN_BUTTON_LABEL_COLOR);
        TextureActor resumeIcon = Layouts.actor(get(HDSkin.class), "Hd/UI/Icons/bottom_icon_resume")
                .color(UIS.GREEN_BUTTON_LABEL_COLOR);
        scaleSize(resumeIcon, 0.7f);
        return green(
                Layouts.horizontalGroup(10, s, resumeIcon),
                lock, onClick
        );
    }

    /**
     * Purple refresh button showing REFRESH_SHOP_PRICE next to a gem icon. A click takes the lock
     * and either opens the shop or pays and refreshes.
     */
    private CustomButton createRefreshButton(Runnable onClick, Lock lock, PlayerStats stats) {
        HDSkin skin = get(HDSkin.class);
        Actor refreshIcon = Layouts.actor(skin, "Hd/UI/Icons/btnIconReset");
        Layouts.scaleSize(refreshIcon, 0.9f);
        refreshIcon.setColor(PURPLE_BUTTON_LABEL_COLOR);
        CustomLabel priceLabel = boldText50(String.valueOf(GameStats.REFRESH_SHOP_PRICE), UIS.PURPLE_BUTTON_LABEL_COLOR);
        HorizontalGroup refreshContent = Layouts.horizontalGroup(0,
                container(refreshIcon).padRight(8),
                scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), 0.5f),
                container(priceLabel).padRight(10)
        );
        return purple(refreshContent, lock, () -> {
            // Locked for the whole refresh; the path below that opens the shop unlocks it when
            // that shop finishes, and the refresh path unlocks it at the end of the rebuild.
            lock.lock();
            AnalyticsManager analytics = get(AnalyticsManager.class);
            // The price is checked against stats.getGolds(), and a balance exactly equal to the
            // price is enough and leaves zero.
            if (stats.getGolds() < GameStats.REFRESH_SHOP_PRICE) {
                analytics.onShopOpenedBecauseNoMoney();
                get(HighResolutionStage.class).addResizable(
                        ShopBuilder.createShop(stats, lock::unlock, 0));
                return;
            }
            analytics.onEndlessShopRefreshed(GameStats.REFRESH_SHOP_PRICE);
            // The price is deducted before the rebuild runs, so the new row is built after
            // payment.
            stats.setGolds(stats.getGolds() - GameStats.REFRESH_SHOP_PRICE);
            onClick.run();
        });
    }


    //helpers
    private static Container<Actor> sizeGoldButton(Actor a) {
        // Fixed 300 by 140 slot; the factor 1f leaves the size unchanged.
        return Layouts.container(a).fill().size(300 * 1f, 140 * 1f);
    }

    /**
     * Purple button showing a video icon and x2. On reward it doubles the stage gold and computes
     * the end-stage gold, runs onClaimed and unlocks; the second callback only unlocks, so
     * onClaimed does not run and the pre-shop stays.
     */
    private static Group createDoubleGoldButton(RogueModeController.RogueData rogueData, Runnable onClaimed, Lock lock) {
        HorizontalGroup visit = Layouts.horizontalGroup(10,
                Layouts.actor(get(HDSkin.class), "Hd/UI/Chest/icon_video_ad_trimmed")
                        .color(PURPLE_BUTTON_LABEL_COLOR),
                boldText70("x2", PURPLE_BUTTON_LABEL_COLOR));
        return purple(visit, lock, () -> {
            get(AdService.class).showRewardedVideoWithResizable(() -> {
                // The doubling call precedes the same computeEndStageGameGold call the claim
                // button makes.
                rogueData.doubleStageGatheredGold();
                rogueData.computeEndStageGameGold();
                onClaimed.run();
                lock.unlock();
            }, lock::unlock);
        });
    }

    /**
     * Brown CLAIM button: computes the end-stage gold without doubling, runs the shared claim
     * runnable, then releases the lock.
     */
    private static Group createClaimGoldButton(RogueModeController.RogueData rogueData, Runnable onClaimed, Lock lock) {
        CustomLabel brown = boldText70("CLAIM", BROWN_BUTTON_LABEL_COLOR);
        return brown(brown, lock, () -> {
            rogueData.computeEndStageGameGold();
            onClaimed.run();
            lock.unlock();
        });
    }

    /**
     * Order matters: the root table must open the popup before frameAppeared is hit, or the
     * pre-shop animation would run while the popup is still closed.
     */
    @Override
    public void show() {
        super.show();
        rootTable.show();
        frameAppeared.hit();
    }

    /**
     * Card for a regular power-up: name with quantity suffix, type and optional level, a layered
     * image that opens the description, and a buy button. After a successful purchase its contents
     * are hidden and touch is disabled, but it stays in the row.
     */
    static class ShopItemView extends Stack {
        private final Actor icon;
        private final Actor frame;
        private final Actor button;
        private final CustomLabel name;
        private final CustomLabel type;
        private final CustomLabel level;

        ShopItemView(NewPowerUp powerUp, Lock lock, BiConsumer<NewPowerUp, BiCallback> shopBuy, Supplier<Integer> goldSupplier) {
            HDSkin skin = get(HDSkin.class);
            icon = powerUp.shopIcon();
            frame = powerUp.shopFrame();
            button = createBuyButton(powerUp, lock, shopBuy, goldSupplier);
            Color fontColor = UIS.LIGHT_YELLOW_TEXT_COLOR;
            int quantity = powerUp.quantity();
            // The suffix appears only for quantities above 1: quantity 3 gives "Name x3", while
            // quantity 1 gives just the name.
            name = UIS.boldText40(powerUp.name() + (quantity > 1 ? " x" + quantity : ""), fontColor);
            type = UIS.semiBoldText40(powerUp.type().name(), fontColor);
            // The level text is "lv N" only for positive levels, and the row below adds its cell
            // only then.
            level = UIS.semiBoldText40(powerUp.level() > 0 ? "lv " + powerUp.level() : "", fontColor);
            name.setAlignment(Align.center);
            type.setAlignment(Align.center);
            level.setAlignment(Align.center);


            // Layers in order: background, icon, then the frame drawn over both.
            Stack imageStack = new Stack();
            imageStack.add(container(powerUp.shopBackground()));
            imageStack.add(container(icon));
            imageStack.add(frame);
            int imgPad = 30;

            Table imageTable = new Table();
            imageTable.add(imageStack).padTop(imgPad).size(200, 210).colspan(2);
            // Only the image area opens the description popup; the name, type and buy button do
            // not.
            addListenerToIcon(powerUp, imageTable, lock);

            Table itemView = new Table();
            itemView.bottom();
            itemView.defaults().growX();
            itemView.add(name).growX().colspan(2).row();
            itemView.add(type).growX();
            // With no level, the type cell is the last in its row and the row ends there.
            if (powerUp.level() > 0)
                itemView.add(level).right().row();
            else
                itemView.row();
            itemView.add(imageTable).growX().padBottom(imgPad).colspan(2).row();
            itemView.add(button).colspan(2).size(240, 120).row();
            // Fixed 300 width keeps every card in the row the same width.
            add(container(itemView).width(300));
        }

        private void addListenerToIcon(NewPowerUp powerUp, Actor itemView, Lock lock) {
            // Opens the description popup on the top UI stage, handing it the shared lock so
            // closing the popup can unlock it.
            Layouts.addStrictLockTouchdownListener(itemView, lock, () -> {
                PopupResizable descriptionResizable = PowerUpShopView.createDescriptionResizable(powerUp, lock);
                get(HDUIStage.class).addTopUIResizableAndShow(descriptionResizable);
            });
        }

        /**
         * Brown button with a coin on the left and the price on the right, both cells grown to
         * fill it.
         */
        private Actor createBuyButton(NewPowerUp powerUp, Lock lock, BiConsumer<NewPowerUp, BiCallback> shopBuy, Supplier<Integer> goldSupplier) {
            CustomLabel price = boldText50(powerUp.price() + "", ColorConstants.FONT_YELLOW_1);
            TextureActor coin = Layouts.actor(get(HDSkin.class), "Hd/UI/Common/status_icon_coin");
            Table table = new Table();
            table.defaults().grow();
            table.add(coin).left();
            table.add(price).right();
            CustomButton b = brown(table, lock, createBuyListener(lock, powerUp, shopBuy));
            for (Cell cell : b.getCells()) {
                cell.grow();
            }
            // Runs every frame for the button's life, comparing current gold with the price. With
            // price 50, 49 gold gives the disabled look and 50 gives the normal look.
            b.addAction(forever(run(() -> {
                int golds = goldSupplier.get();
                if (golds < powerUp.price()) {

                    b.setVisualDisabled(true);
                } else b.setVisualDisabled(false);
            })));
            return b;
        }

        private Runnable createBuyListener(Lock lock, NewPowerUp powerUp, BiConsumer<NewPowerUp, BiCallback> shopBuy) {
            return () -> {
                // Releases the shared lock before handing the purchase to shopBuy; the success
                // callback then hides this card.
                lock.unlock();
                shopBuy.accept(powerUp, BiCallback.onSuccess(() -> {
                    // The card stays in the group with its parts hidden, rather than being
                    // removed.
                    icon.setVisible(false);
                    frame.setVisible(false);
                    button.setVisible(false);
                    name.setVisible(false);
                    type.setVisible(false);
                    level.setVisible(false);
                    setTouchable(Touchable.disabled);
                }));
            };
        }
    }

    /**
     * Card for the one-round power-up, built like ShopItemView but with an orange name banner and
     * the fixed type text ONE ROUND. It records a purchase in bought, which the shop's refresh
     * reads to decide whether to replace it.
     */
    static class OneRoundItemView extends Stack {
        private final Actor icon;
        private final Actor frame;
        private final Actor button;
        private final CustomLabel type;
        private final Stack nameStack;
        /**
         * Set only by a successful purchase and read by the outer shop through the table cell, so
         * a refresh keeps the bought placeholder.
         */
        private boolean bought;

        OneRoundItemView(NewPowerUp powerUp, Lock lock, BiConsumer<NewPowerUp, BiCallback> shopBuy, Supplier<Integer> goldSupplier) {
            HDSkin skin = get(HDSkin.class);
            icon = powerUp.shopIcon();
            frame = powerUp.shopFrame();
            button = createBuyButton(powerUp, lock, shopBuy, goldSupplier);
            Color fontColor = UIS.LIGHT_YELLOW_TEXT_COLOR;
            CustomLabel name = UIS.boldText40(powerUp.name(), fontColor);
            type = UIS.semiBoldText40("ONE ROUND", fontColor);
            Actor orangeLabelImg = UIS.orangeLabel();
            nameStack = new Stack();
            nameStack.add(orangeLabelImg);
            // The name is padded inside the orange banner so the banner image frames the text.
            nameStack.add(container(name).pad(2, 50, 7, 50));
            name.setAlignment(Align.center);
            type.setAlignment(Align.center);

            Stack imageStack = new Stack();

            imageStack.add(container(powerUp.shopBackground()));
            imageStack.add(container(icon));
            imageStack.add(frame);
            int imgPad = 30;

            Table imageTable = new Table();
            imageTable.add(imageStack).padTop(imgPad).size(200, 210).colspan(2);
            addListenerToIcon(powerUp, imageTable, lock);

            Table itemView = new Table();
            itemView.bottom();
            itemView.defaults().growX();
            itemView.add(nameStack).growX().row();
            itemView.add(type).growX().row();
            // Unlike ShopItemView, the image cell here does not grow horizontally.
            itemView.add(imageTable).padBottom(imgPad).row();
            itemView.add(button).size(240, 120).row();
            add(container(itemView).width(300));
        }

        private void addListenerToIcon(NewPowerUp powerUp, Actor imageTable, Lock lock) {
            // Same description popup as regular items, passed the shared lock.
            Layouts.addStrictLockTouchdownListener(imageTable, lock, () -> {
                PopupResizable descriptionResizable = PowerUpShopView.createDescriptionResizable(powerUp, lock);
                get(HDUIStage.class).addTopUIResizableAndShow(descriptionResizable);
            });
        }

        private Actor createBuyButton(NewPowerUp powerUp, Lock lock, BiConsumer<NewPowerUp, BiCallback> shopBuy, Supplier<Integer> goldSupplier) {
            CustomLabel price = boldText50(powerUp.price() + "", ColorConstants.FONT_YELLOW_1);
            TextureActor coin = Layouts.actor(get(HDSkin.class), "Hd/UI/Common/status_icon_coin");
            Table table = new Table();
            table.defaults().grow();
            table.add(coin).left();
            table.add(price).right();
            CustomButton b = brown(table, lock, createBuyListener(lock, powerUp, shopBuy));
            for (Cell cell : b.getCells()) {
                cell.grow();
            }
            // Same per-frame gold check as ShopItemView: the button looks disabled while gold is
            // below the price.
            b.addAction(forever(run(() -> {
                int golds = goldSupplier.get();
                if (golds < powerUp.price()) {

                    b.setVisualDisabled(true);
                } else b.setVisualDisabled(false);
            })));
            return b;
        }

        private Runnable createBuyListener(Lock lock, NewPowerUp powerUp, BiConsumer<NewPowerUp, BiCallback> shopBuy) {
            return () -> {
                // Unlocks before shopBuy, as in ShopItemView. On success bought is set before the
                // parts are hidden.
                lock.unlock();
                shopBuy.accept(powerUp, BiCallback.onSuccess(() -> {
                    bought = true;
                    icon.setVisible(false);
                    frame.setVisible(false);
                    button.setVisible(false);
                    nameStack.setVisible(false);
                    type.setVisible(false);
                    setTouchable(Touchable.disabled);
                }));
            };
        }
    }

    /**
     * Ad-funded gold gift: shows "+amount coins" over a coin image and a purple video button. The
     * reward is applied to the rogue data and the card's parts are hidden.
     */
    static class GoldVRItemView extends Stack {
        private final Actor icon;
        private final Actor button;
        private final CustomLabel price;
        private final Actor secondLine;

        GoldVRItemView(RogueModeController.RogueData rogueData, PowerUpShopController.GoldVRGift gift, Lock lock) {
            HDSkin skin = get(HDSkin.class);
            Color fontColor = UIS.LIGHT_YELLOW_TEXT_COLOR;
            icon = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Icons/icon_img_coin_01"), 0.8f);
            button = createBuyButton(rogueData, gift, lock);
            // The label shows gift.getGoldAmount(), while the bonus applied on reward is the
            // integer the ad callback supplies.
            price = UIS.boldText40("+" + gift.getGoldAmount(), fontColor);
            secondLine = UIS.boldText40("coins", fontColor);
            price.setAlignment(Align.center);

            Stack imageStack = new Stack();
            imageStack.add(Layouts.actor(skin, "Hd/UI/Common/icon_background"));
            imageStack.add(icon);

            Table itemView = new Table();
            itemView.add(price).row();
            itemView.add(secondLine).row();
            // expandY with bottom pushes the coin image down, so the text stays at the top of the
            // card.
            itemView.add(imageStack).expandY().bottom().colspan(2);

            Table main = new Table();
            main.defaults().growX();
            main.add(itemView).padBottom(50).growY().row();
            main.add(button).size(240, 120).bottom().row();
            // Width 300 with fill matches the other item cards.
            add(container(main).width(300).fill());
        }

        private Actor createBuyButton(RogueModeController.RogueData rogueData, PowerUpShopController.GoldVRGift gift, Lock lock) {
            Actor skip = Layouts.actor(get(HDSkin.class), "Hd/UI/Chest/icon_video_ad");
            skip.setColor(ColorConstants.FONT_YELLOW_1);
            return purple(skip, lock, createBuyListener(rogueData, lock, gift));
        }

        /**
         * Click locks, then shows the ad. On reward it records analytics, adds the amount to the
         * shop gold bonus, hides the parts, disables touch and unlocks. The second callback only
         * unlocks, so the gift remains available.
         */
        private Runnable createBuyListener(RogueModeController.RogueData rogueData, Lock lock, PowerUpShopController.GoldVRGift gift) {
            return () -> {
                lock.lock();
                gift.showAd(integer -> {
                    get(AnalyticsManager.class).onEarnedGoldWithAd();
                    rogueData.shopGoldBonus(integer);
                    icon.setVisible(false);
                    button.setVisible(false);
                    price.setVisible(false);
                    secondLine.setVisible(false);
                    setTouchable(Touchable.disabled);
                    lock.unlock();
                }, lock::unlock);
            };
        }
    }

    /**
     * Popup for a power-up: the item's icon scaled by 2 next to its wrapped description, under a
     * header with the item name, 1400 wide. A tap anywhere on it unlocks the shared lock and
     * removes it.
     */
    private static PopupResizable createDescriptionResizable(NewPowerUp item, Lock lock) {
        HDSkin skin = get(HDSkin.class);
        PopupResizable descriptionResizable = new PopupResizable();
        Actor img = item.icon();
        String title = item.name();
        CustomLabel description = UIS.semiBoldText60(item.description(), UIS.BEIGE_LABEL_COLOR)
                .setLineHeight(65);
        // Enables color markup in the description text. The flag is set on the BitmapFont's data,
        // which any other label using the same font shares.
        description.getStyle().font.getData().markupEnabled = true;
        description.setWrap(true);

        Table included = new Table();
        included.padRight(50).padTop(100).padBottom(100);
        included.add(scaleSize(img, 2)).padRight(20).padLeft(20);
        included.add(description).grow();
        descriptionResizable.layoutWidth(1400);
        descriptionResizable.add(included);
        descriptionResizable.addFancyHeader(title);
        // The show animation is given a no-op runnable, so nothing runs when it finishes.
        descriptionResizable.addShowAnimation(nullRunnable());
        // Closing removes the popup directly and releases the lock; the card listener that opened
        // it passes the same lock.
        addTouchdownListener(descriptionResizable, () -> {
            lock.unlock();
            descriptionResizable.remove();
        });
        return descriptionResizable;
    }
}
