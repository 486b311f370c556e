/*
 * Queues pop-ups and shows them on a Layer only when the game life cycle allows it. Life-cycle
 * callbacks update currentState and the parent layer, then drain a queue. Safe states (home, game
 * over, home layer opened) also let a newly added pop-up appear at once. The pre-round,
 * pre-game-over and pre-revive phases hand over closing logic, which is held back until their
 * queue and the shown list are both empty. Each pop-up's close callback removes it from popped and
 * pulls the next one, so those callbacks drive the showing rather than a loop.
 */
package com.galrovel.hairdash.game.main.pop_ups;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.quests.BaseQuestCompletionObserver;
import com.galrovel.hairdash.game.quests.QuestManager;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopUpManager implements GameLifeCycleObserver, VersionObserver {

    private final Skin skin;
    private Layer parent;

    /**
     * Normal queue, drained by popWaiting. A chapter pop-up sits in both this queue and the
     * pre-revive queue, and whichever queue shows it first removes it from the other, so it
     * appears once.
     */
    private final LinkedList<PopUpBuilder> waitingPopUps = new LinkedList<>();
    /**
     * Closing logic from onPreRevive. It runs when popped and the pre-revive queue are both empty,
     * then is cleared so it runs only once.
     */
    private Runnable preReviveReleaseCode;
    private final LinkedList<PopUpBuilder> waitingPreRevivePopUps = new LinkedList<>();
    /**
     * Same role as preReviveReleaseCode, for the pre-round and pre-game-over phases.
     */
    private Runnable normalReleaseCode;
    /**
     * Pop-ups currently shown. Each is added before accept and removed in its close callback.
     */
    private final List<PopUpBuilder> popped = new ArrayList<>();
    private GameState currentState = GameState.INITIALIZING_GAME;

    public PopUpManager(Skin skin) {
        this.skin = skin;
    }

    @Override
    public void onPostFirstHomeShown(Layer layer) {
        currentState = GameState.HOME;
        parent = layer;
        popWaiting();
    }

    @Override
    public void onPreRoundStarted(Layer layer, Runnable closingLogic) {
        parent = Utility.requireNonNull(layer);
        currentState = GameState.PRE_ROUND;

        normalReleaseCode = Utility.requireNonNull(closingLogic);
        if (waitingPopUps.isEmpty()) {
            normalReleaseCode = null;
            closingLogic.run();
        } else {
            popWaiting();
        }
    }

    @Override
    public void onPostHomeShown(Layer layer) {
        currentState = GameState.HOME;
        parent = layer;
        popWaiting();
    }

    @Override
    public void onPostRoundStarted() {
        currentState = GameState.IN_ROUND;
        parent = null;
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        currentState = GameState.PRE_ROUND_LOADED;
        parent = null;
    }

    @Override
    public void onPostTransitionLayerStarted() {
        currentState = GameState.TRANSITION;
        parent = null;
    }

    @Override
    public void onPreGameOver(Layer layer, boolean isRelease, Runnable closingLogic) {
        parent = Utility.requireNonNull(layer);
        currentState = GameState.PRE_GAME_OVER;

        normalReleaseCode = Utility.requireNonNull(closingLogic);
        if (waitingPopUps.isEmpty()) {
            normalReleaseCode = null;
            closingLogic.run();
        } else {
            popWaiting();
        }
    }

    @Override
    public void onPostOpenGameOverLayer() {
        currentState = GameState.GAME_OVER_LAYER_OPENED;
    }

    @Override
    public void onPostOpenHomeLayer() {
        currentState = GameState.HOME_LAYER_OPENED;
        // parent is not updated here, so waiting pop-ups go to the layer stored by an earlier
        // callback.
        popWaiting();
    }

    @Override
    public void onPostGameOverShown() {
        currentState = GameState.GAME_OVER;
        popWaiting();
    }

    @Override
    public void onPreRevive(Layer layer, Runnable closingLogic) {
        parent = Utility.requireNonNull(layer);
        currentState = GameState.PRE_REVIVE;

        this.preReviveReleaseCode = closingLogic;
        if (waitingPreRevivePopUps.isEmpty()) {
            this.preReviveReleaseCode = null;
            closingLogic.run();
        } else {
            popWaitingInPreRevive();
        }
    }

    @Override
    public void onInGamePause() {
        currentState = GameState.PAUSE;
    }

    @Override
    public void onInGameResume() {
        // Resuming sets IN_ROUND and clears parent, the same as a round start.
        onPostRoundStarted();
    }

    @Override
    public boolean removeDuringRestart() {
        return false;
    }

    @Override
    public void onCycleEnded() {

    }

    @Override
    public void onPreHomeStarted() {

    }

    public QuestManager.QuestCompletionObserver questObserver() {
        return new BaseQuestCompletionObserver() {
            @Override
            public void onChapterCompleted(QuestManager questManager, int currentChapter) {
                onChapterResult(questManager, currentChapter);
            }
        };
    }

    private void onChapterResult(final QuestManager questManager, int completedChapter) {
        final PopUpBuilder builder = new PopUpBuilder(false) {
            @Override
            public void accept(Layer layer, Runnable closeResponse) {
                Runnable updateInfo = () -> {
                    questManager.reset();
                    closeResponse.run();
                };


            }
        };

        // The builder is queued for pre-revive here and for the normal queue in the next call, so
        // it can show in either phase.
        waitingPreRevivePopUps.add(builder);
        addPopUpToSystemAndAllowSpecialCases(builder, GameState.PRE_REVIVE);
    }

    @Override
    public void onOnlineVersionReceived(boolean internalVersion) {
        if (internalVersion) {
            return; // shouldn't show
        }

        PopUpBuilder builder = new PopUpBuilder(false) {
            @Override
            public void accept(Layer layer, Runnable runnable) {
                // The close callback goes to the pop-up, which runs it on the first touch so the
                // manager can continue.
                final UpdateGamePopup popup = new UpdateGamePopup(runnable, skin);
                layer.addResizable(popup);
                popup.show();
            }
        };
        addPopUpToSystem(builder);
    }

    private void addPopUpToSystem(PopUpBuilder builder) {
        waitingPopUps.add(builder);
        // If the state is not safe or something is already shown, the pop-up waits for a
        // life-cycle callback that calls popWaiting.
        if (currentState.safe && popped.isEmpty()) {
            popWaiting();
        }
    }

    /**
     * Like addPopUpToSystem, but it also shows at once in specialCaseState. A builder shown this
     * way is taken out of both queues and closes through the pre-revive path.
     */
    private void addPopUpToSystemAndAllowSpecialCases(PopUpBuilder builder, GameState specialCaseState) {
        waitingPopUps.add(builder);
        if (!popped.isEmpty()) {
            return;
        }
        if (currentState.safe || currentState.equals(specialCaseState)) {
            waitingPopUps.remove(builder);
            waitingPreRevivePopUps.remove(builder);
            popInPreRevive(builder);
        }
    }

    private void popWaitingInPreRevive() {
        if (runPreReviveReleaseCode()) {
            return;
        }
        // Something is still shown, and its close callback calls back here.
        if (waitingPreRevivePopUps.isEmpty()) {
            return;
        }

        PopUpBuilder popUp = waitingPreRevivePopUps.poll();
        waitingPopUps.remove(popUp);

        popInPreRevive(popUp);
    }

    private void popInPreRevive(final PopUpBuilder popUp) {
        // The pop-up is added before accept so that pop-ups added during accept see popped as
        // non-empty and wait.
        popped.add(popUp);
        popUp.accept(parent, new Runnable() {
            @Override
            public void run() {
                popped.remove(popUp);
                popWaitingInPreRevive();
            }
        });
    }

    private boolean runPreReviveReleaseCode() {
        if (popped.isEmpty() && waitingPreRevivePopUps.isEmpty()) {
            if (preReviveReleaseCode != null) {
                preReviveReleaseCode.run();
                preReviveReleaseCode = null;
            }
            return true;
        }
        return false;
    }

    private void popWaiting() {
        // Same drain rule as runPreReviveReleaseCode, for the normal queue and normalReleaseCode.
        if (popped.isEmpty() && waitingPopUps.isEmpty()) {
            if (normalReleaseCode != null) {
                normalReleaseCode.run();
                normalReleaseCode = null;
            }
            return;
        }
        if (waitingPopUps.isEmpty()) {
            return;
        }

        PopUpBuilder popUp = waitingPopUps.poll();
        waitingPreRevivePopUps.remove(popUp);

        pop(popUp);
    }

    private void pop(final PopUpBuilder popUp) {
        popped.add(popUp);
        popUp.accept(parent, new Runnable() {
            @Override
            public void run() {
                popped.remove(popUp);
                popWaiting();
            }
        });
    }


    /**
     * safe marks the states in which a newly added pop-up is shown immediately. In other states it
     * stays queued until a callback drains the queue.
     */
    enum GameState {
        INITIALIZING_GAME(false),
        HOME(true),
        PRE_ROUND_LOADED(false),
        PRE_ROUND(false),
        IN_ROUND(false),
        PRE_REVIVE(false),
        PAUSE(false),
        PRE_GAME_OVER(false),
        GAME_OVER_LAYER_OPENED(false),
        GAME_OVER(true),
        TRANSITION(false),
        HOME_LAYER_OPENED(true);

        private final boolean safe;
        GameState(boolean safe) {
            this.safe = safe;
        }
    }
}
