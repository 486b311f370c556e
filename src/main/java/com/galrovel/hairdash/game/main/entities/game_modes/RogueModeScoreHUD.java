/*
 * Shows two rogue-mode counters: the hit score and the gold gathered this stage. The constructor
 * builds both counters, then subscribes them to the player score observer and to the rogue data
 * gold event before adding them as children. The score counter is pinned at (4, Y) on each resize.
 * The gold counter moves itself every frame to just right of the score counter, so it follows that
 * counter's width as the number grows.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

/**
 * Displays rogue mode score and gold data
 */
public class RogueModeScoreHUD extends NonOpaqueResizable {

    /**
     * Fixed vertical position of the score counter, in this HUD's coordinates.
     */
    public static final int Y = 263;
    private final RogueCounterHUD scoreHUD;
    private final RogueCounterHUD golHUD;

    public RogueModeScoreHUD(Skin skin,
            Consumer<PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver> observerRegistrar,
            RogueModeController.RogueData rogueData) {
        scoreHUD = new RogueCounterHUD(skin, "data/fonts/awesome_16_style4_complete.fnt", "UI/Rogue/InGame/hit_icon");
        // Force gold to render next to scoreHUD by forcing position
        golHUD = new RogueCounterHUD(skin, "data/fonts/awesome_16_style9_complete.fnt", "UI/Rogue/InGame/in_game_gold") {
            @Override
            public void act(float delta) {
                // Recomputed every frame rather than once because the score counter's right edge
                // shifts as its text widens; the gap is 10 units.
                golHUD.setPosition(scoreHUD.getRight() + 10, scoreHUD.getY());

                super.act(delta);
            }
        };

        configurePlayerObservers(observerRegistrar, rogueData);
        addActor(scoreHUD);
        addActor(golHUD);
    }


    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        scoreHUD.setPosition(4, Y);
    }

    /**
     * Hides both counters, not only gold; showGold restores both.
     */
    void hideGold() {
        scoreHUD.setVisible(false);
        golHUD.setVisible(false);
    }

    void showGold() {
        scoreHUD.setVisible(true);
        golHUD.setVisible(true);
    }

    private void configurePlayerObservers(
            Consumer<PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver> observerRegistrar,
            RogueModeController.RogueData rogueData) {

        // Ignores the event argument and reads the stage total from the captured rogue data, so
        // the label always shows the running stage gold.
        rogueData.getOnInGameGoldEarned().add(rogueData1 -> golHUD.setValue("" + rogueData.getStageGoldGathered()));
        observerRegistrar.accept(new PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver() {
            @Override
            public void onScoreIncreased(int previousScore, int newScore) {
                scoreHUD.setValue("" + newScore);
            }

            @Override
            public void onLeftAttackLanded() {

            }

            @Override
            public void onLeftAttackMissed() {

            }

            @Override
            public void onRightAttackLanded() {

            }

            @Override
            public void onRightAttackMissed() {

            }
        });

    }
}
