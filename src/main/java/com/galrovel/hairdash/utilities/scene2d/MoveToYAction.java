/*
 * Temporal action that slides its target's Y from where it stands at begin to a stored end value,
 * keeping X fixed. Both coordinates use one alignment point, bottom-left unless set.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class MoveToYAction extends TemporalAction {
	private float startY, endY;
	private int alignment = Align.bottomLeft;

	/**
	 * endY stays 0 here, so set the target Y and the duration through the setters before the
	 * action runs.
	 */
	public MoveToYAction() {
	}

	public MoveToYAction(float y, float duration, Interpolation interpolation) {
		super(duration, interpolation);
		setPosition(y);
		setDuration(duration);
		setInterpolation(interpolation);
	}

	@Override
	protected void begin() {
		startY = target.getY(alignment);
	}

	@Override
	protected void update(float percent) {
		// X is re-read every frame at the same alignment, so only Y moves. For example, start 100,
		// end 300 and percent 0.25 give 150.
		target.setPosition(target.getX(alignment), startY + (endY - startY) * percent, alignment);
	}

	@Override
	public void reset() {
		super.reset();
		alignment = Align.bottomLeft;
	}

	public void setPosition(float y) {
		endY = y;
	}

	/**
	 * The x argument is ignored; only y and the alignment are stored.
	 */
	public void setPosition(float x, float y, int alignment) {
		this.endY = y;
		this.alignment = alignment;
	}

	public float getY () {
		return endY;
	}
	
	public void setY (float y) {
		this.endY = y;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
