/*
 * Lays out one currency bar as a scene2d Stack: a nine-patch background with a table drawn over
 * it. The table holds an icon stack (image plus a centred overlay label), the value label and a
 * plus button. A touch-down listener on the whole bar runs the supplied callback under a Lock.
 * removePlusButtonAndPack turns the bar into a narrower, non-interactive display.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CurrencyViewHD extends Stack {

	private static final int FRAME_WIDTH = 370;
	private static final int PACKED_FRAME_WIDTH = 270;
	private final NinePatchActor background;
	private final TextureActor plusButton;
	private final Label label;
	private final Label energy;
	private final Stack energyToken;

	public Label label() {
		return label;
	}

	public Label energy() {
		return energy;
	}

	public TextureActor plusButton() {
		return plusButton;

	}

	public Stack energyToken() {
		return energyToken;
	}

	public NinePatchActor background() {
		return background;
	}

	public CurrencyViewHD(Actor image, Runnable onTouch) {
		HDSkin skin = ServiceProvider.get(HDSkin.class);
		Lock lock = new Lock();

		background = new NinePatchActor(skin.getRegion("Hd/UI/CurrencyBar/status_bg_color"), 82, 95, 33, 33);
		plusButton = Layouts.actor(skin, "Hd/UI/Common/btn_add");
		// Starts as "FULL" until an owner sets a value.
		label = UIS.boldText50("FULL", ColorConstants.POPUP_TEXT_COLOR);
		energy = UIS.boldText50("", Color.WHITE);
		energyToken = new Stack();

		energy.setAlignment(Align.center);
		energyToken.add(image);
		// pad(top, left, bottom, right) lifts the overlay 10 from the bottom and 10 from the right
		// edge of the icon.
		energyToken.add(Layouts.container(energy).pad(0,0,10,10));

		Table topPanel = new Table();
		topPanel.add(energyToken).center().expandX().left().padLeft(10);
		// Table defaults only affect cells added after this call, so the right alignment and 16
		// padding apply to the label and plus button but not to the icon cell above.
		topPanel.defaults().right().padRight(16);
		topPanel.add(label);
		topPanel.add(plusButton).center();

		// The background width is fixed at 370 here and shrunk to 270 when packed.
		background.setWidth(FRAME_WIDTH);

		add(background);
		add(topPanel);

		// onTouch runs first and the lock is unlocked only after it returns, so the lock is held
		// for the whole callback.
		Layouts.addStrictLockTouchdownListener(this, lock, ()-> {
			onTouch.run();
			lock.unlock();
		});
	}

	/**
	 * Removes the plus button, shrinks the background from 370 to 270, and invalidates the
	 * hierarchy so parents recompute their layout. Disabling touch stops the bar's listener from
	 * ever running onTouch again.
	 */
	public void removePlusButtonAndPack() {
		plusButton.remove();
		background.setWidth(PACKED_FRAME_WIDTH);
		invalidateHierarchy();
		setTouchable(Touchable.disabled);
	}
}
