package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.saves.SaveRequester;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

/**
 * The armory: a live preview of the worn parts beside the part tabs of {@link CustomizationPane}.
 * Picking an owned part wears it, picking a locked one (or the set line under the preview) opens
 * its set to buy it, and the random button buys a random part. Closing hands the worn look to
 * onSkinChanged and saves.
 */
public class NewCustomizationScreen extends PopupResizable {

    /** One part per type, so wearing a part replaces the previous one of its type. */
    private final EnumMap<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> wearing =
            new EnumMap<>(CharacterCustomizationData.CharmingParts.class);
    private final ProfileManager profileManager;
    private final PlayerViewActor preview;
    private final Container<Actor> setInformation = new Container<>();
    private BaseCustomizationElement shownElement;
    private CustomizationPane pane;

    public NewCustomizationScreen(SkinComposite skinComposite, BaseCustomizationElement weapon,
                                  Consumer<SkinComposite> onSkinChanged, ProfileManager profileManager) {
        // Kept for showSet, which may run long after construction.
        this.profileManager = profileManager;
        final Skin skin = ServiceProvider.get(Skin.class);
        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // Shared by the close and random buttons; each callback of the random button releases it.
        final Lock lock = new Lock();

        // Filled before the preview is built, since the preview starts from wornParts.
        for (BaseCustomizationElement part : skinComposite.getPartsCopy()) {
            wearing.put(part.getPartType(), part);
        }

        // NULL_TRACKED and a null consumer keep the preview detached from any in-game actor.
        preview = PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED,
                Utility.nullConsumer(), SkinComposite.of(PlayerViewActor.NULL_TRACKED, wornParts()), weapon,
                new Actor());
        preview.changeAnimation(Player.State.IDLE);
        preview.setScale(6, 6);
        // shownElement is set by the pane's callback, which already runs while the pane is built
        // below.
        Layouts.addTouchdownListener(setInformation, () -> showSet(shownElement));

        // The first callback runs once the chest screen is over, the second when the shop opened
        // for lack of gems closes; the part consumer gets each part equipped from the chest.
        RandomCosmeticButton randomButton = new RandomCosmeticButton(profileManager, lock, hdSkin,
                () -> {
                    // pane is assigned below; this callback runs only after the chest screen, when
                    // it is already set.
                    pane.update();
                    lock.unlock();
                },
                lock::unlock,
                this::equip,
                profileManager.getPlayerStats()::getGolds,
                Utility.nullRunnable(), Utility.nullRunnable());

        // The pane reports the selected owned part of the shown tab already while it is built.
        pane = new CustomizationPane(profileManager, wearing, (element, owned) -> {
            // Worn before shownElement changes, so the preview and the set line show the same
            // part.
            wear(element);
            shownElement = element;
            setInformation.setActor(new SetInformation(element, profileManager.getSkinsManager(), hdSkin, skin));
        }, this::showSet, randomButton, hdSkin, skin);

        Table content = new Table();
        content.add(Layouts.verticalGroup(0,
                Layouts.container(preview).padLeft(150),
                Layouts.container(setInformation).padTop(150))).width(450).padLeft(40).padTop(350);
        content.add(pane).grow();

        addFancyHeader("ARMORY");
        add(content);
        addCloseButton(lock, () -> {
            // The preview used NULL_TRACKED, so the tracked value is taken from the composite
            // passed in.
            onSkinChanged.accept(SkinComposite.of(skinComposite.getTracked(), wornParts()));
            ServiceProvider.get(SaveRequester.class).requestSave();
            hide();
        });
        layoutSize(1800f, 1150f);
    }

    private BaseCustomizationElement[] wornParts() {
        // EnumMap keeps enum order, so the parts always come out in CharmingParts order.
        return wearing.values().toArray(new BaseCustomizationElement[0]);
    }

    private void wear(BaseCustomizationElement element) {
        wearing.put(element.getPartType(), element);
        // The composite is rebuilt on every change; IDLE is set again so the preview shows the new
        // look.
        preview.replaceComposite(SkinComposite.of(PlayerViewActor.NULL_TRACKED, wornParts()));
        preview.changeAnimation(Player.State.IDLE);
    }

    /** Wears a part chosen outside the pane and highlights it there; attack effects have no tab. */
    private void equip(BaseCustomizationElement element) {
        wear(element);
        // ATTACK_FX has no tab, so there is no selection to move.
        if (element.getPartType() != CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            pane.updateSelection(element.getPartType(), element);
        }
    }

    /** The set screen of the part: buy the whole set with gems, then equip it. */
    private void showSet(BaseCustomizationElement element) {
        ServiceProvider.get(HighResolutionStage.class).addResizable(PartUnlockedScreenBuilder.createScreen(profileManager, element, equipped -> {
            // Runs whether or not the set was equipped, so the pane shows newly owned parts either
            // way.
            pane.update();
            if (equipped) {
                // Each part goes through equip, so the pane's selection follows every equipped
                // part.
                for (BaseCustomizationElement part : element.getSetData().getParts().values()) {
                    equip(part);
                }
            }
        }, false, false));
    }
}
