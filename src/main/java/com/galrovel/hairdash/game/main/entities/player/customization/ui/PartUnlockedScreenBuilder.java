/*
 * Assembles the popup shown for a set part: the set's 3D preview, title and rarity, an owned-parts
 * counter with a completion gauge, one frame per set part, and a buy/equip button pair beside a
 * continue button. Three completion barriers sequence the unlock animation. The popup's show
 * animation hits the first barrier, and the selected part's frame hits the other two as it
 * unlocks; the gauge, the counter and the buttons all wait on the gauge barrier. Without the
 * unlock animation, all three barriers are hit when the popup shows. A shared MutableRunnable
 * collects refresh steps from the gauge, counter and frames, and runs them after a set purchase.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class PartUnlockedScreenBuilder {

    /**
     * Only static builders are offered; construction always throws.
     */
    private PartUnlockedScreenBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Buy buttons + equip, continue button, gauge, frames and everything
     *
     * @param lastScreenResultConsumer
     *         receives true if new customization equipped, false otherwise
     */
    public static PopupResizable createScreen(ProfileManager profileManager,
                                              BaseCustomizationElement unlockedElement,
                                              Consumer<Boolean> lastScreenResultConsumer,
                                              boolean unlockAnimation,
                                              boolean showGodray) {
        SkinsManager skinsManager = profileManager.getSkinsManager();
        final Skin uiSkin = ServiceProvider.get(Skin.class);
        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        PopupResizable partUnlockedPopup = new PopupResizable();

        Lock choiceLock = new Lock();
        // Each barrier is built with 1. The popup's show animation hits the show barrier. The
        // frame and gauge barriers are hit by the selected frame's unlock callbacks, or by the
        // show animation when there is no unlock animation.
        CompletionBarrierAction showAnimationBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction frameAnimationBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction gaugeAnimationBarrier = new CompletionBarrierAction(1);
        // The set is looked up by the unlocked element's character and set name, so every widget
        // below describes that whole set rather than the single element.
        CharacterSet set = skinsManager.getSet(
                unlockedElement.getSetData().getCharacter(),
                unlockedElement.getSetData().getName());


        // run when the set is bought, so that the actors that have it can be refreshed (counter, gauge, etc)
        Mutables.MutableRunnable unlockPartUIUpdate = new Mutables.MutableRunnable();

        Actor frames = createPartsFrames(
                skinsManager,
                unlockedElement,
                set,
                showAnimationBarrier,
                frameAnimationBarrier,
                gaugeAnimationBarrier,
                unlockPartUIUpdate,
                uiSkin,
                hdSkin,
                unlockAnimation,
                showGodray);
        // The preview wears every part of the set, whether owned or not.
        PlayerViewActor set3dActor = AccessoriesPane.createCharmingActorWithAccessories(
                uiSkin,
                skinsManager,
                set.getParts().values().toArray(new BaseCustomizationElement[0]));
        CustomLabel titleLabel = UIS.semiBoldText70("Complete the set!", UIS.GREYED_OUT_LABEL_COLOR);
        // Checked on every act; once the owned count reaches the part count, the text switches and
        // the callback becomes a no-op, so the check stops.
        titleLabel.setOnAct(l -> {
                    if (set.nbParts() == set.nbOwned()) {
                        titleLabel.setText("Congratulations! Set complete!");
                        titleLabel.invalidateHierarchy();
                        titleLabel.setOnAct(Utility.nullConsumer());
                    }
                }
        );
        CustomLabel setNameLabel = UIS.semiBoldText60(
                set.getFormattedName() + " set",
                set.getRarity().getColor());
        CustomLabel rarityLabel = UIS.semiBoldText40(
                set.getRarity().getJsonKey(),
                set.getRarity().getColor());

        // The counter and the gauge both register refresh steps with unlockPartUIUpdate and wait
        // on gaugeAnimationBarrier.
        CustomLabel counterLabel = createNbUnlockedParts(set, unlockPartUIUpdate, unlockAnimation, gaugeAnimationBarrier);
        Actor gauge = createSetCompletionGauge(set, unlockPartUIUpdate, gaugeAnimationBarrier, unlockAnimation);
        CustomLabel totalCounterLabel = UIS.semiBoldText40(" / " + set.nbParts(), UIS.GREYED_OUT_LABEL_COLOR);

        // Wraps the caller's consumer so the popup removes itself after reporting true (equipped)
        // or false (closed).
        Consumer<Boolean> screenResultConsumer = (Boolean signal) -> {
            lastScreenResultConsumer.accept(signal);
            partUnlockedPopup.remove();
        };
        // createButtons receives the gauge barrier as its show barrier, so the buttons fade in
        // only once the gauge animation is released.
        Actor buyButtons = createButtons(
                set,
                gaugeAnimationBarrier,
                choiceLock,
                unlockAnimation,
                screenResultConsumer,
                unlockPartUIUpdate,
                hdSkin,
                profileManager);
        set3dActor.setScale(6, 6);
        gauge.setHeight(30);
        rarityLabel.getColor().a = 0.85f;

        Stack counterHolder = new Stack();
        counterHolder.add(UIS.darkBkg());
        counterHolder.add(Layouts.container(
                Layouts.horizontalGroup(0, counterLabel, totalCounterLabel))
                .pad(5, 25, 8, 25));

        //set title
        VerticalGroup labelsHolder = new VerticalGroup();
        labelsHolder.space(0).grow();
        labelsHolder.addActor(Layouts.container(set3dActor).padLeft(350));
        labelsHolder.addActor(Layouts.container(setNameLabel).padTop(150));
        labelsHolder.addActor(Layouts.container(rarityLabel));

        Table container = new Table();
        container.top().padTop(110).padBottom(80);
        container.add(titleLabel).colspan(2).padBottom(40).row();
        container.add(counterHolder).colspan(2).padBottom(5).row();
        // The large side padding keeps the gauge narrower than the popup; growX fills the width
        // that remains.
        container.add(gauge).growX().padLeft(500).padRight(500).colspan(2).padBottom(40).row();
        container.add(labelsHolder).padLeft(90).padTop(30);
        container.add(frames).expand().padRight(60).padBottom(40).row();
        // The buttons span both columns at 40% of the container's width.
        container.add(buyButtons).colspan(2)
                .width(Value.percentWidth(0.4f, container))
                .height(140).fill();

        // The header reads "EQUIPMENT UNLOCKED" in the unlock flow, and shows the set's name
        // otherwise.
        partUnlockedPopup.addFancyHeader(unlockAnimation ? "EQUIPMENT UNLOCKED" : set.getFormattedName());
        partUnlockedPopup.add(container);
        partUnlockedPopup.layoutWidth(1600);
        // Hitting the show barrier releases the selected frame's queued lock action. Without the
        // unlock animation no frame hits the frame and gauge barriers, so they are hit here
        // instead.
        partUnlockedPopup.addShowAnimation(() -> {
            showAnimationBarrier.hit();
            if (!unlockAnimation) {
                frameAnimationBarrier.hit();
                gaugeAnimationBarrier.hit();
            }
        });
        // The popup's layout starts fully transparent.
        partUnlockedPopup.getLayout().getColor().a = 0;
        return partUnlockedPopup;
    }

    private static Actor createButtons(CharacterSet set,
                                       CompletionBarrierAction showAnimationBarrier,
                                       Lock choiceLock,
                                       boolean unlockAnimatino,
                                       Consumer<Boolean> lastScreenResultConsumer,
                                       Mutables.MutableRunnable unlockPartUIUpdate,
                                       HDSkin hdSkin,
                                       ProfileManager playerData) {
        final SkinsManager skinsManager = playerData.getSkinsManager();

        // closes this UI without equipping anything
        CustomButton confirmCloseButton = UIS.brown(
                UIS.boldText70("CONTINUE", UIS.BROWN_HEADER_LABEL_COLOR),
                choiceLock,
                () -> lastScreenResultConsumer.accept(false));

        TextureActor unlockIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconUnlock");

        // The price depends only on the set's rarity.
        Integer setPrice = GameStats.SET_PRICES_SUPPLIER.apply(set.getRarity());
        CustomLabel priceLabel = UIS.boldText70(setPrice.toString(), ColorConstants.FONT_YELLOW_1);
        Actor priceIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gem"), 0.65f);

        CustomLabel equipLabel = UIS.boldText70("EQUIP SET", ColorConstants.FONT_YELLOW_1);

        unlockIcon.setColor(ColorConstants.FONT_YELLOW_1);
        HorizontalGroup buyGroup = Layouts.horizontalGroup(
                0,
                Layouts.container(unlockIcon).padRight(40),
                priceLabel,
                priceIcon);

        // Filled in later, after equipButton exists, because the buy action hides the buy button
        // and shows equipButton.
        Mutables.MutableRunnable buyButtonTouchDown = new Mutables.MutableRunnable();

        CustomButton packBuyButton = UIS.purple(buyGroup, choiceLock, buyButtonTouchDown);

        // For each set part, removes any equipped accessory with the same part type, then adds the
        // set part; other equipped accessories stay. Example: wearing a hat and gloves from other
        // sets, equipping a set with a hat and boots leaves the gloves, the set hat and the set
        // boots.
        CustomButton equipButton = UIS.green(equipLabel, choiceLock, () -> {
            Array<BaseCustomizationElement> equippedCharmingAccessories = skinsManager.getEquippedAccessories();
            for (Map.Entry<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> setPart : set.getParts().entrySet()) {
                for (Iterator<BaseCustomizationElement> iterator = equippedCharmingAccessories.iterator(); iterator.hasNext(); ) {
                    final BaseCustomizationElement wornElement = iterator.next();
                    if (wornElement.getPartType() == setPart.getKey()) {
                        iterator.remove();
                    }
                }
                equippedCharmingAccessories.add(setPart.getValue());
            }

            skinsManager.setCurrentAccessories(equippedCharmingAccessories);

            lastScreenResultConsumer.accept(true);
        });

        buyButtonTouchDown.add(() -> {
            AnalyticsManager analytics = ServiceProvider.get(AnalyticsManager.class);
            PlayerStats playerStats = playerData.getPlayerStats();
            // When gold is short, opens the shop and hands it choiceLock::unlock as its callback,
            // so the buttons stay locked until the shop calls back.
            if (playerStats.getGolds() < setPrice) {
                analytics.onShopOpenedBecauseNoMoney();
                ServiceProvider.get(HighResolutionStage.class)
                        .addResizable(ShopBuilder.createShop(playerStats, choiceLock::unlock, 0));
            } else {
                // The third argument is parts divided by owned parts; for example, 6 parts with 3
                // owned gives 2.0.
                analytics.onSetBought(setPrice, set.getCharacter() + "." + set.getName(),
                        (float) set.nbParts() / set.nbOwned());
                playerStats.setGolds(playerStats.getGolds() - setPrice);
                // unlockSet runs before unlockPartUIUpdate and before the lock is released, so the
                // refreshed widgets and the title's per-act check see the set as owned.
                skinsManager.unlockSet(set);
                packBuyButton.setVisible(false);
                equipButton.setVisible(true);
                unlockPartUIUpdate.run();
                choiceLock.unlock();
            }
        });

        Table buyButtonsGroup = new Table();
        buyButtonsGroup.defaults().grow().spaceLeft(50).spaceRight(50);
        // Buy and equip share one stacked cell, and only one of them is visible at a time;
        // uniformX gives this cell and the continue cell equal widths.
        buyButtonsGroup.stack(packBuyButton, equipButton).uniformX();
        buyButtonsGroup.add(confirmCloseButton).uniformX();

        // With the unlock animation, the buttons start invisible and fade in 0.5 s after the
        // barrier they wait on is hit.
        buyButtonsGroup.getColor().a = unlockAnimatino ? 0 : 1;
        if (unlockAnimatino) {
            buyButtonsGroup.addAction(Actions.sequence(
                    showAnimationBarrier.lock(),
                    Actions.delay(0.5f),
                    Actions.fadeIn(0.1f)));
        }

        // Initial state: a fully owned set offers equip, and any other set offers buy.
        if (set.nbOwned() == set.nbParts()) {
            equipButton.setVisible(true);
            packBuyButton.setVisible(false);
        } else {
            equipButton.setVisible(false);
            packBuyButton.setVisible(true);
        }

        return buyButtonsGroup;
    }

    private static Actor createSetCompletionGauge(CharacterSet set,
                                                  Mutables.MutableRunnable unlockPartUIUpdate,
                                                  CompletionBarrierAction gaugeAnimationBarrier,
                                                  boolean showAnimation) {
        // The bar ranges from 0 to the part count in steps of 1, so each owned part fills one
        // step.
        ProgressBar mainProgressBar = UIS.orangeThinBar(0, set.nbParts(), 0, Interpolation.exp5Out);
        // With the animation, the bar starts one step short because the just-unlocked part already
        // counts as owned. For example, with 3 of 5 owned it starts at 2 and animates to 3 over
        // 0.5 s once the gauge barrier is hit.
        mainProgressBar.setValue(set.nbOwned() - (showAnimation ? 1 : 0));
        mainProgressBar.setAnimateDuration(0.5f);
        mainProgressBar.addAction(Actions.sequence(
                gaugeAnimationBarrier.lock(),
                Actions.run(() -> mainProgressBar.setValue(set.nbOwned()))
        ));
        // After a purchase every part is owned, so the bar fills to nbParts after a 0.5 s delay.
        unlockPartUIUpdate.add(() -> {
            mainProgressBar.addAction(
                    Actions.delay(0.5f,
                            Actions.run(() -> mainProgressBar.setValue(set.nbParts())))
            );
        });
        return mainProgressBar;
    }

    private static CustomLabel createNbUnlockedParts(CharacterSet set,
                                                     Mutables.MutableRunnable unlockPartUIUpdate,
                                                     boolean showAnimation,
                                                     CompletionBarrierAction gaugeAnimationBarrier) {
        // A brightened copy of the orange label color, so the shared constant itself is not
        // changed.
        Color JumpColor = new Color(UIS.ORANGE_BRIGHT_LABEL_COLOR);
        ColorUtils.lighter(JumpColor, 0.2f);

        CustomLabel counterLabel = UIS.semiBoldText40(
                String.valueOf(set.nbOwned() - (showAnimation ? 1 : 0)),
                JumpColor);
        counterLabel.setColorSupplier(() -> counterLabel.getStyle().fontColor);
        // The counter starts one short, like the gauge; when the gauge barrier is hit, the text
        // jumps to the real owned count with a blink.
        if (showAnimation) {
            counterLabel.addAction(Actions.sequence(
                    gaugeAnimationBarrier.lock(),
                    Actions.run(() -> {
                        counterLabel.setText(set.nbOwned());
                        counterLabel.addAction(ActionBuilders.blinkAndJump(JumpColor));
                    })
            ));
        }

        // After a purchase, the counter shows the full part count 0.8 s later, which is 0.3 s
        // after the gauge starts filling.
        unlockPartUIUpdate.add(() -> counterLabel.addAction(Actions.delay(0.8f,
                Actions.run(() -> {
                    counterLabel.setText(set.nbParts());
                    counterLabel.addAction(ActionBuilders.blinkAndJump(JumpColor));
                })
        )));

        return counterLabel;
    }

    private static Actor createPartsFrames(SkinsManager skinsManager,
                                           BaseCustomizationElement selected,
                                           CharacterSet characterSet,
                                           CompletionBarrierAction showAnimationBarrier,
                                           CompletionBarrierAction frameAnimationBarrier,
                                           CompletionBarrierAction gaugeAnimationBarrier,
                                           Mutables.MutableRunnable unlockPartUIUpdate,
                                           Skin uiSkin, HDSkin hdSkin,
                                           boolean showAnimation, boolean showGodray) {
        Table frames = new Table();
        frames.defaults().pad(10);

        // Parts are copied and sorted by part type index, so frames appear in a fixed slot order
        // whatever the order of the set's map.
        ArrayList<BaseCustomizationElement> elements = new ArrayList<>(characterSet.getParts().values());
        Collections.sort(elements, (a, b) -> {
            return a.getPartType().getIndex() - b.getPartType().getIndex();
        });
        // count includes only frames actually added, so skipped parts do not break the rows of
        // four; for example, 6 shown frames give rows of 4 and 2.
        int count = 0;
        for (final BaseCustomizationElement part : elements) {
            // the charming set shows no frame for its hat and fx parts
            if (characterSet.getName().equals("charming")
                    && (part.getPartType() == CharacterCustomizationData.CharmingParts.HAT
                    || part.getPartType() == CharacterCustomizationData.CharmingParts.FX)) {
                continue;
            }

            // Only the selected part's frame plays the unlock animation, and only in the unlock
            // flow.
            boolean addLockAction = showAnimation && part == selected;
            SetPartFrame frame = new SetPartFrame(part, skinsManager, addLockAction, uiSkin, hdSkin, false);
            Stack stackWithGodray = new Stack();
            final Actor godray = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/godray"), 0.5f);

            Group raysGroup = new Group();
            raysGroup.addActor(godray);
            Layouts.centerInParent(godray, raysGroup);
            // The godray stays hidden until its frame unlocks; the centered origin makes its
            // rotation spin in place.
            godray.getColor().a = 0;
            godray.setOrigin(Align.center);
            // The frame waits for the popup's show barrier, then unlocks. Its first callback hits
            // the frame barrier, raises this stack above its neighbors, and fades in a godray that
            // turns 180 degrees every 10 s, forever. Its second callback hits the gauge barrier,
            // which releases the gauge, the counter and the buttons.
            if (addLockAction) {
                Action lockAction = showAnimationBarrier.lock();
                frame.addAction(Actions.sequence(
                        lockAction,
                        Actions.run(() -> frame.unlock(
                                () -> {
                                    frameAnimationBarrier.hit();
                                    stackWithGodray.toFront();
                                    godray.addAction(Actions.fadeIn(0.1f));
                                    godray.addAction(Actions.forever(Actions.rotateBy(180, 10.0f)));
                                },
                                gaugeAnimationBarrier::hit))
                ));
            }
            // After a purchase, every frame is unlocked with no-op callbacks.
            unlockPartUIUpdate.add(() -> frame.unlock(Utility.nullRunnable(), Utility.nullRunnable()));
            // The godray group is added to the stack only for the selected part, and only when
            // showGodray is set; otherwise its actions run on an actor that is never displayed.
            if (part == selected && showGodray) {
                stackWithGodray.add(Layouts.container(raysGroup));
            }
            stackWithGodray.add(frame);
            frames.add(stackWithGodray);
            count++;
            if (count % 4 == 0) {
                frames.row();
            }
        }
        // Validated so the table lays out its rows before it is returned.
        frames.validate();
        return frames;
    }
}
