/*
 * Turns a tap into the chest-opening step. The chest actor plays a short squash, bounce and tilt,
 * and tapGroup is detached at once. Removing the chest and calling owner.chestOpening are queued
 * on tapLabel's actions.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import static com.badlogic.gdx.math.Interpolation.pow2In;
import static com.badlogic.gdx.math.Interpolation.pow2Out;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

class ChestTapListener extends InputListener {
	final OpenGoldChestGroup owner;
	final CustomDurationAnimationActor chestFalling;
	final ScalableLabel tapLabel;
	final BaseGroup tapGroup;
	/**
	 * Parity picks the tilt: even gives +3 degrees, odd gives -3.
	 */
	int counter = 0;

	ChestTapListener(OpenGoldChestGroup owner, CustomDurationAnimationActor chestFalling, ScalableLabel tapLabel, BaseGroup tapGroup) {
		this.owner = owner;
		this.chestFalling = chestFalling;
		this.tapLabel = tapLabel;
		this.tapGroup = tapGroup;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// animate next step
		chestFalling.clearActions();
		chestFalling.setScale(.9f, .9f);
		float durProbing = .1f;
		// All three tracks end at 0.2 s: scale goes 0.9 to 1.05 to 1, y rises to 32 then settles
		// at 24 at the current x, and the tilt is held 0.1 s between two 0.05 s turns.
		chestFalling.addAction(
				parallel(
						sequence(
								scaleTo(1.05f, 1.05f, durProbing, pow2Out),
								scaleTo(1, 1, .1f, pow2In)
						),
						sequence(
								moveTo(chestFalling.getX(), 32, .1f, pow2Out),
								moveTo(chestFalling.getX(), 24, .1f, pow2In)
						),
						sequence(
								rotateTo(counter % 2 == 0 ? 3 : -3, .05f, pow2Out),
								delay(.1f),
								rotateTo(0, .05f, pow2In)
						)
				)
		);

		float duration = .1f;
		// These steps advance only while tapLabel is acted on a stage: after 0.1 s the chest goes
		// and chestOpening runs, then the label fades and detaches.
		tapLabel.addAction(sequence(
				delay(duration, run(() -> {
					chestFalling.remove();
					owner.chestOpening();
				})),
				fadeOut(duration),
				removeActor())
		);

		tapGroup.remove();

		// Returning true claims the touch, so this listener also gets touchUp for it.
		return true;
	}
}
