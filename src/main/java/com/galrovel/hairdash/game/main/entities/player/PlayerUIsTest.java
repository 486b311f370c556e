/*
 * Builds a demo screen over a sunny parallax background that shows the level multiplier gauge
 * filling up. After a short delay, an overlay actor is shown. Then, five times at 0.4-second
 * intervals, 5 XP is added to a standalone PlayerScoreMultiplier and a new gauge HUD replaces the
 * old one.
 */
package com.galrovel.hairdash.game.main.entities.player;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

public final class PlayerUIsTest {

    /**
     * The class is only a holder for static screen factories, so any attempt to create an instance
     * throws.
     */
    private PlayerUIsTest() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Screen createLevelMultiplierGauge(Skin skin){
        final DynamicParallaxScreen backgroundScreen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        NonOpaqueResizable testActor = new NonOpaqueResizable();
        // This multiplier starts from its default state and has no tie to any saved profile, so
        // every call to this method replays the same progression.
        PlayerScoreMultiplier playerScoreMultiplier = new PlayerScoreMultiplier();
        backgroundScreen.addUI(testActor);

        // The delays run one after another, so the actor appears at 0.4 s and the XP reaches 5,
        // 10, 15, 20 and 25 at 0.8, 1.2, 1.6, 2.0 and 2.4 s.
        testActor.addAction(
                sequence(
                        delay(0.4f, run(testActor::show)),
                        delay(0.4f, run(
                                () -> {
                                    // Clearing first keeps a single gauge on screen, each one
                                    // built after the multiplier has its new XP.
                                    testActor.clearChildren();
                                    playerScoreMultiplier.addXP(5);
                                    testActor.addActor(new PlayerLevelMultiplierHUD(playerScoreMultiplier, skin));
                                }
                        )),
                        delay(0.4f, run(
                                () -> {
                                    testActor.clearChildren();
                                    playerScoreMultiplier.addXP(5);
                                    testActor.addActor(new PlayerLevelMultiplierHUD(playerScoreMultiplier, skin));
                                }
                        )),
                        delay(0.4f, run(
                                () -> {
                                    testActor.clearChildren();
                                    playerScoreMultiplier.addXP(5);
                                    testActor.addActor(new PlayerLevelMultiplierHUD(playerScoreMultiplier, skin));
                                }
                        )),
                        delay(0.4f, run(
                                () -> {
                                    testActor.clearChildren();
                                    playerScoreMultiplier.addXP(5);
                                    testActor.addActor(new PlayerLevelMultiplierHUD(playerScoreMultiplier, skin));
                                }
                        )),
                        delay(0.4f, run(
                                () -> {
                                    testActor.clearChildren();
                                    playerScoreMultiplier.addXP(5);
                                    testActor.addActor(new PlayerLevelMultiplierHUD(playerScoreMultiplier, skin));
                                }
                        ))
                )
        );
        // The action sequence is attached to an actor inside this screen, so it advances only
        // while that actor is updated.
        return backgroundScreen;
    }
}
