/*
 * Builds stand-alone libGDX screens for trying out level-related UI on a sunny parallax
 * background, each from a shared Skin and ProfileManager. Every public factory creates a new
 * DynamicParallaxScreen, attaches resizable layers to it through addHDUI or addUI, and returns it.
 * The animated variants queue their setup as scene2d actions, so it runs after a fixed delay once
 * the screen starts acting. Nothing is cached between calls, so each call yields its own set of
 * actors.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.security.Lock;

/**
 * Holds only static factories; the class is final and the constructor throws, so no instance can
 * be created, even through reflection.
 */
public final class LevelsTestUIs {

    private LevelsTestUIs(){
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Screen createNoMoreEnergyPopup(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        // The message reads energy from the levels manager and stats from the player profile;
        // touch is enabled on the layer so it receives input on this screen.
        Layer.Resizable levelMessage = LevelsNoMoreEnergyMessage.createLevelsNoMoreEnergyMessage(profileManager.getLevelsManager().getEnergyManager(), profileManager.getPlayerStats(), true);
        levelMessage.setTouchable(Touchable.enabled);
        screen.addHDUI(levelMessage);
        return screen;
    }

    private static Screen createWinStep(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        
        // Opens the levels layer on stage 1 with a no-op callback.
        LevelsResizable levelsResizable = new LevelsResizable(1, profileManager.getLevelsManager(), profileManager.getPlayerStats(),Utility.nullBiConsumer(), new CurrencyTopBarResizable());
        CurrencyTopBarResizable topBar = new CurrencyTopBarResizable();
        // The home button gets a no-op action and a fresh Lock that nothing else shares.
        topBar.setHomeButtonListener(Utility.nullRunnable(), new Lock());
        EnergyButtonController energyButton = new EnergyButtonController(profileManager.getLevelsManager().getEnergyManager());
        CurrencyButtonController gemButton = CurrencyButtonController.createGemView(profileManager.getPlayerStats());
        PlayerLevelHUDHD playerLevelHudHD = new PlayerLevelHUDHD(profileManager.getPlayerStats());
        // Fills the top bar with energy, gem and player level widgets, all reading the same
        // profile.
        topBar.addCurrency(energyButton);
        topBar.addCurrency(gemButton);
        topBar.addPlayerStats(playerLevelHudHD);
        // Waits 2 seconds, then stages a level-up from 1 to 2 and shows both layers; the action is
        // owned by levelsResizable, so it only counts down while that actor is on the stage and
        // being acted.
        levelsResizable.addAction(Actions.delay(2f, Actions.run(() -> {
            levelsResizable.prepareLevelUpAnimation(1, 2);
            levelsResizable.show();
            topBar.show();
        })));
        screen.addHDUI(levelsResizable);
        screen.addHDUI(topBar);
        return screen;
    }

    public static Screen createArmyUI(Skin skin, ProfileManager profileManager) {
        return createWinStep(skin, profileManager);
    }
    /**
     * Layout sandbox with two columns of four 10x10 squares. The top-left square is lime, rows are
     * 5 units apart and the columns are 10 units apart.
     */
    public static Screen createTestUI(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        NonOpaqueResizable resizable = new NonOpaqueResizable();
        Table table = new Table();
        table.setFillParent(true);
        Table leftTable = new Table();
        leftTable.defaults().padBottom(5f);
        leftTable.add(Layouts.whiteSquare(skin,10,10, Color.LIME)).row();
        leftTable.add(Layouts.whiteSquare(skin,10,10)).row();
        leftTable.add(Layouts.whiteSquare(skin,10,10)).row();
        leftTable.add(Layouts.whiteSquare(skin,10,10)).row();
        Table rightTable = new Table();
        rightTable.defaults().padBottom(5f);
        rightTable.add(Layouts.whiteSquare(skin,10,10)).row();
        rightTable.add(Layouts.whiteSquare(skin,10,10)).row();
        rightTable.add(Layouts.whiteSquare(skin,10,10)).row();
        rightTable.add(Layouts.whiteSquare(skin,10,10));
        table.add(leftTable).padRight(10f);
        table.add(rightTable);
        resizable.addActor(table);
        // childrenOnly lets the squares be hit while the transparent layer itself is skipped by
        // touch hit-testing.
        resizable.setTouchable(Touchable.childrenOnly);
        screen.addUI(resizable);
        InputListener listener = new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leftTable.clear();
                return true;
            }
        };
        Actor square = Layouts.whiteSquare(skin,10,10, Color.LIME);
        square.addListener(listener);
        return screen;
    }

    public static Screen createArmyTableUI(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        NonOpaqueResizable resizable = new NonOpaqueResizable();
        // The table is built 0.1 s after the layer starts acting rather than at once. Only then is
        // the layer made touchable for its children and shown.
        resizable.addAction(Actions.delay(0.1f, Actions.run(()->{
            resizable.addActor(LevelsTable.createLevelTable(1, profileManager.getLevelsManager(), Utility.nullBiFunction(false)));
            resizable.setTouchable(Touchable.childrenOnly);
            resizable.show();
        }) ));
        screen.addUI(resizable);
        return screen;
    }
}
