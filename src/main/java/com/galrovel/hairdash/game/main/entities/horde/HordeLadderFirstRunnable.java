/*
 * Wraps twelve values captured at construction into a Runnable, so that running it later calls
 * HordeLadder._lambda$null$5 with exactly those values. No work happens until run(). Each call to
 * run() passes the same stored references again, so any change made to the shared array, map,
 * containers or pane between runs is visible to the next call.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;

import java.util.EnumMap;

public final class HordeLadderFirstRunnable implements Runnable {
    private final Array array;
    private final HordeRankingPlayerEntry entry;
    private final Container container;
    private final HordeRankingManager manager;
    private final Runnable firstRunnable;
    private final Runnable secondRunnable;
    private final Container otherContainer;
    private final int score;
    private final EnumMap map;
    private final Mutables.MutableConsumer consumer;
    private final ScrollPane pane;
    private final CompletionBarrierAction action;

    /**
     * Keeps each argument as given, storing references rather than copies, and never reassigns
     * them because every field is final.
     */
    public HordeLadderFirstRunnable(Array array, HordeRankingPlayerEntry entry, Container container,
            HordeRankingManager manager, Runnable firstRunnable, Runnable secondRunnable, Container otherContainer,
            int score, EnumMap map, Mutables.MutableConsumer consumer, ScrollPane pane,
            CompletionBarrierAction action) {
        this.array = array;
        this.entry = entry;
        this.container = container;
        this.manager = manager;
        this.firstRunnable = firstRunnable;
        this.secondRunnable = secondRunnable;
        this.otherContainer = otherContainer;
        this.score = score;
        this.map = map;
        this.consumer = consumer;
        this.pane = pane;
        this.action = action;
    }

    @Override
    public final void run() {
        // Arguments go out in the static method's own parameter order, which differs from the
        // field declaration order. The two Runnable fields share a type, so swapping firstRunnable
        // and secondRunnable here would still compile but would run them in each other's place.
        HordeLadder._lambda$null$5(array, entry, container, manager, firstRunnable, secondRunnable, otherContainer,
                score, map, consumer, pane, action);
    }
}
