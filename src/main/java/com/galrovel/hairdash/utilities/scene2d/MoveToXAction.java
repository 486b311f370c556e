/*
 * Temporal action that slides its target's X from wherever it stands when the action begins to a
 * stored end value, leaving Y unchanged. Both coordinates are read and written at one alignment
 * point, bottom-left by default.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class MoveToXAction extends TemporalAction {
	private float startX, endX;
	private int alignment = Align.bottomLeft;

	public MoveToXAction(float x, float duration, Interpolation interpolation) {
		super(duration, interpolation);
		setPosition(x);
		setDuration(duration);
		setInterpolation(interpolation);
	}

	@Override
	protected void begin() {
		// The start is read at begin rather than at construction, so a delayed or reused action
		// moves from the actor's position at that moment.
		startX = target.getX(alignment);
	}

	@Override
	protected void update(float percent) {
		target.setPosition(startX + (endX - startX) * percent, target.getY(alignment), alignment);
	}

	@Override
	public void reset() {
		// Only the alignment returns to bottom-left here; endX keeps its value.
		super.reset();
		alignment = Align.bottomLeft;
	}

	public void setPosition(float x) {
		endX = x;
	}

	/**
	 * The y argument is not stored; only x and the alignment are kept.
	 */
	public void setPosition(float x, float y, int alignment) {
		endX = x; 
		this.alignment = alignment;
	}

	public float getX () {
		return endX;
	}
	
	public void setX (float x) {
		this.endX = x;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
