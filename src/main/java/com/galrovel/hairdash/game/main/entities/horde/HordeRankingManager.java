/*
 * Keeps one list of player entries ordered by descending score and seeded with nineteen bots when
 * constructed. add and update both go through insertEntry, which appends, re-sorts the whole list,
 * then renumbers every entry's ranking from 1 upward and optionally notifies each entry's
 * observers. computeRank maps a score to a Rank tier, and getPlayerTitle applies it to the entry
 * whose id is "local_player", which must have been added beforehand.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.utils.Array;

public class HordeRankingManager {

    @Override
    public String toString() {
        return "HordeRankingManager(entries=" + getEntries() + ")";
    }

    Array<HordeRankingPlayerEntry> getEntries() {
        return entries;
    }

    private final Array<HordeRankingPlayerEntry> entries = new Array<>();

    public HordeRankingManager() {
        fillWithFakePlayers();
    }

    /**
     * Bots sit at each tier's minimum score and at 50% and 70% of the way to the next tier. For
     * example, bot2 gets 50 + (300 − 50) × 0.5 = 175, and bot3 gets 50 + 250 × 0.7 = 225.
     */
    private void fillWithFakePlayers() {
        add("bot0", "John the Newbie", 1);
        add("bot1", "Mile the Timid", Rank.SQUIRE.minScore);
        add("bot2", "Lily the Reckless", (int) (Rank.SQUIRE.minScore + (Rank.RECRUIT.minScore - Rank.SQUIRE.minScore) * 0.5f));
        add("bot3", "Reinfred the Hungry", (int) (Rank.SQUIRE.minScore + (Rank.RECRUIT.minScore - Rank.SQUIRE.minScore) * 0.7f));

        add("bot4", "Richard the Smiling", Rank.RECRUIT.minScore);
        add("bot5", "Murie the Brave", (int) (Rank.RECRUIT.minScore + (Rank.SOLDIER.minScore - Rank.RECRUIT.minScore) * 0.5f));
        add("bot6", "Jack the Unbreakable", (int) (Rank.RECRUIT.minScore + (Rank.SOLDIER.minScore - Rank.RECRUIT.minScore) * 0.7f));

        add("bot7", "Olger of the South", Rank.SOLDIER.minScore);
        add("bot8", "Umfray the Observant", (int) (Rank.SOLDIER.minScore + (Rank.KNIGHT.minScore - Rank.SOLDIER.minScore) * 0.5f));
        add("bot9", "Gilberd the Hawk", (int) (Rank.SOLDIER.minScore + (Rank.KNIGHT.minScore - Rank.SOLDIER.minScore) * 0.7f));

        add("bot10", "Brian the Sentinel", Rank.KNIGHT.minScore);
        add("bot11", "Rokilda the Protector", (int) (Rank.KNIGHT.minScore + (Rank.CHAMPION.minScore - Rank.KNIGHT.minScore) * 0.5f));
        add("bot12", "Moude the Highborn", (int) (Rank.KNIGHT.minScore + (Rank.CHAMPION.minScore - Rank.KNIGHT.minScore) * 0.7f));

        add("bot13", "Bethan the Bruiser", Rank.CHAMPION.minScore);
        add("bot14", "Ymenia the Hero", (int) (Rank.CHAMPION.minScore + (Rank.LEGEND.minScore - Rank.CHAMPION.minScore) * 0.5f));
        add("bot15", "Ismeina the Shield", (int) (Rank.CHAMPION.minScore + (Rank.LEGEND.minScore - Rank.CHAMPION.minScore) * 0.7f));

        add("bot16", "Gunter the Illuminator", Rank.LEGEND.minScore);
        // Above LEGEND there is no next tier, so these two scale LEGEND's minimum itself: 10000 +
        // 10000 × 0.4 = 14000, and 16000 for the next bot.
        add("bot17", "Aurri the Dragonslayer", (int) (Rank.LEGEND.minScore + Rank.LEGEND.minScore * 0.4f));
        add("bot18", "Wenthelen the Titan", (int) (Rank.LEGEND.minScore + Rank.LEGEND.minScore * 0.6f));
    }

    public void add(String id, String name, int score) {
        insertEntry(new HordeRankingPlayerEntry(id, name, score), true);
    }

    /**
     * Throws IllegalStateException through indexOf when the id is absent. entry.score() notifies
     * observers at once, before re-sorting, so they briefly see the new score with the old
     * ranking. The ranking notification afterwards happens only when triggerUpdate is true.
     */
    public void update(String id, int score, boolean triggerUpdate) {
        int indexOf = indexOf(id);
        HordeRankingPlayerEntry entry = entries.removeIndex(indexOf);
        entry.score(score);
        insertEntry(entry, triggerUpdate);
    }

    private int indexOf(String id) {
        for (int i = 0; i < entries.size; ++i) {
            HordeRankingPlayerEntry playerEntry = entries.get(i);
            if (playerEntry.id().equals(id)) {
                return i;
            }
        }

        throw new IllegalStateException("Couldn't find entry " + id + " in " + entries);
    }

    /**
     * Sorts the whole list using the entries' compareTo, so higher scores come first and the local
     * player goes ahead of an equal score. The rankings of all entries are then rewritten, not
     * just this one's.
     */
    private void insertEntry(HordeRankingPlayerEntry entry, boolean triggerUpdate) {
        entries.add(entry);
        entries.sort();
        recomputeRankings(triggerUpdate);
    }

    /**
     * Rankings are 1-based positions in the sorted list. The entry at index 0 gets ranking 1.
     */
    void recomputeRankings(boolean triggerUpdate) {
        for (int i = 0, entriesSize = entries.size; i < entriesSize; i++) {
            entries.get(i).ranking(i + 1, triggerUpdate);
        }
    }

    /**
     * Scans Rank in declaration order, from highest minScore to lowest, and returns the first tier
     * whose minimum the score meets. For example, 2500 fails LEGEND (10000) and CHAMPION (4000)
     * but meets KNIGHT (2000). UNRANKED accepts any score of 0 or more, so the fallback after the
     * loop is reached only for negative scores.
     */
    static Rank computeRank(int score) {
        Rank[] values = Rank.values();

        Rank rank = Rank.UNRANKED;
        for (Rank rankValue : values) {
            if (rankValue.accepts(score)) {
                return rankValue;
            }
        }
        return rank;
    }

    public String getPlayerTitle() {
        // The constructor adds only bots, so this throws IllegalStateException unless an entry
        // with id "local_player" was added earlier.
        HordeRankingPlayerEntry playerEntry = entries.get(indexOf("local_player"));
        return computeRank(playerEntry.score()).rankName();
    }

    /**
     * Constants must stay in descending minScore order. computeRank returns the first match, so
     * placing a lower tier earlier would hide every tier after it.
     */
    enum Rank {
        LEGEND("Legend", 10_000),
        CHAMPION("Champion", 4_000),
        KNIGHT("Knight", 2_000),
        SOLDIER("Soldier", 1_000),
        RECRUIT("Recruit", 300),
        SQUIRE("Squire", 50),
        UNRANKED("Unranked", 0),
        ;

        private final String rankName;
        private final int minScore;

        Rank(String rankName, int minScore) {
            this.rankName = rankName;
            this.minScore = minScore;
        }

        String rankName() {
            return rankName;
        }

        int minScore() {
            return minScore;
        }

        /**
         * Checks only the lower bound: a score of 5000 is accepted by CHAMPION and by every tier
         * below it.
         */
        boolean accepts(int score) {
            return score >= minScore;
        }
    }
}
