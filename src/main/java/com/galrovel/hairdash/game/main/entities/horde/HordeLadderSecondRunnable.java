/*
 * Binds a HordeLadder instance and twelve more values into a Runnable whose run() hands them all
 * to the static HordeLadder._lambda$new$6, with the ladder first. Nothing is computed here; the
 * class only defers that call. The captured array, map, group, pane and consumer are held by
 * reference, so the call sees whatever state they have when run() executes, not when the object
 * was built.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;

import java.util.EnumMap;

public final class HordeLadderSecondRunnable implements Runnable {
    private final HordeLadder ladder;
    private final HordeRankingPlayerEntry entry;
    private final Container container;
    private final EnumMap map;
    private final HordeRankingManager manager;
    private final int score;
    private final Array array;
    private final VerticalGroup group;
    private final ScrollPane pane;
    private final Runnable firstRunnable;
    private final Runnable secondRunnable;
    private final Mutables.MutableConsumer consumer;
    private final CompletionBarrierAction action;

    /**
     * Parameter order is not the same as in HordeLadderFirstRunnable: map precedes manager here,
     * and a VerticalGroup is added. Callers must follow this signature rather than the sibling's.
     */
    public HordeLadderSecondRunnable(HordeLadder ladder, HordeRankingPlayerEntry entry, Container container,
            EnumMap map, HordeRankingManager manager, int score, Array array, VerticalGroup group, ScrollPane pane,
            Runnable firstRunnable, Runnable secondRunnable, Mutables.MutableConsumer consumer,
            CompletionBarrierAction action) {
        this.ladder = ladder;
        this.entry = entry;
        this.container = container;
        this.map = map;
        this.manager = manager;
        this.score = score;
        this.array = array;
        this.group = group;
        this.pane = pane;
        this.firstRunnable = firstRunnable;
        this.secondRunnable = secondRunnable;
        this.consumer = consumer;
        this.action = action;
    }

    @Override
    public final void run() {
        // Argument order must match the static method's parameters. Several of them share a type
        // (the two Runnables, the Container among the scene2d widgets), so a positional slip would
        // still compile but wire the wrong objects.
        HordeLadder._lambda$new$6(ladder, entry, container, map, manager, score, array, group, pane, firstRunnable,
                secondRunnable, consumer, action);
    }
}
