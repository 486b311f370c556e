/*
 * Builds a standalone screen that shows the power-up shop over a sunny parallax background, so the
 * power-up UI can be used without running a game. shopScreen registers the new screen's two stages
 * with the service provider. It then creates a power-up controller wired to a handler whose
 * callbacks do nothing, and passes that controller and a fixed rogue data record to the shop
 * controller. The shop, the controller's organizer and the controller itself are added as HD UI
 * and shown together after a short delay. The icon helpers each wrap one fixed skin region in a
 * texture actor.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.PowerUpHandler;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Screen to test the power up system quickly
 */
public final class PowerUpTestUIS
{
    /**
     * Throwing here keeps the class a holder of static factories only, even if the constructor is
     * reached through reflection.
     */
    private PowerUpTestUIS() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Returns the built screen without making it current, so the caller must set it; the stage
     * registration below happens as a side effect of each call.
     */
    public static DynamicParallaxScreen shopScreen(ProfileManager profileManager) {
        Skin skin = ServiceProvider.get(Skin.class);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        DynamicParallaxScreen mainScreen =
               new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        // The stages are registered before the controller and shop are constructed, so they can be
        // looked up through the service provider while those are built.
        ServiceProvider.getINSTANCE().register(mainScreen.getHighResolutionStage(), true);
        ServiceProvider.getINSTANCE().register(mainScreen.getHduiStage(), true);

        // Every handler override is empty, so buying, starting or triggering power-ups on this
        // screen changes no gameplay state; the supplier always yields 1.
        PowerUpControllerResizable powerUpController =
               new PowerUpControllerResizable(Utility.nullRunnable(), new PowerUpHandler() {
                  @Override
                  public void increaseLevel(PowerUpComponent.PowerUpID id) {

                  }

                  @Override
                  public void start(PowerUpComponent.PowerUpID id) {

                  }

                  @Override
                  public void stop(PowerUpComponent.PowerUpID id) {

                  }

                  @Override
                  public void startTimer(PowerUpControllerResizable.TimerDataProvider dataProvider) {

                  }

                  @Override
                  public void activeEnded(PowerUpComponent.PowerUpID id) {

                  }

                  @Override
                  public void triggerActivePowerUp(PowerUpComponent.PowerUpID id, String iconRegion, Actor icon,
                     Runnable removeRunnable) {

                  }

                  @Override
                  public void killProjectiles() {

                  }

                  @Override
                  public void startSlowMotion() {

                  }

                  @Override
                  public void stopSlowMotion() {

                  }

                  @Override
                  public void stagger() {

                  }
               }, () -> 1.f, new PowerUpObserver.BasePowerUpObserver());
        // The rogue data is seeded with 10 stage gold and a large game-gold balance of 10000, so
        // shop purchases can be tried at once.
        RogueModeController.RogueData rogueData = new RogueModeController.RogueData();
        rogueData.setStageGoldGathered(10);
        rogueData.setGameGolds(10000);
        // onShop takes the controller's factories, the profile's player stats, the value 340 and
        // the best score, and returns the view added to the screen below.
        PowerUpShopView shop = new PowerUpShopController(rogueData, powerUpController)
               .onShop(Utility.nullRunnable(), powerUpController.getFactories(),
                      profileManager.getPlayerStats(),
                      340, profileManager.getScoreManager().getBestScore());
        mainScreen.addHDUI(shop);
        mainScreen.addHDUI(powerUpController.getOrganizer());
        mainScreen.addHDUI(powerUpController);
        // Showing is deferred 0.1 seconds through an action on the shop, so it runs from the
        // stage's act loop after all three actors have been added, and both appear in the same
        // frame.
        shop.addAction(Actions.delay(.1f, Actions.run(() -> {
            shop.show();
            powerUpController.show();
        })));
        return mainScreen;
    }


    /**
     * Each icon helper passes one fixed region name to Layouts.actor and returns the texture actor
     * built for it.
     */
    private static TextureActor slowMotionIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_sandglass");
    }

    private static TextureActor knifeKillerIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_sword_B");
    }

    private static TextureActor dazzlerIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_hammer");
    }

    private static TextureActor killAllIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_skull");
    }
}
