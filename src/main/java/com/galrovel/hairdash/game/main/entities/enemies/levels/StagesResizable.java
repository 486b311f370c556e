/*
 * Full-screen layer that shows the horizontal stage picker and drives its entry and unlock
 * animations. Picking a stage removes this layer and passes the stage number to the supplied
 * function that opens the levels layer. show() centers the current stage, fades in, then plays the
 * table's home animation. An unlock is a two-call sequence: prepareUnlockStageAnimation takes the
 * local lock and sets the cards' starting state, then unlockStage chains the animations and
 * releases the lock at their end.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.home.TutorialResizable;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class StagesResizable extends Layer.Resizable {
    private final StagesTable stageTable;
    private final CurrencyTopBarResizable topBar;
    /**
     * Passed to the table as the callback run when the home animation ends.
     */
    private Runnable levelUpAnimation = Utility.nullRunnable();
    private final Lock localLock;
    private final LevelsManager levelsManager;

    StagesResizable(CurrencyTopBarResizable topBar, LevelsManager levelsManager, Function<Integer, LevelsResizable> showLevelsResizable){
        this.setTouchable(Touchable.enabled);
        this.topBar = topBar;
        localLock = new Lock();
        this.levelsManager = levelsManager;
        // This layer is removed first, so the stage picker is gone before the levels layer opens.
        stageTable = StagesTable.createLevelsStageTable(this.levelsManager, (level)->{
            remove();
            return showLevelsResizable.apply(level);
        });
        addActor(stageTable);
    }

    /**
     * Touch is cut off at once and the fade-out and removal take 0.1 s, but onClose runs
     * immediately, before the fade completes.
     */
    void closeAction(Runnable onClose){
        Actions.hide();
        this.setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
        onClose.run();
    }

    @Override
    public boolean remove() {
        stageTable.remove();
        return super.remove();
    }

    @Override
    public void resize(float width, float height) {
        this.setSize(width, height);
    }

    @Override
    public void show() {
        int currentStage = levelsManager.getCurrentStage();
        stageTable.focusInstant(stageTable.getView(currentStage));

        // Alpha starts at 0 so the 0.1 s fade-in begins fully transparent; the table also hides
        // the cards near the current stage so the home animation can reveal them.
        getColor().a = 0;
        stageTable.prepareHomeAnimation(currentStage);
        addAction(Actions.sequence(Actions.fadeIn(0.1f),
                Actions.run(this::homeAnimation)));
    }

    private void homeAnimation() {
        stageTable.showHomeAnimation(levelsManager.getCurrentStage(), levelUpAnimation);
    }

    /**
     * Must come before unlockStage, whose final callback releases this lock. Both stage numbers
     * must exist in the table, because getView returns null for unknown ones.
     */
    void prepareUnlockStageAnimation(int unlockedStage, int stageToLock) {
        localLock.lock();

        LevelStageView unlocked = stageTable.getView(unlockedStage);
        LevelStageView stageToBeLocked = stageTable.getView(stageToLock);
        stageToBeLocked.locked();
        unlocked.selected();
        stageTable.focusInstant(unlocked);
    }

    void unlockStage(int unlockedStage, int stageToLock, Runnable unlockedAction) {
        LevelStageView unlockedView = stageTable.getView(unlockedStage);
        LevelStageView stageToBeLocked = stageTable.getView(stageToLock);
        Runnable wonFocusHome = () -> {
            unlockedAction.run();
            localLock.unlock();
            // The user-experience service decides whether to point the tutorial at the top bar's
            // home button; if so, the new stage's selection marker is dropped.
            boolean shouldFocusHome = ServiceProvider.get(UserExperienceManager.class).focusHomeInsideStage(unlockedStage);
            if(shouldFocusHome){
                ServiceProvider.get(TutorialResizable.class).focusActor(topBar.getHomeButton());
                unlockedView.removeSelectionActor();
            }
        };
        Runnable unlockAction = () -> {
            Consumer<LevelStageView> focus = stageTable::focusScroll;
            unlockedView.unlockAction(focus, wonFocusHome);
        };
        // The completed stage animates first, then the unlocked card plays its unlock with scroll
        // focus, then the callback above runs.
        stageToBeLocked.stageCompletedAction(unlockAction);
    }
}
