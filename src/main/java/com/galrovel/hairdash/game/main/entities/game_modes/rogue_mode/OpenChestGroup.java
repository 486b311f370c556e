/*
 * Plays a chest-opening reward sequence: a chest falls and waits for one tap, then opens onto a
 * roulette of seven parts, then shows the player's current look beside the unlocked part and
 * offers to equip it. The constructor builds every actor hidden, show() starts the falling chest,
 * the tap calls chestOpening(), and the callback passed to roulette.spin() builds the comparison
 * and the buttons. A CompletionBarrierAction holds those buttons back until the part-unlocked
 * popup closes; duplicates skip the popup. onCompletion, hideLevelHeader and onEquipmentEquipped
 * are inherited from LevelUpRewardGroup, and setSize must run after construction because it
 * positions the roulette and ornament.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Ornament;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModePlayerHUD;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.PartUnlockedScreenBuilder;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.scene2d.TypingLabelBuilder;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.game.main.entities.game_modes.RogueModeHUDFactories.createButton;

public class OpenChestGroup extends LevelUpRewardGroup {

    private final ProfileManager profileManager;
    private final SkinsManager skinsManager;

    private final BaseCustomizationElement unlockedPart;
    /**
     * When true, the part-unlocked popup is skipped and the barrier in the spin callback is
     * released at once.
     */
    private final boolean wasADuplicate;
    private final PlayerViewActor unlockedViewActor;
    /**
     * Run only by the SELECT button, before the part is reported through onEquipmentEquipped.
     */
    private final Runnable equipUnlockedItem;
    /**
     * Run once inside the spin callback, as the old/new comparison is being set up.
     */
    private Runnable appearActions;

    /**
     * Flashes at alpha 0.5 and fades out, once when the chest opens and again when the roulette
     * stops; setSize makes it 100 px wider and taller than the group.
     */
    private final Actor whiteOverlay;
    private final Container<Actor> exitButton;

    private final Skin skin;
    /**
     * Supplied by the caller and also handed to the current-look preview as its FX sink; the
     * roulette and ornament are inserted before it, so effects draw above them.
     */
    private final Group unlockedFXs;
    private final TextureActor rouletteTip;
    private Ornament ornament;
    private UnlockRoulette roulette;

    public OpenChestGroup(final ProfileManager profileManager, BaseCustomizationElement unlockedPart, boolean wasADuplicate, PlayerViewActor unlockedViewActor, Group unlockedFXs, Runnable equipUnlockedItem, Runnable appearActions, Skin skin) {
        this.profileManager = profileManager;
        this.skinsManager = profileManager.getSkinsManager();

        this.unlockedPart = unlockedPart;
        this.wasADuplicate = wasADuplicate;
        this.unlockedViewActor = unlockedViewActor;
        this.equipUnlockedItem = equipUnlockedItem;
        this.appearActions = appearActions;


        setTouchable(Touchable.enabled);

        whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        // The cross icon is scaled 4x inside a 60x60 container padded 30 px left and bottom; it
        // stays hidden until the comparison screen is built.
        exitButton = Layouts.container(Layouts.scaleSize(Layouts.actor(skin, "UI/GameOver/Resizables/cross"), 4f));
        exitButton.setSize(1f * 60, 60f);
        exitButton.padLeft(30).padBottom(30);
        exitButton.setTouchable(Touchable.enabled);
        exitButton.setVisible(false);
        Layouts.addTouchdownListener(exitButton, () -> {
            System.out.println("CLICKED");
            onCompletion.run();
        });
        this.skin = skin;
        this.unlockedFXs = unlockedFXs;
        rouletteTip = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/arrow_down");
        rouletteTip.setColor(ColorConstants.FONT_YELLOW_1);

        whiteOverlay.setVisible(false);
        rouletteTip.setVisible(false);
        // Add order sets draw order: tip, FX, overlay, then exit button on top; later actors are
        // placed with addActorBefore to keep them under the FX.
        addActor(rouletteTip);
        addActor(unlockedFXs);
        addActor(whiteOverlay);
        addActor(exitButton);

        ornament = new Ornament(unlockedPart.getFullDisplayName(), unlockedPart.getRarity(), skin);
        ornament.setVisible(false);

        // Seven slots: six random filler parts plus the unlocked part.
        ArrayList<BaseCustomizationElement> elements = new ArrayList<>(7);
        ArrayList<PlayerViewActor> previews = new ArrayList<>(7);


        // Each rarity list must be non-empty, because an index from 0 to size-1 is drawn from it;
        // the fillers are two normal, two rare, one epic and one legendary.
        Array<BaseCustomizationElement> normal = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.NORMAL);
        Array<BaseCustomizationElement> rare = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.RARE);
        Array<BaseCustomizationElement> epic = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.EPIC);
        Array<BaseCustomizationElement> legendary = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.LEGENDARY);

        elements.add(normal.get(MathUtils.random(0, normal.size - 1)));
        elements.add(normal.get(MathUtils.random(0, normal.size - 1)));
        elements.add(rare.get(MathUtils.random(0, rare.size - 1)));
        elements.add(rare.get(MathUtils.random(0, rare.size - 1)));
        elements.add(epic.get(MathUtils.random(0, epic.size - 1)));
        elements.add(legendary.get(MathUtils.random(0, legendary.size - 1)));
        // Shuffling before the previews are built keeps previews and elements in the same order,
        // so index i refers to the same part in both lists.
        Collections.shuffle(elements);
        for (BaseCustomizationElement element : elements) {
            previews.add(AccessoriesPane.createPreviewWithAccessoryOnly(skin, element, Utility.nullConsumer()));
        }
        // The unlocked part always goes at index 3 of the roulette
        previews.add(3, AccessoriesPane.createPreviewWithAccessoryOnly(skin, unlockedPart, Utility.nullConsumer()));
        // Inserting at index 3 in both lists keeps them parallel; for example, shuffled [N, R, E,
        // N, L, R] becomes [N, R, E, U, N, L, R].
        elements.add(3, unlockedPart);

        roulette = new UnlockRoulette(previews, elements, skin, skinsManager);
        ornament.setVisible(false);
        roulette.setVisible(false);
        addActorBefore(unlockedFXs, roulette);
        addActorBefore(unlockedFXs, ornament);

        // Returning true from touchDown makes the whole group absorb touches within its bounds, so
        // taps are reported as handled here rather than reaching actors behind it.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
    }

    @Override
    public void show() {

        final CustomDurationAnimationActor chestFalling = new CustomDurationAnimationActor(new CustomDurationAnimation(0.07f, TextureUtils.getAnimationsRegionsArray("UI/Rogue/GameOver/Chest/", "chest_falling", skin)), false, false, false, 0, false);
        addActorBefore(roulette, chestFalling);
        Layouts.centerXInParent(chestFalling, this);
        chestFalling.setY(24);
        chestFalling.setOrigin(4);
        chestFalling.startAnimation();
        chestFalling.addAction(delay(0.3f, run(() -> triggerTapToOpenAction(chestFalling))));
    }


    /**
     * Adds a blinking "TAP!" label and a full-size touch-catching BaseGroup over the chest; the
     * first touch on it bounces the chest and starts the opening.
     */
    private void triggerTapToOpenAction(CustomDurationAnimationActor actor) {
        ScalableLabel label = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 30)
                .setText("TAP!");

        addActor(label);
        RogueModePlayerHUD.layoutTapLabelAndBlink(label, getWidth());
        BaseGroup group = new BaseGroup(0, 0, getWidth(), getHeight(), Touchable.enabled, false);
        addActor(group);
        group.addListener(new InputListener() {

            int counter = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clears the chest's pending actions and restarts from scale 0.9; over 0.2 s the
                // chest pops to 1.05 and back, hops from y=24 to 32 and back, and tilts 3 degrees
                // and back.
                actor.clearActions();
                actor.setScale(0.9f, 0.9f);
                final float duration = 0.1f;
                actor.addAction(parallel(sequence(scaleTo(1.05f, 1.05f, duration, Interpolation.pow2Out), scaleTo(1f, 1f, duration, Interpolation.pow2In)),
                        sequence(moveTo(actor.getX(), 32, duration, Interpolation.pow2Out), moveTo(actor.getX(), 24, duration, Interpolation.pow2In)),
                                sequence(rotateTo((counter % 2 == 0 ? 3f : -3f), duration / 2f, Interpolation.pow2Out), delay(duration), rotateTo(0.0f, duration / 2f, Interpolation.pow2In))

                ));
                // The run sits inside a 0.1 s delay, so the chest is swapped for the opened
                // version halfway through its 0.2 s bounce; the label then fades for 0.1 s and is
                // removed.
                label.addAction(sequence(delay(duration, run(() -> {
                    actor.remove();
                    chestOpening();
                })), fadeOut(duration), Actions.removeActor()));
                // Removing the catcher right after the first touch lets only one tap count, so
                // chestOpening runs once per show().
                group.remove();
                return true;
            }
        });
    }

    /**
     * Hides the level header, flashes the overlay, swaps in the opened chest and god ray under the
     * roulette, shows the roulette with its tip and an "EQUIPMENT" title, and spins. The god-ray
     * pulse at the end starts at once and does not wait for the spin.
     */
    final void chestOpening() {
        hideLevelHeader.run();

        whiteOverlay.getColor().a = 0.5f;
        whiteOverlay.setVisible(true);
        // The overlay holds at 0.5 alpha for 0.05 s, then fades out over 0.8 s with circleOut
        // easing.
        whiteOverlay.addAction(delay(0.05f, Actions.fadeOut(0.8f, Interpolation.circleOut)));
        final TextureActor chestOpened = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_opened");
        final TextureActor godRay = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_godray");
        addActorBefore(roulette, chestOpened);
        addActorBefore(roulette, godRay);
        Layouts.centerXInParent(chestOpened, this);
        Layouts.centerXInParent(godRay, this);
        chestOpened.setY(24);
        godRay.setY(76);
        // After centring, the opened chest is nudged 15 px right and the god ray 9 px right.
        chestOpened.moveBy(15, 0);
        godRay.moveBy(9, 0);
        unlockedFXs.setVisible(true);
        rouletteTip.setVisible(true);
        roulette.setVisible(true);
        final Container<ScalableLabel> newItemLabelContainer = Layouts.textPad("EQUIPMENT", 35, new Color(1f, 1f, 1f, .5f));
        addActor(newItemLabelContainer);
        Layouts.centerXInParent(newItemLabelContainer, this);
        // Keeps the title's top 20 px below the group's top edge.
        newItemLabelContainer.setY(getHeight() - newItemLabelContainer.getHeight() - 20f);
        // Tears down the roulette view and builds the comparison: the current look (tagged "old")
        // on the left and the unlocked look (tagged "new!") on the right, both at double scale.
        roulette.spin(() -> {
            newItemLabelContainer.remove();
            whiteOverlay.getColor().a = 0.5f;
            chestOpened.setVisible(false);
            godRay.setVisible(false);
            whiteOverlay.addAction(delay(0.05f, Actions.fadeOut(0.8f, Interpolation.circleOut)));

            roulette.setVisible(false);
            rouletteTip.setVisible(false);

            unlockedViewActor.setScale(2f);
            final PlayerViewActor old = AccessoriesPane.createCurrentPreview(skin, skinsManager, unlockedFXs::addActor);
            old.setScale(2f);

            final Container<ScalableLabel> oldTag = Layouts.textPad("old", 10, Color.LIGHT_GRAY);
            old.addActor(oldTag);
            Layouts.centerXInParent(oldTag, old);
            oldTag.setY(old.getHeight());

            final TypingLabel newLabel = TypingLabelBuilder.of().font("data/fonts/awesome_16_style11_complete.fnt").size(10).jumpWave().text("new!").build();
            unlockedViewActor.addActor(newLabel);
            newLabel.setY(unlockedViewActor.getHeight());
            Layouts.copyPosition(newLabel, oldTag);
            oldTag.moveBy(-17, 10);
            newLabel.moveBy(-19, -5);
            addActorBefore(roulette, unlockedViewActor);
            addActorBefore(roulette, old);
            Layouts.centerXInParent(unlockedViewActor, this);
            // After centring at y=150, the current preview moves 60 px left and the new one 180 px
            // right; both start transparent so they can fade in later.
            Layouts.centerXInParent(old, this);
            unlockedViewActor.setY(150);
            old.setY(150);
            unlockedViewActor.moveBy(180, 0);
            old.moveBy(-60, 0);
            old.getColor().a = 0;
            unlockedViewActor.getColor().a = 0;
            exitButton.setVisible(true);
            exitButton.getColor().a = 0;

            appearActions.run();
            // Holds the next steps until the part-unlocked popup is closed, unless the part was a duplicate
            final CompletionBarrierAction showPartUnlocked = new CompletionBarrierAction(1);
            // Duplicates hit the barrier immediately, so the sequence below starts as soon as its
            // 0.1 s delay ends.
            if (wasADuplicate) {
                showPartUnlocked.hit();
            } else {
                // Non-duplicates get the part-unlocked popup and a currency top bar 0.4 s later,
                // both added to the HighResolutionStage from ServiceProvider rather than to this
                // group.
                addAction(delay(0.4f, run(() -> {
                    final CurrencyTopBarResizable currencyBar = RogueModeController.configureCurrenciesTopBar(profileManager);
                    // Closing the popup hits the barrier and removes the currency bar; if the flag
                    // is true, every part of the unlocked part's set is reported as equipped and
                    // onCompletion runs.
                    PopupResizable popup = PartUnlockedScreenBuilder.createScreen(profileManager, unlockedPart, b -> {
                        showPartUnlocked.hit();
                        currencyBar.removeAndUnsubscribeCurrencies();
                        if (b) {
                            for (BaseCustomizationElement element : unlockedPart.getSetData().getParts().values()) {
                                onEquipmentEquipped.accept(element);
                            }
                            onCompletion.run();
                        }
                    }, true, true);

                    HighResolutionStage stage = ServiceProvider.get(HighResolutionStage.class);
                    stage.addResizable(popup);
                    stage.addResizable(currencyBar);
                })));
            }


            // After 0.1 s the sequence waits at lock() for the barrier, then shows the ornament,
            // the "EQUIP" hint, the new preview and finally the buttons.
            addAction(sequence(delay(0.1f), showPartUnlocked.lock(), run(() -> {

                final Actor nextIcon = Layouts.scaleSize(Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Icons/btnIconNext"), 0.5f);
                final ScalableLabel staticLabel = Layouts.text("EQUIP", 40, Color.WHITE);
                staticLabel.getColor().a = 0.8f;
                final VerticalGroup action = Layouts.verticalGroup(0, staticLabel, nextIcon);
                action.getColor().a = 0;
                addActor(action);
                // The hint is placed on the current preview's position and ends 60 px to its
                // right: it is moved +60, then -60, then slides +60 over 0.2 s while fading to
                // 0.5.
                Layouts.copyPosition(action, old);
                action.moveBy(+60, 0);

                ornament.setVisible(true);
                ornament.appear();

                old.addAction(sequence(parallel(fadeIn(0.05f))));
                action.moveBy(-60, 0);
                action.addAction(sequence(delay(0.15f), parallel(Actions.moveBy(60, 0, 0.2f, Interpolation.exp5Out), alpha(0.5f, 0.15f))));

                // The new preview goes from 180 to 240 px right of centre, then slides back to 180
                // over 0.2 s after a 0.3 s delay while fading in.
                unlockedViewActor.moveBy(60, 0);
                unlockedViewActor.addAction(sequence(delay(0.3f), parallel(Actions.moveBy(-60, 0, 0.2f, Interpolation.exp5Out), fadeIn(0.15f))));
                // 0.4 s after the barrier releases, adds the buttons and fades the exit button to
                // 0.8 alpha.
                addAction(sequence(delay(0.4f), run(() -> {
                    // SELECT runs equipUnlockedItem, reports the unlocked part as equipped and
                    // completes; LATER only completes.
                    Actor confirm = createButton("SELECT", () -> {
                        equipUnlockedItem.run();
                        onEquipmentEquipped.accept(unlockedPart);
                        onCompletion.run();
                    }, ColorConstants.FOREGROUND_PANEL, skin, new Lock(), true, ColorConstants.FONT_YELLOW_1, 150, 50);
                    Actor later = createButton("LATER", onCompletion, new Color(0.2f, 0.2f, 0.2f, 1f), skin, new Lock(), true, new Color(0.5f, 0.5f, 0.5f, 1f), 150, 50);
                    final HorizontalGroup horizontalGroup = new HorizontalGroup();
                    horizontalGroup.addActor(later);
                    horizontalGroup.addActor(new BaseGroup(0, 0, 100, 0, Touchable.disabled, false));
                    horizontalGroup.addActor(confirm);
                    // Width is set by hand to the sum of 150 + 100 spacer + 150 = 400 px, and
                    // layout() runs before centring so the children sit in place when the group is
                    // centred.
                    horizontalGroup.setSize(confirm.getWidth() + 100f + later.getWidth(), confirm.getHeight());
                    horizontalGroup.layout();
                    addActor(horizontalGroup);
                    Layouts.centerXInParent(horizontalGroup, this);
                    horizontalGroup.setY(50);
                    horizontalGroup.getColor().a = 0;
                    horizontalGroup.addAction(fadeIn(0.1f));
                    exitButton.addAction(alpha(0.8f, 0.1f));
                })));
            })));
        });


        godRay.getColor().a = 0.3f;
        // The god ray pulses forever between 0.3 and 0.1 alpha, 2 s each way; the action keeps
        // running after the ray is hidden in the spin callback.
        godRay.addAction(forever(sequence(alpha(0.1f, 2, Interpolation.pow2), alpha(0.3f, 2, Interpolation.pow2))));

    }


    @Override
    public void setSize(float width, float height) {
        setBounds(0, 0, width, height);
        whiteOverlay.setSize(width + 100f, height + 100f);
        roulette.setWidth(width);
        roulette.setY(140);
        Layouts.centerXInParent(rouletteTip, this);
        rouletteTip.setY(roulette.getTop());
        exitButton.setPosition(width - exitButton.getWidth(), height - exitButton.getHeight());
        Layouts.centerXInParent(ornament, this);
        ornament.setY(getHeight() - ornament.getHeight() - 10);

    }
}
