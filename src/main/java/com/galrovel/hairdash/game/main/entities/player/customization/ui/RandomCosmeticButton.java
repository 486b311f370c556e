/*
 * Builds a purple button with a helmet icon and a price of 20 gems, wrapped in a Stack. On every
 * frame, act reads an amount from visualGoldSupplier. Below 20 it dims the button and shows a
 * "current/20" counter; otherwise it shows the plain price. Pressing the button runs
 * beforeTrigger, then ArmorSetsResizable.triggerRandomCosmeticCode with the caller's callbacks,
 * then afterTrigger.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.ArmorSetsResizable;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

public class RandomCosmeticButton extends Stack {

    /**
     * Read once in the constructor and again on every act. It must be non-null and must not return
     * null, because act unboxes its result in a comparison.
     */
    private Supplier<Integer> visualGoldSupplier;

    /**
     * A replacement supplier takes effect on the next act, which also refreshes the counter text
     * while the amount stays below 20.
     */
    public void setVisualGoldSupplier(Supplier<Integer> visualGoldSupplier) {
        this.visualGoldSupplier = visualGoldSupplier;
    }

    private final Actor helmetIcon;
    private final CustomLabel cosmeticPrice;
    private final HorizontalGroup normalCosmeticPrice;
    private final CustomLabel playerGoldCounter;
    private final CustomLabel goldPriceCounter;
    private final HorizontalGroup notEnoughGoldCosmeticPrice;
    private final CustomButton cosmeticButton;

    public RandomCosmeticButton(ProfileManager profileManager,
                                Lock lock,
                                HDSkin skin,
                                Runnable onPartRequestStarted,
                                Runnable onPartRevealFinished,
                                Consumer<BaseCustomizationElement> onGeneratedPartSelected,
                                Supplier<Integer> visualGoldSupplier,
                                Runnable beforeTrigger,
                                Runnable afterTrigger) {

        this.visualGoldSupplier = visualGoldSupplier;

        helmetIcon = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Icons/btnIconHelmet"), 1.3f);
        // The literal "20" here, the "/20" label below and the threshold in act must change
        // together, or the price shown will disagree with when the button dims.
        cosmeticPrice = UIS.boldText70("20", ColorConstants.FONT_YELLOW_1);
        normalCosmeticPrice = Layouts.horizontalGroup(0,
                cosmeticPrice,
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), .65f)
        );
        normalCosmeticPrice.center();

        // The initial text comes from a single supplier read; after that, act rewrites it each
        // frame only in the below-20 branch.
        playerGoldCounter = UIS.boldText70(String.valueOf(visualGoldSupplier.get()), ColorConstants.FONT_YELLOW_1);
        goldPriceCounter = UIS.boldText40("/20", UIS.PURPLE_BUTTON_LABEL_COLOR);

        notEnoughGoldCosmeticPrice = Layouts.horizontalGroup(0,
                playerGoldCounter,
                Layouts.container(goldPriceCounter).padTop(15),
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), .65f)
        );

        // Assigning group inside the argument list makes it definitely assigned before the click
        // lambda is created, and the lambda needs it to schedule the delayed callback.
        HorizontalGroup group;
        // Both price groups share one Stack cell, so they overlap in the same spot; act keeps
        // exactly one of them visible.
        cosmeticButton = UIS.purple(group = Layouts.horizontalGroup(0,
                helmetIcon,
                new Stack(normalCosmeticPrice, notEnoughGoldCosmeticPrice)
        ), lock, () -> {
            beforeTrigger.run();
            // The third callback does not run onPartRequestStarted directly. It queues it on group
            // as a 0.2 s delayed action, so it fires only once the group has acted for that long.
            // afterTrigger, on the other hand, runs as soon as this call returns.
            ArmorSetsResizable.triggerRandomCosmeticCode(profileManager,
                    Utility.nullRunnable(),
                    () -> group.addAction(Actions.delay(.2f, Actions.run(onPartRequestStarted))),
                    onPartRevealFinished,
                    onGeneratedPartSelected);
            afterTrigger.run();
        });

        add(cosmeticButton);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The below-20 branch calls the supplier twice per frame, so it should give a stable value
        // within a frame. For example, 15 dims the button and shows "15/20" with a grey "/20",
        // while 20 or more shows the plain "20".
        if (visualGoldSupplier.get() < 20) {
            cosmeticButton.setVisualDisabled(true);
            cosmeticButton.setVisualDisabled(true);
            notEnoughGoldCosmeticPrice.setVisible(true);
            normalCosmeticPrice.setVisible(false);

            goldPriceCounter.setColor(Color.LIGHT_GRAY);
            playerGoldCounter.setText(String.valueOf(visualGoldSupplier.get()));
        } else {
            notEnoughGoldCosmeticPrice.setVisible(false);
            normalCosmeticPrice.setVisible(true);
            cosmeticButton.setVisualDisabled(false);
            goldPriceCounter.setColor(UIS.PURPLE_BUTTON_LABEL_COLOR);
            // Icon and price colours are reset on every frame in this branch only; the other
            // branch leaves them as they were.
            helmetIcon.setColor(ColorConstants.FONT_YELLOW_1);
            cosmeticPrice.setColor(ColorConstants.FONT_YELLOW_1);
        }
    }

}
