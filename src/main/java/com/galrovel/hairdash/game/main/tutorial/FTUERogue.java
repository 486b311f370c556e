/*
 * Builds the rogue-mode shop tutorial as an ordered chain of sequences on one FTUEResizable layer
 * and wraps it in an FTUEController. The first and third sequences stay hidden until the game
 * reports the pre-shop screen and then the shop screen, and only reveal the text box after a
 * one-second delay. The pre-shop sequence also stores the pre-shop actor in the layer's
 * actorsBundle, and the claim-button sequence reads it back to attach its click zone to that
 * actor's stage. The remaining sequences each highlight one screen region with selectZone and show
 * a message. The layer is registered with the TutorialStage service before the controller is built
 * from its current sequence adapter.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class FTUERogue {

    static FTUEController shopTutorial(Consumer<Boolean> pauseEntities) {
        // Anonymous subclass so the layer's UI check also counts the text box; hideTools clears
        // the local isShown flag, so after it isUIShown follows only textBox.isVisible().
        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities) {
            boolean isShown;

            @Override
            void hideTools() {
                super.hideTools();
                isShown = false;
            }

            @Override
            boolean isUIShown() {
                return isShown || textBox.isVisible();
            }
        };
        final TextBox textBox = ftueLayer.textBox;

        ftueLayer.addSequence(new BaseFTUESequence(false) {

            // Starts with the tools hidden; nothing appears until onPreShopScreen arrives.
            void show() { ftueLayer.hideTools(); }

            @Override
            public void onPreShopScreen(Actor preshop) {
                // Must happen before the claim-button sequence shows, because that sequence looks
                // up "preshop" to find its stage; an absent key gives null from ObjectMap.get and
                // getStage would then throw.
                ftueLayer.actorsBundle.put("preshop", preshop);
                ftueLayer.showLayer();
                BaseFTUESequence sequence = this;
                // The text and the skip-on-click flag are set together after a 1-second delay, so
                // the message and the ability to dismiss it arrive at the same moment.
                ftueLayer.addAction(Actions.delay(1, Actions.run(() -> {
                    ftueLayer.textBox.setVisible(true);
                    textBox.setYAnchor(-10);
                    textBox.setTextAndBounce("On this screen, you can [GOLD]claim the gold[] you've earned during the stage!");
                    sequence.skippedAfterOneClickOnScenario(true);

                })));
            }


        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                textBox.setTextAndBounce("Click on this button to claim the gold you earned!");
                // The zone is the layer centre shifted 50 right and 265 down, sized 330 by 165; on
                // a 1920 by 1080 layer its corner is at (1010, 275). The click zone below repeats
                // the same numbers, so both must change together.
                ftueLayer.selectZone(ftueLayer.getWidth() / 2f + 50, ftueLayer.getHeight() / 2 - 40 - 225, 330, 165, Color.YELLOW);
                // This sequence moves on through the click handler rather than a skip flag; the
                // selection is hidden first so it does not linger into the shop sequence.
                addActor(ftueLayer.createDirectClickZone(ftueLayer.getWidth() / 2f + 50, ftueLayer.getHeight() / 2 - 40 - 225, 330, 165, () -> {
                    ftueLayer.selection.setVisible(false);
                    ftueLayer.nextSequence();
                }, ftueLayer.actorsBundle.get("preshop").getStage()));
            }

        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                // Hides the tools again between the pre-shop and shop screens until onShopScreen
                // arrives.
                ftueLayer.hideTools();
            }

            @Override
            public void onShopScreen() {
                ftueLayer.showLayer();
                BaseFTUESequence sequence = this;

                ftueLayer.addAction(Actions.delay(1, Actions.run(() -> {
                    ftueLayer.textBox.setVisible(true);
                    // Resets the text box position, undoing the -10 Y anchor set on the pre-shop
                    // screen.
                    ftueLayer.setTextBoxToDefaultAnchor();
                    textBox.setTextAndBounce("This is the [GOLD]shop[]!\n" +
                            "Here you can [GOLD]spend the gold[] you earned to buy [GOLD]powerful powers[].");
                    sequence.skippedAfterOneClickOnScenario(true);

                })));

            }


        });

        // The highlight sequences from here on use the no-argument constructor and only set a zone
        // and text, defining no advance of their own.
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 + 540, 330 + ftueLayer.getHeight() / 2, 300, 90, Color.YELLOW);
                textBox.setTextAndBounce("This is your [GOLD]gold[].");
            }

        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 - 750, ftueLayer.getHeight() / 2 - 360, 1500, 550, Color.YELLOW);
                textBox.setTextAndBounce("These are the [GOLD]powers[] you can buy.\n" +
                        "There are 3 [GOLD]types[] of powers.");
            }

        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 - 630, 45 + ftueLayer.getHeight() / 2, 250, 80, Color.YELLOW);
                textBox.setTextAndBounce("[GOLD]Active[] powers can be used during stages to help you in hard situations." +
                                " Their [GOLD]number of uses[] is limited but you can restock them in the shop.");

            }

        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 - 340, 45 + ftueLayer.getHeight() / 2, 270, 80, Color.YELLOW);
                textBox.setTextAndBounce("[GOLD]Passive[] powers grant you special, powerful abilities that activate automatically." +
                        " They can be [GOLD]levelled up[] and become more powerful.");
            }

        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 + 27, 40 + ftueLayer.getHeight() / 2, 250, 80, Color.YELLOW);
                textBox.setTextAndBounce("[GOLD]One round[] powers are especially powerful but only last one round. " +
                        "They are usually more expensive but can change the tide of the game.");
            }

        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {

                // This zone uses a fixed y of 130 instead of an offset from the layer's vertical
                // centre like the others.
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 - 830, 130, 300, 150, Color.YELLOW);
                textBox.setTextAndBounce("You can [GOLD]refresh[] the shop using gems. \n" +
                        "Hint : buying the first two items will [GOLD]automatically refresh[] the shop for free.");
            }

        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                // The last sequence hides the highlight instead of setting a new zone, leaving
                // only the closing text.
                ftueLayer.selection.setVisible(false);
                textBox.setTextAndBounce("That's it for the shop! Final tip, [GOLD]you can tap on any power icon[] to get a description about it. \n[GOLD]Have fun!");

            }

        });

        // Registered with the TutorialStage service before the controller takes the layer's
        // current sequence adapter.
        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        // The player input HUD and the pre-event ceremony are both switched off for this tutorial,
        // as in the stage tutorials.
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);

        return ftueController;
    }

}
