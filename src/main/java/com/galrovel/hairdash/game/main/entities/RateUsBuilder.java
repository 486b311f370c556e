/*
 * Builds the rating popup: a title, five star icons, an explanatory line and three buttons. Any
 * button removes the popup and then runs the caller's callback. Later delays the rating counter,
 * Never disables it, and Rate asks the social service to open the rating flow without touching the
 * player metadata.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

public final class RateUsBuilder {
    private RateUsBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static PopupResizable create(PlayerMetadata playerMetadata, Runnable completeCallback) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        // Make popup
        PopupResizable popup = new PopupResizable();

        // Texts
        CustomLabel title = UIS.boldText70("Are you enjoying Hair Dash?", UIS.BEIGE_LABEL_COLOR);

        // The text has a hard line break and also wraps, so the break holds and longer lines still
        // fit the popup width.
        CustomLabel subtext = UIS.semiBoldText60("If so, rating us on the store would \nhelp us tremendously!", UIS.BEIGE_LABEL_COLOR);
        subtext.setAlignment(Align.center);
        subtext.setLineHeight(65);
        subtext.setWrap(true);

        HorizontalGroup stars = new HorizontalGroup();
        for (int i = 0; i < 5; i++) {
            stars.addActor(Layouts.actor(skin, "Hd/UI/Levels/icon_count_star"));
        }

        // Each button's own action runs first, then this wrapper removes the popup before
        // notifying the caller.
        Actor buttons = createButtons(playerMetadata, () -> {
            popup.remove();
            completeCallback.run();
        });

        // Containers
        Table content = new Table();
        content.top().padTop(100f).padBottom(400);
        content.add(title).padBottom(50).row();
        content.add(stars).padBottom(30).row();
        content.add(subtext).row();

        popup.addFancyHeader("Rate us!");
        popup.add(content);
        popup.add(Layouts.container(buttons).fillX().bottom().padBottom(60f).padLeft(70f).padRight(70f));
        // Fixed 1200 by 700 size for the popup.
        popup.layoutSize(1200f, 700f);

        return popup;
    }

    private static Actor createButtons(PlayerMetadata playerMetadata, Runnable completeCallback) {
        // The same Lock instance goes to all three buttons.
        Lock lock = new Lock();

        CustomButton later = UIS.brown(Layouts.container(UIS.boldText70("Later", UIS.BROWN_BUTTON_LABEL_COLOR).align(Align.center)).width(200), lock, () -> {
            playerMetadata.delayRatingCounter();
            completeCallback.run();
        });

        CustomButton never = UIS.brown(Layouts.container(UIS.boldText70("Never", UIS.BROWN_BUTTON_LABEL_COLOR).align(Align.center)).width(200), lock, () -> {
            playerMetadata.disableRatingCounter();
            completeCallback.run();
        });

        CustomButton rate = UIS.green(Layouts.container(UIS.boldText70("Rate", UIS.GREEN_BUTTON_LABEL_COLOR).align(Align.center)).width(200), lock, () -> {
            ServiceProvider.get(SocialServices.class).rateGame();
            completeCallback.run();
        });

        Table buttons = new Table();
        // expandX on Later pushes Never and Rate to the right edge, with a 30 gap between them.
        buttons.add(later).expandX().left();
        buttons.add(never).right().padRight(30);
        buttons.add(rate).right();

        return buttons;
    }
}
