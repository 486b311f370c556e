/*
 * Builds the full-screen armory overlay. The top row holds a CUSTOMIZE button, a sets-completion
 * gauge and a random-cosmetic chest button, and below it is a horizontal scroll of one set
 * showcase per CHARMING set, with an Armory actor stacked on top. A single Lock is shared by every
 * button and showcase: a tap takes the lock, and each screen or callback it starts releases it.
 * This allows only one action to be in flight at a time. Closing reports the Armory's skin
 * composite and effect spawner to the caller, then fades out and removes the overlay. The static
 * chest purchase either opens the shop when gold is short, or deducts the chest price and shows a
 * one-reward level-up screen.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpScreen;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.NewCustomizationScreen;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ArmorSetsResizable extends NonOpaqueResizable {

    private final Actor background;
    private final Group closeButton;
    private final Armory armory;
    private final Group armoryButton;
    private final NewCustomizationScreen customizationScreen;

    public ArmorSetsResizable(SkinComposite skinComposite, BaseCustomizationElement weapon, Runnable callback, Skin skin, ProfileManager profileManager, SkinsManager skinsManager, PlayerStats stats, Consumer<Array<BaseCustomizationElement>> onEquip, Consumer<SkinComposite> onClose, Consumer<BaseCustomizationElement> fxCallback, Consumer<Layer.Resizable> lockResizable) {
        // The overlay itself ignores touches and only its children receive them, so taps on empty
        // areas fall through to nothing here.
        setTouchable(Touchable.childrenOnly);

        // This is released by the customization screen's callback, the Armory's callback and each
        // chest outcome. The close path removes the overlay instead of releasing it.
        Lock lock = new Lock();

        background = Layouts.whiteSquare(skin, ColorUtils.genColor("4b3633"));

        Table layout = new Table();
        layout.setFillParent(true);

        TextureActor closeIcon = Layouts.actor(skin, "UI/Armory/exit");

        float BUTTONS_ALPHA = 0.4f;
        closeIcon.getColor().a = BUTTONS_ALPHA;
        // The close button has a 40x40 hit area with the exit icon scaled up by 4 and centred in
        // it, at 0.4 alpha.
        closeButton = new BaseGroup(0, 0, 40, 40, Touchable.enabled, false);
        closeButton.addActor(closeIcon);
        closeIcon.setScale(4);
        Layouts.centerInParent(closeIcon, closeButton);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");
        TextureActor wooden = Layouts.actor(skin, "UI/Armory/wooden_button");

        Container<ScalableLabel> customize = Layouts.textPad("CUSTOMIZE", 28, new Color(1, 1, 1, BUTTONS_ALPHA));
        Actor newIcon;
        // When nothing is unseen, an empty Actor stands in for the badge, so the animation,
        // positioning and hiding code below work without null checks.
        if (skinsManager.isAnyPartNotSeen()) {
            newIcon = new ScalableLabel("new!", font, 18);
        } else {
            newIcon = new Actor();
        }

        // The badge bobs 3 units up and back down, 0.5s each way, for as long as it exists.
        newIcon.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 3, 0.5f, Interpolation.exp5Out),
                Actions.moveBy(0, -3, 0.5f, Interpolation.exp5In)
        )));


        armoryButton = new BaseGroup(0, 0, wooden.getWidth(), wooden.getHeight(), Touchable.enabled, false);

        armoryButton.addActor(wooden);
        armoryButton.addActor(customize);
        armoryButton.addActor(newIcon);

        Layouts.centerInParent(customize, armoryButton);
        customize.moveBy(0, 3);
        // The badge sits in the button's top-right corner, 2 units below the top, then is pushed 5
        // units right so it overhangs the edge.
        newIcon.setPosition(armoryButton.getWidth() - newIcon.getWidth(),
                armoryButton.getHeight() - newIcon.getHeight() - 2);
        newIcon.moveBy(5, 0);

        // The screen's callback argument is ignored; the callback only releases the lock taken by
        // the CUSTOMIZE tap.
        customizationScreen = new NewCustomizationScreen(skinComposite, weapon, ignored -> lock.unlock(),
                profileManager);
        Actor shownIcon = newIcon;
        // When the Armory calls back, the badge is hidden once no part remains unseen, and the
        // lock is then released.
        armory = new Armory(skinComposite, weapon, () -> {
            if (!skinsManager.isAnyPartNotSeen()) {// every new part has been seen
                shownIcon.setVisible(false);
            }

            lock.unlock();
        }, skinsManager, skin
        );

        Layouts.addStrictLockTouchdownListener(
                armoryButton,
                lock,
                () -> ServiceProvider.get(HighResolutionStage.class).addResizable(customizationScreen)
        );

        Array<CharacterSet> characterSets = skinsManager.getSets(CharacterCustomizationData.PlayerCharacter.CHARMING);
        Array<ArmorSetShowcase> showcases = new Array<>(characterSets.size);

        for (CharacterSet characterSet : characterSets) {
            // Each showcase's equip goes first to the caller, then to the Armory preview, and then
            // flashes "EQUIPPED!" over this overlay.
            showcases.add(new ArmorSetShowcase(skin, skinsManager, stats, characterSet, elements -> {
                onEquip.accept(elements);
                armory.updateCharacterView(elements);
                Layouts.flashInformation(this, "EQUIPPED!");
            }, lockResizable, lock));
        }

        Color green = new Color(1f, 1f, 1f, 0.7f);
        TextureActor whiteSquare = Layouts.whiteSquare(skin, green);
        // A negative left pad pulls the wooden button one unit past the layout's left edge.
        layout.add(armoryButton).top().left().padLeft(-1).padTop(5).padRight(10);

        Container<ScalableLabel> setsLabel = Layouts.textPad("SETS", 30, green);
        Stack setsCompletedStack = new Stack();

        Gauge gauge = new Gauge(100, 15, () -> new TextureActor(skin.getRegion("UI/Transitions/white_background")),
                true, ColorConstants.FONT_YELLOW_1, skin, new Color(0.15f, 0.15f, 0.15f, 1f));
        setsCompletedStack.add(new Container<>(whiteSquare).fill());
        setsCompletedStack.add(new Container<>(gauge).pad(1));

        int nbSetsCompleted = skinsManager.getNbSetsCompleted(CharacterCustomizationData.PlayerCharacter.CHARMING);
        int totalSetsNb = characterSets.size;
        // For example, 3 of 12 sets completed gives 0.25 and "25%". The int cast truncates, so 2
        // of 3 shows "66%".
        float setsCompletedRatio = nbSetsCompleted / (float) totalSetsNb;
        ScalableLabel setsCompletedLabel = Layouts.text((int) (setsCompletedRatio * 100) + "%", "data/fonts/awesome_16_style1_complete.fnt", 20);
        // The nested container caps the label's height at 8, so the percentage text does not
        // enlarge the gauge stack.
        setsCompletedStack.add(new Container<>(new Container(setsCompletedLabel).height(8)));
        gauge.update(setsCompletedRatio);

        VerticalGroup setsGroup = Layouts.verticalGroup(10,
                setsLabel,
                setsCompletedStack
        );
        setsLabel.setX(-1);
        setsGroup.left();
        layout.add(setsGroup).top().left().expand();

        TextureActor greenButton = Layouts.actor(skin, "UI/GameOver_new/green_button_flatter");
        TextureActor closed = Layouts.actor(skin, "UI/Rogue/GameOver/Chest/chest_closed");
        TextureActor goldIcon = Layouts.actor(skin, "UI/Rogue/InGame/in_game_gold");
        Layouts.scaleSize(closed, 0.36f);
        // The chest price and gold icon are shifted left by the 65 right pad, and the chest image
        // is shifted right by the 55 left pad, both over the green button art.
        Stack chestStack = new Stack(
                greenButton,
                Layouts.container(Layouts.verticalGroup(0,
                        Layouts.container(Layouts.scaleSize(goldIcon, 1.2f)),
                        Layouts.textPad(String.valueOf(GameStats.CUSTOMISATION_CHEST_PRICE), 25, Color.WHITE))).padBottom(3)
                        .padRight(65),
                Layouts.container(closed).padBottom(5).padLeft(55)
        );
        // Transform must be on for the 0.9 scale to be applied when the stack is drawn.
        chestStack.setTransform(true);
        chestStack.setScale(0.9f);
        layout.add(chestStack).top().left().expand().padTop(2);

        layout.row();

        HorizontalGroup itemContainer = new HorizontalGroup();
        itemContainer.space(10);

        for (ArmorSetShowcase showcase : showcases) {
            itemContainer.addActor(showcase);
        }

        Layouts.groupSize(itemContainer);

        ScrollPane horizontalScroll = new ScrollPane(itemContainer);
        // The scroll row spans the three cells of the top row and takes all remaining space.
        layout.add(horizontalScroll).expand().fill().colspan(3);
        horizontalScroll.setFlingTime(0.5f);
        // Overscroll allows 20 units of drag past either end, springing back at speeds between 30
        // and 200.
        horizontalScroll.setupOverscroll(20, 30, 200);
        horizontalScroll.layout();
        horizontalScroll.pack();

        // The lock is not released here, because the overlay fades and is removed right after.
        Runnable closeAction = () -> {
            SkinComposite newSkin = armory.getSkinComposite();
            onClose.accept(newSkin);
            fxCallback.accept(armory.getFxSpawner());
            removeAction(callback);
        };

        Layouts.addStrictLockTouchdownListener(
                closeButton, lock,
                closeAction
        );

        // If gold is short, the chest button flashes red and shakes +2, -4, +2, ending where it
        // started, then unlocks. After a reward the preview is refreshed from the equipped
        // accessories. Closing the shop also unlocks.
        Layouts.addStrictLockTouchdownListener(
                chestStack, lock,
                () -> triggerRandomCosmeticCode(profileManager, () -> {
                    greenButton.clearActions();
                    greenButton.addAction(Actions.sequence(
                            Actions.color(Color.RED),
                            Actions.color(Color.WHITE, 0.1f)
                    ));
                    chestStack.addAction(Actions.sequence(
                            Actions.moveBy(2, 0, 0.05f),
                            Actions.moveBy(-4, 0, 0.05f),
                            Actions.moveBy(2, 0, 0.05f)
                    ));
                    lock.unlock();
                }, () -> {
                    armory.updateCharacterView(skinsManager.getEquippedAccessories());
                    lock.unlock();
                }, lock::unlock, fxCallback)
        );


        // The Armory is added last, so it draws above the layout and close button.
        addActor(background);
        addActor(layout);
        addActor(closeButton);
        addActor(armory);

        // The layout is validated first, so the chest stack's size and position set next are
        // applied after the table has placed it.
        layout.validate();
        chestStack.setSize(134, 53);

        // The y value is 320 - 53 - woodenHeight - 20, which is 247 minus the wooden button's
        // height.
        chestStack.setPosition(-4, 320 - chestStack.getHeight() - wooden.getHeight() - 20);
    }

    /**
     * Static so other screens can sell the random cosmetic. The caller must hold whatever lock its
     * callbacks release, because one of the callbacks is always passed on to the screen it opens.
     */
    public static void triggerRandomCosmeticCode(
            ProfileManager profileManager, Runnable onFailOnNotEnoughBecauseNotNew,
            Runnable onFailOnNotEnoughBecauseAlreadyHas, Runnable shopCallback,
            Consumer<BaseCustomizationElement> part
    ) {
        PlayerStats playerStats = profileManager.getPlayerStats();
        AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);

        // With too little gold, the shop opens on the high-resolution stage and the short-of-gold
        // callback runs right away. The shop keeps shopCallback for its own close.
        if (playerStats.getGolds() < GameStats.CUSTOMISATION_CHEST_PRICE) {
            analyticsManager.onShopOpenedBecauseNoMoney();
            ServiceProvider.get(HighResolutionStage.class).addResizable(ShopBuilder.createShop(profileManager.getPlayerStats(),
                    shopCallback, 0));
            onFailOnNotEnoughBecauseNotNew.run();
        }
        else {
            analyticsManager.onRandomCosmeticBought(GameStats.CUSTOMISATION_CHEST_PRICE);
            // The price is deducted before the reward screen is shown, and the 1 passed to
            // LevelUpScreen is forwarded with the reward callbacks.
            playerStats.setGolds(playerStats.getGolds() - GameStats.CUSTOMISATION_CHEST_PRICE);
            LevelUpScreen levelUpScreen = new LevelUpScreen(onFailOnNotEnoughBecauseAlreadyHas,
                    part, 1, profileManager);
            ServiceProvider.get(LowResolutionStage.class).addResizable(levelUpScreen);
            // The opened-chest counter is only incremented on a paid purchase, not when the shop
            // is shown.
            profileManager.getPlayerMetadata().increaseNbChestsOpened();
        }
    }

    @Override
    public void resize(float width, float height) {
        // The background is kept at the overlay's full size, and the close button sits 5 units in
        // from the top-right corner.
        super.resize(width, height);
        Layouts.copySize(background, this);

        closeButton.setPosition(width - closeButton.getWidth() - 5, height - closeButton.getHeight() - 5);

        // The Armory gets the same dimensions so its own layout tracks the overlay.
        armory.resize(width, height);
    }

    /**
     * Touches are disabled before the 0.1s fade so a second tap cannot close twice. The callback
     * runs after the fade and before the overlay is removed from its parent.
     */
    private void removeAction(Runnable callback) {
        showLastResizableShown();
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(
                Actions.fadeOut(0.1f),
                Actions.run(callback),
                Actions.run(() -> {
                }),
                Actions.removeActor()
        ));
    }

}
