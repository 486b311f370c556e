/*
 * Base overlay for popins: a black background actor is kept the same size as the popin. The
 * protected constructor adds that background and a close-on-touch listener to it. The public
 * constructor creates the background but never adds it as a child or gives it a listener. Closing
 * runs the hide hook, blocks input, fades out and removes the popin, and show fades it in from
 * alpha 0.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class Popin extends NonOpaqueResizable {
	private final Skin skin;
	private final TextureActor blackBackground;

	public Skin getSkin() {
		return skin;
	}

	protected Popin(Runnable onClose, Skin skin) {
		this.skin = skin;
		setTouchable(Touchable.enabled);
		blackBackground = createBlackBackground(skin);
		closeBackgroundListener(onClose, blackBackground);
		addActor(blackBackground);
	}

	public Popin(Skin skin) {
		this.skin = skin;
		setTouchable(Touchable.enabled);
		blackBackground = createBlackBackground(skin);
	}

	private TextureActor createBlackBackground(Skin skin) {
		return Layouts.whiteSquare(skin, ColorConstants.BACKGROUND_BLACK);
	}

	private void closeBackgroundListener(Runnable onClose, TextureActor blackBackground) {
		// childrenOnly makes the popin itself ignore touches, so only the background reports them.
		setTouchable(Touchable.childrenOnly);
		clearListeners();
		blackBackground.setTouchable(Touchable.enabled);
		blackBackground.addListener(touchCloseListener(onClose));
	}

	/**
	 * Moves the close-on-touch listener from the black background to the whole popin.
	 */
	void allPopinCloseTheFrameTouchable(Runnable onClose) {
		// The background is disabled and cleared before the popin listener is added, so one touch
		// cannot reach both close listeners.
		blackBackground.setTouchable(Touchable.disabled);
		blackBackground.clearListeners();
		setTouchable(Touchable.enabled);
		addListener(touchCloseListener(onClose));
	}

	private LockListener touchCloseListener(Runnable onClose) {
		// Each listener gets its own Lock.
		return new LockListener(new Lock()) {
		@Override
		protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
			closeAction(onClose);
		}
	};
	}

	/**
	 * onClose runs right away, before the 0.1s fade and removal play out over later frames.
	 */
	protected void closeAction(Runnable onClose) {
		hide();
		setTouchable(Touchable.disabled);
		addAction(Actions.sequence(
				Actions.fadeOut(0.1f),
				Actions.removeActor()));
		onClose.run();
	}

	@Override
	public void show() {
		super.show();
		getColor().a = 0f;
		addAction(Actions.fadeIn(0.1f));
	}

	/**
	 * Empty hook; subclasses add their own closing animation.
	 */
	protected void hide() {
	}

	@Override
	public void resize(float width, float height) {
		super.resize(width, height);
		// Keeps the black background covering the whole popin after each resize.
		Layouts.copySize(blackBackground, this);
	}
}
