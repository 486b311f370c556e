/*
 * Builds a button that stacks a HomeButton, with a shield icon and the label ARMORY, under an
 * exclamation mark. The mark bobs up and down and is visible only while the supplied
 * canBuyCosmetic check returns true. A click passes this button to the click listener and then
 * calls unlock on the lock that is also handed to the HomeButton.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.home.HomeButton;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ArmoryButton extends Stack {

    private final Supplier<Boolean> canBuyCosmetic;
    private final Actor exclamationMark;

    public ArmoryButton(Consumer<ArmoryButton> clickListener,
                        Lock lock,
                        Supplier<Boolean> canBuyCosmetic) {
        // Touch is enabled while the children are built and narrowed to childrenOnly at the end,
        // so touches reach the children but not the stack itself.
        setTouchable(Touchable.enabled);

        final HDSkin skin = ServiceProvider.get(HDSkin.class);
        this.canBuyCosmetic = canBuyCosmetic;

        exclamationMark = createExclamationMark(skin);

        //capture itself
        ArmoryButton armoryButton = this;
        // The lock is released only after the listener returns.
        Runnable r = () -> {
            clickListener.accept(armoryButton);
            lock.unlock();
        };

        add(new HomeButton(
                Layouts.scaleSize(
                        Layouts.actor(skin, "Hd/UI/Icons/icon_shield_B"),
                        0.9558824f),
                "ARMORY",
            lock,
                r,
                false
        ));

        // The mark is added second, so the stack draws it over the button, pinned to the top-left
        // corner with 6 units of padding.
        add(Layouts.container(exclamationMark).left().top().pad(6f));

        setTouchable(Touchable.childrenOnly);
    }

    private Actor createExclamationMark(HDSkin skin) {
        TextureActor res = Layouts.actor(skin,
                "Hd/UI/Icons/notification_alert");
        res.setPosition(-5f, 39f);
        // Bob loop: up 12 units in half a second, then back down, repeated forever.
        res.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0f, 12f, .5f, Interpolation.exp5Out),
                Actions.moveBy(0f, -12f, .5f, Interpolation.exp5In)
        )));
        ArmoryButton container = this; // capture this and make it final
        // The forever run action calls the supplier on every act, so the mark's visibility follows
        // canBuyCosmetic with no events needed.
        res.addAction(Actions.forever(Actions.run(() -> {
            boolean canBuy = container.canBuyCosmetic.get();
            res.setVisible(canBuy);
        })));
        return res;
    }

    public void onShow() {

    }
}
