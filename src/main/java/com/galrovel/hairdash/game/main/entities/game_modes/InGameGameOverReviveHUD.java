/*
 * Builds the game-over revive panel: a scoreboard, a video icon that revives after a rewarded
 * video, a countdown bar, a revives-left heart, an exit button and a gem counter. show() stores
 * the no-revive callback and plays a staged entrance whose last step starts the countdown, which
 * drains the bar over six seconds. Tapping the icon stops the countdown before the video opens; a
 * successful video runs the revive callback and removes the panel. The exit button and countdown
 * expiry both go through reviveDelayExpiredAction, which animates the panel away and then runs the
 * stored callback.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.currencies.views.GemsViewActor;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class InGameGameOverReviveHUD extends BaseGroup {
	/**
	 * Countdown length in seconds, and the divisor that turns lifeTimer into a bar width.
	 */
	private static final float RESURRECT_TIMER = 6;
	private static final int HEIGHT = 320;
	private static final float LIFE_BAR_WIDTH = 104f;
	final TextureActor timerBar;
	private final Group timerGroup;
	private final Actor exitButton;
	private final Group mediumPotionGroup;
	private final ScalableLabel reviveLabel;
	private final Group revivesLeftLabel;
	private final Actor gameStateHUD;
	private final TextureActor godRays;
	private final BaseGroup potionPrice;
	/**
	 * No-op until show() supplies the callback for when the window closes without a revive.
	 */
	private Runnable startPlayerDeathNotRevived = Utility.nullRunnable();
	/**
	 * Cleared on expiry so the shrink sequence's final run step does nothing once the exit path
	 * has already run.
	 */
	private boolean timerCanDecrease;
	/**
	 * Set by a video tap or by expiry; startTimerBarReviveDelayAction returns early while it is
	 * set, and show() clears it.
	 */
	private boolean timerStopped;
	/**
	 * Seconds the bar takes to drain; nothing here changes it, so it stays at RESURRECT_TIMER.
	 */
	private float lifeTimer = RESURRECT_TIMER;
	private final GemsViewActor gemsViewActor;
	/**
	 * Detaches gemsViewActor from the gems manager; run on expiry.
	 */
	private final Runnable cleanGemObserver;

	InGameGameOverReviveHUD(Runnable triggerRevive,
	                        int revivesLeft,
	                        AnalyticsManager analyticsManager,
	                        PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode,
	                        int gems,
	                        int record,
	                        int level,
	                        int stage,
	                        ProfileManager profileManager,
	                        Skin skin) {
		super(0, 0, 480, HEIGHT, Touchable.enabled, false);
		final BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
		// scoreboard
		gameStateHUD = createGameStateHUD(gameMode, gems, record, level, stage, font);

		mediumPotionGroup = new Group();
		final AdService adService = ServiceProvider.get(AdService.class);
		// Checked once at construction to decide whether the gem price is shown; show() does not
		// check again.
		final boolean vid = adService.isVideoAdAvailableOrFetch();

		final TextureActor mediumPotion = new TextureActor(skin.getRegion("UI/GameOver/Icons/Video/big"));
		mediumPotion.setColor(ColorUtils.genColor("fffccb"));
		mediumPotionGroup.addActor(mediumPotion);
		mediumPotionGroup.setSize(mediumPotion.getWidth(), mediumPotion.getHeight());

		final TextureActor gemIcon = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/icon_gem_mini"));
		// Fixed price text of 50, shown beside a gem icon.
		final ScalableLabel potionPriceLabel = new ScalableLabel(font, 25).setText(Integer.toString(50));

		potionPrice = new BaseGroup(0,
				0,
				potionPriceLabel.getWidth() + 2 + gemIcon.getWidth(),
				gemIcon.getHeight(),
				Touchable.disabled,
				false);
		potionPrice.addActor(gemIcon);
		potionPrice.addActor(potionPriceLabel);
		gemIcon.setX(potionPrice.getWidth() - gemIcon.getWidth());
		// Gem icon at the right edge, number to its left, raised 3.5 px to line up with the icon.
		potionPriceLabel.setPosition(potionPrice.getWidth() / 2 - potionPriceLabel.getWidth() - 3f, 3.5f);
		// Shown only when no video ad is ready; the fade-in in show() changes alpha only, so a
		// hidden price stays hidden.
		potionPrice.setVisible(!vid);


		// Pivot 20 px above centre; the wobble in startTimerBarReviveDelayAction and the spin on
		// expiry turn around it.
		mediumPotionGroup.setOrigin(mediumPotionGroup.getWidth() / 2, mediumPotionGroup.getHeight() / 2 + 20);
		mediumPotionGroup.setTouchable(Touchable.enabled);

		final Lock lock = new Lock();

		// The same Lock goes to the exit button's listener, so both touch paths share it.
		mediumPotionGroup.addListener(new LockListener(lock) {
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock adLock) {

				// Clearing the bar's actions drops its shrink sequence, so the expiry runnable
				// never fires while the video is open. A countdown not yet started is kept from
				// starting.
				timerBar.clearActions();
				timerStopped = true;

				// Success runs the revive, removes the panel and locks adLock; the second callback
				// unlocks it. Neither callback restarts the countdown.
				adService.showRewardedVideoWithResizable(() -> {
					triggerRevive.run();
					delete();
					adLock.lock();
				}, adLock::unlock);
			}

		});

		//timer
		final TextureActor timerFrame = new TextureActor(skin.getRegion("UI/Potions/timer_frame"));
		timerBar = new TextureActor(skin.getRegion("UI/Potions/timer_bar"));
		// Starts full: 104 * 6 / 6 = 104 px.
		timerBar.setWidth(LIFE_BAR_WIDTH * lifeTimer / RESURRECT_TIMER);

		timerGroup = new Group();
		timerGroup.setSize(timerFrame.getWidth(), timerFrame.getHeight());

		timerFrame.setPosition(0, 0);
		timerBar.setPosition(3, 3);

		timerGroup.addActor(timerFrame);
		timerGroup.addActor(timerBar);

		godRays = new TextureActor(skin.getRegion("UI/GameOver/Resizables/Loot/champs_god_rays"));

		// revive? label
		TranslationManager.getTranslationBundle();


		reviveLabel = new ScalableLabel(font, 45);
		reviveLabel.setText("REVIVE?");
		reviveLabel.setColor(ColorConstants.FONT_YELLOW_1);


		exitButton = Layouts.scaleSize(Layouts.actor(ServiceProvider.get(HDSkin.class),
				"Hd/UI/Icons/btnIconCancel"), 0.5f);
		exitButton.setColor(ColorConstants.FONT_YELLOW_1);

		// The exit button takes the same path as countdown expiry.
		Layouts.addStrictLockTouchdownListener(exitButton,
				lock,
				this::reviveDelayExpiredAction);

		// Places the gem view 4 px from the right and 8 px from the top, using this group's bounds
		// when the callback runs.
		gemsViewActor = new GemsViewActor(view ->
				view.setPosition(getRight() - view.getWidth() - 4, getHeight() - view.getHeight() - 8),
				skin);
		profileManager.getGemsManager().addViewObserver(gemsViewActor);
		cleanGemObserver = () -> profileManager.getGemsManager().removeViewObserver(gemsViewActor);


		TextureActor heart1 = Layouts.actor(skin, "UI/Potions/heart");
		Layouts.scaleSize(heart1, 3);
		final Container<ScalableLabel> tmp1 = Layouts.textPad(String.valueOf(revivesLeft),
				"data/fonts/awesome_16_style1_complete.fnt", 28, Color.TAN);

		revivesLeftLabel = new BaseGroup(0,
				0,
				heart1.getWidth(),
				heart1.getHeight(),
				Touchable.disabled,
				false);
		revivesLeftLabel.addActor(heart1);
		revivesLeftLabel.addActor(tmp1);
		Layouts.centerInParent(tmp1, revivesLeftLabel);
		// The count is centred on the heart, then moved 3 right and 7 up.
		tmp1.moveBy(3, 7);


		addActor(godRays);
		addActor(timerGroup);
		addActor(mediumPotionGroup);
		addActor(reviveLabel);
		addActor(revivesLeftLabel);
		addActor(gameStateHUD);
		addActor(exitButton);
		setVisible(false);

	}

	private static Actor createGameStateHUD(
			PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode,
			int gems,
			int record,
			int level,
			int stage,
			BitmapFontWrap font) {
		final Container<ScalableLabel> scoreTitle = Layouts.textPad(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE
						? String.valueOf(gems)
						: "Level " + level,
				"data/fonts/awesome_16_style1_complete.fnt",
				40,
				ColorConstants.FONT_YELLOW_1);
		final Container<ScalableLabel> scoreSubTitle = Layouts.textPad(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE
				? "Best: " + record
				: "Stage " + stage,
				"data/fonts/awesome_16_style1_complete.fnt",
				20,
				ColorConstants.FONT_YELLOW_1);
		return Layouts.verticalGroup(0, scoreTitle, scoreSubTitle);
	}

	/**
	 * Closes the revive window, from the exit button or the end of the countdown. It detaches the
	 * gem view and sets both flags, so neither the countdown nor its final step can run again. It
	 * also disables touch on the whole panel, empties the bar and plays the exit animations.
	 */
	private void reviveDelayExpiredAction() {
		gemsViewActor.addAction(Actions.fadeOut(0.1f));
		cleanGemObserver.run();

		timerCanDecrease = false;
		timerStopped = true;
		setTouchable(Touchable.disabled);
		reviveLabel.clearActions();
		reviveLabel.addAction(Actions.fadeOut(0.2f));
		exitButton.addAction(Actions.fadeOut(0.2f));
		reviveLabel.addAction(Actions.fadeOut(0.2f));
		timerBar.setWidth(0);

		timerGroup.setTransform(true);
		// Rotation only renders with transform on; the top-left pivot makes the timer swing from
		// that corner.
		timerGroup.setOrigin(0, timerGroup.getHeight());

		// Rotates -40 degrees over 0.9 s with a bounce, while a 0.4 s fade starts at 0.63 s.
		timerGroup.addAction(Actions.parallel(Actions.rotateBy(-40, 0.9f, new Interpolation.BounceOut(5)),
				Actions.delay(0.7f * 0.9f,
						Actions.parallel(Actions.fadeOut(0.8f * 0.5f)))));
		// After 0.25 s the icon drops 200 px and spins 540 degrees over 0.6 s while fading over
		// 0.4 s.
		mediumPotionGroup.addAction(Actions.delay(0.5f * 0.5f, Actions.parallel(Actions.fadeOut(0.8f * 0.5f),
				Actions.moveBy(0, -200, 1.2f * 0.5f), Actions.rotateBy(540, 1.2f * 0.5f))));
		potionPrice.addAction(Actions.fadeOut(0.2f * 0.5f));
		revivesLeftLabel.addAction(Actions.delay(0.5f * 0.5f, Actions.fadeOut(0.8f * 0.5f)));
		godRays.addAction(Actions.sequence(Actions.fadeOut(0.2f * 0.5f), Actions.visible(false)));

		// Queued on this group, so the callback runs on the group's next act, not inside the touch
		// handler or the bar's action. It does not wait for the exit animations to end.
		addAction(Actions.delay(0, Actions.run(startPlayerDeathNotRevived)));

	}


	public void resize(float width, float height) {
		setBounds(0, 0, width, height);
		// Centres the icon, then shifts it right by a fifth of the width. For width 480 and a
		// 100-wide icon, padding = 190, cellWidth = 96, x = 286.
		float padding = (width - mediumPotionGroup.getWidth()) / 2f;
		float cellWidth = width / 5f;

		Layouts.centerXInParent(gameStateHUD, this);
		gameStateHUD.setY(height - gameStateHUD.getHeight());

		mediumPotionGroup.setPosition(padding + cellWidth,
				90);

		// Centred and shifted the same way, 8 px below the icon.
		potionPrice.setPosition(
				(width - potionPrice.getWidth()) / 2f + cellWidth,
				mediumPotionGroup.getY() - 8 - potionPrice.getHeight());

		timerGroup.setPosition(Layouts.getCenterX(timerGroup, mediumPotionGroup), 190);

		// Wrap follows the bar's current width: 156 with the bar full at 104, less once it has
		// shrunk, 0 after expiry.
		reviveLabel.setWrap((timerBar.getWidth()) * 1.5f);
		reviveLabel.setAlignment(Align.center);
		reviveLabel.setPosition(Layouts.getCenterX(reviveLabel, timerGroup),
				timerGroup.getTop() + 4);

		// Heart centred under the icon, moved 50 right, straddling the icon's bottom edge.
		revivesLeftLabel.setPosition(mediumPotionGroup.getX() + (mediumPotionGroup.getWidth() - revivesLeftLabel.getWidth()) / 2f + 50,
				mediumPotionGroup.getY() - revivesLeftLabel.getHeight() / 2f - 2);

		exitButton.setPosition(Layouts.getCenterX(exitButton, mediumPotionGroup), 15);

		Layouts.center(godRays, mediumPotionGroup);

		// Runs after setBounds so layout based on this group's size sees the new bounds.
		gemsViewActor.layout();


	}

	/**
	 * Starts the countdown as the last step of show()'s entrance, unless the icon was already
	 * tapped. The bar is reset to full width and shrunk to zero over lifeTimer seconds. The final
	 * run step calls reviveDelayExpiredAction only while timerCanDecrease is still true, so an
	 * exit that already ran is not repeated.
	 */
	private void startTimerBarReviveDelayAction() {
		if (timerStopped) {
			return;
		}
		timerCanDecrease = true;
		timerBar.setWidth(LIFE_BAR_WIDTH);
		timerBar.addAction(Actions.sequence(Actions.sizeTo(0, timerBar.getHeight(), lifeTimer),
				Actions.run(() -> {
					if (!timerCanDecrease) {
						return;
					}
					reviveDelayExpiredAction();
				})));


		// After 0.9 s the icon wiggles forever: three shakes of -5, +10, -5 degrees, net zero,
		// 0.08 s each, then a 1 s rest.
		mediumPotionGroup.addAction(Actions.delay(0.90000004f,Actions.forever(Actions.sequence(
				Actions.repeat(3, Actions.sequence(Actions.rotateBy(-5, 0.02f), Actions.rotateBy(10, 0.04f),
						Actions.rotateBy(-5, 0.02f))),Actions.delay(1f)))));

	}


	/**
	 * Pieces start transparent and offset, then slide and fade in after a 0.2 s delay. The icon
	 * bobs 6 px forever, and the god rays fade to 0.7 and spin from 0.92 s. The countdown starts
	 * at 1.04 s, and the exit button becomes touchable at 0.7 s, once its fade-in ends.
	 */
	public void show(Runnable startPlayerDeathNotRevived) {
		this.startPlayerDeathNotRevived = startPlayerDeathNotRevived;
		timerStopped = false;
		setTouchable(Touchable.enabled);
		setVisible(true);
		mediumPotionGroup.getColor().a = 0;
		potionPrice.getColor().a = 0;
		revivesLeftLabel.getColor().a = 0;
		exitButton.getColor().a = 0;
		// Stays untouchable until its fade-in ends, so it cannot be hit while invisible.
		exitButton.setTouchable(Touchable.disabled);

		potionPrice.addAction(Actions.fadeIn(0.2f * 0.5f));

		timerGroup.getColor().a = 0;
		timerGroup.moveBy(0, 20);
		timerGroup.addAction(Actions.delay(0.4f * 0.5f, Actions.parallel(Actions.fadeIn(0.42f * 0.5f),
				Actions.moveBy(0, -20, 2.4f * 0.5f, Interpolation.elasticOut))));

		mediumPotionGroup.moveBy(0, 30);
		godRays.getColor().a = 0;
		mediumPotionGroup.addAction(Actions.delay(0.4f * 0.5f,
				Actions.parallel(Actions.forever(Actions.sequence(Actions.moveBy(0, -6, 1f, Interpolation.fade),
						Actions.moveBy(0, 6, 1.2f, Interpolation.fade))),
						Actions.fadeIn(0.6f, Interpolation.exp5Out), Actions.moveBy(0, -30, 0.6f, Interpolation.swingOut),
						Actions.delay(0.72f, Actions.run(() -> godRays.addAction(Actions.parallel(Actions.alpha(0.7f, 1),
								Actions.forever(Actions.rotateBy(360, 2)))))),
						Actions.delay(0.84000003f, Actions.run(this::startTimerBarReviveDelayAction)))));

		revivesLeftLabel.addAction(Actions.delay(0.4f * 0.5f, Actions.fadeIn(0.2f * 0.5f)));

		exitButton.moveBy(0, -20);
		exitButton.addAction(Actions.delay(0.4f * 0.5f,
				Actions.sequence(Actions.delay(0.8f * 0.5f),
						Actions.parallel(Actions.fadeIn(0.2f * 0.5f),
								Actions.moveBy(0, 20, 0.2f * 0.5f, Interpolation.exp5Out)),
						Actions.run(() -> exitButton.setTouchable(Touchable.enabled)))));

	}

	/**
	 * Disables touch, then detaches from the parent; called from the video success callback.
	 */
	void delete() {
		setTouchable(Touchable.disabled);
		remove();
	}


}
