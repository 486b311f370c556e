/*
 * Standalone popup body: a container holding one Stack over a nine-patch background, starting
 * fully transparent. show centres it in its parent, drops it below view and then slides and fades
 * it back up. hide slides it down and then removes it. Header and content methods add into the
 * stack and set the container's top padding for the header.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class PopupStack extends Container<Stack> {

	private final Stack stack;

	public PopupStack() {
		HDSkin skin = ServiceProvider.get(HDSkin.class);

		stack = new Stack();
		stack.add(new NinePatchActor(skin.getRegion("Hd/UI/Common/popup_bg"),
				135 , 186 , 128 , 133 ));
		setActor(stack);
		// Stays hidden until show fades it in or instantShow sets full alpha.
		getColor().a = 0;
	}

	@Override
	public void addActor(Actor actor) {
		stack.addActor(actor);
	}

	public void addFancyHeader(String title) {
		Container<Stack> actor = PopupResizable.createHeader(title);
		stack.add(actor);
		padTop(40);
	}

	public void addVictoryHeader(String title) {
		Actor actor = PopupResizable.createVictoryHeader(title, ServiceProvider.get(HDSkin.class));
		stack.add(actor);
		padTop(180);
	}

	public void addVictoryHeaderNoCrown(String title) {
		Actor actor = PopupResizable.createVictoryHeaderNoCrown(title, ServiceProvider.get(HDSkin.class));
		stack.add(actor);
		padTop(50);
	}

	public void add(Actor actor) {
		stack.add(actor);
	}
	
	public void show() {
		show(Utility.nullRunnable());
	}

	public void instantShow() {
		getColor().a = 1;
	}
	
	public void show(Runnable afterShowing) {
		// Validating first makes the size known for centring. The centred Y is saved as the slide
		// target, and the popup then starts its own height plus 400 below zero.
		validate();
		Layouts.centerInParent(this, getParent());
		float y = getY();
		setY(-getHeight() - 400);
		// After a zero delay the popup fades in over 0.1s, then waits 0.2s. It slides up over 0.2s
		// with circleOut while fading, then runs afterShowing.
		addAction(Actions.sequence(
				Actions.delay(0),
				Actions.run(() -> addAction(Actions.fadeIn(.1f))),
				Actions.delay(.2f),
				Actions.parallel(CustomActions.moveToYAction(y, .2f, Interpolation.circleOut), Actions.fadeIn(.1f, Interpolation.exp5Out)),
				Actions.run(afterShowing)
		));
	}

	public void hide(Runnable afterHiding) {
		hide(afterHiding, 0);
	}

	public void hide(Runnable afterHiding, float timeToEndHiding) {
		PopupStack stack = this;
		// Slides down to its own height plus 200 below zero over 0.2s, waits timeToEndHiding, runs
		// the callback, then removes itself from its parent. Alpha is left unchanged.
		addAction(Actions.sequence(
				CustomActions.moveToYAction(-stack.getHeight() - 200, .2f, Interpolation.circleOut),
				Actions.delay(timeToEndHiding),
				Actions.run(afterHiding),
				Actions.removeActor(stack)));

	}
}
