/*
 * Groups the player entries that belong under one Rank tier. insertEntry places each entry by
 * compareTo, extractEntry removes one by id, and accepts checks a score against the tier's
 * minimum. createView builds a Table from the given skin.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

class HordeRankingRankEntry {
    @Override
    public String toString() {
        return "HordeRankingRankEntry(rank=" + rank + ", entries=" + getEntries() + ")";
    }

    Array<HordeRankingPlayerEntry> getEntries() {
        return entries;
    }

    private final Array<HordeRankingPlayerEntry> entries = new Array<>();
    private final HordeRankingManager.Rank rank;


    public HordeRankingRankEntry(HordeRankingManager.Rank rank) {
        this.rank = rank;
    }

    /**
     * Inserts before the first existing entry that sorts at or after the new one. For example,
     * with scores [500, 300] and 400 incoming: 500 gives −100 and is skipped, 300 gives 100, so
     * 400 lands at index 1. A non-player entry with an equal score goes ahead of the existing one.
     */
    void insertEntry(HordeRankingPlayerEntry playerEntry) {
        for (int i = 0; i < entries.size; ++i) {
            HordeRankingPlayerEntry entry = entries.get(i);
            int comparison = entry.compareTo(playerEntry);

            if (comparison >= 0) {
                entries.insert(i, playerEntry);
                return;
            }
        }

        entries.add(playerEntry);
    }

    /**
     * Returns null when no entry has the id, so callers must check the result.
     */
    HordeRankingPlayerEntry extractEntry(String id) {
        for (Iterator<HordeRankingPlayerEntry> iter = entries.iterator(); iter.hasNext(); ) {
            HordeRankingPlayerEntry entry = iter.next();
            if (entry.id().equals(id)) {
                iter.remove();
                return entry;
            }
        }
        return null;
    }

    /**
     * Only the tier's lower bound is checked, so an entry with a higher tier's score is accepted
     * too.
     */
    boolean accepts(HordeRankingPlayerEntry entry) {
        return rank.accepts(entry.score());
    }

    Actor createView(Skin skin) {
        return new HordeRankingRankEntryView(this, skin);
    }

    /**
     * The constructor only applies the skin and adds no children, so the returned table starts
     * empty.
     */
    static class HordeRankingRankEntryView extends Table {
        HordeRankingRankEntryView(HordeRankingRankEntry entry, Skin skin) {
            super(skin);
        }

    }
}
