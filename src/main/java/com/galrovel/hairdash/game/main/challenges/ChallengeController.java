/*
 * Builds the challenge popups: the selection list shown before a run and in pause, and the
 * game-over flow that animates completed challenges, star and level gains with chest rewards, then
 * the refreshed list. The game-over flow is laid out up front as one SequenceAction that starts
 * only when its resizable is shown. Its steps wait on CompletionBarrierActions, which are hit by
 * view animations, popup show or hide callbacks, or a chest closing. Selection views share a Lock
 * with their buttons, and they use an unlock function that either spends gold or opens the shop.
 */
package com.galrovel.hairdash.game.main.challenges;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.touchable;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.barrierAction;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.timed_chest.OpenGoldChestResizable;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.showable.ShowableTable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ChallengeController {
    /**
     * Closing hides the popup, then runs onClickButton. Once the popup has finished showing, the
     * view reveals the challenges still to complete, and only then is the Continue button given
     * its slide action.
     */
    static ShowableTable preEventGameChallengeTable(PlayerStats playerStats, Runnable onClickButton, Lock lock) {
        ChallengeUIs.ChallengeSelectionView view = createChallengeSelectionView(playerStats, lock);
        Table table = createUnlockChallengeTable(view);

        PopupStack stack = createChallengePopup(table);
        Runnable onClose = () -> stack.hide(onClickButton);
        CustomButton button = createAndAddContinueButton(onClose, lock, table);

        Runnable onChallengesToCompleteValidatedActions = () -> view.showChallengeToComplete(() -> button.addAction(ActionBuilders.slide(button, 100, 0)));
        // The button starts fully transparent; the slide queued in the callback above is the only
        // action added to it here.
        button.getColor().a = 0;
        // This is called before the root table is shown, so that showChallengeToComplete in the
        // onShown callback has its pending state ready.
        view.prepareToShowChallengesToComplete();
        return createFreeChallengeRootTable(stack, onChallengesToCompleteValidatedActions);
    }

    /**
     * Gives the same selection popup as the pre-run table, but with no Continue button and a no-op
     * onShown.
     */
    static ShowableTable pauseChallengeTable(PlayerStats playerStats, Lock lock) {
        ChallengeUIs.ChallengeSelectionView view = createChallengeSelectionView(playerStats, lock);
        Table table = createUnlockChallengeTable(view);

        PopupStack stack = createChallengePopup(table);

        return createFreeChallengeRootTable(stack);
    }

    /**
     * When nothing levelled up, onCloseResizable runs at once, no UI is built and the consumer is
     * never called. Otherwise, in order, the shared sequence holds a 0.5s delay, the
     * completed-challenge steps, the new-challenge steps and, last, re-enabling touch.
     */
    public void onGameOverShowResizable(Consumer<Layer.Resizable> resizableConsumer, PlayerStats playerStats, Runnable onCloseResizable) {
        ChallengeManager challengeManager = ServiceProvider.get(ChallengeManager.class);
        ChallengeManager.CompletedChallengeMessage completedChallengeMessage = challengeManager.computeCompletedChallenges();

        Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages = completedChallengeMessage.getLevelUpMessages();

        if (levelUpMessages.isEmpty()) {
            onCloseResizable.run();
            return;
        }

        SequenceAction sequence = Actions.sequence();
        Table root = new Table();
        NonOpaqueResizable resizable = new NonOpaqueResizable() {
            @Override
            public void show() {
                super.show();
                // Layout is validated before the sequence starts, so the animations that move,
                // centre or measure actors work from laid-out sizes.
                root.validate();
                addAction(sequence);
            }
        };
        // Wrapped so that closing the final popup also removes this resizable.
        onCloseResizable = Utility.wrap(onCloseResizable, resizable::remove);

        sequence.addAction(delay(.5f));

        // The completed-challenge steps are appended before the new-challenge steps, which fixes
        // their order in the shared sequence.
        PopupStack completedChallengesStack = buildCompletedChallengesSequence(levelUpMessages, sequence, playerStats);
        PopupStack newChallengePopup =  newChallengeAppearanceSequence(completedChallengeMessage, sequence, onCloseResizable);

        sequence.addAction(run(() -> resizable.setTouchable(Touchable.enabled)));
        // Input is blocked for the whole animated sequence; the run action queued just above
        // restores it only after every step has finished.
        resizable.setTouchable(Touchable.disabled);

        root.setFillParent(true);
        root.stack(completedChallengesStack, newChallengePopup);

        resizable.addActor(root);

        resizableConsumer.accept(resizable);
    }

    /**
     * Appends one group of steps per level-up message to the shared sequence, all in a single
     * popup. Each group adds the challenge, plays its appearance and completion animations, then
     * fills stars. Example: on the same level, going from 2 to 5 stars calls
     * startNewLevelValueAction(3, 5, …). With a level change, a start of 2 stars, 6 required and
     * an end of 1, it fills 4 to reach 6, opens the reward chest, adds the new level at 0,
     * replaces the old row, then fills 1 to reach 1. The popup is hidden at the end.
     */
    private PopupStack buildCompletedChallengesSequence(Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages, SequenceAction sequence, PlayerStats playerStats) {
        PopupStack popupStack = new PopupStack();
        ChallengeUIs.ChallengeCompletedView view = new ChallengeUIs.ChallengeCompletedView();
        popupStack.minSize(1000, 500);

        Table popUpContent = new Table();
        popUpContent.pad(100).padTop(150);
        popUpContent.add(view);
        popupStack.add(popUpContent);
        popupStack.addFancyHeader("CHALLENGE COMPLETE");

        // The popup is shown only once, before the first challenge's animations but after that
        // challenge has been added to the view.
        boolean first = true;
        for (ChallengeLevelManager.LevelUpMessage levelUpMessage : levelUpMessages) {
            Challenge completedChallenge = levelUpMessage.getCompletedChallenge();
            ChallengeLevelManager.ChallengeLevel previousChallengeLevel = levelUpMessage.getStartLevel();
            ChallengeLevelManager.ChallengeLevel newChallengeLevel = levelUpMessage.getEndLevel();
            int colouredStarForPreviousLevel = levelUpMessage.getStartLevelStarNumber();
            int colouredStarForCurrentLevel = levelUpMessage.getEndLevelStarNumber();

            // Work wrapped in run executes only when the sequence reaches it, so the view changes
            // in step with the animation order and not while the steps are being built. The
            // previous level row is added only if the view does not already show it.
            sequence.addAction(sequence(run(() -> {
                view.adNewCompletedChallenge(completedChallenge);
                if (!view.isLevel(previousChallengeLevel)) {
                    view.addNewLevel(previousChallengeLevel, colouredStarForPreviousLevel);
                }
            })));

            if (first) {
                CompletionBarrierAction barrierAction = barrierAction(1);
                sequence.addAction(sequence(
                        run(() -> popupStack.show(barrierAction::hit)),
                        barrierAction.lock(),
                        delay(.4f)
                ));
                first = false;
            }

            // Each barrier is created with a count of 1. Its lock holds the sequence until the
            // matching view animation hits it.
            CompletionBarrierAction barrierAction = barrierAction(1);
            CompletionBarrierAction animationDoneBarrier = barrierAction(1);
            sequence.addAction(sequence(
                    run(() -> view.startNewChallengeAppearanceAction(barrierAction)),
                    barrierAction.lock(),
                    delay(.4f),
                    run(() -> view.startNewChallengeCompletedAction(animationDoneBarrier, popupStack)),
                    animationDoneBarrier.lock(),
                    delay(0)
            ));

            // Levels are compared by reference to choose between a plain star fill and the
            // level-up path.
            if (newChallengeLevel == previousChallengeLevel) {
                CompletionBarrierAction levelActionDone = barrierAction(1);
                sequence.addAction(sequence(
                        run(() -> view.startNewLevelValueAction(colouredStarForCurrentLevel - colouredStarForPreviousLevel, colouredStarForCurrentLevel, levelActionDone, popupStack)),
                        levelActionDone.lock(),
                        delay(.5f)
                ));
            } else {
                // In the level-up path, the fill first completes the previous level up to
                // getStarRequired, which starts the chest step.
                CompletionBarrierAction endOfPreviousLevelStarAction = barrierAction(1);

                CompletionBarrierAction chestOpeningAction = barrierAction(1);
                CompletionBarrierAction endChestOpeningAction = barrierAction(1);

                CompletionBarrierAction newLevelStarAction = barrierAction(1);
                sequence.addAction(sequence(
                        run(() -> view.startNewLevelValueAction(previousChallengeLevel.getStarRequired() - colouredStarForPreviousLevel, previousChallengeLevel.getStarRequired(), endOfPreviousLevelStarAction, popupStack)),
                        endOfPreviousLevelStarAction.lock(),
                        delay(.7f),
                        run(() -> {
                            // The chest grants the previous level's reward. Its close callback
                            // logs the rank-up and releases the sequence, so the next steps wait
                            // until the player closes the chest.
                            OpenGoldChestResizable chest = new OpenGoldChestResizable(() -> {
                                ServiceProvider.get(AnalyticsManager.class).onChallengeRankLevelUp(previousChallengeLevel.getReward(), newChallengeLevel.getNumber());
                                endChestOpeningAction.hit();
                            }, playerStats, previousChallengeLevel.getReward(), true);
                            ServiceProvider.get(LowResolutionStage.class).addResizable(chest);
                        }),
                        endChestOpeningAction.lock(),
                        delay(.5f),
                        run(() -> {
                            view.addNewLevel(newChallengeLevel, 0);
                        }),
                        run(() -> view.startNewLevelReplacingOldOneAction(newLevelStarAction)),
                        newLevelStarAction.lock(),
                        delay(.5f),
                        run(() -> {
                            // With zero stars on the new level there is no fill animation, so the
                            // barrier is hit directly; otherwise the lock that follows would have
                            // nothing to release it.
                            if (colouredStarForCurrentLevel > 0) {
                                view.startNewLevelValueAction(colouredStarForCurrentLevel, colouredStarForCurrentLevel, chestOpeningAction, popupStack);
                            } else {
                                chestOpeningAction.hit();
                            }
                        }),
                        chestOpeningAction.lock(),
                        delay(.5f)
                ));
            }
        }

        // Closing step, added once after all the messages: hide the popup and wait for the hide to
        // finish before the new-challenge popup appears.
        CompletionBarrierAction action = barrierAction(1);
        sequence.addAction(sequence(
                run(() -> popupStack.hide(action::hit)),
                action.lock(),
                delay(.2f)
        ));

        return popupStack;
    }

    /**
     * Shows the pre-update list with unpayable labels, where just-completed challenges are marked
     * through isJustCompletedFunction. It then inserts the replacement challenges and waits for
     * the Close button to slide in. The nth new challenge is placed at the position of the nth
     * completed challenge in beforeUpdate, so there must be at least as many completed challenges
     * as new ones. Example: with beforeUpdate [A, B, C], completed [B] and new [D], D is added at
     * index 1. The view, the close-popup button and the OK button share one Lock.
     */
    private static PopupStack newChallengeAppearanceSequence(ChallengeManager.CompletedChallengeMessage completedChallengeMessage, SequenceAction sequence,
                                                             Runnable onClose) {
        Lock lock = new Lock();
        Array<Challenge> beforeUpdate = completedChallengeMessage.getChallengesBeforeUpdate();
        Function<Challenge, Boolean> isJustCompletedFunction = challenge -> completedChallengeMessage.getCompletedChallenges().contains(challenge, true);
        ChallengeUIs.ChallengeSelectionView view = new ChallengeUIs.ChallengeSelectionView(
                (challenge, challengeView) -> ChallengeUIs.ChallengeSelectionView.setUpUnPayableChallenge(isJustCompletedFunction, challenge, challengeView),
                Utility.nullFunction(false),
                lock, beforeUpdate);
        Array<Challenge> newChallenges = completedChallengeMessage.getNewChallenges();
        Array<Challenge> completedChallenges = completedChallengeMessage.getCompletedChallenges();
        Table completedContent = createUnlockChallengeTable(view);
        PopupStack completedStack = createChallengePopup(completedContent);
        PopupResizable.addCloseButton(completedStack, lock, onClose);

        CustomButton closeButton = createAndAddContinueButton(onClose, lock, completedContent);
        // The button stays hidden until the last step below reveals it.
        closeButton.setVisible(false);

        CompletionBarrierAction barrierAction = barrierAction(1);
        CompletionBarrierAction popupAppearanceBarrierAction = barrierAction(1);
        // The popup must have finished appearing before any challenges are inserted.
        sequence.addAction(sequence(run(() -> completedStack.show(popupAppearanceBarrierAction::hit)), popupAppearanceBarrierAction.lock(), delay(.5f)));

        sequence.addAction(run(() -> {
            int challengeIndex = 0;
            for (Challenge newChallenge : newChallenges) {
                int index = beforeUpdate.indexOf(completedChallenges.get(challengeIndex), true);
                view.addNewChallenge(index, newChallenge);
                challengeIndex++;
            }
            view.validate();
        }));

        // The barrier needs one hit per new challenge before the sequence can continue.
        CompletionBarrierAction      completedChallengeAnimationBarrier = barrierAction(newChallenges.size);

        ParallelAction parallelAction = parallel();
        // Appearance animations run in parallel but are staggered by 0.3s each; for example, the
        // third starts after 0.6s.
        for (int i = 0; i < completedChallenges.size; i++) {
            int challengeIndow = beforeUpdate.indexOf(completedChallenges.get(i), true);
            parallelAction.addAction(sequence(delay(i * .3f), run(() -> view.startNewChallengeAppearanceAction(challengeIndow, completedChallengeAnimationBarrier))));
        }
        sequence.addAction(parallelAction);
        sequence.addAction(completedChallengeAnimationBarrier.lock());
        sequence.addAction(delay(0.2f));
        // Pending view state is cleared only after every appearance animation has hit the barrier.
        sequence.addAction(run(view::cleanPending));
        sequence.addAction(delay(.1f));

        sequence.addAction(sequence(
                run(() -> {
                    closeButton.setVisible(true);
                    closeButton.getColor().a = 0;
                    // The button is shifted 400 down and made transparent. It then moves back up
                    // over 0.3s while fading in over 0.2s, and is made touchable. The barrier ends
                    // the button's own sequence, so the outer lock releases only once the button
                    // is in place.
                    closeButton.moveBy(0, -400);
                    closeButton.addAction(sequence(
                            parallel(
                                    moveBy(0, 400, 0.3f, Interpolation.circleOut),
                                    fadeIn(0.2f)
                            ),
                            touchable(Touchable.enabled),
                            barrierAction
                    ));
                }),
                barrierAction.lock()
        ));


        return completedStack;
    }

    private static PopupStack createChallengePopup(Table completedContent) {
        PopupStack completedStack = new PopupStack();
        completedStack.addFancyHeader("CHALLENGES");
        completedStack.add(completedContent);
        return completedStack;
    }

    /**
     * Adds an empty padded row, then the OK button right-aligned on the next row, and returns the
     * button so callers can animate or hide it.
     */
    private static CustomButton createAndAddContinueButton(Runnable onClose, Lock lock, Table completedContent) {
        CustomButton closeButton = UIS.blue(container(UIS.boldText70("OK", UIS.BROWN_BUTTON_LABEL_COLOR)).pad(40, 20, 40, 20), lock, onClose);

        completedContent.add().padBottom(20).row();
        completedContent.add(closeButton).right();
        return closeButton;
    }

    private static Table createUnlockChallengeTable(ChallengeUIs.ChallengeSelectionView view) {
        Table completedContent = new Table();
        completedContent.pad(100).padTop(150);
        completedContent.add(view);
        return completedContent;
    }

    /**
     * The returned function reports whether the unlock succeeded. Example: with 100 gold and a
     * cost of 80, it logs the event, leaves 20 gold, marks the challenge completed and returns
     * true. With 50 gold and a cost of 80, it logs that the shop was opened, opens the shop on the
     * high-resolution stage, leaves gold unchanged and returns false.
     */
    private static Function<Challenge, Boolean> createUnlockChallengeCode(PlayerStats playerStats, ChallengeManager challengeManager) {
        return challenge -> {
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            int cost = challenge.getCostToUnlock();
            if (playerStats.getGolds() < cost) {
                analyticsManager.onShopOpenedBecauseNoMoney();
                ServiceProvider.get(HighResolutionStage.class).addResizable(
                        ShopBuilder.createShop(playerStats, Utility.nullRunnable(), 0));
                return false;
            } else {
                analyticsManager.onChallengePassed(challenge.getID(), cost);
                playerStats.setGolds(playerStats.getGolds() - cost);
                challengeManager.completeChallenge(challenge);
                return true;
            }
        };
    }

    private static ShowableTable createFreeChallengeRootTable(PopupStack popupStack) {
        return createFreeChallengeRootTable(popupStack, Utility.nullRunnable());
    }

    /**
     * The root ignores touch until the popup has finished showing; it then lets touch reach its
     * children and runs onShown. hideAndRemove first hides the popup over 0.5s, and only then
     * performs the normal removal.
     */
    private static ShowableTable createFreeChallengeRootTable(PopupStack popupStack, Runnable onShown) {
        ShowableTable root = new ShowableTable(ServiceProvider.get(HDSkin.class)) {
            @Override
            public void show() {
                popupStack.show(Utility.wrap(() -> setTouchable(Touchable.childrenOnly), onShown));
                super.show();
            }

            @Override
            public void hideAndRemove(Runnable onRemove) {
                popupStack.hide(() -> super.hideAndRemove(onRemove), .5f);
            }
        };
        root.setTouchable(Touchable.disabled);
        root.setFillParent(true);
        root.add(popupStack);
        return root;
    }

    private static Table createUnlockChallengeTable(PlayerStats playerStats, Lock lock) {
        ChallengeUIs.ChallengeSelectionView view = createChallengeSelectionView(playerStats, lock);
        return createUnlockChallengeTable(view);
    }

    /**
     * The view lists the manager's current challenges. Labels show as payable according to
     * isChallengeCompleted, and paying goes through the gold-spending unlock function.
     */
    private static ChallengeUIs.ChallengeSelectionView createChallengeSelectionView(PlayerStats playerStats, Lock lock) {
        ChallengeManager challengeManager = ServiceProvider.get(ChallengeManager.class);
        Array<Challenge> beforeUpdate = challengeManager.getChallenges();
        Function<Challenge, Boolean> unlockFunction = createUnlockChallengeCode(playerStats, challengeManager);

        return new ChallengeUIs.ChallengeSelectionView(
                (challenge, view) -> ChallengeUIs.ChallengeSelectionView.setUpPayableLabel(challengeManager::isChallengeCompleted, challenge, view),
                unlockFunction,
                lock, beforeUpdate);
    }
}
