/*
 * Drives the main-menu Adventure button and the level and stage selection panels it opens, and
 * replays progress animations when the home screen returns from a level-mode game. Touching the
 * button opens the stage panel; choosing a stage there opens the level panel for it, and each
 * panel gets its own freshly built currency top bar. When the home screen is shown, onShow reads
 * the finished game's messages and picks an entry path: a level-completed ceremony, a
 * stage-completed ceremony that chains into the stage panel, or simply reopening the level panel.
 * The homeLock is shared by the button listener, the close callbacks and the ceremonies, which
 * lock it while the home is busy.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages.Message;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.home.HomeButton;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/** Handle the button shown in the main menu that allows to use the levels features. */
public class LevelsButtonController extends Stack {

  /**
   * Seconds between opening the level panel and starting its completion animation.
   */
  private static final float RESIZABLE_DELAY_TO_APPEAR = 0.5f;
  /**
   * Replaced each time a panel opens, so callbacks that read this field act on the most recently
   * created bar.
   */
  private CurrencyTopBarResizable topBar;
  private final Logger log = Utility.debugLog(LevelsButtonController.class);
  private final PlayerStats playerStats;
  private final BiConsumer<Integer, Integer> onStepBeaten;
  private final LevelsManager levelsManager;
  /**
   * Shared with the button listener; the return-to-home callback unlocks it and the ceremonies
   * lock it.
   */
  private final Lock homeLock;
  private final Runnable launchTutorialLevel;
  private final Function<Integer, LevelsResizable> showLevelTabWithHomeAnimation;
  private final Supplier<StagesResizable> showStageTabWithHomeAnimation;
  private static final float TIME_BEFORE_TUTORIAL_APPARITION = 1f;

  public LevelsButtonController(
      BiConsumer<Integer, Integer> onStepBeaten,
      ProfileManager profileManager,
      BiConsumer<Integer, Integer> shouldStartTutorial,
      Lock homeLock) {
    // Created here and handed to every top bar's home button and to the tutorial launch, so all
    // panels from this controller share one lock.
    final Lock levelLock = new Lock();
    HDSkin skin = ServiceProvider.get(HDSkin.class);
    playerStats = profileManager.getPlayerStats();
    this.onStepBeaten = onStepBeaten;
    this.levelsManager = profileManager.getLevelsManager();
    this.homeLock = homeLock;
    // Starts level 1 of stage 1 through the tutorial callback, then locks both the level lock and
    // the home lock.
    launchTutorialLevel =
        () -> {
          shouldStartTutorial.accept(1, 1);
          levelLock.lock();
          homeLock.lock();
        };
    Actor button = view(skin, createStageClickedListener());
    // Used as the close action of both panels: it reports the main menu screen to analytics and
    // releases the home lock.
    Runnable returnToHome =
        () -> {
          ServiceProvider.get(AnalyticsManager.class).onScreenChanged("MainMenu");
          this.homeLock.unlock();
        };
    // Opens the level panel for the given stage number; reused by the stage panel, by onShow and
    // by the ceremonies.
    showLevelTabWithHomeAnimation =
        stage -> showLevelTab(levelsManager, playerStats, shouldStartTutorial, levelLock, returnToHome, stage);
    // Counts an Adventure click in analytics before opening the stage panel, so every route into
    // this supplier is counted.
    showStageTabWithHomeAnimation =
        () -> {
          ServiceProvider.get(AnalyticsManager.class).onAdventureButtonClicked();
          return showStageTab(levelsManager, levelLock, returnToHome);
        };
    add(button);
    // Only the child button receives touches; the stack itself does not.
    setTouchable(Touchable.childrenOnly);
  }

  private LevelsResizable showLevelTab(
      LevelsManager levelsManager,
      PlayerStats playerStats,
      BiConsumer<Integer, Integer> shouldStartTutorial,
      Lock levelLock,
      Runnable returnToHome,
      Integer stage) {
    ServiceProvider.get(AnalyticsManager.class).onScreenChanged("LevelSelect");
    topBar = new CurrencyTopBarResizable();
    // Wraps the start-level callback with a step that removes and unsubscribes this panel's top
    // bar currencies, so the bar stops listening once a level starts.
    BiConsumer<Integer, Integer> startLevelWrapper =
        Utility.wrap(
            shouldStartTutorial,
            (level, levelStage) -> {
              topBar.removeAndUnsubscribeCurrencies();
            });
    // Closing this panel runs returnToHome through the panel's own close action.
    LevelsResizable resizable =
        new LevelsResizable(stage, levelsManager, playerStats, startLevelWrapper, topBar);
    Runnable closeResizable = () -> resizable.closeAction(returnToHome);
    configureTopBar(levelsManager.getEnergyManager(), levelLock, topBar, closeResizable);
    ServiceProvider.get(HDUIStage.class).addHomeResizableAndShow(resizable);
    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(topBar);
    return resizable;
  }

  private StagesResizable showStageTab(
      LevelsManager levelsManager, Lock levelLock, Runnable returnToHome) {
    ServiceProvider.get(AnalyticsManager.class).onScreenChanged("StageSelect");
    topBar = new CurrencyTopBarResizable();
    // Reads the field at call time, which still holds the stage panel's bar, clears its
    // currencies, and then opens the level panel, which builds and stores a new bar.
    Function<Integer, LevelsResizable> startLevel =
        stage -> {
          topBar.removeAndUnsubscribeCurrencies();
          return showLevelTabWithHomeAnimation.apply(stage);
        };
    StagesResizable resizable = new StagesResizable(topBar, levelsManager, startLevel);
    Runnable closeResizable = () -> resizable.closeAction(returnToHome);
    configureTopBar(levelsManager.getEnergyManager(), levelLock, topBar, closeResizable);
    ServiceProvider.get(HDUIStage.class).addHomeResizableAndShow(resizable);
    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(topBar);
    return resizable;
  }

  /**
   * Every bar gets a player level display, the energy counter and the gem counter, in that order.
   */
  private void configureTopBar(
      LevelsEnergyManager energyManager,
      Lock levelLock,
      CurrencyTopBarResizable topBar,
      Runnable closeResizable) {
    PlayerLevelHUDHD playerStats = new PlayerLevelHUDHD(this.playerStats);
    EnergyButtonController lives = new EnergyButtonController(energyManager);
    CurrencyButtonController gems = CurrencyButtonController.createGemView(this.playerStats);
    topBar.addPlayerStats(playerStats);
    topBar.addCurrency(lives);
    topBar.addCurrency(gems);
    // The home button closes the current panel and is tied to the shared level lock.
    topBar.setHomeButtonListener(closeResizable, levelLock);
  }

  /**
   * On home resizable show.
   *
   * @param messages
   *     the result
   */
  public void onShow(ControllerMessages messages) {
    // Result, stage and level are read before reset so the later steps work from these captured
    // values.
    ControllerMessages.Message result = messages.result();
    int completedStage = messages.playedStage();
    int completedLevel = messages.completedLevel();
    // Only level-mode results trigger any panel; other game modes leave the home untouched.
    if (messages.gameMode() != ControllerMessages.Message.LEVEL_MODE) {
      return;
    }
    // Clearing the messages keeps the same result from being replayed on the next show.
    messages.reset();
    UserExperienceManager uxManager = ServiceProvider.get(UserExperienceManager.class);
    boolean firstTimeCompletion = uxManager.firstTimeLevelCompletionShown(completedLevel, completedStage);
    // A ceremony plays either on a beaten level or when the experience manager reports this
    // completion as a first-time showing.
    if (result == ControllerMessages.Message.LEVEL_BEATEN || firstTimeCompletion) {
      uxManager.showLevelCompletion(completedLevel, completedStage);
      postEventScreenNewLevelCompletedCeremony(completedLevel, completedStage, result);
      return;
    }
    // Any other level-mode result, such as a lost level, just reopens the level panel of the stage
    // that was played.
    postEventScreenShow(completedStage);
  }

  /**
   * Covers the home with a black layer for one second, then removes it and starts the tutorial
   * level.
   */
  private void launchFirstTutorialTransition() {
    homeLock.lock();
    NonOpaqueResizable blackLayer = addBlackLayer();
    addAction(
        delay(
            TIME_BEFORE_TUTORIAL_APPARITION,
            run(
                () -> {
                  blackLayer.remove();
                  launchTutorialLevel.run();
                  log.debug("First time ever opening the home, showing the stage panel.");
                })));
  }

  private NonOpaqueResizable addBlackLayer() {
    NonOpaqueResizable blackLayer =
        new NonOpaqueResizable() {
          @Override
          public void show() {
            // The black table is built when the layer is shown and fills the whole parent.
            super.show();
            Table table = new Table();
            table.setFillParent(true);
            table.setBackground(Layouts.tableBackground(Color.BLACK, ServiceProvider.get(Skin.class)));
            addActor(table);
          }
        };
    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(blackLayer);
    return blackLayer;
  }

  /**
   * The press lock is released through the button's own callback; navigation itself comes from the
   * stage-clicked listener.
   */
  private Actor view(Skin skin, LockListener stageClickedListener) {
    Lock pressLock = new Lock();
    HomeButton button =
        new HomeButton(
            Layouts.actor(skin, "Hd/UI/Icons/menu_mission"),
            "Adventure",
            pressLock,
            pressLock::unlock,
                true);
    button.addListener(stageClickedListener);
    return button;
  }

  /**
   * Locks the home for the duration of the ceremony before choosing which animation to play.
   */
  private void postEventScreenNewLevelCompletedCeremony(
      int completedLevel, int completedStage, Message result) {
    homeLock.lock();
    int currentLevel = levelsManager.getCurrentLevel();
    // The manager's current stage has already advanced when the last level of a stage is beaten:
    // finishing stage 2 with current stage now 3 takes the stage-completed path, while current
    // stage still 2 takes the level path.
    boolean lastLevelOfStage = completedStage != levelsManager.getCurrentStage();
    if (lastLevelOfStage) {
      postEventScreenLastLevelStageCompleted(completedLevel, completedStage, currentLevel, result);
      return;
    }
    postEventScreenLevelCompleted(completedLevel, completedStage, currentLevel, result);
  }

  /**
   * Postlevel completion update of the home in case the stage is not changed
   *
   * @param completedLevel
   *         level to be unlocked (previous level)
   * @param completedStage
   *         stage
   * @param currentLevel
   *         current max level unlocked in the game
   */
  private void postEventScreenLevelCompleted(int completedLevel, int completedStage, int currentLevel, Message result) {
    // Only a beaten result reports the step, using the manager's current level and stage rather
    // than the completed ones.
    if (result == ControllerMessages.Message.LEVEL_BEATEN) {
      onStepBeaten.accept(currentLevel, levelsManager.getCurrentStage());
    }

    // The panel opens on the completed stage, is set up for the level-up animation at once, and
    // animates after the delay.
    LevelsResizable resizable = showLevelTabWithHomeAnimation.apply(completedStage);
    resizable.prepareLevelUpAnimation(completedLevel, currentLevel);
    addAction(
        delay(
            RESIZABLE_DELAY_TO_APPEAR,
            run(
                () ->
                    resizable.levelCompletedAnimation(completedLevel, currentLevel))));
  }

  /**
   * Update the home in case the stage is changed
   */
  private void postEventScreenLastLevelStageCompleted(
      int completedLevel, int completedStage, int currentLevel, Message result) {
    // Read after the stage has advanced, so this is the newly unlocked stage.
    int newCurrentStage = levelsManager.getCurrentStage();
    if (result == ControllerMessages.Message.LEVEL_BEATEN) {
      onStepBeaten.accept(currentLevel, newCurrentStage);
    }

    // The level panel of the finished stage plays the stage-completed animation first; once that
    // animation runs the chained runnable, the stage panel opens 0.6 seconds later.
    LevelsResizable resizable = showLevelTabWithHomeAnimation.apply(completedStage);
    resizable.prepareStageCompletedAnimation(completedLevel);
    // Opens the stage panel, prepares the unlock animation from the completed stage to the new
    // one, and removes the level panel once the unlock finishes.
    Runnable stageCompletedAnimationRunnable =
        () ->
            addAction(
                delay(
                    0.6f,
                    run(
                        () -> {
                          StagesResizable stagesResizable = showStageTabWithHomeAnimation.get();
                          stagesResizable.prepareUnlockStageAnimation(
                              completedStage, newCurrentStage);
                          stagesResizable.unlockStage(
                              newCurrentStage, completedStage, resizable::remove);
                        })));
    addAction(delay(RESIZABLE_DELAY_TO_APPEAR, run(() -> resizable.stageCompletedAnimation(completedLevel, stageCompletedAnimationRunnable))));
  }

  /**
   * Locks the home while the level panel opens and unlocks it in a later step of the same action
   * sequence.
   */
  private void postEventScreenShow(int completedStage) {
    homeLock.lock();
    addAction(
        sequence(
            run(
                () -> {
                  LevelsResizable resizable = showLevelTabWithHomeAnimation.apply(completedStage);
                }),
            run(
                () -> {
                  homeLock.unlock();
                })));
  }

  /**
   * Opens the stage panel on touch down through a lock-aware listener built on homeLock.
   */
  private LockListener createStageClickedListener() {
    return new LockListener(homeLock) {
      @Override
      protected void touchDownLocked(
          InputEvent event, float x, float y, int pointer, int button, Lock homeLock) {
        showStageTabWithHomeAnimation.get();
      }
    };
  }
}
