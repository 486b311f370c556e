/*
 * Fans game life cycle events out to a mutable list of child observers registered with
 * addChildren. Events with an endCode give all children one shared counting Runnable that runs the
 * caller's endCode when its count reaches zero, whether children finish at once or later. After
 * each transition-layer event, children whose removeDuringRestart is true are dropped from the
 * list.
 */
package com.galrovel.hairdash.game.main.game_life_cycle;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* Observer that sends updates to the external observers added. */
public class GameLifeCycleObserverComposite implements GameLifeCycleObserver {

    /**
     * An ArrayList, so the same observer added twice is notified twice, and remove drops only its
     * first occurrence.
     */
    private final List<GameLifeCycleObserver> children = new ArrayList<>();

    public void addChildren(final GameLifeCycleObserver child) {
        children.add(child);
    }

    public void remove(final GameLifeCycleObserver child) {
        children.remove(child);
    }

    @Override
    public void onPostFirstHomeShown(final Layer homeLayer) {
        for (GameLifeCycleObserver child : children) {
            child.onPostFirstHomeShown(homeLayer);
        }
    }

    @Override
    public void onPreRoundStarted(final Layer homeLayer, final Runnable endCode) {
        Runnable barrierRunnable = new Runnable() {

            /* One extra count, released after all children were notified */
            private int lock = children.size() + 1;

            @Override
            public void run() {
                lock = lock - 1;
                // Only the call that brings the count to exactly 0 runs endCode; children
                // finishing after this method returns still count toward it.
                if (lock == 0) {
                    endCode.run();
                }
            }
        };

        for (GameLifeCycleObserver child : children) {
            child.onPreRoundStarted(homeLayer, barrierRunnable);
        }
        // Made after every child was notified, so endCode cannot run while children are still
        // being handed the barrier.
        barrierRunnable.run();
    }

    @Override
    public void onPreHomeStarted() {
        for (GameLifeCycleObserver child : children) {
            child.onPreHomeStarted();
        }
    }

    @Override
    public void onPostRoundStarted() {
        for (GameLifeCycleObserver child : children) {
            child.onPostRoundStarted();
        }
    }

    @Override
    public void onPostHomeShown(final Layer homeLayer) {
        for (GameLifeCycleObserver child : children) {
            child.onPostHomeShown(homeLayer);
        }
    }

    @Override
    public void onPostTransitionLayerStarted() {
        for (GameLifeCycleObserver child : children) {
            child.onPostTransitionLayerStarted();
        }

        // Pruning happens only after all children received the event, and through the iterator so
        // removal during traversal raises no ConcurrentModificationException.
        final Iterator<GameLifeCycleObserver> iterator = children.iterator();
        while (iterator.hasNext()) {
            GameLifeCycleObserver child = iterator.next();

            if (child.removeDuringRestart()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onPreGameOver(final Layer currentHomeLayer, final boolean isKIA, final Runnable endCode) {
        Runnable barrierRunnable = new Runnable() {

            /* One extra count, released after all children were notified */
            private int lock = children.size() + 1;

            @Override
            public void run() {
                lock = lock - 1;
                if (lock == 0) {
                    endCode.run();
                }
            }
        };

        for (GameLifeCycleObserver child : children) {
            child.onPreGameOver(currentHomeLayer, isKIA, barrierRunnable);
        }
        barrierRunnable.run();
    }

    @Override
    public void onPostOpenGameOverLayer() {
        for (GameLifeCycleObserver child : children) {
            child.onPostOpenGameOverLayer();
        }
    }

    @Override
    public void onPostOpenHomeLayer() {
        for (GameLifeCycleObserver child : children) {
            child.onPostOpenHomeLayer();
        }
    }

    @Override
    public void onPostGameOverShown() {
        for (GameLifeCycleObserver child : children) {
            child.onPostGameOverShown();
        }
    }

    @Override
    public void onPreRevive(final Layer currentHomeLayer, final Runnable endCode) {
        Runnable barrierRunnable = new Runnable() {

            /* One extra count, released after all children were notified */
            private int lock = children.size() + 1;

            @Override
            public void run() {
                lock = lock - 1;
                if (lock == 0) {
                    endCode.run();
                }
            }
        };

        for (GameLifeCycleObserver child : children) {
            child.onPreRevive(currentHomeLayer, barrierRunnable);
        }
        barrierRunnable.run();
    }

    @Override
    public void onInGamePause() {
        for (GameLifeCycleObserver child : children) {
            child.onInGamePause();
        }
    }

    @Override
    public void onInGameResume() {
        for (GameLifeCycleObserver child : children) {
            child.onInGameResume();
        }
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode homeGameMode) {
        for (GameLifeCycleObserver child : children) {
            child.onPreRoundLoaded(homeGameMode);
        }
    }

    @Override
    public void onCycleEnded() {
        for (GameLifeCycleObserver child : children) {
            child.onCycleEnded();
        }
    }

    @Override
    public boolean removeDuringRestart() {
        // The composite never asks to be removed, so a parent composite keeps it across
        // transitions.
        return false;
    }
}
