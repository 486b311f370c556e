/*
 * Builds the home screen as a layer with a 1920 by 1280 virtual size whose touches only reach its
 * children. A currency top bar (best-score ranking, gems, player level and a spinning settings
 * button) and the home icons are added as resizables. They share one Lock with the settings
 * listener, the tutorial overlay and the update manager. When the tutorial is chosen for the first
 * home visit, the bar and icons are hidden and a full-screen "Touch to play!" overlay starts level
 * 1, stage 1 instead. Each show() passes the controller messages to the icons before clearing
 * them, and remove() unsubscribes the bar's currencies.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.options.SettingsFrame;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.social.SocialBuilder;
import com.galrovel.hairdash.game.main.leaderboards.RankingController;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.UpdateManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class HomeLayerHD extends Layer {

  private final Logger log = Utility.debugLog(HomeLayerHD.class);
  private final MainStage mainStage;
  /**
   * One lock for the whole screen: the settings and tutorial listeners are built on it, the icons
   * and update manager receive it, and the settings frame gets its unlock method as a callback to
   * release it.
   */
  private final com.galrovel.hairdash.utilities.security.Lock localLock;
  private final ControllerMessages controllerMessages;
  private final CurrencyTopBarResizable topBar;
  private final HomeIconResizable homeIcons;
  private final UpdateManager updateManager;

  public HomeLayerHD(ProfileManager profileManager, MainStage mainStage) {
    super(1920f, 1280f, Touchable.childrenOnly);

    HDSkin lowSkin = ServiceProvider.get(HDSkin.class);
    this.mainStage = mainStage;

    localLock = new Lock();
    controllerMessages = profileManager.getControllerMessages();
    // The settings button becomes the bar's right-hand button; it must be built after localLock is
    // assigned above, because its listener is constructed on that field.
    topBar =
        createAndConfigureTopBarWithRightButton(
            profileManager, createSettingButton(profileManager, lowSkin));
    homeIcons = new HomeIconResizable(profileManager, mainStage, localLock);

    updateManager = ServiceProvider.get(UpdateManager.class);

    addResizable(topBar);
    addResizable(homeIcons);

    // The tutorial decision uses the saved level and stage; when it says yes, bar and icons stay
    // attached but invisible while the overlay is added after them.
    LevelsManager levelsManager = profileManager.getLevelsManager();
    if (ServiceProvider.get(UserExperienceManager.class).startFirstHomeByTutorial(
        levelsManager.getCurrentLevel(), levelsManager.getCurrentStage())) {
      topBar.setVisible(false);
      homeIcons.setVisible(false);
      showTutorialResizable(mainStage);
    }
  }

  @Override
  public void show() {
    super.show();
    log.debug("Show: Controller message: " + controllerMessages);
    // The update manager gets the shared lock first, then the icons react to the messages
    // currently stored.
    updateManager.onShow(localLock);
    homeIcons.onShow(controllerMessages);

    topBar.show();

    // Clearing runs last so homeIcons.onShow above still sees the pending messages.
    controllerMessages.reset();
  }

  @Override
  public boolean remove() {
    // The bar's currencies are unsubscribed before the layer itself is detached.
    topBar.removeAndUnsubscribeCurrencies();
    return super.remove();
  }

  /**
   * Standard bar plus a right-hand button; here that button is the settings button.
   */
  private static CurrencyTopBarResizable createAndConfigureTopBarWithRightButton(
      ProfileManager profileManager, Actor rightButton) {
    CurrencyTopBarResizable actor = createAndConfigureTopBar(profileManager);
    actor.setRightButton(rightButton);
    return actor;
  }

  /**
   * The ranking view is added first and the gem view second, so the bar receives them in that
   * order.
   */
  private static CurrencyTopBarResizable createAndConfigureBaseTopBar(
      ProfileManager profileManager) {
    CurrencyTopBarResizable topBar = new CurrencyTopBarResizable();

    PlayerStats playerStats = profileManager.getPlayerStats();
    ScoreManager scoreManager = profileManager.getScoreManager();

    CurrencyButtonController gemController = CurrencyButtonController.createGemView(playerStats);
    RankingController rankingController = new RankingController(scoreManager);

    topBar.addCurrency(rankingController);
    topBar.addCurrency(gemController);

    return topBar;
  }

  /**
   * Public and static so the same bar can be built without a HomeLayerHD; it extends the base bar
   * with a level HUD for the player's stats.
   */
  public static CurrencyTopBarResizable createAndConfigureTopBar(ProfileManager profileManager) {

    CurrencyTopBarResizable topBar = createAndConfigureBaseTopBar(profileManager);

    PlayerStats playerStats = profileManager.getPlayerStats();
    PlayerLevelHUDHD playerLevelHUD = new PlayerLevelHUDHD(playerStats);
    topBar.addPlayerStats(playerLevelHUD);

    return topBar;
  }

  /**
   * Wraps the setting icon in a container that is made touchable, padded 40 units on the left and
   * given the settings listener, so the spin turns the container with its icon.
   */
  private Actor createSettingButton(ProfileManager profileManager, HDSkin lowSkin) {
    Container actor = Layouts.container(Layouts.actor(lowSkin, "Hd/UI/Home/menu_setting"));
    LockListener settingsListener = createSettingsListener(profileManager, actor);

    actor.setTouchable(Touchable.enabled);
    actor.addListener(settingsListener);
    actor.padLeft(40f);
    return actor;
  }

  @SuppressWarnings("Convert2Lambda")
  private LockListener createSettingsListener(ProfileManager profileManager, Actor settingsButton) {
    // The settings frame gets the plain Skin service, not the HDSkin used for the button icon.
    Skin lowSkin = ServiceProvider.get(Skin.class);
    return new LockListener(localLock) {
      @Override
      protected void touchDownLocked(
          InputEvent event, float x, float y, int pointer, int button, Lock lock) {
        // Each tap spins the button one full turn in 0.2 seconds with circular easing while the
        // frame opens.
        settingsButton.addAction(Actions.rotateBy(360, 0.2f, Interpolation.circle));

        SocialBuilder.SocialBuilderParameter socialBuilderParameter =
            mainStage.createSocialBuilderParameter();
        // The frame takes the social services from the main stage and localLock::unlock, which it
        // can call to release the shared lock.
        SettingsFrame settingsGroup = new SettingsFrame(
            socialBuilderParameter.getFacebookService(),
            socialBuilderParameter.getSocialServices(),
            socialBuilderParameter.getAnalyticsManager(),
            socialBuilderParameter.getToastManager(),
            profileManager, lowSkin, HomeLayerHD.this.localLock::unlock);

        LowResolutionStage lowResolutionStage = ServiceProvider.get(LowResolutionStage.class);
        // The frame is added to the low-resolution stage rather than to this layer.
        lowResolutionStage.addResizable(settingsGroup);
      }
    };
  }

  /**
   * Builds the first-visit overlay: the title drawn at twice its size in the floating icons table
   * with an empty actor as its second argument, and a swaying "Touch to play!" label placed 200
   * units lower. A tap on the overlay asks the main stage to start level mode at 1, 1.
   */
  private void showTutorialResizable(MainStage mainStage) {
    Skin skin = ServiceProvider.get(Skin.class);
    Actor title = Layouts.scaleSize(new TextureActor(skin.getRegion("UI/MainMenuUI/title")), 2f);
    Table floatingIcons = HomeIconResizable.createFloatingIconsTable(title, new Actor());

    NonOpaqueResizable touchListener = new NonOpaqueResizable();
    touchListener.addListener(new LockListener(localLock) {
      @Override
      protected void touchDownLocked(
          InputEvent event, float x, float y, int pointer, int button, Lock lock) {
        mainStage.startLevelModeButtonHit(1, 1);
      }
    });

    BaseGroup base = new BaseGroup();
    Container<BaseGroup> baseContainer = Layouts.container(base);
    Table table = new Table();

    CustomLabel touchToPlay = UIS
        .boldOutlineText140("Touch to play!", UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR);
    base.addActor(touchToPlay);

    table.setFillParent(true);
    table.center();
    table.add(baseContainer.padTop(200f));

    // Transform must be on for the group's rotation action to affect how its children are drawn.
    base.setTransform(true);
    // Centres the label on the group origin so the sway pivots on its middle; a 600 by 140 label
    // is placed at (-300, -70).
    touchToPlay.setPosition(-touchToPlay.getWidth() / 2f, -touchToPlay.getHeight() / 2f);
    base.addAction(ActionBuilders.rotateLeftAndRight());

    touchListener.addActor(floatingIcons);
    touchListener.addActor(table);

    // The overlay itself takes touches so taps on it reach its listener.
    touchListener.setTouchable(Touchable.enabled);
    addResizable(touchListener);
  }
}
