/*
 * Assembles the chest popup opened from ChestButton: a clipped top area with the animated chest
 * and a status line, and a bottom row with a brown cancel button and a green open button. The open
 * button's icon and text and the status line depend on isChestAvailable at build time, and when no
 * chest is ready the status line shows a live countdown. Both buttons share one Lock created for
 * the popup and hide the popup through ActionBuilders.hideAction. Cancel also runs onClose, while
 * open hands a no-op Runnable to onBonusAccept.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;

/**
 * Builds the gold chest popup.
 */
public final class GoldChestPopupBuilder {
    /**
     * Throws even for reflective construction; all members are static.
     */
    private GoldChestPopupBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static PopupResizable createGoldChestPopup(ChestsManager chestsManager, Consumer<Runnable> onBonusAccept, Runnable onClose) {


        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // Lock shared by the cancel and open buttons, separate from ChestButton's lock; each
        // button's action releases it after running.
        final Lock lock = new Lock();
        final PopupResizable sugarPopup = new PopupResizable();

        final Actor chest = createChest(hdSkin);
        final Label secondLine = createSecondLineLabel(chestsManager);

        final Runnable abandonCode = () -> ActionBuilders.hideAction(sugarPopup);

        // Cancel combines hiding the popup with the caller's onClose, which in ChestButton
        // releases the outer lock.
        final Table cancelBtn = cancelButton(Utility.wrap(abandonCode, onClose), lock);
        final Table openBtn = createOpenButton(hdSkin, chestsManager, openChestCode(
                onBonusAccept,
                sugarPopup
        ), lock);

        secondLine.setWrap(true);
        secondLine.setAlignment(Align.center);

        final Table chestTable = new Table();
        chestTable.top();
        // Clipping stops the rotating godray and the particles from drawing outside the chest
        // area.
        chestTable.setClip(true);
        chestTable.add(chest).padTop(175).row();
        // The status line gets the chest group's width, so it wraps and centres within the chest's
        // span.
        chestTable.add(secondLine).padTop(50).width(chest.getWidth());

        final Table bottomTable = new Table();
        bottomTable.pad(40);
        // Cancel takes 30% of the bottom row's width and the open button grows into the rest.
        bottomTable.add(cancelBtn).padRight(40).fillY().width(Value.percentWidth(0.3f, bottomTable));
        bottomTable.add(openBtn).growX();
        final Table complete = new Table();
        complete.pad(5, 40, 10, 40);
        complete.defaults().padBottom(20);
        complete.add(chestTable).row();
        complete.add(bottomTable).expandY().growX().bottom().row();
        sugarPopup.layoutSize(1400f, 1000f);
        sugarPopup.add(complete);

        sugarPopup.addFancyHeader("CHEST");

        sugarPopup.addShowAnimation(Utility.nullRunnable());

        return sugarPopup;
    }

    private static Actor createChest(Skin skin) {
        final TextureActor chest = Layouts.actor(skin, "Hd/UI/Chest/luckybox_diamond");
        final Container<TextureActor> containerOfChest = Layouts.container(chest);

        final TextureActor whiteGlow = Layouts.actor(skin, "Hd/UI/Chest/white_glow").setAlpha(.8f);
        final TextureActor godRay = Layouts.actor(skin, "Hd/UI/Chest/godray");
        final Container<TextureActor> containerOfGodray = Layouts.container(godRay);

        
        final ParticleActor partActor = ParticleManager.getInstance()
                .createOldParticleV2("data/Particles/chest_particles.p");

        final Group group = new Group();
        group.addActor(whiteGlow);
        group.addActor(containerOfGodray);
        group.addActor(containerOfChest);
        group.addActor(partActor);

        // The group takes the chest's size, so centerInParent centres glow, godray and chest on
        // the chest itself; the particles are then offset 210 right and 110 up.
        Layouts.copySize(group, chest);


        Layouts.centerInParent(whiteGlow, group);
        Layouts.centerInParent(containerOfGodray, group);
        Layouts.centerInParent(containerOfChest, group);
        partActor.moveBy(210, 110);

        // 180 degrees every 20 s is one full turn every 40 s, half the speed of the godray on
        // ChestButton.
        godRay.addAction(forever(rotateBy(180, 20)));
        partActor.startEmitting();

        return group;
    }

    private static Runnable openChestCode(Consumer<Runnable> onBonusAccept, PopupResizable sugarPopup) {
        return () -> {
            // A no-op is passed as the extra code, so in ChestButton's flow only the lock release
            // and onLockRelease run after the gift.
            onBonusAccept.accept(Utility.nullRunnable());
            ActionBuilders.hideAction(sugarPopup);
        };
    }

    private static Table cancelButton(Runnable cancelCode, Lock lock) {
        final Color textColor = ColorUtils.genColor("fef8c7");
        final Label cancel = UIS.semiBoldText60("CANCEL", textColor);
        return UIS.brown(cancel, lock, () -> {
            cancelCode.run();
            lock.unlock();
        });
    }

    private static Table createOpenButton(Skin hdSkin, ChestsManager chestsManager,
                                          Runnable onOpen, Lock lock) {
        // Availability is read once at build time, so the button keeps its look even if the chest
        // becomes ready while the popup is open.
        final boolean chestAvailable = chestsManager.isChestAvailable();

        final Actor kiwi = Layouts.scaleSize(Layouts.actor(hdSkin, chestAvailable ?
                "Hd/UI/Chest/icon_treasure" : "Hd/UI/Chest/icon_video_ad"), 1.f);

        final Color color = UIS.GREEN_BUTTON_LABEL_COLOR;
        kiwi.setColor(color);

        final HorizontalGroup hGpBtn = Layouts.horizontalGroup(
                10,
                kiwi,
                UIS.boldText70(chestAvailable ? "FREE GIFT" : "GIFT", color)
        );

        final Table openBtn = UIS.button(
                ColorConstants.ButtonColor.GREEN, hGpBtn, lock,
                () -> {
                    onOpen.run();
                    lock.unlock();
                });

        // padRight 50 leaves a margin at the button's right edge.
        openBtn.padRight(50);
        return openBtn;
    }

    private static Label createSecondLineLabel(ChestsManager chestsManager) {
        final Color color = PopupResizable.BLACK_6;
        final CustomLabel label;
        // When a chest is ready the text is fixed at two lines; otherwise setOnAct resets the
        // label's text to the formatted remaining time on every act, so the countdown updates
        // live.
        if (chestsManager.isChestAvailable()) {
            final StringBuilder text = new StringBuilder();
            text.append("Free chest!");
            text.append("\n1 available");
            label = UIS.semiBoldText60(text.toString(), color);
            label.setLineHeight(60);
        } else {
            final StringBuilder text = new StringBuilder(128);
            text.append("Next free chest in");
            text.append("\n");
            label = UIS.semiBoldText60(text.toString(), color);
            label.setLineHeight(60);
            label.setOnAct(labelLoc -> labelLoc.setText(chestsManager.formattedChestTimer()));
        }

        return label;
    }
}
