/*
 * Shows one currency amount as a frame, an optional plus button, an icon and a right-aligned
 * number, and keeps that number in step with GoldManager observer callbacks. The count lives in
 * innerValue. Both incrementAmount and setAmount rewrite the label, re-anchor it and then hand the
 * view to the layout consumer so that its owner can place it again.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class CurrencyView extends BaseGroup implements GoldManager.CurrencyObserver {

	/**
	 * The label's right edge is anchored at this x: each text change sets x = LABEL_X - width, so
	 * a label 20 wide sits at 41.
	 */
	private static final int LABEL_X = 61;
	private static final int LABEL_Y = -6;
	private static final int HEIGHT = 15;
	private static final int WIDTH = 94;

	private final ScalableLabel label;
	/**
	 * Called after every amount change, because a new number can change the label's width.
	 */
	private final Consumer<? super CurrencyView> layout;
	private int innerValue;

	public int getInnerValue() {
		return innerValue;
	}

	CurrencyView(TextureRegion textureRegion, boolean withPlusButton, Consumer<? super CurrencyView> layout, Skin skin) {
		super(0f, 0f, WIDTH, HEIGHT, Touchable.disabled,false);
		this.layout = layout;

		TextureActor coin = new TextureActor(textureRegion);
		TextureActor plus_button = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/plus_button"));
		TextureActor frame = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/frame_currency"));

		addActor(frame);
		if(withPlusButton)
			addActor(plus_button);
		addActor(coin);

		// This must come before the centering calls below, which center the children against this
		// group's height.
		setHeight(Math.max(coin.getHeight(), frame.getHeight()));

		plus_button.setPosition(0, -1);
		frame.setPosition(10, 0);
		Layouts.centerYInParent(frame, this);
		Layouts.centerYInParent(plus_button, this);

		coin.setPosition(64, 0);

		BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt");

		label = new ScalableLabel(font, 19);
		// innerValue is still 0 here, so every view starts by showing "0".
		label.setText(Integer.toString(innerValue));
		addActor(label);
		label.setPosition(LABEL_X - label.getWidth(), LABEL_Y);
	}

	@Override
	public void incrementAmount(int value) {
		// Drops any action running on the group and restores full scale before the label pulse
		// below.
		clearActions();
		setScale(1,1);
		innerValue += value;
		label.setText(Integer.toString(innerValue));
		label.setPosition(LABEL_X - label.getWidth(), LABEL_Y);
		layout();
		// Pulses the label up to 1.3x over 0.05 seconds, then back to 1x over another 0.05.
		label.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.05f),
								 Actions.scaleTo(1.0f, 1.0f, 0.05f)));

	}

	@Override
	public void setAmount(int amount) {
		// Replaces the count rather than adding to it, and plays no pulse.
		innerValue = amount;
		label.setText(Integer.toString(amount));
		label.setPosition(LABEL_X - label.getWidth(), LABEL_Y);
		layout();
	}

	public void layout() {
		layout.accept(this);
	}

	@Override
	public void resetAmount() {
		setAmount(0);
	}
}
