/*
 * Builds a full-screen scene2d table for one stage: a title, a progression view, and a
 * horizontally scrolling row of LevelView cards, one per configured level, each marked completed,
 * selected or locked from LevelsManager. Every card's touch listener shares one Lock, so a
 * successful launch keeps the lock held and a rejected launch releases it. For the home animation,
 * prepareHomeAnimation hides the cards within five levels of the player, then showHomeAnimation
 * attaches the touch listeners and slides those cards in. It runs the callback once a
 * CompletionBarrierAction has counted every level.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class LevelsTable extends Table {

    /**
     * Sets the delay per card: level 1 waits (10 - 1) * 0.025 = 0.225 s, and level 10 starts at
     * once.
     */
    static final int HOME_NUMBER_OF_ROW_TO_ANIMATE = 10;
    /**
     * Horizontal padding on each side of the progression view.
     */
    static final int PAD = 48;
    private final int tableStage;
    private final LevelsManager levelsManager;
    final Logger log;
    private final BiFunction<Integer, Integer, LockListener> launchLevelListener;
    private final LevelStageProgressionViewHD worldProgressionView;
    private final IntMap<LevelView> levelSteps;
    private final ScrollPane scrollPane;

    static LevelsTable createLevelTable(int selectedStage, LevelsManager levelsManager,
                                        BiFunction<Integer, Integer, Boolean> launchLevelAction) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new LevelsTable(selectedStage, levelsManager, launchLevelAction, skin);
    }

    private LevelsTable(int tableStage, LevelsManager levelsManager,
                        BiFunction<Integer, Integer, Boolean> launchLevelAction, Skin skin) {
        super(skin);
        // The table itself ignores touches, and only its children receive them.
        setTouchable(Touchable.childrenOnly);
        this.tableStage = tableStage;
        this.levelsManager = levelsManager;
        int lastLevelUnlocked = levelsManager.getLastLevelUnlocked(tableStage);
        IntMap<LevelsConfiguration> levelSteps = levelsManager.getLevelsConfigurations(tableStage).getLevelSteps();
        BiFunction<Integer, Integer, Integer> nbStarsFunction = levelsManager::nbStars;

        // One lock for all the cards of this table, so only one launch can be handled at a time.
        Lock actionLock = new Lock();
        log = Utility.debugLog(LevelsTable.class);
        launchLevelListener = createLaunchLevelListener(launchLevelAction, actionLock);
        worldProgressionView = new LevelStageProgressionViewHD(lastLevelUnlocked, levelSteps.size, skin);
        TextureRegionDrawable background = new TextureRegionDrawable(skin.getRegion("Hd/UI/Common/common_background"));

        setFillParent(true);

        left().top();
        defaults().expandX().center();
        pad(24, 0, 64, 0);
        add(UIS.boldText70("STAGE " + tableStage, UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR)).padTop(150).bottom().row();
        stack(Layouts.container(worldProgressionView))
                .growX().growY().top().pad(0, PAD, 0, PAD).row();

        this.levelSteps = new IntMap<>();
        // Fills this.levelSteps as a side effect; getStep, the focus methods and the animation
        // methods all read that map.
        scrollPane = createLevelSteps(levelsManager, levelSteps, this.levelSteps, nbStarsFunction, skin);
        add(scrollPane).bottom();
        background(background);
    }

    private BiFunction<Integer, Integer, LockListener> createLaunchLevelListener(BiFunction<Integer, Integer, Boolean> launchLevelAction, Lock actionLock) {
        return (level, stage) -> new LockListener(actionLock, true) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // A rejected launch unlocks so that another card can be tapped. After a successful
                // launch this listener leaves the lock held.
                boolean launched = launchLevelAction.apply(level, stage);
                if (!launched) lock.unlock();
                else log.debug("Launching level: " + level + " stage: " + stage);
            }
        };
    }

    void focusInstant(LevelView levelView) {
        focusScroll(levelView);
        // updateVisualScroll makes the visible scroll jump straight to the target instead of
        // easing toward it.
        scrollPane.updateVisualScroll();
    }

    void focusScroll(LevelView levelView) {
        // Both layouts are validated so the card's x and the pane's width are current before the
        // target is computed.
        validate();
        scrollPane.validate();
        // Centres the card: a card at x 1200 that is 200 wide, in a pane 1000 wide, gives 1200 -
        // 500 + 100 = 800.
        scrollPane.setScrollX(levelView.getX() - scrollPane.getWidth() / 2f + levelView.getWidth() / 2f);
    }

    LevelView getStep(int level) {
        return levelSteps.get(level);
    }

    private ScrollPane createLevelSteps(LevelsManager levelsManager, IntMap<LevelsConfiguration> configurationSteps,
                                        IntMap<LevelView> alignedLevelSteps, BiFunction<Integer, Integer, Integer> func, Skin skin) {
        HorizontalGroup group = new HorizontalGroup();
        group.rowBottom();
        group.space(32);
        // Adds transparent 800-wide spacers at both ends, which leave scroll room around the first
        // and last cards.
        group.addActor(createLevelSidesPad(skin));
        // In key order: the cards are laid out in the order they are added.
        for (int levelID = 1; levelID <= configurationSteps.size; levelID++) {
            // Level IDs are taken as contiguous from 1 to size. A gap would make
            // configurationSteps.get return null.
            Integer nbStars = func.apply(levelID, tableStage);
            LevelView levelView = createLevelStep(levelID,
                    levelsManager, nbStars, configurationSteps.get(levelID).getEnemyUnlocked());
            alignedLevelSteps.put(levelID, levelView);
            group.addActor(levelView);
        }
        group.addActor(createLevelSidesPad(skin));
        return UIS.scrollPane(group);
    }

    static Actor createLevelSidesPad(Skin skin) {
        return Layouts.whiteSquare(skin, 800, 10, Color.CLEAR);
    }

    private LevelView createLevelStep(int level, LevelsManager levelsManager, int stars, Spawner.EnemySpawnerEnum type) {
        LevelView levelView = new LevelView(level, stars, type);

        // A completed card wins. Otherwise the card matching the last unlocked level is selected
        // and the rest are locked.
        if (levelsManager.isLevelAlreadyCompleted(level, tableStage)) levelView.completed();
        else {
            boolean isCurrentStepCompleting = level == levelsManager.getLastLevelUnlocked(tableStage);
            if (isCurrentStepCompleting) levelView.selected();
            else levelView.locked();
        }
        return levelView;
    }

    void showHomeAnimation(int currentPlayerLevel, Runnable finishedAnimationCallback) {
        validate();
        homeAnimateSteps(currentPlayerLevel, finishedAnimationCallback);
    }

    private void homeAnimateSteps(int currentPlayerLevel, Runnable finishedAnimationCallback) {
        // Barrier count: one hit per level, whether animated or skipped, plus one final hit after
        // the loop. Example: with 10 levels the count is 10 + 1 = 11, so the barrier is reached
        // once the last levels finish animating.
        int lastLevelToAnimate = levelSteps.size;
        CompletionBarrierAction completionAction = new CompletionBarrierAction(lastLevelToAnimate + 1);
        for (IntMap.Entry<LevelView> level : levelSteps) {
            int levelID = level.key;
            LevelView levelView = level.value;
            // Touch listeners are attached only here, so cards respond to touch only after
            // showHomeAnimation has run.
            configureStepViewListener(levelID, tableStage, levelView);
            if (isStepSelectedForAnimation(currentPlayerLevel, levelID)) {
                // Levels outside the window are not animated but still count toward the barrier.
                completionAction.hit();
                continue;
            }
            // Both the delay and the motion apply only to cards within five levels of the player,
            // which prepareHomeAnimation has hidden.
            homeAnimationStep(levelView, (HOME_NUMBER_OF_ROW_TO_ANIMATE - levelID) * .025f, completionAction);
        }
        // When every level is skipped, the count reaches its total only on this last hit, after
        // the callback sequence has been added.
        addAction(Actions.sequence(completionAction.lock(), Actions.run(finishedAnimationCallback)));
        completionAction.hit();
    }

    private void configureStepViewListener(int level, int stage, LevelView levelView) {
        levelView.setTouchable(Touchable.enabled);
        levelView.addListener(launchLevelListener.apply(level, stage));

        boolean isLevelCompleted = levelsManager.isLevelAlreadyCompleted(level, stage);
        // Compares with the manager's current level without checking the stage. A card stays
        // touchable if it is completed or equal to that level.
        boolean isLevelCompleting = levelsManager.getCurrentLevel() == level;
        if (!isLevelCompleted && !isLevelCompleting) levelView.setTouchable(Touchable.disabled);
    }

    void prepareHomeAnimation(int currentPlayerLevel) {
        for (IntMap.Entry<LevelView> level : levelSteps) {
            int levelID = level.key;
            LevelView levelView = level.value;
            if (isStepSelectedForAnimation(currentPlayerLevel, levelID)) continue;

            // Alpha 0 hides the card until fadeIn in homeAnimationStep restores it.
            levelView.getColor().a = 0;
        }
    }

    private void homeAnimationStep(LevelView levelView, float delay, CompletionBarrierAction completionBarrierAction) {
        // The card is shifted 40 to the right and moves back over 0.1 s while fading in over 0.11
        // s. The barrier is hit once both finish.
        levelView.moveBy(40, 0);
        levelView.addAction(Actions.delay(delay, Actions.sequence(Actions.parallel(Actions.fadeIn(.11f, Interpolation.exp5In),
                Actions.moveBy(-40, 0, .1f, Interpolation.exp5In)), completionBarrierAction)));
    }

    void prepareLevelUpAnimation(int currentPlayerLevel) {
        worldProgressionView.prepareAnimation(currentPlayerLevel);
    }

    void onEntryUnlocked(int currentPlayerLevel) {
        worldProgressionView.animateToLevel(currentPlayerLevel);
    }

    private boolean isStepSelectedForAnimation(int currentPlayerLevel, int levelID) {
        // Returns true for levels outside the window. With player level 8, levels 3 to 13 are
        // animated, while 2 (below 3) and 14 (above 13) are skipped.
        int nbStepBeforePlayer = 5;
        int nbStepAfterPlayer = 5;
        return levelID < currentPlayerLevel - nbStepBeforePlayer ||
                currentPlayerLevel + nbStepAfterPlayer < levelID;
    }
}
