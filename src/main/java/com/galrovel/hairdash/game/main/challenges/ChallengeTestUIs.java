/*
 * Builds a test screen for the game-over challenge UI: a sunny dynamic parallax background whose
 * low-resolution stage is registered with ServiceProvider, then the ChallengeController's
 * resizable game-over components, shown for a fresh PlayerStats. Each component handed to the
 * callback gets a 0.1 s delayed show action and is added to the parallax HD UI; the returned
 * screen is the parallax itself.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class ChallengeTestUIs {

    /**
     * Throws rather than staying empty, so even reflective construction fails.
     */
    private ChallengeTestUIs() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Screen createGameOverChallengeControllerTests() {
        final Skin skin = ServiceProvider.get(Skin.class);
        final DynamicParallaxScreen parallax = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        final ChallengeController challengeController = ServiceProvider.get(ChallengeController.class);
        ServiceProvider.getINSTANCE().register(parallax.getLowResolutionStage(), true);
        // The callback runs once per UI component; the delay lets the component be on the HD UI
        // before show runs, and the trailing nullRunnable fills the last callback slot.
        challengeController.onGameOverShowResizable(
                uiComponent -> {
                    uiComponent.addAction(
                            Actions.delay(0.1F, Actions.run(uiComponent::show))
                    );
                    parallax.addHDUI(uiComponent);
                },
                new PlayerStats(),
                Utility.nullRunnable()
        );
        return parallax;
    }
}
