/*
 * Full-screen popup layer. A root table fills the layer with a translucent black background and
 * centres one Stack, whose first child is the frame image; headers, content and a close button are
 * stacked on it. The stack's width, size and top padding all go through its single table cell, and
 * each header method raises that padding so the header, which hangs above the stack's top edge,
 * still fits. show runs the onShow hook and then any entrance animation registered beforehand.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class PopupResizable extends NonOpaqueResizable {
	public static final int WIDTH = 1400;
	public static final int HEIGHT = 1000;
	public static final int INNER_PADDING = 34;
	public static final Color BLACK_6 = ColorUtils.genColor("BDBDBD");
	/**
	 * Both runnables start as no-op runnables, so show can call them even if no setter was used.
	 */
	private Runnable onShow = Utility.nullRunnable();


	private Runnable showAnimation = Utility.nullRunnable();
	private final Skin hdSkin;

	private final Stack layout;
	private final Table root;
	/**
	 * The cell holding layout inside root; every sizing and top-padding call for the popup body
	 * goes through it.
	 */
	private final Cell<Stack> layoutCell;

	public Stack getLayout() {
		return layout;
	}

	public void setOnShow(Runnable onShow) {
		this.onShow = onShow;
	}

	public PopupResizable() {
		hdSkin = ServiceProvider.get(HDSkin.class);



		layout = new Stack();
		root = new Table(hdSkin);

		Drawable bg= Layouts.tableBackground(new Color(0, 0, 0, .8f), hdSkin);
		NinePatchActor layoutBg = UIS.frameBkg();

		// The layer is touchable and the listener added below accepts every touch down, so touches
		// that hit the popup, dark background included, are claimed here.
		setTouchable(Touchable.enabled);

		layoutBg.setTouchable(Touchable.enabled);


		// Filling the parent makes the dark background cover the whole area given by resize, with
		// layout centred in it.
		root.setFillParent(true);
		root.background(bg);

		layout.add(layoutBg);
		layoutCell = root.add(layout);
		addActor(root);
		addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});


	}

	public static Actor createVictoryHeaderNoCrown(String title, Skin hdSkin) {
		NinePatchActor ribbon = UIS.createGreenRibbon();
		TextureActor shadow = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_back_shadow_green");
		Label t = UIS.boldText70(title, ColorUtils.genColor("fffca7"));
		// The ribbon stretches with its title: its width is its region width divided by 1.5 plus
		// the label width, so 600 and 400 give 800. The negative top padding lifts the whole
		// header 225 above the stack's top.
		ribbon.setWidth(ribbon.getWidth() / 1.5f + t.getWidth());
		ribbon.setHeight(200);
		shadow.getColor().a = 0.6f;
		Container<Stack> container = Layouts.container(new Stack(
				Layouts.container(shadow).padBottom(150),
				Layouts.container(ribbon),
				Layouts.container(t).padBottom(50)))
				.top().padTop(-225);
		return container;
	}

	public static Actor createVictoryHeader(String title, Skin hdSkin) {
		NinePatchActor ribbon = UIS.createGreenRibbon();
		TextureActor laurelL = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_deco_laurel_l");
		TextureActor laurelR = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_deco_laurel_r");
		TextureActor confettis = Layouts.actor(hdSkin, "Hd/UI/GameOver/confettis");
		TextureActor crown = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_crown");
		TextureActor shadow = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_back_shadow_green");
		Label t = UIS.boldText70(title, ColorUtils.genColor("fffca7"));
		// Uses the same ribbon sizing and lift as the header without a crown, with laurels, crown
		// and confetti raised above the ribbon by bottom padding.
		ribbon.setWidth(ribbon.getWidth() / 1.5f + t.getWidth());
		ribbon.setHeight(200);
		shadow.getColor().a = 0.6f;
		Container<Stack> container = Layouts.container(new Stack(
				Layouts.container(shadow).padBottom(150),
				Layouts.container(laurelL).padBottom(215).padRight(540),
				Layouts.container(laurelR).padBottom(215).padLeft(540),
				Layouts.container(crown).padBottom(325),
				Layouts.container(confettis).padBottom(350),
				Layouts.container(ribbon),
				Layouts.container(t).padBottom(50)))
				.top().padTop(-225);
		return container;
	}

	private static Actor createDefeatHeader(String title, Skin hdSkin) {
		// The brown ribbon keeps 239 pixels on the left and 243 on the right unstretched and has
		// no fixed rows at the top or bottom.
		NinePatchActor ribbon = new NinePatchActor(hdSkin.getRegion("Hd/UI/GameOver/common_ribbon_brown") , 239,243,0,0);
		TextureActor skull = Layouts.actor(hdSkin, "Hd/UI/GameOver/defeat_ic_skull");
		TextureActor deco1 = Layouts.actor(hdSkin, "Hd/UI/GameOver/defeat_deco_01");
		TextureActor deco2 = Layouts.actor(hdSkin, "Hd/UI/GameOver/defeat_deco_02");
		TextureActor deco3 = Layouts.actor(hdSkin, "Hd/UI/GameOver/defeat_deco_03");
		TextureActor shadow = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_back_shadow_brown");
		Label t = UIS.boldText70(title, UIS.BROWN_HEADER_LABEL_COLOR);
		ribbon.setWidth(ribbon.getWidth() / 1.5f + t.getWidth());
		ribbon.setHeight(200);
		shadow.getColor().a = 0.7f;
		Container<Stack> container = Layouts.container(new Stack(
				Layouts.container(shadow).padBottom(150),
				Layouts.container(ribbon),
				Layouts.container(skull).padBottom(275),
				Layouts.container(deco1).left().padLeft(-50).padTop(55),
				Layouts.container(deco2).left().padLeft(45).padBottom(130),
				Layouts.container(deco3).right().padRight(25).padTop(10),
				Layouts.container(t).padBottom(50)))
				.top().padTop(-225);

		return container;
	}
	
	public void addVictoryHeader(String title) {
		Actor actor = createVictoryHeader(title, hdSkin);
		layout.add(actor);
		// A top pad of 180 pushes the stack down to make room for this tall header; the defeat
		// header uses 100 and the fancy header 40.
		layoutPadTop(180);
	}

	public void addDefeatHeader(String title) {
		Actor actor = createDefeatHeader(title, hdSkin);
		layout.add(actor);
		layoutPadTop(100);
	}

	public void addFancyHeader(String title) {
		Container<Stack> actor = createHeader(title);
		layout.add(actor);
		layoutPadTop(40);
	}

	/**
	 * Adds the actor to the stack so it overlays the frame, and returns this for chaining.
	 */
	public PopupResizable add(Actor actor) {
		layout.add(actor);
		return this;
	}

	public void layoutWidth(float width) {
		layoutCell.width(width);
	}

	public void layoutSize(float width, float height) {
		layoutCell.size(width, height);
	}

	private void layoutPadTop(int padTop) {
		layoutCell.padTop(padTop);
	}

	/**
	 * The background nine-patch is widened by the label width and the label is centred over it.
	 * The container is anchored to the top and lifted 25 above it. This method is static so that
	 * PopupStack can use it too.
	 */
	public static Container<Stack> createHeader(String title) {
		HDSkin skin = ServiceProvider.get(HDSkin.class);
		Stack stack = new Stack();
		Label t = UIS.popupTitle(title);
		NinePatchActor background = new NinePatchActor(skin.getRegion("Hd/UI/Common/header2"), 188, 182, 44,47);
		background.setWidth(background.getWidth() + t.getWidth());
		stack.add(background);
		stack.add(t);
		t.setAlignment(Align.center);
		return Layouts.container(stack).top().padTop(-25);

	}

	public void addCloseButton(Lock lock, Runnable listener) {
		addCloseButton(this.layout, lock, listener);
	}

	public static void addCloseButton(Group parent, Lock lock, Runnable listener) {
		HDSkin skin = ServiceProvider.get(HDSkin.class);
		TextureActor closeButton = Layouts.actor(skin, "Hd/UI/Shop/popup_btn_close");
		// Pinned top-right with negative padding, so the button sits over the frame's corner.
		Container<TextureActor> container = Layouts.container(closeButton).top().right().padRight(-12).padTop(-15);
		Layouts.addStrictLockTouchdownListener(closeButton, lock, listener);
		parent.addActor(container);
	}
	
	public void spawnConfettis() {
		ParticleActor confettis = ParticleManager.getInstance().createParticle("data/Particles/confettis_hd.p");
		ParticleActor darkerConfettis = ParticleManager.getInstance().createParticle("data/Particles/confettis_hd_darker.p");
		addActor(confettis);
		// Root is child 0, so the darker confetti at index 1 draws above the root table and its
		// content but below the lighter confetti appended last.
		addActorAt(1, darkerConfettis);
		Layouts.setupConfettisParticle(this, confettis, darkerConfettis);
	}

	public void addShowAnimation(Runnable runnable) {
		addShowAnimation(runnable, 0);
	}
	public void addShowAnimation(Runnable runnable, float delay) {
		// The popup is invisible from this call until the stored animation fades it in, and that
		// animation runs only when show is called.
		getColor().a = 0;

		showAnimation = () -> {
			PopupResizable resizable = this;
			// Validating lays out root first, so layout's Y is its final centred position. That Y
			// is saved as the slide target before the stack is moved off the bottom, its own
			// height plus 200 below zero.
			root.validate();
			final float y = layout.getY();
			resizable.layout.setY(-(resizable.layout.getHeight()) - 200);
			// The sequence waits for delay, fades the whole popup in over 0.1s, and waits 0.2s. It
			// then slides the stack back to the saved Y over 0.1s with exp5Out while fading it in,
			// and finally runs the callback.
			resizable.layout.addAction(
					Actions.sequence(
						Actions.delay(delay),
						Actions.run(() -> resizable.addAction(Actions.fadeIn(.1f))),
						Actions.delay(.2f),
						Actions.parallel(CustomActions.moveToYAction(y, .1f, Interpolation.exp5Out),
								Actions.fadeIn(.1f, Interpolation.exp5Out)
						),
						Actions.run(runnable)
					));
		};
	}

	@Override
	public void show() {
		// The base show runs first, then the onShow hook, then the entrance animation, so the hook
		// runs before the slide starts.
		super.show();
		onShow.run();
		showAnimation.run();
	}

	public void hide() {
		ActionBuilders.hideAction(this);
	}

}
