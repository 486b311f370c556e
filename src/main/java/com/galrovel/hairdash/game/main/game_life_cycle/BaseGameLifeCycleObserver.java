/*
 * Forwards every game life cycle event to a fixed array of delegate observers in array order. The
 * three events that take an endCode (pre round start, pre game over, pre revive) share one
 * RunnableBarrier among all delegates so that a single endCode is tied to every delegate's
 * completion. removeDuringRestart reports whether any delegate wants removal.
 */
package com.galrovel.hairdash.game.main.game_life_cycle;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

/* Game life cycle which propagate updates to delegates. */
public class BaseGameLifeCycleObserver implements GameLifeCycleObserver {

    /**
     * Kept by reference; with the no-argument constructor the array is empty and each event only
     * reaches the barrier's own call.
     */
    private final Array<? extends GameLifeCycleObserver> delegates;

    public BaseGameLifeCycleObserver(final Array<? extends GameLifeCycleObserver> delegates) {
        this.delegates = delegates;
    }

    public BaseGameLifeCycleObserver() {
        delegates = new Array<>();
    }

    @Override
    public void onPreRoundStarted(final Layer homeLayer, final Runnable endCode) {
        // Sized one slot per delegate plus one; each delegate is handed lock::completed, and the
        // call after the loop fills the extra slot, so with no delegates that single call is the
        // only one made.
        RunnableBarrier lock = new RunnableBarrier(delegates.size + 1, endCode);

        for (GameLifeCycleObserver observer : delegates) {
            observer.onPreRoundStarted(homeLayer, lock::completed);
        }

        lock.completed();
    }

    @Override
    public void onPostFirstHomeShown(final Layer homeLayer) {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostFirstHomeShown(homeLayer);
        }
    }

    @Override
    public void onPostRoundStarted() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostRoundStarted();
        }
    }

    @Override
    public void onPreHomeStarted() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPreHomeStarted();
        }
    }

    @Override
    public void onPostHomeShown(final Layer homeLayer) {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostHomeShown(homeLayer);
        }

    }

    @Override
    public void onPostTransitionLayerStarted() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostTransitionLayerStarted();
        }
    }

    @Override
    public void onPreGameOver(final Layer currentHomeLayer,
                              final boolean isKIA, final Runnable endCode) {
        // Same sizing as onPreRoundStarted: two delegates give three slots, two from the delegates
        // and one from the call after the loop.
        RunnableBarrier barrier = new RunnableBarrier(delegates.size + 1, endCode);
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPreGameOver(currentHomeLayer, isKIA, barrier::completed);
        }
        barrier.completed();
    }

    @Override
    public void onPostOpenGameOverLayer() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostOpenGameOverLayer();
        }
    }

    @Override
    public void onPostOpenHomeLayer() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostOpenHomeLayer();
        }
    }

    @Override
    public void onPostGameOverShown() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPostGameOverShown();
        }
    }

    @Override
    public void onInGamePause() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onInGamePause();
        }
    }

    @Override
    public void onInGameResume() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onInGameResume();
        }
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode homeGameMode) {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPreRoundLoaded(homeGameMode);
        }
    }

    @Override
    public void onCycleEnded() {
        for (GameLifeCycleObserver observer : delegates) {
            observer.onCycleEnded();
        }
    }

    @Override
    public void onPreRevive(final Layer currentHomeLayer, final Runnable endCode) {
        // Same barrier pattern, so the caller's endCode is tied to every delegate finishing its
        // revive handling.
        RunnableBarrier barrier = new RunnableBarrier(delegates.size + 1, endCode);
        for (GameLifeCycleObserver observer : delegates) {
            observer.onPreRevive(currentHomeLayer, barrier::completed);
        }
        barrier.completed();
    }

    @Override
    public boolean removeDuringRestart() {
        // Stops at the first delegate asking for removal; an empty array returns false.
        for (GameLifeCycleObserver observer : delegates) {
            if (observer.removeDuringRestart()) {
                return true;
            }
        }

        return false;
    }
}
