/*
 * Represents one ladder row (id, display name, score and 1-based ranking) plus a list of
 * observers. createView builds a scene2d row and registers it as an observer, so later score() or
 * ranking(..., true) calls refresh its labels. compareTo orders entries by descending score and
 * puts the "local_player" entry ahead of anyone with an equal score, which is the order the
 * manager's sort and the rank groups rely on.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;

import lombok.NonNull;

class HordeRankingPlayerEntry implements Comparable<HordeRankingPlayerEntry> {
    private final String id;
    private int ranking;
    private final String name;
    private @NonNull int score;

    public HordeRankingPlayerEntry(String id, String name, @NonNull int score) {
        this.id = id;
        this.name = name;
        this.score = score;
    }

    /**
     * Lets a subclass opt out of equality, so equals stays symmetric when subclasses are compared
     * with this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HordeRankingPlayerEntry;
    }

    /**
     * Compares every field, including the mutable ranking, score and observer list. Two entries
     * equal now may stop being equal after an update.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HordeRankingPlayerEntry)) {
            return false;
        }
        HordeRankingPlayerEntry other = (HordeRankingPlayerEntry) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisId = id();
        String otherId = other.id();
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        if (ranking() != other.ranking()) {
            return false;
        }
        String thisName = name();
        String otherName = other.name();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        if (score() != other.score()) {
            return false;
        }
        Array<HordeRankingPlayerEntryObserver> thisObservers = observers();
        Array<HordeRankingPlayerEntryObserver> otherObservers = other.observers();
        if (thisObservers == null ? otherObservers != null : !thisObservers.equals(otherObservers)) {
            return false;
        }
        return true;
    }

    /**
     * Uses 59 as the multiplier and 43 for null fields. Because score and ranking are included,
     * the hash changes whenever either changes.
     */
    @Override
    public int hashCode() {
        String thisId = id();
        int result = ((thisId == null ? 43 : thisId.hashCode()) + 59) * 59 + ranking();
        String thisName = name();
        result = (result * 59 + (thisName == null ? 43 : thisName.hashCode())) * 59 + score();
        Array<HordeRankingPlayerEntryObserver> thisObservers = observers();
        return result * 59 + (thisObservers != null ? thisObservers.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "HordeRankingPlayerEntry(id=" + id() + ", ranking=" + ranking() + ", name=" + name() + ", score="
                + score() + ", observers=" + observers() + ")";
    }

    String id() {
        return id;
    }

    int ranking() {
        return ranking;
    }

    String name() {
        return name;
    }

    @NonNull
    int score() {
        return score;
    }

    Array<HordeRankingPlayerEntryObserver> observers() {
        return observers;
    }

    /**
     * Observers are only ever added, never removed. Every view created for this entry keeps
     * receiving updates for the life of the entry.
     */
    private final Array<HordeRankingPlayerEntryObserver> observers = new Array<>();

    private void registerObserver(HordeRankingPlayerEntryObserver observer) {
        observers.add(observer);
    }

    interface HordeRankingPlayerEntryObserver {
        void notifyDataUpdated(HordeRankingPlayerEntry updatedEntry);
    }

    HordeRankingPlayerEntryView createView() {
        HordeRankingPlayerEntryView view = new HordeRankingPlayerEntryView(this);
        registerObserver(view);
        return view;
    }

    /**
     * With triggerUpdate false the value is stored silently, and existing views keep showing the
     * old ranking until a later notification.
     */
    void ranking(int ranking, boolean triggerUpdate) {
        this.ranking = ranking;
        if (!triggerUpdate) return;

        for (HordeRankingPlayerEntryObserver observer : observers) {
            observer.notifyDataUpdated(this);
        }
    }

    /**
     * Notifies observers unconditionally, unlike ranking().
     */
    void score(int score) {
        this.score = score;
        for (HordeRankingPlayerEntryObserver observer : observers) {
            observer.notifyDataUpdated(this);
        }
    }

    /**
     * Layers three actors in a Stack: a tinted background, a white overlay kept fully transparent
     * until flash(), and the row table on top.
     */
    static class HordeRankingPlayerEntryView extends Stack implements HordeRankingPlayerEntryObserver {
        private final Actor whiteBkg;
        private final Label rankingLabel;
        private final Label scoreLabel;
        private final Table entryTable;

        HordeRankingPlayerEntryView(HordeRankingPlayerEntry playerEntry) {
            // The local player's row gets the lighter background tint, and its name label uses a
            // different colour on the line building the name.
            Actor bkg = UIS.whiteBkg(playerEntry.isPlayer() ? UIS.DARK_LIGHTEST_BACKGROUND_COLOR : UIS.DARK_LIGHTER_BACKGROUND_COLOR);
            whiteBkg = UIS.whiteBkg(Color.WHITE);

            rankingLabel = UIS.semiBoldText40(playerEntry.ranking() + ".", UIS.LIGHT_YELLOW_TEXT_COLOR);
            scoreLabel = UIS.semiBoldText40(String.valueOf(playerEntry.score()), UIS.LIGHT_YELLOW_TEXT_COLOR);

            rankingLabel.setAlignment(Align.center);

            entryTable = new Table();
            entryTable.pad(10);
            // Fixes the ranking column at 70 units so rank numbers of different widths don't shift
            // the name column.
            entryTable.add(Layouts.container(rankingLabel).width(70)).left();
            entryTable.add(UIS.regularText40(playerEntry.name(), playerEntry.isPlayer() ? ColorConstants.FONT_YELLOW_1 : UIS.GREYED_OUT_LIGHTER_LABEL_COLOR)).left().expandX();
            entryTable.add(scoreLabel).right();

            add(bkg);
            add(whiteBkg);
            add(entryTable);

            whiteBkg.getColor().a = 0.f;
            // Transform is enabled on the table and on the stack so that scale or rotation actions
            // applied to them, such as those from blink(), take effect on their children.
            entryTable.setTransform(true);
            this.setTransform(true);
        }

        @Override
        public void notifyDataUpdated(HordeRankingPlayerEntry updatedEntry) {
            rankingLabel.setText(updatedEntry.ranking() + ".");
            scoreLabel.setText(String.valueOf(updatedEntry.score()));
            // New text can change the preferred widths, so the layout is invalidated up through
            // the parents.
            invalidateHierarchy();
        }

        /**
         * Clearing pending actions first means a repeated flash restarts at 0.2 alpha instead of
         * competing with a fade already in progress. It then fades to 0 over 0.3 seconds.
         */
        public void flash() {
            whiteBkg.clearActions();
            whiteBkg.getColor().a = 0.2f;
            whiteBkg.addAction(Actions.fadeOut(0.3f, Interpolation.pow2In));
        }

        public void blink() {
            rankingLabel.addAction(ActionBuilders.blinkAndJump(UIS.LIGHT_YELLOW_TEXT_COLOR));
            scoreLabel.addAction(ActionBuilders.blinkAndJump(UIS.LIGHT_YELLOW_TEXT_COLOR));
        }
    }

    /**
     * Identifies the local player purely by id, so any entry added with id "local_player" counts
     * as the player.
     */
    public boolean isPlayer() {
        return id.equals("local_player");
    }

    @Override
    public int compareTo(HordeRankingPlayerEntry that) {
        // Subtracting in that−this order sorts higher scores first. For example, with this at 300
        // and that at 500, diff is 200, so this sorts after that. Two non-player entries with
        // equal scores compare as 0. Scores far enough apart to overflow int would flip the sign.
        int diff = that.score - this.score;

        if (that.isPlayer() && diff == 0) {
            return 1;
        } else if (this.isPlayer() && diff == 0) {
            return -1;
        }
        return diff;
    }
}
