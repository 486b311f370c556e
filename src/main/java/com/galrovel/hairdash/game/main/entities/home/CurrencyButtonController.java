/*
 * Builds a top-bar currency widget that wraps a CurrencyViewHD and keeps its value label in step
 * with a currency source through an observer. Each static factory builds the view with
 * computeView, makes an observer that writes each new total into the label, and wraps matching
 * subscribe and unsubscribe lambdas. The constructor runs subscribe at once and keeps unsubscribe,
 * which runs only when the CurrencyObserver unsubscribe method is called. The gold variant follows
 * rogue-run gold and is packed without a plus button, while the gem variant follows player stats
 * and opens the shop on touch.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CurrencyButtonController extends Container<Actor> implements CurrencyTopBarResizable.CurrencyObserver {

	public static final String GOLD_ICON = "GOLD_ICON";
	private final CurrencyViewHD view;
	private final Runnable unsubscribeObserver;

	public static CurrencyButtonController createGoldView(RogueModeController.RogueData golds) {
		// Touch does nothing here, and removePlusButtonAndPack below disables touch on the view
		// anyway.
		CurrencyViewHD view = computeView("Hd/UI/Common/status_icon_coin", Utility.nullRunnable());

		RogueModeController.RogueData.GoldObserver goldObserver = new RogueModeController.RogueData.GoldObserver() {
			@Override
			public void onTotalGoldUpdated(int goldTotal) {
				view.label().setText("" + goldTotal);
			}

			// Per-round gold is ignored, so only total gold changes the label.
			@Override
			public void onStageGoldUpdated(int roundGold) {

			}
		};

		Runnable unsubscribe = () -> golds.removeGoldObserver(goldObserver);
		Runnable subscribe = () -> golds.addGoldObserver(goldObserver);

		view.removePlusButtonAndPack();

		CurrencyButtonController controller = new CurrencyButtonController(subscribe, unsubscribe, view);
        // The label is seeded with the current game gold, so it does not keep the view's initial
        // "FULL" text until the first total update; the constructor has already subscribed by this
        // point.
        controller.setValue(golds.getGameGolds());

		return controller;
	}

	/**
	 * Same gem subscription as createGemView, but packing disables touch, so this variant never
	 * opens the shop.
	 */
	public static CurrencyButtonController createPackedGemView(PlayerStats playerStats) {
		CurrencyButtonController controller = createGemView(playerStats);
		controller.view.removePlusButtonAndPack();

		return controller;
	}

	public static CurrencyButtonController createGemView(PlayerStats playerStats) {
		// Touching the full gem bar adds a freshly built shop to the HighResolutionStage as a
		// resizable.
		CurrencyViewHD view = computeView("Hd/UI/Common/status_icon_gem", () -> {
			HighResolutionStage stage = ServiceProvider.get(HighResolutionStage.class);
			stage.addResizable(ShopBuilder.createShop(playerStats, Utility.nullRunnable(), 0));
		});

		PlayerStats.GoldObserver gemObserver = newGemTotal -> view.label().setText("" + newGemTotal);

		Runnable unsubscribe = () -> playerStats.removeObserver(gemObserver);
		Runnable subscribe = () -> playerStats.addGoldObserver(gemObserver);


		// No setValue call here, so the label shows the view's initial text until the observer
		// fires or a caller sets a value.
		return new CurrencyButtonController(subscribe, unsubscribe, view);
	}

	private CurrencyButtonController(Runnable subscribeObserver, Runnable unsubscribeObserver, CurrencyViewHD view) {
		this.view = view;
		this.unsubscribeObserver = unsubscribeObserver;
		// Subscribing in the constructor makes the observer live as soon as the controller exists,
		// and unsubscribe is its only matching removal.
		subscribeObserver.run();

		setActor(view);

	}

	/**
	 * Converts the icon stack's origin into stage coordinates; with the default origin of (0,0)
	 * this is the icon's bottom-left corner in stage space.
	 */
	public Vector2 iconImagePoint() {
		Stack image = view.energyToken();
		Vector2 vector = new Vector2(image.getOriginX(), image.getOriginY());
		return image.localToStageCoordinates(vector);
	}

	@Override
	public void unsubscribe() {
		unsubscribeObserver.run();
	}

	/**
	 * @param onTouch Run when the view is touched
	 */
	private  static CurrencyViewHD computeView(String iconPath, Runnable onTouch) {
		HDSkin skin = ServiceProvider.get(HDSkin.class);
		Actor iconImage = Layouts.actor(skin, iconPath);
		iconImage = UIS.iconShadowPadBot(iconImage);
		CurrencyViewHD view = new CurrencyViewHD(iconImage, onTouch);
		view.energy().setVisible(false);
		view.invalidate();
		return view;
	}

	public void setValue(int value) {
		view.label().setText("" + value);
	}

	/**
	 * Returns the label text as last set, for example setValue(42) makes this "42".
	 */
	public String getValue() {
		return view.label().getText().toString();
	}

	@Override
	public Actor asActor() {
		return this;
	}
}
