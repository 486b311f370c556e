/*
 * Runs a ceremony before each spawned pattern and holds the spawner back until it ends.
 * onPreSpawnPattern blocks pausing, and the pattern proceeds when the given RunnableBarrier
 * completes. The first non-NONE configuration fixes the game mode. EDITOR just restarts the timer,
 * LEVEL shows a single opening ceremony chosen by its level mode, and ROGUE branches on stage
 * difficulty into the tutorial intro, the new-stage shop and blitz step, the boss announcement or
 * the collect ceremony. The stage and blitz counters live here, while timer and HUD changes are
 * written straight into the owning RogueModeController.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class RogueModeSpawnerController extends SpawnerController {
    final RogueModeController rogueController;
    /**
     * Counts every pre-spawn call, not only ended patterns; LEVEL uses a count of 1 to spot its
     * first pattern.
     */
    private int numberOfPatternEnded = 0;
    /**
     * Taken from the first configuration whose mode is not NONE, and kept from then on.
     */
    private PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode = PatternPoolsSequencer.PatternPoolConfiguration.GameMode.NONE;
    private int blitzNB = 0;
    private RogueModeController.BlitzLevel currentBlitz = RogueModeController.BlitzLevel.BLITZ_0;
    /**
     * Kept in step with rogueData.rogueStage; both start at 1.
     */
    private int stage = 1;

    RogueModeSpawnerController(RogueModeController controller) {
        super();
        this.rogueController = controller;
    }

    @Override
    protected void onPreSpawnPattern(RunnableBarrier runnableBarrier, PatternPoolsSequencer.PatternPoolConfiguration configuration) {
        rogueController.canPauseBecauseOutsideUI = false;
        // Pausing stays blocked until the ceremony completes this one-shot barrier, which then
        // completes the spawner's barrier and allows pausing again.
        RunnableBarrier barrier = new RunnableBarrier(1, Utility.wrap(runnableBarrier::completed, () -> this.rogueController.canPauseBecauseOutsideUI = true));
        onPreSpawnPatternCode(barrier, configuration);
    }

    void onPreSpawnPatternCode(RunnableBarrier runnableBarrier, PatternPoolsSequencer.PatternPoolConfiguration configuration) {
        numberOfPatternEnded++;
        rogueController.log.debug("PATTERN NB: " + numberOfPatternEnded + " " + configuration);

        // With a NONE mode the barrier completes at once and none of the branches below match, so
        // the mode is looked up again on the next pattern.
        if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.NONE) {
            gameMode = configuration.getGameMode();
            if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.NONE) {
                runnableBarrier.completed();
            }
        }

        // EDITOR times each pattern from zero, with no ceremony.
        if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.EDITOR) {
            rogueController.timer = 0f;
            runnableBarrier.completed();
            return;
        }

        // ROGUE restarts the timer at every pattern, so it measures only the current pattern.
        if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) {
            rogueController.timerRunning = true;
            rogueController.timer = 0;
        }
        if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL) {
            // In LEVEL the timer starts from zero only when the opening ceremony finishes, so the
            // ceremony does not count toward the level time.
            RunnableBarrier barrier = new RunnableBarrier(1, () -> {
                rogueController.timerRunning = true;
                rogueController.timer = 0f;
                runnableBarrier.completed();
            });
            LevelsConfiguration.LevelMode levelMode = configuration.getLevelMode();
            // Only the first pattern of a level gets a ceremony. Later patterns complete at once
            // below, and so do level modes the switch does not list.
            if (numberOfPatternEnded == 1) {
                switch (levelMode) {
                    case SURVIVE:
                    case NORMAL:
                    case NONE: {
                        spawnSurvivePattern(barrier);
                        return;
                    }
                    case BOSS:
                        spawnLevelBoss(StepBuilder.StageDifficulty.NONE, barrier, rogueController.configuration.getLevelStage());
                        return;
                    case BLITZ: {
                        // Blitz levels run enemies at a fixed blitz scale of 1.7.
                        rogueController.speedManager.setEnemyBlitz(1.7f);
                        spawnBlitzPattern(barrier);
                        return;
                    }
                }
            }
            runnableBarrier.completed();
            return;
        }


        if (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) {
            StepBuilder.StageDifficulty stageDifficulty = configuration.getStageDifficulty();
            // The tutorial stage first shows uncompleted challenges and the rogue intro, then
            // stage 1's message.
            if (stageDifficulty == StepBuilder.StageDifficulty.TUTO) {
                onInfinitePreEventMessage(computeNewStageMessage(runnableBarrier, true, stage, Utility.nullRunnable()));
                return;
            }
            // A new stage raises the stage count and keeps the player invincible through the
            // boss-won display and the shop. The stage message, which completes the barrier, and
            // stopInvincible run only when the shop calls incrementStage.
            if (stageDifficulty.isNewStage()) {
                increaseStage();

                rogueController.player.startInvincible();
                // For MID stages computeBlitzLevel runs here, so the enemy speed changes at once;
                // only its announcement waits for the end of the stage message.
                Runnable incrementStage = Utility.wrap(computeNewStageMessage(runnableBarrier, false, stage, stageDifficulty == StepBuilder.StageDifficulty.MID ? computeBlitzLevel() : Utility.nullRunnable()),
                        rogueController.player::stopInvincible);
                Runnable afterBossRunnable = () -> {
                    PowerUpShopController powerUpShopController = new PowerUpShopController(rogueController.rogueData, rogueController.powerUpControllerResizable);
                    PowerUpShopView shopScreen = powerUpShopController.onShop(incrementStage, rogueController.powerUpControllerResizable.getFactories(), rogueController.profileManager.getPlayerStats(), rogueController.player.getScore(), rogueController.profileManager.getScoreManager().getBestScore());
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(shopScreen);
                };
                onInfiniteBossDefeated(afterBossRunnable);
                return;
            }
            // A boss pattern gets only the HUD banner and slow motion; the barrier completes at
            // once.
            if (stageDifficulty.isBoss()) {
                onBossStarted(runnableBarrier, this.stage);
                return;
            }

            if (stageDifficulty.isCollect()) {
                spawnCollect(runnableBarrier);
                return;
            }
            runnableBarrier.completed();
        }

    }

    private Runnable computeNewStageMessage(RunnableBarrier runnableBarrier, boolean isTuto, int stage, Runnable onEnd) {
        // The barrier completes right after the HUD starts the stage message, while onEnd is
        // handed to the HUD.
        return () -> {
            rogueController.playerHUD.onStageStarted(stage, isTuto, onEnd);
            rogueController.speedManager.triggerStageSlowMotionForNewStage();
            runnableBarrier.completed();
        };
    }

    private void increaseStage() {
        stage++;
        rogueController.rogueData.setRogueStage(stage);
        rogueController.player.onRoundEnded();
        rogueController.powerUpControllerResizable.onEndOfTheStage();

        rogueController.log.debug("STAGE : " + stage);
    }

    /**
     * Call n, counting from 0, selects BlitzLevel n, held at BLITZ_4 once past the end. The first
     * call gives BLITZ_0 at scale 1 with no announcement; the second gives BLITZ_1 at 1.2 with
     * one. rogueData's blitz level gets the raw count, which keeps rising past 4.
     */
    private Runnable computeBlitzLevel() {
        RogueModeController.BlitzLevel[] values = RogueModeController.BlitzLevel.values();
        rogueController.log.debug("NEW BLITZ: " + blitzNB + " value: " + currentBlitz.scale);
        currentBlitz = blitzNB < values.length ? values[blitzNB] : currentBlitz;
        rogueController.speedManager.setEnemyBlitz(currentBlitz.scale);
        rogueController.rogueData.setBlitzLevel(blitzNB);
        blitzNB++;
        if (blitzNB == 1) return Utility.nullRunnable();
        return () -> {
            rogueController.playerHUD.onBlitzLevelIncreased(currentBlitz, rogueController.skin);
            rogueController.speedManager.triggerStageSlowMotionForBlitzIncreased();
        };
    }

    private void onInfiniteBossDefeated(Runnable afterBossRunnable) {
        rogueController.playerHUD.onBossPatternWon(afterBossRunnable);
        rogueController.speedManager.triggerStageSlowMotionForBossDefeated();
    }

    private void onBossStarted(RunnableBarrier barrier, int stage) {
        rogueController.playerHUD.onBossPattern(stage, true);
        rogueController.speedManager.triggerStageSlowMotionForBlitzIncreased();
        barrier.completed();
    }

    private void onBossCompleted(RunnableBarrier barrier) {
        rogueController.log.debug("BOSS COMPLETED");
        rogueController.observer.onPreCollectPattern();
        rogueController.playerHUD.onBossPatternWon(Utility.nullRunnable());
        rogueController.addAction(Actions.delay(1.2f, Actions.run(() -> {
            barrier.completed();
            rogueController.observer.onBossPatternStarting();
        })));
    }


    /**
     * The difficulty only selects a debug message. The HUD shows the boss banner, and the barrier
     * completes 1.2 s later.
     */
    private void spawnLevelBoss(StepBuilder.StageDifficulty stageDifficulty, RunnableBarrier barrier, int stage) {
        if (stageDifficulty == StepBuilder.StageDifficulty.EASY)
            rogueController.log.debug("EASY BOSS PATTERN");
        if (stageDifficulty == StepBuilder.StageDifficulty.MID)
            rogueController.log.debug("MID BOSS PATTERN");
        if (stageDifficulty == StepBuilder.StageDifficulty.HARD)
            rogueController.log.debug("HARD BOSS PATTERN");


        rogueController.observer.onPreBossPattern();
        rogueController.playerHUD.onBossPattern(stage, false);
        rogueController.addAction(Actions.delay(1.2f, Actions.run(() -> {
            barrier.completed();
            rogueController.observer.onBossPatternStarting();
        })));
    }

    private void spawnCollect(RunnableBarrier barrier) {
        rogueController.log.debug("COLLECT PATTERN");

        rogueController.observer.onPreCollectPattern();
        rogueController.playerHUD.onCollectPattern(() -> {
            barrier.completed();
            rogueController.observer.onBossPatternStarting();
        });
    }

    private void spawnBlitzPattern(RunnableBarrier barrier) {
        int level = this.rogueController.configuration.getLevel();

        rogueController.log.debug("BLITZ PATTERN");

        rogueController.observer.onPreCollectPattern();
        // Controls are off during the 1.2 s intro and come back just before the pattern is
        // released.
        rogueController.player.setControlsActive(false);
        rogueController.playerHUD.onBlitzStarted(rogueController.skin, level, rogueController.profileManager.getLevelsManager().timeForThreeStarsRequiredForLevel(level, rogueController.configuration.getLevelStage()));
        rogueController.addAction(Actions.delay(1.2f, Actions.run(() -> {
            rogueController.player.setControlsActive(true);
            barrier.completed();
            rogueController.observer.onBossPatternStarting();
        })));


    }

    private void spawnSurvivePattern(RunnableBarrier barrier) {
        int level = this.rogueController.configuration.getLevel();

        rogueController.log.debug("SURVIVE PATTERN");

        CompletionBarrierAction preEventCeremonyCompletionBarrier = new CompletionBarrierAction(1);

        // Without the pre-event ceremony, the HUD gets false and the pattern starts at once.
        // Otherwise the pattern waits until the HUD completes the ceremony barrier.
        if (!rogueController.ftueController.isShowPreEventCeremony()) {
            rogueController.playerHUD.onSurviveStarted(false, level, rogueController.profileManager.getLevelsManager().timeForThreeStarsRequiredForLevel(level, rogueController.configuration.getLevelStage()), preEventCeremonyCompletionBarrier);
            barrier.completed();
            return;
        }

        rogueController.observer.onPreCollectPattern();
        rogueController.playerHUD.onSurviveStarted(true, level, rogueController.profileManager.getLevelsManager().timeForThreeStarsRequiredForLevel(level, rogueController.configuration.getLevelStage()), preEventCeremonyCompletionBarrier);


        rogueController.addAction(Actions.sequence(preEventCeremonyCompletionBarrier.lock(), Actions.run(() -> {
            barrier.completed();
            rogueController.observer.onBossPatternStarting();
        })));

    }


    private void onInfinitePreEventMessage(Runnable runnable) {
        // The intro waits for the uncompleted-challenges display to finish, then shows the best
        // score and runs the stage message after 1.2 s.
        rogueController.challengeInGameNotifier.showUncompletedChallenged(rogueController.profileManager.getPlayerStats(), () -> {
            int level = this.rogueController.configuration.getLevel();

            rogueController.log.debug("SPAWN ARMY PRE EVENT MESSAGE");

            rogueController.observer.onPreCollectPattern();
            rogueController.playerHUD.onInfiniteStarted(rogueController.skin, rogueController.rogueData.scoreManager.getBestScore());
            rogueController.addAction(Actions.delay(1.2f, Actions.run(() -> {
                runnable.run();
                rogueController.observer.onBossPatternStarting();
            })));
        });


    }
}
