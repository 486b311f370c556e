/*
 * Builds a scrolling leaderboard with one group per rank, laid out in Rank enum order. It can also
 * animate the player's entry moving to its new place. Every entry is placed in the group for its
 * score's rank under a header, and all groups share one vertical content group inside a scroll
 * pane. setupScrollAction scrolls to the player's entry after a short delay and then completes
 * cleanBarriers and ladderLoaded. Without scrollToTheBottom, input is enabled and ladderScrolled
 * runs once cleanBarriers completes. Otherwise the entry is lifted onto the stage with an
 * invisible placeholder left in its slot, the score is updated, and the view scrolls to the new
 * ranking. The entry then moves there, is reinserted into its new rank group, and blinks before
 * ladderScrolled completes.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager.Rank;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;

import java.util.EnumMap;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.UIS.scrollPane;

public class HordeLadder extends Stack {

	public HordeLadder(HordeRankingManager manager, boolean scrollToTheBottom,
					   int currenPlayerScore,
					   Runnable removeOldLadderBarrier, Runnable setNewLadder,
					   CompletionBarrierAction ladderLoaded, CompletionBarrierAction ladderScrolled,
					   Mutables.MutableConsumer<String> setPlayerTitle) {

		Array<HordeRankingPlayerEntry> entries = manager.getEntries();

		// Holds containers in the manager's entry order, so index i belongs to the entry that
		// ranked i + 1 before the update.
		Array<Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView>> allEntries = new Array<>();
		// Released once the initial scroll has passed it; the constructor's own action waits for it.
		CompletionBarrierAction cleanBarriers = new CompletionBarrierAction(1);
		// EnumMap iterates in Rank declaration order, which fixes the order in which the rank
		// groups are stacked below.
		Map<Rank, VerticalGroup> layers = new EnumMap<>(Rank.class);
		for (Rank value : Rank.values()) {
			Stack header = createRankHeader(value);
			VerticalGroup group = new VerticalGroup();
			group.grow();
			group.space(10);
			// The negative bottom padding pulls the first entry up under its header.
			group.addActor(container(header).padTop(20).left().padLeft(20).padBottom(-10));
			layers.put(value, group);
		}

		Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> foundPlayerContainer = null;
		HordeRankingPlayerEntry foundPlayerEntry = null;

		for (HordeRankingPlayerEntry entry : entries) {
			HordeRankingPlayerEntry.HordeRankingPlayerEntryView view = entry.createView();
			Rank rank = HordeRankingManager.computeRank(entry.score());

			Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> container =
					container(view).fillX().padLeft(50).padRight(50);

			layers.get(rank).addActor(container);
			allEntries.add(container);

			// If several entries report isPlayer, the last one found is used.
			if (entry.isPlayer()) {
				foundPlayerContainer = container;
				foundPlayerEntry = entry;
			}
		}

		// These copies are effectively final so the lambdas below can capture them.
		Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> playerEntryToUpdate = foundPlayerContainer;
		HordeRankingPlayerEntry playerEntry = foundPlayerEntry;

		VerticalGroup contentGroup = new VerticalGroup();
		contentGroup.grow();

		for (VerticalGroup group : layers.values()) {
			contentGroup.addActor(group);
		}

		ScrollPane scrollPane = scrollPane(contentGroup);
		// Input stays off during the automatic scroll and is turned back on either just below or
		// at the end of the animation.
		scrollPane.setTouchable(Touchable.disabled);
		add(scrollPane);

		setupScrollAction(ladderLoaded, playerEntryToUpdate, cleanBarriers, contentGroup, scrollPane);

		if (!scrollToTheBottom) {
			scrollPane.setTouchable(Touchable.enabled);
			addAction(Actions.sequence(cleanBarriers.lock(), ladderScrolled));
			return;
		}



		addAction(sequence(
				cleanBarriers.lock(),
				delay(0.2f),
				run(() -> {
					// The rank comes from the entry's score before manager.update, so the
					// placeholder goes into the same group the entry was taken from.
					Rank rank = HordeRankingManager.computeRank(playerEntry.score());
					Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> rankingPlayerEntryViewContainer =
							container(playerEntry.createView()).fillX().padLeft(50).padRight(50);

					// The stage position is read before removal, so the entry stays visually in
					// place after it is re-parented to the stage.
					Vector2 point = playerEntryToUpdate.localToStageCoordinates(new Vector2());

					// The z-index is taken within the old rank group; the placeholder takes that
					// index, and alpha 0 keeps the gap open without showing a duplicate.
					int index = playerEntryToUpdate.getZIndex();
					playerEntryToUpdate.remove();
					getStage().addActor(playerEntryToUpdate);
					playerEntryToUpdate.setPosition(point.x, point.y);

					layers.get(rank).addActor(rankingPlayerEntryViewContainer);
					rankingPlayerEntryViewContainer.setZIndex(index);
					rankingPlayerEntryViewContainer.getColor().a = 0;

					// Scene2d groups apply scale only with transform enabled, and a centre origin
					// makes the 1.1 pop grow evenly around the middle.
					playerEntryToUpdate.setTransform(true);
					playerEntryToUpdate.setOrigin(Align.center);

					playerEntryToUpdate.addAction(sequence(
							Actions.scaleTo(
									1.1f,
									1.1f,
									0.2f, Interpolation.swingOut
							),
							run(() -> manager.update("local_player", currenPlayerScore, false)),
							run(() -> {
								// ranking() is 1-based and read after the update; for example a
								// new ranking of 5 picks allEntries.get(4), the container that
								// held the fifth entry. Triple height leaves room around it in the
								// scroll.
								Actor actor = allEntries.get(playerEntry.ranking() - 1);

								Vector2 newRankingCoordinates =
										actor.localToAscendantCoordinates(
												contentGroup, new Vector2());

								scrollPane.scrollTo(
										newRankingCoordinates.x,
										newRankingCoordinates.y,
										actor.getWidth(),
										actor.getHeight() * 3,
										false,
										false
								);
							}),
							delay(0.1f),
							run(() -> {

								Actor actor = allEntries.get(playerEntry.ranking() - 1);
								// The entry first moves 50 above the target row, then settles onto
								// it while scaling back to 1.
								playerEntryToUpdate.addAction(sequence(
										delay(0.2f),
										run(() -> {
											Vector2 vector = actor.localToStageCoordinates(new Vector2());
											playerEntryToUpdate.addAction(Actions.moveTo(
													playerEntryToUpdate.getX(), vector.y + 50,
													0.15f, Interpolation.pow2Out)
											);
										}),
										delay(0.15f),
										run(() -> {
											Vector2 vector = actor.localToStageCoordinates(new Vector2());
											playerEntryToUpdate.addAction(parallel(
													Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2In),
													Actions.moveTo(
															playerEntryToUpdate.getX(), vector.y,
															0.1f, Interpolation.pow2In)
											));
										}),
										delay(0.1f),
										run(() -> {
											// Once rankings are recomputed, the placeholder is
											// dropped and the entry rejoins the group for its new
											// score's rank at the target row's z-index.
											manager.recomputeRankings(true);
											removeOldLadderBarrier.run();
											setNewLadder.run();
											rankingPlayerEntryViewContainer.remove();
											Rank newRank = HordeRankingManager.computeRank(currenPlayerScore);
											int ladderIndex = actor.getZIndex();
											playerEntryToUpdate.remove();
											layers.get(newRank).addActor(playerEntryToUpdate);
											playerEntryToUpdate.setZIndex(ladderIndex);
											playerEntryToUpdate.getActor().blink();
											setPlayerTitle.accept(manager.getPlayerTitle());
											scrollPane.setTouchable(Touchable.enabled);
										}),
										delay(0.2f),
										ladderScrolled
								));

							})
					));
				})));
	}

	/**
	 * validate() forces layout first so the entry's coordinates in contentGroup are current.
	 * Subtracting 100 from y shifts the scroll target rectangle down by 100 below the entry.
	 */
	private void setupScrollAction(CompletionBarrierAction ladderLoaded, Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> playerEntryToUpdate, CompletionBarrierAction cleanBarriers, VerticalGroup contentGroup, ScrollPane scrollPane) {
		class ScrollActionRunnable implements Runnable {

			@Override
			public void run() {
				validate();
				Container<HordeRankingPlayerEntry.HordeRankingPlayerEntryView> actor = playerEntryToUpdate;
				Vector2 vector = actor.localToAscendantCoordinates(contentGroup, new Vector2());
				scrollPane.scrollTo(
						vector.x,
						vector.y - 100,
						actor.getWidth(),
						actor.getHeight(),
						false,
						false
				);

			}
		}
		// cleanBarriers completes only after the scroll has run, which releases the constructor's
		// waiting sequence, and ladderLoaded follows it.
		addAction(
				Actions.sequence(
						Actions.delay(0.1f),
						Actions.run(new ScrollActionRunnable()),
						cleanBarriers,
						ladderLoaded
				)
		);
	}

	private static Stack createRankHeader(Rank rank) {
		// The label is drawn in a lighter orange built from a copy of the colour, with the divider
		// in the base orange anchored to the bottom beneath it.
		CustomLabel label = UIS.boldText50(rank.rankName(), ColorUtils.lighter(new Color(UIS.ORANGE_LABEL_COLOR), 0.2f));
		Actor divider = UIS.divider(UIS.ORANGE_LABEL_COLOR);

		Stack ret = new Stack();
		ret.add(container(divider).fillX().bottom());
		ret.add(container(label).padLeft(30).padBottom(15).padRight(30));

		return ret;
	}
}
