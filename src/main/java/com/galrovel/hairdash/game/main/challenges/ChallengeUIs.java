/*
 * Builds the scene2d widgets of the challenges screen and runs their timed transitions.
 * ChallengeView shows one challenge: an Icon with reward stars, description, goal and an optional
 * unlock button. ChallengeSelectionView stacks several of these in a column of slots, and
 * ChallengeCompletedView pairs one challenge with a ChallengeLevelView showing level progress.
 * Replacements follow a fixed order: the caller first adds the new view to a Stack at alpha 0,
 * then starts an appearance action that treats the Stack's first child as the old view and its
 * last child as the new one. CompletionBarrierAction objects are hit as steps in one sequence, and
 * their lock() is placed in another sequence ahead of the steps that must wait for those hits.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.Utility.nullSupplier;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.shake;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.stamp;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.barrierAction;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.waitFor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.scaleSize;
import static com.galrovel.hairdash.utilities.scene2d.UIS.BROWN_BUTTON_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.ORANGE_BRIGHT_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.ORANGE_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldOutlineText70;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldText50;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldText70;
import static com.galrovel.hairdash.utilities.scene2d.UIS.button;
import static com.galrovel.hairdash.utilities.scene2d.UIS.npSubBackground;
import static com.galrovel.hairdash.utilities.scene2d.UIS.semiBoldText40;
import static com.galrovel.hairdash.utilities.scene2d.UIS.semiBoldText70;

/**
 * Holds only static members and nested view classes; everything stays package-private except the
 * helpers used inside this class.
 */
final class ChallengeUIs {

    /**
     * Throwing here also stops instantiation through reflection, not just through ordinary calls.
     */
    private ChallengeUIs() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * New views are first shifted right by this amount, then moved back left by the same amount
     * while fading in, so they end on their laid-out position.
     */
    static final int ACTION_X_OFFSET = 100;
    /**
     * Gap below each selection slot; the Icon also uses it as the icon's top padding and to lift
     * the check sign.
     */
    private static final int PAD_BOTTOM = 40;

    /**
     * Uses the shared offset so the slide matches the earlier moveBy(ACTION_X_OFFSET, 0) on the
     * new view.
     */
    private static ParallelAction challengesMoveAndFadeInAction() {
        return challengesMoveAndFadeInAction(ACTION_X_OFFSET);
    }

    /**
     * Runs the slide and the fade together for 0.1 s with pow2Out easing; a view moved right by
     * 100 and then given this action returns to x + 0.
     */
    static ParallelAction challengesMoveAndFadeInAction(int stackWidthOffset) {
        float duration = .1f;
        return Actions.parallel(Actions.moveBy(-stackWidthOffset, 0, duration, Interpolation.pow2Out), Actions.fadeIn(duration));
    }

    private static ParallelAction challengesMoveAndFadeOutAction() {
        return challengesMoveAndFadeOutAction(ACTION_X_OFFSET);
    }

    /**
     * The outgoing view also slides left, ending one offset left of its layout position; callers
     * remove or queue it for removal afterwards, so that shift is never undone.
     */
    static ParallelAction challengesMoveAndFadeOutAction(int stackWidthOffset) {
        float duration = .1f;
        return Actions.parallel(Actions.moveBy(-stackWidthOffset, 0, duration, Interpolation.pow2Out), Actions.fadeOut(duration));
    }

    /**
     * Shows the challenge that was just completed, with the level panel below it, padded 40 apart.
     * Each part is a Stack, so an old and a new view can overlap while one replaces the other.
     */
    static class ChallengeCompletedView extends Stack {
        /**
         * Always points at the most recently added view, which the star and stamp actions work on.
         */
        private ChallengeView currentChallengeView;
        private ChallengeLevelView currentLevelView;
        private final Stack challengesStack;
        private final Stack levelStack;

        ChallengeCompletedView() {
            challengesStack = new Stack();
            levelStack = new Stack();
            Table table = new Table();
            table.add(challengesStack).padBottom(40).row();
            table.add(levelStack);
            add(table);
        }

        //region general

        void adNewCompletedChallenge(Challenge challenge) {
            currentChallengeView = new ChallengeView(challenge);
            challengesStack.add(currentChallengeView);
            currentChallengeView.getColor().a = 0;
            currentChallengeView.canNeverBePaidThenCompact();
        }

        /**
         * Only the first level ever added starts fully visible. Later levels start at alpha 0 and
         * wait for startNewLevelReplacingOldOneAction to slide them in over the previous one.
         */
        void addNewLevel(ChallengeLevelManager.ChallengeLevel levelConfig, int value) {
            ChallengeLevelView challengeLevelView = new ChallengeLevelView(levelConfig);
            challengeLevelView.getColor().a = 0;
            if (currentLevelView == null) {
                challengeLevelView.getColor().a = 1;
            }
            currentLevelView = challengeLevelView;
            currentLevelView.setLocalStarValue(value);
            levelStack.add(currentLevelView);
        }

        /**
         * Only the first and last children take part. If the stack holds a single view, both
         * lookups return it and it simply fades in. Calling this on an empty stack fails, because
         * Array.first() throws on an empty array.
         */
        void startNewChallengeAppearanceAction(CompletionBarrierAction onFinish) {
            SnapshotArray<Actor> challenges = challengesStack.getChildren();
            Actor currentView = challenges.first();
            Actor newChallengeView = challenges.get(challengesStack.getChildren().size - 1);
            if (currentView == newChallengeView) {
                // no old challenge: just appears
                startFirstNewChallengeApparitionAction((ChallengeView) newChallengeView, onFinish);
            } else {
                startReplaceOldChallengeAppearanceAction((ChallengeView) currentView, (ChallengeView) newChallengeView, onFinish);
            }
        }

        /**
         * Two barriers chain the steps. startChallengeAction (count 1) is hit once the old view
         * has slid out, which releases the new view. The new view then waits 0.1 s more and slides
         * in. startSecondAction (count 2) gets one hit from each view, and only then is the old
         * view removed and onFinish hit.
         */
        private void startReplaceOldChallengeAppearanceAction(ChallengeView currentView, ChallengeView newView, CompletionBarrierAction onFinish) {
            newView.moveBy(ACTION_X_OFFSET, 0);

            CompletionBarrierAction startSecondAction = CustomActions.barrierAction(2);
            CompletionBarrierAction startChallengeAction = CustomActions.barrierAction(1);

            currentView.addAction(Actions.sequence(challengesMoveAndFadeOutAction(), startChallengeAction, startSecondAction));
            newView.addAction(Actions.sequence(startChallengeAction.lock(), Actions.delay(.1f), challengesMoveAndFadeInAction(), startSecondAction));
            addAction(Actions.sequence(startSecondAction.lock(), Actions.removeActor(currentView), onFinish));
        }

        /**
         * No barrier is needed here; onFinish is hit as soon as the single fade-in ends.
         */
        private void startFirstNewChallengeApparitionAction(ChallengeView newView, CompletionBarrierAction onFinish) {
            newView.moveBy(ACTION_X_OFFSET, 0);
            newView.addAction(Actions.sequence(challengesMoveAndFadeInAction(), onFinish));
        }

        /**
         * Expects the old level as the first child and the new level as the last, as left by a
         * second addNewLevel call. Unlike the challenge swap, the new level does not wait for the
         * old one: both slide at once. The panel removes the old view only after both have hit
         * startSecondAction.
         */
        void startNewLevelReplacingOldOneAction(CompletionBarrierAction onFinish) {
            SnapshotArray<Actor> challenges = levelStack.getChildren();
            ChallengeLevelView currentView = ((ChallengeLevelView) challenges.first());
            ChallengeLevelView newView = ((ChallengeLevelView) challenges.get(challenges.size - 1));
            newView.moveBy(ACTION_X_OFFSET, 0);

            CompletionBarrierAction startSecondAction = CustomActions.barrierAction(2);
            CompletionBarrierAction startChallengeAction = CustomActions.barrierAction(1);

            currentView.addAction(Actions.sequence(challengesMoveAndFadeOutAction(), startChallengeAction, startSecondAction));
            newView.addAction(Actions.sequence(challengesMoveAndFadeInAction(), startSecondAction));
            addAction(Actions.sequence(startSecondAction.lock(), Actions.removeActor(currentView), onFinish));
        }

        //endregion

        //region Current Challenge

        void startNewChallengeCompletedAction(CompletionBarrierAction onFinish, PopupStack popupStack) {
            // The popup stack serves as the actor that gets shaken when the stamp lands.
            currentChallengeView.completedAction(popupStack, onFinish);
        }

        //endregion

        //region Current level

        boolean isLevel(ChallengeLevelManager.ChallengeLevel level) {
            // Compares by reference, so a different ChallengeLevel object with the same data does
            // not match.
            return currentLevelView != null && level == currentLevelView.level;
        }

        /**
         * Moves countToConsume stars from the current challenge icon to the level panel's star,
         * then updates the level count. The target is read once, before the loop, so every star
         * flies to the same stage point. The count must not exceed the stars left on the icon, or
         * removeIndex throws.
         */
        void startNewLevelValueAction(int countToConsume, int levelValue, CompletionBarrierAction onFinish, Actor newChallengeView) {
            Array<Actor> stars = currentChallengeView.consumeStar(countToConsume);
            Vector2 start = new Vector2();
            Vector2 target = currentLevelView.computeStarPosition();
            // One hit is expected per star that flies, so the follow-up step runs only after every
            // star reaches 0.7 s of its animation.
            CompletionBarrierAction completionBarrierAction = CustomActions.barrierAction(stars.size);
            for (Actor star : stars) {
                // Move star to stage
                star.localToStageCoordinates(start.set(0, 0));
                star.remove();
                float startX = start.x;
                float startY = start.y;

                // Once on the stage root, the saved stage coordinates become its parent-relative
                // position.
                star.setPosition(startX, startY);

                // Reparenting to the stage lets the star fly outside the challenge and level
                // stacks. This needs the current challenge view to be on a stage, because
                // getStage() returns null otherwise.
                currentChallengeView.getStage().addActor(star);

                currentLevelView.computeStarPosition();

                // Timeline per star: it rises 60 px for 0.5 s, flies 0.3 s to the target and is
                // removed at 0.8 s. The barrier is hit at 0.7 s, and the star spins a full turn
                // during the first 0.7 s.
                star.addAction(Actions.parallel(
                        Actions.sequence(
                                Actions.moveTo(star.getX(), star.getY() + 60, .5f, Interpolation.exp10Out),
                                Actions.moveTo(target.x, target.y, .3f, Interpolation.exp10Out),
                                Actions.removeActor()
                        ),
                        Actions.delay(.7f, completionBarrierAction),
                        Actions.delay(.7f, Actions.fadeOut(.2f)),
                        Actions.rotateTo(360, .7f)
                ));
            }

            // The panel itself waits on the barrier. It then shakes the given view, which hits
            // onFinish through the shake callback, and at the same time flashes the new level
            // value.
            addAction(Actions.sequence(
                    completionBarrierAction.lock(),
                    Actions.run(() -> {
                        newChallengeView.addAction(ActionBuilders.shake(onFinish::hit));
                        currentLevelView.startSetLocalStarValueAction(levelValue);
                    })
            ));
        }

        //endregion

    }

    /**
     * One challenge row: a nine-patch background under a table of icon, text and unlock button.
     * The row starts with the button hidden. Completing it, whether by paying or otherwise,
     * recolours the text; compacting removes the button for good.
     */
    static class ChallengeView extends Stack {
        /**
         * The description cell is 700 wide while the unlock button takes space on the right, and
         * 986 once the button is removed.
         */
        final static int EXPANDED_WIDTH = 986;
        final static int COMPACTED_WIDTH = 700;

        /**
         * The goal is read again from the challenge when the row turns completed, so the label
         * shows the goal text current at that moment.
         */
        private final Supplier<String> updateGoal;
        private final Icon icon;
        private final CustomLabel description;
        private final CustomLabel goal;
        private final CustomButton unlockButton;

        /**
         * Kept so canNeverBePaidThenCompact can widen the wrapped description after layout.
         */
        private Cell<CustomLabel> descriptionCell;

        /**
         * Gives the row its own fresh Lock and a null-returning supplier; the completed view uses
         * this form and removes the button right away.
         */
        ChallengeView(Challenge challenge) {
            this(challenge, new Lock(), nullSupplier());
        }

        ChallengeView(Challenge challenge, Lock rewardLock, Supplier<Boolean> challengeUnlocked) {
            updateGoal = challenge::getGoal;

            HDSkin skin = ServiceProvider.get(HDSkin.class);
            icon = new Icon(challenge, skin);

            NinePatchActor back = npSubBackground();
            description = semiBoldText40(challenge.getDescription(), ORANGE_LABEL_COLOR);
            goal = semiBoldText70(challenge.getGoal(), ORANGE_LABEL_COLOR);
            unlockButton = createUnlockChallengeButton(challenge, rewardLock, challengeUnlocked);

            // Wrapping needs a width, which the description cell supplies: 700 at first, 986 after
            // compaction.
            description.setWrap(true);
            description.setLineHeight(50);
            Table labelTable = new Table();
            labelTable.defaults().left();
            labelTable.center().left();
            descriptionCell = labelTable.add(description);
            descriptionCell.width(COMPACTED_WIDTH).row();
            labelTable.add(goal);

            Table iconLabelButtonTable = new Table();
            iconLabelButtonTable.pad(5, 20, 5, 20);
            // uniformY makes the icon, the label column and the button cells share one height.
            iconLabelButtonTable.defaults().uniformY();
            iconLabelButtonTable.add(icon).spaceRight(30);
            iconLabelButtonTable.add(labelTable).left().spaceRight(10);
            iconLabelButtonTable.add(unlockButton).right();

            add(back);
            add(iconLabelButtonTable);

            // The button is visible only after a caller calls canPayToUnlock.
            canNotPayToUnlock();
        }

        /**
         * The button face stacks the gem cost over a half-size gem icon, with the unlock icon
         * beside them, inside a container of at least 100 by 80.
         */
        private CustomButton createUnlockChallengeButton(Challenge challenge, Lock rewardLock, Supplier<Boolean> challengeUnlocked) {
            HDSkin skin = ServiceProvider.get(HDSkin.class);

            Actor gemIcon = scaleSize(actor(skin, "Hd/UI/Common/icon_gem"), .5f);
            TextureActor openIcon = actor(skin, "Hd/UI/Icons/btnIconUnlock");
            CustomLabel costLabel = boldText50(challenge.getCostToUnlock() + "", BROWN_BUTTON_LABEL_COLOR);

            openIcon.setColor(ORANGE_GOLD_CURRENCIES_LABEL_COLOR);

            VerticalGroup drawable = new VerticalGroup();
            // A negative spacing overlaps the cost text and the gem icon by 25 px.
            drawable.space(-25);
            drawable.addActor(costLabel);
            drawable.addActor(gemIcon);

            Container<Table> unlockButtonCont = container(new Table());
            unlockButtonCont.minSize(100, 80);
            Table unlockButton = unlockButtonCont.getActor();
            unlockButton.pad(20);
            unlockButton.defaults().uniformY();
            unlockButton.add(drawable);
            unlockButton.add(openIcon);

            // The callback releases the lock first, so it is released even when the challenge is
            // not yet completed. The row switches to its paid-completed state only if the supplier
            // reports the challenge as completed.
            CustomButton challengeUnlockButton = button(ColorConstants.ButtonColor.BROWN, unlockButtonCont, rewardLock, () -> {
                rewardLock.unlock();
                if (!challengeUnlocked.get()) {
                    return;
                }

                setCompletedByPaying();
            });
            return challengeUnlockButton;
        }

        void canPayToUnlock() {
            unlockButton.setVisible(true);
        }

        private void canNotPayToUnlock() {
            unlockButton.setVisible(false);
        }

        /**
         * Unlike setCompletedByPaying, this also removes the button and widens the description.
         */
        void setCompleted() {
            setCompletedByPaying();
            canNeverBePaidThenCompact();
        }

        /**
         * Leaves the button in the table but invisible, so the row keeps its compact width of 700.
         */
        void setCompletedByPaying() {
            icon.setCompleted();
            completedColorScheme();
            canNotPayToUnlock();
        }

        /**
         * Shared by the instant completion path and by the stamp animation in completedAction.
         */
        private void completedColorScheme() {
            description.setColor(Color.LIME);
            goal.setColor(Color.LIME);
            goal.setText(updateGoal.get());
        }

        /**
         * Only ChallengeCompletedView uses this, to pull stars off the icon for the flight to the
         * level panel.
         */
        private Array<Actor> consumeStar(int count) {
            return icon.consumeStar(count);
        }

        /**
         * Shows the check sign and passes the lime recolouring to the stamp builder. After the
         * stamp, the anchor is shaken and onFinish is hit after a 0.2 s delay.
         */
        void completedAction(Actor anchor, CompletionBarrierAction onFinish) {
            TextureActor checkSign = icon.checkSign;
            checkSign.setVisible(true);

            // The check sign is set up at scale 2 before the stamp action runs on it.
            ActionBuilders.prepareStamp(checkSign, 2f);
            checkSign.addAction(Actions.sequence(
                    stamp(this::completedColorScheme),
                    Actions.parallel(
                            Actions.delay(.2f, onFinish),
                            Actions.run(() -> anchor.addAction(shake()))
                    )
            ));
        }

        /**
         * Removes the button from its table cell and validates, so the layout is rebuilt right
         * away. Afterwards the button has no parent, which showUnlockButton checks for.
         */
        void canNeverBePaidThenCompact() {
            canNotPayToUnlock();
            unlockButton.remove();
            descriptionCell.width(EXPANDED_WIDTH);
            validate();
        }

        private void setNew() {
            icon.setNew();
        }

        /**
         * Sets the button up for the bouncyGrowApparition that showUnlockButton plays later.
         */
        void hideUnlockButton() {
            ActionBuilders.prepareBouncyGrowApparition(unlockButton);
        }

        /**
         * onAction always runs exactly once: at once when the button has been removed, or after
         * its grow animation.
         */
        void showUnlockButton(Runnable onAction) {
            if (!unlockButton.hasParent()) {
                // the button is removed once the view is compacted
                onAction.run();
                return;
            }
            unlockButton.addAction(Actions.sequence(ActionBuilders.bouncyGrowApparition(), Actions.run(onAction)));
        }

        /**
         * Layers the challenge icon, its reward stars, a "NEW!" label and a check sign in one
         * Stack. The label and the check start hidden.
         */
        static class Icon extends Stack {
            /**
             * Holds the star actors in creation order; consumeStar takes them from the front.
             */
            private final Array<Actor> stars = new Array<>();
            private final TextureActor checkSign;
            private final CustomLabel newText;

            public Array<Actor> getStars() {
                return stars;
            }

            public Icon(Challenge challenge, HDSkin skin) {
                TextureActor icon = actor(skin, challenge.getIconPath());

                Actor starsActor = computeStars(challenge.getReward(), stars, skin);

                checkSign = actor(skin, "Hd/UI/Common/item_select_check");
                newText = boldOutlineText70("NEW!", Color.YELLOW);

                // The icon is padded down by PAD_BOTTOM, the label sits bottom-left, and the check
                // sits bottom-right raised by the same amount.
                add(container(icon).padTop(PAD_BOTTOM).padBottom(0));
                add(starsActor);
                add(container(newText).bottom().padBottom(0).padLeft(4));
                add(container(checkSign).bottom().right().padBottom(PAD_BOTTOM));
                uncompleted();
            }

            /**
             * The supplier both creates a star and records it in stars, so the array holds exactly
             * the stars that were drawn. A reward of 1 gives one top-centred star and 2 gives a
             * row of two. Any other value, including 0 or 5, gives three stars in a triangle, so
             * the array then holds 3 stars.
             */
            private Actor computeStars(int count, Array<Actor> stars, HDSkin skin) {
                Supplier<Actor> supplier = () -> {
                    TextureActor image = actor(skin, "Hd/UI/Levels/icon_count_star");
                    stars.add(image);
                    return image;
                };

                if (count == 1) {
                    return container(supplier.get()).top();
                }

                if (count == 2) {
                    HorizontalGroup starsCont = new HorizontalGroup();
                    starsCont.addActor(supplier.get());
                    starsCont.addActor(supplier.get());
                    return container(starsCont).top();
                }

                // The three stars go left, centre raised by 20 and right, all in one Stack.
                Stack stack = new Stack();
                stack.add(container(supplier.get()).padRight(80));
                stack.add(container(supplier.get()).padBottom(20));
                stack.add(container(supplier.get()).padLeft(80));
                return container(stack).top();
            }

            private void uncompleted() {
                checkSign.setVisible(false);
                newText.setVisible(false);
            }

            private void setCompleted() {
                checkSign.setVisible(true);
            }

            /**
             * Pulses the label between gold and yellow forever, 0.8 s each way, a full cycle every
             * 1.6 s.
             */
            private void setNew() {
                newText.setVisible(true);
                newText.addAction(Actions.forever(
                        sequence(Actions.color(Color.GOLD, .8f),
                                Actions.color(Color.YELLOW, .8f)
                        )
                ));
            }

            /**
             * Always takes index 0. With stars [a, b, c] and count 2 it returns [a, b] and leaves
             * [c]. Asking for more than remain throws IndexOutOfBoundsException.
             */
            Array<Actor> consumeStar(int count) {
                Array<Actor> actors = new Array<>();
                for (int i = 0; i < count; i++) {
                    actors.add(stars.removeIndex(0));
                }
                return actors;
            }
        }
    }

    /**
     * A column of challenge slots. Each slot is a Stack, so a replacement can overlap the old view
     * while it leaves. challengeViews keeps only the views built by the constructor;
     * addNewChallenge does not add to it.
     */
    static class ChallengeSelectionView extends Stack {
        /**
         * Called for every view built here, both at construction and in addNewChallenge.
         */
        private final BiConsumer<Challenge, ChallengeView> setUpChallenge;
        private final Array<Stack> challengeStacks;
        private final Array<ChallengeView> challengeViews;
        /**
         * Old views that have slid out stay in their slots until cleanPending removes them.
         */
        private final Array<Actor> toClean = new Array<>();
        private final Lock rewardLock;
        private final Function<Challenge, Boolean> isCompleted;


        /**
         * Slot i holds challenges[i], and addNewChallenge and startNewChallengeAppearanceAction
         * refer to slots by that same index. Each view's completion supplier asks isCompleted
         * about its own challenge.
         */
        ChallengeSelectionView(BiConsumer<Challenge, ChallengeView> setUpChallenge, Function<Challenge, Boolean> isCompleted, Lock rewardLock, Array<Challenge> challenges) {
            this.setUpChallenge = setUpChallenge;
            this.rewardLock = rewardLock;
            this.isCompleted = isCompleted;
            challengeStacks = new Array<>(true, 3);
            challengeViews = new Array<>(true, 3);
            Table table = new Table();
            for (Challenge challenge : challenges) {
                Stack challengeStack = new Stack();
                ChallengeView challengeView = new ChallengeView(challenge, rewardLock, () -> isCompleted.apply(challenge));
                setUpChallenge.accept(challenge, challengeView);

                challengeStacks.add(challengeStack);
                challengeViews.add(challengeView);
                challengeStack.add(challengeView);

                table.add(challengeStack).padBottom(PAD_BOTTOM);
                table.row();
            }
            add(table);
        }

        /**
         * For a completed challenge, setCompleted then hides and removes the button that was just
         * shown.
         */
        static void setUpPayableLabel(Function<Challenge, Boolean> isCompleted, Challenge challenge, ChallengeView challengeView) {
            challengeView.canPayToUnlock();
            if (isCompleted.apply(challenge)) {
                challengeView.setCompleted();
            }
        }

        /**
         * The row is compacted whether or not the challenge is complete.
         */
        static void setUpUnPayableChallenge(Function<Challenge, Boolean> isCompleted, Challenge challenge, ChallengeView challengeView) {
            challengeView.canNeverBePaidThenCompact();
            if (isCompleted.apply(challenge)) {
                challengeView.setCompleted();
            }
        }

        /**
         * The new view becomes the slot's last child, invisible and marked NEW. Follow this with
         * startNewChallengeAppearanceAction for the same index to reveal it. An index outside the
         * slots throws.
         */
        void addNewChallenge(int index, Challenge completable) {
            Stack stack = challengeStacks.get(index);
            ChallengeView challengeView = new ChallengeView(completable, rewardLock, () -> isCompleted.apply(completable));
            stack.add(challengeView);
            challengeView.getColor().a = 0;
            setUpChallenge.accept(completable, challengeView);
            challengeView.setNew();
        }


        /**
         * Same two-barrier order as in ChallengeCompletedView: the old view slides out, then the
         * new one slides in 0.1 s later. Here the old view is only queued in toClean instead of
         * removed, so it stays in the slot until cleanPending.
         */
        void startNewChallengeAppearanceAction(int challengeIndex, CompletionBarrierAction onFinish) {
            Stack stack = challengeStacks.get(challengeIndex);
            SnapshotArray<Actor> challenges = stack.getChildren();
            ChallengeView currentView = (ChallengeView) challenges.first();
            ChallengeView newChallengeView = (ChallengeView) challenges.get(challenges.size - 1);
            newChallengeView.moveBy(ACTION_X_OFFSET, 0);

            CompletionBarrierAction startSecondAction = CustomActions.barrierAction(2);
            CompletionBarrierAction startChallengeAction = CustomActions.barrierAction(1);

            currentView.addAction(Actions.sequence(challengesMoveAndFadeOutAction(), startChallengeAction, startSecondAction));
            newChallengeView.addAction(Actions.sequence(startChallengeAction.lock(), Actions.delay(.1f), challengesMoveAndFadeInAction(), startSecondAction));
            addAction(Actions.sequence(startSecondAction.lock(), Actions.run(() -> toClean.add(currentView)), onFinish));
        }

        /**
         * Removes each queued view, then validates so the slots lay out again at once.
         */
        void cleanPending() {
            for (Actor actor : toClean) {
                actor.remove();
            }
            validate();
        }

        /**
         * Each view fades in 0.1 × index s after the first; with three views, the slides start at
         * 0, 0.1 and 0.2 s. Each view hits onAllApparitionEnd and then waits on its lock, so no
         * button opens before every view has arrived. The buttons then open after 0.1, 0.14 and
         * 0.18 s. onFinish runs once every view has hit onAllOpeningEnd.
         */
        void showChallengeToComplete(Runnable onFinish) {
            CompletionBarrierAction onAllApparitionEnd = barrierAction(challengeViews.size);
            CompletionBarrierAction onAllOpeningEnd = barrierAction(challengeViews.size);
            int index = 0;
            for (ChallengeView challengeView : challengeViews) {
                challengeView.getColor().a = 0;
                challengeView.moveBy(ACTION_X_OFFSET, 0);
                challengeView.addAction(Actions.sequence(
                        Actions.delay(.1f * index),
                        challengesMoveAndFadeInAction(),
                        onAllApparitionEnd,
                        onAllApparitionEnd.lock(),
                        Actions.delay(.1f + .04f * index),
                        waitFor(onFinish1 -> challengeView.showUnlockButton(onFinish1::hit)),
                        onAllOpeningEnd
                ));
                index++;
            }

            addAction(Actions.sequence(onAllOpeningEnd.lock(), Actions.run(onFinish)));
        }

        /**
         * Call this before showChallengeToComplete so rows and buttons start in their
         * pre-animation state.
         */
        void prepareToShowChallengesToComplete() {
            for (ChallengeView challengeView : challengeViews) {
                challengeView.getColor().a = 0;
                challengeView.hideUnlockButton();
            }
        }
    }

    /**
     * The level panel: a "number: name" title over a "value/required" count next to a star that is
     * the landing point for flying stars.
     */
    static class ChallengeLevelView extends Stack {
        final ChallengeLevelManager.ChallengeLevel level;
        private final CustomLabel levelCount;
        private final TextureActor star;

        ChallengeLevelView(ChallengeLevelManager.ChallengeLevel level) {
            this.level = level;
            HDSkin skin = ServiceProvider.get(HDSkin.class);

            NinePatchActor back = npSubBackground();
            CustomLabel title = boldText50(level.getNumber() + ": " + level.getName(), ORANGE_GOLD_CURRENCIES_LABEL_COLOR);
            // The label is created white, then turned orange, which is its resting colour between
            // flashes.
            levelCount = boldText70("0/" + level.getStarRequired(), Color.WHITE);
            levelCount.setColor(ORANGE_LABEL_COLOR);
            star = actor(skin, "Hd/UI/Levels/icon_count_star");

            Table countTable = new Table();
            countTable.add(levelCount).padRight(20);
            countTable.add(star);

            Table labelsTable = new Table();
            labelsTable.pad(40);
            labelsTable.add(title).center().minWidth(400).row();
            // Pads the count row on the left by the star's width, matching the star on its right.
            labelsTable.add(countTable).padLeft(star.getWidth());


            add(back);
            add(labelsTable);
        }

        /**
         * Clearing earlier actions lets a new flash restart cleanly: white at once, bright orange
         * within 0.1 s, a 0.1 s hold, then back to orange over 0.25 s.
         */
        void startSetLocalStarValueAction(int value) {
            setLocalStarValue(value);
            levelCount.clearActions();
            levelCount.setColor(Color.WHITE);
            levelCount.addAction(sequence(
                    Actions.color(ORANGE_BRIGHT_LABEL_COLOR, .1f, Interpolation.exp10Out),
                    Actions.delay(.1f),
                    Actions.color(ORANGE_LABEL_COLOR, .25f, Interpolation.exp10In)
            ));
        }

        /**
         * For example, value 3 with 10 stars required shows "3/10"; the value is not clamped.
         */
        void setLocalStarValue(int value) {
            levelCount.setText(value + "/" + level.getStarRequired());
        }

        /**
         * Returns a new vector on each call with the star's origin in stage coordinates; the
         * result matches the screen only while the panel is on a stage.
         */
        Vector2 computeStarPosition() {
            return star.localToStageCoordinates(new Vector2(0, 0));
        }
    }

}
