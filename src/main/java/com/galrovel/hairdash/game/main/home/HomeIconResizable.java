/*
 * Assembles the interactive part of the home screen: a title and a chest button at the top, and a
 * bottom bar with five buttons for shop, rankings, horde mode, levels and armory. The shop, horde,
 * levels and armory buttons all take parentLock, which the constructor locks as its last step and
 * show() unlocks. Callbacks built here either hide this screen before a mode starts on the main
 * stage, or open a top UI screen on HDUIStage. onShow calls show() and then refreshes the horde,
 * levels and armory controllers.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.ArmoryButton;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsButtonController;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.NewCustomizationScreen;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestButton;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class HomeIconResizable extends NonOpaqueResizable {

    private final Lock parentLock;
    private final ArmoryButton armoryButton;
    private final LevelsButtonController levelsButtonController;
    private final HomeInfiniteButtonController playInfiniteController;

    HomeIconResizable(
        ProfileManager profileManager,
        MainStage mainStage,
        Lock parentLock
    ) {
        final Skin skin = ServiceProvider.get(Skin.class);
        final Actor iconViewNew = Layouts.scaleSize(new TextureActor(skin.getRegion("UI/MainMenuUI/title")), 2f);
        int currentStage = profileManager.getLevelsManager().getCurrentStage();
        // childrenOnly lets the buttons take touches while this full-screen actor itself is never
        // a hit target.
        this.setTouchable(Touchable.childrenOnly);

        this.parentLock = parentLock;

        BiConsumer<Integer, Integer> startLevelConsumer = mainStage::startLevelModeButtonHit;
        // Receives (stage, level) and starts the gift mechanism only for stage 2, level 1.
        BiConsumer<Integer, Integer> levelBeatenObserver = onLevelBeatenObserver(profileManager);
        // Utility.wrap attaches hideScreen to the level-start callback, so starting a level from
        // the levels controller also hides this screen.
        startLevelConsumer = Utility.wrap(startLevelConsumer, (level, stage) -> hideScreen());

        // The armory button gets a check that compares the player's golds with
        // CUSTOMISATION_CHEST_PRICE using >=, so an exact match already passes.
        armoryButton = new ArmoryButton(createLaunchArmoryCode(profileManager, mainStage), parentLock, () -> profileManager.getPlayerStats().getGolds() >= GameStats.CUSTOMISATION_CHEST_PRICE);
        levelsButtonController = new LevelsButtonController(levelBeatenObserver, profileManager, startLevelConsumer, parentLock);

        playInfiniteController = new HomeInfiniteButtonController(currentStage, createInfiniteButtonListener(mainStage), parentLock);

        final Table buttons = createButtons(profileManager, playInfiniteController.getView(), this.levelsButtonController, armoryButton, parentLock);

        // Chest button
        final ChestButton chestButton = new ChestButton(profileManager.getChestsManager(), profileManager, Utility.nullRunnable(), new Lock());

        // The tutorial is registered as a service and added to the high-resolution stage rather
        // than to this actor.
        TutorialResizable tutorialResizable = new TutorialResizable();
        ServiceProvider.getINSTANCE().register(tutorialResizable, true);

        addActor(createFloatingIconsTable(iconViewNew, chestButton));
        addActor(buttons);

        // Locked after every button has been built, so none of the parentLock buttons is pressable
        // until show() releases it.
        parentLock.lock();
        ServiceProvider.get(HighResolutionStage.class).addResizable(tutorialResizable);
    }

    @Override
    public void show() {
        super.show();
        // parentLock is released only after super.show() has run.
        parentLock.unlock();
    }

    void onShow(ControllerMessages controllerMessages) {
        // show() releases parentLock before the controllers refresh, and controllerMessages goes
        // only to the levels controller.
        show();
        playInfiniteController.onShow();
        levelsButtonController.onShow(controllerMessages);
        armoryButton.onShow();
    }

    private BiConsumer<Integer, Integer> onLevelBeatenObserver(ProfileManager profileManager) {
        return (stage, level) -> {
            if (stage == 2 && level == 1) {
                profileManager.getGiftsManager().startGiftsMechanism();
            }
        };

    }

    private Table createButtons(ProfileManager profileManager, Actor playInfinite, final LevelsButtonController levelsButtonController, ArmoryButton armoryButton, Lock parentLock) {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);

        Runnable leaderboardsButtonListener = () -> ServiceProvider.get(LeaderboardService.class).showInfiniteLeaderboard();
        // A brown bar 190 units high, filled across the width, stacked behind the row of buttons.
        final Container bottomLine = Layouts.container(Layouts.whiteSquare(skin, UIS.BACKGROUND_BROWN_COLOR)).fillX().height(190);
        HomeButton buttonShop = new HomeButton(Layouts.actor(skin, "Hd/UI/Icons/menu_shop"), "SHOP", parentLock, createShopButtonListener(profileManager, parentLock), false);
        // Rankings uses its own Lock, so parentLock never blocks it; its click gives it back.
        Lock rankingLock = new Lock();
        HomeButton buttonRanking = new HomeButton(Layouts.actor(skin, "Hd/UI/Icons/menu_ranking"), "RANKINGS", rankingLock, Utility.wrap(leaderboardsButtonListener, rankingLock::unlock), false);

        final Table grid = new Table();
        grid.padLeft(30);
        // Every cell is bottom-aligned, has 30 units of padding on each side and grows
        // horizontally, so the five buttons share any extra width and rest on a common baseline.
        grid.defaults().bottom().pad(0, 30, 0, 30).growX();
        grid.add(buttonShop);
        grid.add(buttonRanking);
        // Only the horde button gets an extra 10 units of bottom padding, lifting it above the
        // others.
        grid.add(Layouts.container(playInfinite).padBottom(10));
        grid.add(levelsButtonController);
        grid.add(armoryButton);

        final Table root = new Table();
        root.setFillParent(true);
        root.stack(bottomLine, Layouts.container(grid).fillX().bottom().padBottom(10)).grow().bottom();
        return root;
    }

    private Runnable createShopButtonListener(ProfileManager profileManager, Lock parentLock) {
        return () -> {
            ServiceProvider.get(AnalyticsManager.class).onShopOpenedManually();
            // The shop receives parentLock::unlock as a callback; apart from show(), it is the
            // only place in this class that releases parentLock.
            ServiceProvider.get(HDUIStage.class)
                .addTopUIResizableAndShow(ShopBuilder.createShop(profileManager.getPlayerStats(), parentLock::unlock, 1));
        };
    }

    private Runnable createInfiniteButtonListener(MainStage mainStage) {
        return () -> {
            // Hides this screen before the horde mode starts on the main stage.
            hideScreen();
            mainStage.startRogueModeButtonHit();
        };
    }

    private void hideScreen() {
        setVisible(false);
    }

    private Consumer<ArmoryButton> createLaunchArmoryCode(ProfileManager profileManager, MainStage mainStage) {
        return src -> {
            // The player comes from the entities layer's barrack parameters, and the customization
            // screen receives the results of its skin-composite and effects-spawner copy getters.
            Player player = mainStage.entitiesLayer.createBarrackParameters().getPlayer();
            ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(new NewCustomizationScreen(player.getSkinCompositeCopy(), player.getFxSpawnerCopy(),
                skinComposite -> {
                    // When the screen calls back with a skin composite, its parts are stored as
                    // the profile's current accessories before the live player's composite is
                    // replaced.
                    profileManager.getSkinsManager().setCurrentAccessories(skinComposite.getPartsCopy());
                    player.replaceSkinComposite(skinComposite);
                }, profileManager)
            );
        };
    }

    static Table createFloatingIconsTable(final Actor iconViewNew, final Actor chestButton) {
        final Table root = new Table();
        root.setFillParent(true);
        root.top().pad(20);
        // The title and the chest button share one stacked cell: the title is pinned to the top,
        // the chest button is left-aligned at mid-height, and the cell starts 100 units below the
        // table's 20-unit padding.
        root.stack(
            Layouts.container(iconViewNew).top(),
            Layouts.container(chestButton).center().left().padBottom(0)
        ).grow().padTop(100);
        return root;
    }
}
