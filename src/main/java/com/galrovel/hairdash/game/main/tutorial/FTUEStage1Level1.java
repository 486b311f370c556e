/*
 * Builds the stage 1, level 1 tutorial: four helper methods append their sequences to one
 * FTUEResizable layer in call order. They cover, in turn, a single-hit enemy, enemies needing
 * three hits, an enemy whose hit zones alternate sides, and a closing exercise. Sequences react to
 * game callbacks such as notifyPatternStarted, onEnemyInRange, onEnemyHit and onEnemyKilled, and
 * freeze or resume the game through the pauseEntities consumer around each message. Shared state
 * lives on the layer: its selection, text box, background and floatBundle, which carries the first
 * enemy's highlight x from one sequence to the next. The finished layer is registered with
 * TutorialStage and wrapped in an FTUEController.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.HollowActor;
import com.galrovel.hairdash.utilities.scene2d.HollowRectangleActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStage1Level1 {

    /**
     * Throwing keeps the class uninstantiable even through reflection; only the static factory is
     * meant to be called.
     */
    private FTUEStage1Level1() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    static FTUEController stage1Level1(Consumer<Boolean> pauseEntities){
        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);

        // Call order is sequence order, since each helper appends to the same layer.
        firstStandards(ftueLayer, pauseEntities);
        firstMultipleHPs(pauseEntities, ftueLayer);
        firstAlternateHPs(pauseEntities, ftueLayer);
        congratulations(pauseEntities, ftueLayer);

        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);
        return ftueController;
    }

    private static void firstStandards(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
        final HollowActor selection = ftueLayer.selection;
        final TextBox textBox = ftueLayer.textBox;
        final I18NBundle bundle = TranslationManager.getTranslationBundle();
        final ObjectMap<String, Float> floatBundle = ftueLayer.floatBundle;

        ftueLayer.addSequence(new BaseFTUESequence(false) {

            void show() {
                ftueLayer.showLayer();
            }

            // The first pattern start reveals the tools, freezes entities and shows the welcome
            // text, then the sequence is set to end on one click.
            @Override
            public void notifyPatternStarted(String patternName, VictoryCondition condition, BiConsumer<RoadObjectManager, Actor> trigger, boolean isBoss, int keyframesEstimation, Difficulty difficulty) {
                ftueLayer.showTools();
                pauseEntities.accept(true);
                textBox.setTextAndBounce(bundle.get("tutoWelcomeLabel"));
                skippedAfterOneClickOnScenario(true);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                textBox.setTextAndBounce(bundle.get("tutoDangerLabel"));
            }

            // Leaving the danger message hides the tools and resumes entities so the player can
            // walk toward the first enemy.
            @Override
            void hide() {
                ftueLayer.hideTools();
                pauseEntities.accept(false);
            }
        });


        ftueLayer.addSequence(new BaseFTUESequence(false) {

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int range) {
                // range is scaled by 4 and compared with 144 * 4, so the message fires only when
                // range is 144 or less; at range 150, 600 exceeds 576 and the call returns.
                int walkRange = 144 * 4;
                if (range * 4 > walkRange) return;

                ftueLayer.showTools();
                pauseEntities.accept(true);
                textBox.setTextAndBounce(bundle.get("tutoFirstEnemyLabel"));
                // x is the layer centre plus 506 (144 * 4 + 50 - 120), e.g. 1466 on a 1920-wide
                // layer; it is stored so the next sequence can highlight the same column.
                float selX = ftueLayer.getWidth() / 2 + 144 * 4 + 50 - 120;
                floatBundle.put("enemyFirstX", selX);
                ftueLayer.selectZone(selX, 360 + 40, 240, 320, Color.RED);
                skippedAfterOneClickOnScenario(true);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                pauseEntities.accept(true);
                // Unboxing the stored Float throws if "enemyFirstX" was never put, so this
                // sequence depends on the previous one having reached selectZone.
                float selX = floatBundle.get("enemyFirstX");
                textBox.setTextAndBounce(bundle.get("tutoRedHPLabel"));
                // Running selection actions are cleared before recolouring, then the highlight
                // narrows to a 60-high strip at the same x and y as the earlier 320-high zone.
                selection.clearActions();
                selection.setColor(Color.RED);
                ftueLayer.selectZone(selX, 40 + 360, 240, 60, Color.RED);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoHowToAttackLabel"));
                ftueLayer.background.hide();
                // Entities are still paused from the previous sequence; the callback given to
                // rightZoneTransition is what resumes them.
                addActor(ftueLayer.rightZoneTransition(() -> pauseEntities.accept(false)));
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killed) {
                // Any hit moves on, kill or not; the kill message itself is handled by the next
                // sequence's onEnemyKilled.
                ftueLayer.nextSequence();
                ftueLayer.hideSelectionAction();
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void onEnemyKilled(Quest.EnemyMessage type, float distanceToPlayer) {
                textBox.setTextAndBounce(bundle.get("tutoGratificationLabel"));
                pauseEntities.accept(true);
                ftueLayer.background.hide();
            }

        });
    }

    private static void firstMultipleHPs(Consumer<Boolean> pauseEntities, FTUEResizable ftueLayer) {
        final HollowActor selection = ftueLayer.selection;
        final TextBox textBox = ftueLayer.textBox;
        final I18NBundle bundle = TranslationManager.getTranslationBundle();
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            private boolean triggered;

            // Resumes play with the text hidden, then waits for an attacking enemy within range
            // 144.
            @Override
            public void show() {
                textBox.hide();
                pauseEntities.accept(false);
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int range) {
                int walkRange = 144 * 4;
                if (range * 4 > walkRange) return;

                // triggered limits the prompt to the first qualifying call, so later in-range
                // calls do nothing.
                if (!triggered && enemy.getState() == Enemy.EnemyState.ATTACKING) {
                    triggered = true;
                    textBox.setTextAndBounce(bundle.get("tutoMultipleHP"));
                    pauseEntities.accept(true);
                    // getWidth here is the sequence's own width, not the layer's; with width 1920
                    // and range 100 the box starts at 960 + 400 + 64 - 120 = 1304.
                    float selX = getWidth() / 2 + range * 4 + 64 - 120;
                    selection.clearActions();
                    ftueLayer.selectZone(selX, 300, 200, 200, Color.RED);
                    skippedAfterOneClickOnScenario(true);
                }
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            // Hits still required; shown by the counter label and decremented in onEnemyHit.
            private int nbHit = 3;

            @Override
            public void show() {

                textBox.setTextAndBounce(bundle.get("tutoAttackMultipleHPLabel"));
                Actor rightZoneTransition = ftueLayer.rightZoneTransition();
                pauseEntities.accept(false);

                Label lbl = UIS.boldOutlineText140("" + nbHit, Color.WHITE);
                // The forever action rewrites the label and re-centres it on the zone every time
                // it runs, so it tracks nbHit and the zone without explicit updates.
                lbl.addAction(Actions.forever(Actions.run(() -> {
                            lbl.setText("" + nbHit);
                            Layouts.center(lbl, rightZoneTransition);
                        }
                )));

                addActor(lbl);
                addActor(rightZoneTransition);
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killed) {
                // Clamped at 0 so extra hits never go negative; the third hit (3, 2, 1, 0) hides
                // the highlight and text and advances.
                nbHit = Math.max(0, nbHit - 1);
                if (nbHit == 0) {
                    ftueLayer.hideSelectionAction();
                    textBox.hide();
                    ftueLayer.nextSequence();
                }
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            private boolean oneTime;
            private int nbHit = 3;

            // Same three-hit drill on the left side, started by the next attacking enemy within
            // range 144; oneTime stops the zone and label from being added twice.
            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int range) {
                int walkRange = 144 * 4;
                if (range * 4 > walkRange) return;

                if (!oneTime && enemy.getState() == Enemy.EnemyState.ATTACKING) {
                    oneTime = true;
                    textBox.setTextAndBounce(bundle.get("tutoAttackLeftMultipleHPLabel"));
                    Actor leftZoneActor = ftueLayer.leftZoneTransition();
                    pauseEntities.accept(false);

                    Label lbl = UIS.boldOutlineText140("" + nbHit, Color.WHITE);
                    lbl.addAction(Actions.forever(Actions.run(() -> {
                        lbl.setText("" + nbHit);
                        Layouts.center(lbl, leftZoneActor);
                    })));

                    addActor(lbl);
                    addActor(leftZoneActor);
                }
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killed) {
                // Hits are counted whether or not the left zone has been added yet, since this
                // method does not check oneTime.
                nbHit = Math.max(0, nbHit - 1);
                if (nbHit == 0) {
                    ftueLayer.nextSequence();
                    ftueLayer.hideSelectionAction();
                }
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                textBox.setTextAndBounce("Well done");
                pauseEntities.accept(true);
            }

            // Entities frozen for the praise text resume when the sequence is left.
            @Override
            void hide() {
                pauseEntities.accept(false);
            }
        });
    }

    private static void firstAlternateHPs(Consumer<Boolean> pauseEntities, FTUEResizable ftueLayer) {
        final TextBox textBox = ftueLayer.textBox;
        final I18NBundle bundle = TranslationManager.getTranslationBundle();

        ftueLayer.addSequence(new BaseFTUESequence() {
            private boolean triggered;

            @Override
            public void show() {
                ftueLayer.setVisible(true);
                textBox.hide();
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int range) {
                // Once triggered the check is skipped; the warning fires for a running enemy, not
                // an attacking one, within range 144 and brings the background back.
                if (triggered) return;

                if (range * 4 <= 144 * 4 && enemy.getState() == Enemy.EnemyState.RUNNING) {
                    ftueLayer.background.show();
                    triggered = true;
                    pauseEntities.accept(true);
                    textBox.setTextAndBounce(bundle.get("tutoWarningLabel"));
                }

            }

            // isSkippedAfterOneClickOnScenario reports false until the warning has been shown, so
            // a click can end this sequence only after that point.
            @Override
            public boolean isSkippedAfterOneClickOnScenario() {
                return triggered;
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoSwiftLabel"));
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            // Hits left on the alternating enemy; currentZone holds the zone actor now shown so
            // each hit can remove it before the next appears.
            private int hpNB = 3;
            private Actor currentZone;
            private boolean triggered;


            @Override
            public void show() {
                ftueLayer.background.hide();
                pauseEntities.accept(false);
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int range) {
                // Unlike the other checks, range is compared unscaled with 50, so this waits for a
                // closer running enemy; triggered makes it happen once.
                if (!triggered && range <= 50 && enemy.getState() == Enemy.EnemyState.RUNNING) {
                    currentZone = ftueLayer.leftZoneTransition();
                    triggered = true;
                    pauseEntities.accept(true);
                    addActor(currentZone);
                    return;
                }
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killed) {
                // Each hit removes the current zone and, after 0.2 seconds, freezes entities again
                // and shows the opposite side: left first, right after the first hit, left after
                // the second, and the third hit ends the drill. The first hit relies on
                // onEnemyInRange having set currentZone.
                hpNB = Math.max(0, hpNB - 1);

                switch (hpNB) {
                    case 2:
                        currentZone.remove();
                        addAction(Actions.delay(.2f, Actions.run(() -> {
                            pauseEntities.accept(true);
                            currentZone = ftueLayer.rightZoneTransition();
                            addActor(currentZone);
                        })));
                        break;
                    case 1:
                        currentZone.remove();
                        addAction(Actions.delay(.2f, Actions.run(() -> {
                            pauseEntities.accept(true);
                            currentZone = ftueLayer.leftZoneTransition();
                            addActor(currentZone);
                        })));
                        break;
                    // case 0 is the last label, so its missing break lets nothing fall through.
                    case 0:
                        ftueLayer.hideSelectionAction();
                        ftueLayer.nextSequence();
                }


            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoGratificationLabel"));
                // Moves on by itself after 1.5 seconds while entities stay frozen.
                addAction(Actions.delay(1.5f, Actions.run(ftueLayer::nextSequence)));
                pauseEntities.accept(true);
            }

            @Override
            void hide() {
                // Clearing actions cancels the pending delayed nextSequence if the sequence is
                // left sooner, so the tutorial does not advance twice.
                clearActions();
            }

        });
    }

    private static void congratulations(Consumer<Boolean> pauseEntities, FTUEResizable ftueLayer) {
        final TextBox textBox = ftueLayer.textBox;
        final I18NBundle bundle = TranslationManager.getTranslationBundle();

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                ftueLayer.setVisible(true);
                textBox.setTextAndBounce(bundle.get("tutoReadinessLabel"));
            }

            @Override
            void hide() {
                // Drops any actions still queued on this sequence when it is left.
                clearActions();
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoObjectiveLabel"));
            }

            @Override
            void hide() {
                // Entities resume only once the objective text is dismissed.
                pauseEntities.accept(false);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            private HollowRectangleActor rightSelection;
            private int hit;

            @Override
            public void show() {
                textBox.hide();
                ftueLayer.background.hide();
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyType, int range) {

                // rightSelection doubles as the once-only flag: the right highlight, left zone and
                // click zone are built on the first call within range 144.
                if (range * 4 <= 144 * 4 && rightSelection == null) {

                    rightSelection = new HollowRectangleActor(8f, ServiceProvider.get(Skin.class));
                    ftueLayer.selectRightZone(rightSelection);
                    ftueLayer.addActor(rightSelection);
                    addActor(ftueLayer.leftZoneTransition());
                    // The click zone starts at the layer selection's right edge, takes
                    // rightSelection's y and the selection's size, and its runnable does nothing.
                    addActor(ftueLayer.createDirectClickZone(ftueLayer.selection.getRight(), rightSelection.getY(),
                            ftueLayer.selection.getWidth(), ftueLayer.selection.getHeight(), Utility.nullRunnable()));
                }
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killed) {
                // Advance comes on exactly the second hit, and later hits never equal 2 again; the
                // right highlight fades over 1 second and removes itself, and the next sequence
                // starts after 0.4 seconds.
                hit++;
                if (hit == 2) {
                    ftueLayer.hideSelectionAction();
                    rightSelection.clearActions();
                    rightSelection.addAction(Actions.sequence(Actions.fadeOut(1), Actions.removeActor()));
                    addAction(Actions.delay(.4f, Actions.run(ftueLayer::nextSequence)));
                }
            }
        });
    }

}
