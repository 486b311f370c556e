/*
 * Lays out the season's stage cards in a horizontally scrolling row under a title and a season
 * label, and runs their staggered entry animation. Construction reads the current stage, every
 * stage's star data and every subtitle from the LevelsManager once. It builds one card per stage
 * plus a closing end card, keyed by stage number in an IntMap. Callers center a card with
 * focusScroll or focusInstant, hide the nearby cards with prepareHomeAnimation, then slide them in
 * with showHomeAnimation. A CompletionBarrierAction waits for every card before the finish
 * callback runs.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class StagesTable extends Table {
    /**
     * Base padding unit: it gives the table 24 units on top and 64 at the bottom.
     */
    private static final int PAD = 48;
    /**
     * Sets the width of the animated window. With integer division, cards within 5 stages of the
     * current stage animate; for example, current stage 7 gives stages 2 to 12.
     */
    private static final int HOME_NUMBER_OF_ROW_TO_ANIMATE = 10;

    private final ScrollPane scrollPane;
    /**
     * Taken once at construction and used for the cards' initial states; the animation methods
     * receive the stage as a parameter instead.
     */
    private final int currentStage;
    private final IntMap<LevelStageView> stageViews;
    final Logger log;
    private final Function<Integer, LockListener> showLevelsResizableListener;

    static StagesTable createLevelsStageTable(LevelsManager levelsManager, Function<Integer, LevelsResizable> showLevelsResizable) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new StagesTable(levelsManager, showLevelsResizable, skin);
    }

    private StagesTable(LevelsManager levelsManager, Function<Integer, LevelsResizable> showLevelsResizable, HDSkin skin) {
        super(skin);
        setTouchable(Touchable.childrenOnly);
        currentStage = levelsManager.getCurrentStage();
        IntMap<LevelStage> stages = levelsManager.getStages();
        Lock localLock = new Lock();

        log = Utility.debugLog(StagesTable.class);
        // One Lock is shared by every card's listener.
        showLevelsResizableListener = createShowLevelsResizableListener(showLevelsResizable, localLock);
        Drawable levelUnlockedBackgroundDrawable = new TextureRegionDrawable(skin.getRegion("Hd/UI/Common/common_background"));
        setFillParent(true);
        left().top();
        defaults().expandX();
        pad(PAD / 2f, 0, PAD * 4 / 3f, 0);

        // -- Season Title and levels --
        add(UIS.boldText70("Adventure", UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR)).padTop(150f).bottom().row();
        add(UIS.semiBoldText40("SEASON 1", UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR)).padTop(10f).bottom().row();

        stageViews = new IntMap<>();
        scrollPane = createStageViews(stages, levelsManager::getStageStarCompletionData, levelsManager::getStageSubtitle, skin);
        add(scrollPane).expandY().bottom();

        background(levelUnlockedBackgroundDrawable);
    }

    /**
     * Each card gets its own LockListener bound to its stage number; a touch-down passed through
     * the lock opens the levels layer for that stage and logs it.
     */
    private Function<Integer, LockListener> createShowLevelsResizableListener(Function<Integer, LevelsResizable> showLevelsResizable, Lock localLock) {
        return (level) -> new LockListener(localLock, true) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                showLevelsResizable.apply(level);
                log.debug("Launching levels resizable of stage: " + level);
            }
        };
    }

    void focusInstant(LevelStageView stageView) {
        focusScroll(stageView);
        // Copies the target scroll into the visual scroll, so the pane jumps there instead of
        // easing over several frames.
        scrollPane.updateVisualScroll();
    }

    /**
     * Validates first so card positions and pane width are laid out, then sets scrollX so the
     * card's center meets the pane's center. For example, a card at x 800 with width 200 in a
     * 1000-wide pane gives 800 - 500 + 100 = 400.
     */
    void focusScroll(LevelStageView stageView) {
        validate();
        scrollPane.validate();
        scrollPane.setScrollX(stageView.getX() - scrollPane.getWidth() / 2f + stageView.getWidth() / 2f);
    }

    private ScrollPane createStageViews(IntMap<LevelStage> stages, Function<Integer, StarCompletionData> starArityForLevel, Function<Integer, String> subtitleFunction, HDSkin skin) {
        HorizontalGroup horizontalGroup = new HorizontalGroup();
        horizontalGroup.rowBottom();
        horizontalGroup.space(32f);

        horizontalGroup.addActor(LevelsTable.createLevelSidesPad(skin));

        // In key order: the cards are laid out in the order they are added.
        for(int stage = 1; stage <= stages.size; stage++){
            StarCompletionData starsArity = starArityForLevel.apply(stage);
            String subtitle = subtitleFunction.apply(stage);
            LevelStageView stageView = createStageView(stage, currentStage, starsArity, subtitle, false, skin);
            stageViews.put(stage, stageView);
            horizontalGroup.addActor(stageView);
        }
        // An extra end card, keyed one past the last stage, closes the row with 0 of 0 stars and
        // no subtitle, so stageViews holds stages.size + 1 entries.
        int endLevel = stages.size + 1;
        LevelStageView endView = createStageView(endLevel, currentStage, new StarCompletionData(0, 0), "", true, skin);
        stageViews.put(endLevel, endView);
        horizontalGroup.addActor(endView);
        horizontalGroup.addActor(LevelsTable.createLevelSidesPad(skin));

        return UIS.scrollPane(horizontalGroup);
    }

    private static LevelStageView createStageView(int stage, int currentStage, StarCompletionData starsArity, String subtitle, boolean isLastStage, HDSkin skin) {

        LevelStageView view = new LevelStageView(stage, starsArity, subtitle, isLastStage, skin);
        // The state follows the card's position relative to the current stage: equal is selected,
        // later is locked and earlier is completed.
        if (stage == currentStage) {
            view.selected();
        } else if (stage > currentStage) {
            view.locked();
        } else {
            view.completed();
        }
        return view;
    }

    void showHomeAnimation(int currentStage, Runnable onAnimationEnd) {
        validate();
        homeAnimateSteps(currentStage, onAnimationEnd);
    }

    /**
     * The barrier expects views + 1 hits: one from each view plus the last hit below. Views outside
     * the window hit inside the loop; animated views hit when their animation ends.
     */
    private void homeAnimateSteps(int currentStage, Runnable finishAnimation) {
        int left = stageViews.size;
        CompletionBarrierAction barrier = new CompletionBarrierAction(left + 1); // +1 for the final hit below
        for (IntMap.Entry<LevelStageView> entry : stageViews) {
            int stepNumber = entry.key;
            LevelStageView stageView = entry.value;
            configureStepViewListener(currentStage, stepNumber, stageView);

            if (isStepSelectedForAnimation(currentStage, stepNumber)) {
                barrier.hit();
            } else {
                // Earlier stages wait longer: stage 3 waits (10 - 3) * 0.025 = 0.175 s, stage 10
                // waits 0, and stages above 10 get a negative delay.
                float delay = (HOME_NUMBER_OF_ROW_TO_ANIMATE - stepNumber) * 0.025f;
                homeAnimationStep(stageView, delay, barrier);
            }
        }
        // The last of the left + 1 hits is issued only after this waiting sequence has been
        // queued.
        addAction(Actions.sequence(barrier.lock(), Actions.run(finishAnimation)));
        barrier.hit();
    }

    private void configureStepViewListener(int currentStage, int stepNumber, LevelStageView stageView) {
        stageView.setTouchable(Touchable.enabled);
        // Every card gets the open listener, but cards after the current stage are then made
        // untouchable, so only reached stages can be opened.
        stageView.addListener(showLevelsResizableListener.apply(stepNumber));
        if (stepNumber > currentStage) {
            stageView.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Hides only the cards inside the animated window; cards outside it keep their alpha and are
     * not animated.
     */
    void prepareHomeAnimation(int currentStage) {
        for (IntMap.Entry<LevelStageView> entry : stageViews) {
            int stepNumber = entry.key;
            LevelStageView stageView = entry.value;
            if (isStepSelectedForAnimation(currentStage, stepNumber)) {
                continue;
            }
            stageView.getColor().a = 0;
        }
    }

    private void homeAnimationStep(LevelStageView stageView, float delay, CompletionBarrierAction barrier) {
        // Shifts the card 40 units right, so the 0.1 s move back slides it into place while it
        // fades in over 0.11 s. The barrier runs last and records that this card has finished.
        stageView.moveBy(40, 0);
        stageView.addAction(Actions.delay(delay,
                Actions.sequence(Actions.parallel(Actions.fadeIn(0.11f, Interpolation.exp5In),
                        Actions.moveBy(-40, 0, 0.1f, Interpolation.exp5In)),
                        barrier)));
    }

    LevelStageView getView(int stage){
        // Returns null for a stage number that has no card.
        return stageViews.get(stage, null);
    }

    /**
     * True for stages more than 5 away from the current one, which is outside the window; those
     * stages skip the animation.
     */
    private boolean isStepSelectedForAnimation(int currentStage, int stepNumber) {
        return stepNumber < currentStage - HOME_NUMBER_OF_ROW_TO_ANIMATE / 2 ||
                currentStage + HOME_NUMBER_OF_ROW_TO_ANIMATE / 2 < stepNumber;
    }
}
