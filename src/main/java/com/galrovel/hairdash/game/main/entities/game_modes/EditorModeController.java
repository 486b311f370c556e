/*
 * Runs the level editor as a game controller. The constructor builds the editor from the shared
 * enemy configuration map, puts the editor's HUD on the UI stage and its actor on the main stage,
 * and adds a yellow play square and a debug-data panel to that HUD. Each frame, act points the
 * main camera at screenPosition: arrow keys and the scroll wheel move it sideways, T and U change
 * the zoom, and y is held at 162. The play square writes the current pattern to JSON, loads it
 * back as a forced pattern and switches to a test screen whose end callback returns to the editor.
 * Most gameplay hooks do nothing here.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.RoguePatternTestScreen;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.PatternPoolsSequencersCache;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorControllerFactory;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorDebugData;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorDebugDataHUD;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorDebugDataSerializer;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

public class EditorModeController extends GameController {

  /**
   * Sideways pan speed in world units per second for the arrow keys; the scroll handler uses a
   * tenth of it per scroll unit, so a scroll amount of 1 moves 200 * 0.1 = 20 units.
   */
  private static final int SPEED = 200;
  final Layer hud;
  /**
   * Camera target kept apart from the camera; input changes only this vector, and act copies it
   * into the camera position at the end of every frame.
   */
  final Vector2 screenPosition;
  private final Camera stageCamera;
  private final TextureActor play;
  final EditorDebugData debugData;
  private final EditorDebugDataHUD debugDataHUD;
  /**
   * The zoom the editor wants; act writes it back to the camera each frame, and only the
   * constructor, T and U change it.
   */
  private float currentZoom;

  public EditorModeController(
      final MyGame game, UIStage stage, MainStage mainStage, PlayerStats playerStats, Skin skin,
      String entryNameFpr, EntitiesSpeedManager entitiesSpeedManager) {
    super(Touchable.childrenOnly);

    EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> data =
        ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();


    // The same configuration map is passed to createFromJSON in the touch handler, so the dumped
    // pattern is rebuilt from the data the editor used.
    EditorController editor =
        ServiceProvider.get(EditorControllerFactory.class)
            .create(data, skin, entryNameFpr);
    hud = editor.getHUD();

    // Starts from the camera's current position; y is later set to 162 at the end of the
    // constructor.
    screenPosition = new Vector2(mainStage.getCamera().position.x, mainStage.getCamera().position.y);
    stageCamera = mainStage.getCamera();

    stage.addActor(hud);
    mainStage.addActor(editor.actor());

    editor.start();

    play = Layouts.whiteSquare(skin, 50, 50, Color.YELLOW);
    play.setTouchable(Touchable.enabled);
    // Touching the play square runs the current pattern in a test screen, then returns to the editor
    play.addListener(new InputListener() {

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // debugData is read when the touch happens, after the constructor has assigned it further
        // down.
        EditorDebugDataSerializer.writeDataToJSON(debugData);
        hud.setVisible(false);
        // The pattern must be written to this file before createFromJSON reads the same path two
        // steps later.
        editor.dumpCurrentPatternForTesting("data/files/TMP/",
                                            "_DEBUG_p.json");
        LevelsManager levelsSequencer = ServiceProvider.get(LevelsManager.class);
        PatternPoolsSequencer patternListSequencer = SpawnerScenarii.createFromJSON(
            "data/files/TMP/" + "_DEBUG_p.json", data);

        PatternPoolsSequencersCache patternPoolsSequencersCache = ServiceProvider
            .get(PatternPoolsSequencersCache.class);
        // The shared cache hands this pattern to the test run; the return callback sets it back to
        // null.
        patternPoolsSequencersCache.setEditorForcedPattern(patternListSequencer);

        MainScreen mainScreen = (MainScreen) game.getScreen();
        MainScreen debugScreen = mainScreen.createRetryScreen(
            new MainScreen.RetryConfiguration(-1, -1, MainStage.GameMode.EDITOR_ROGUE_TEST, null));
        // Blitz is turned on for the test screen only when the saved debug data asks for the blitz
        // level mode.
        if (debugData.getLevelMode() == LevelsConfiguration.LevelMode.BLITZ) {
          debugScreen.setBlitzForEditor();
        }

        // On return the callback shows the HUD, disposes the test screen, restores the editor's
        // screen, clears the forced pattern and refocuses the editor, in that order.
        game.setScreen(new RoguePatternTestScreen(debugScreen,
                                                  () -> {
                                                    hud.setVisible(true);
                                                    debugScreen.dispose();
                                                    game.setScreen(
                                                        mainScreen);
                                                    patternPoolsSequencersCache
                                                        .setEditorForcedPattern(
                                                            null);
                                                    editor.focus();
                                                  }));

        ServiceProvider.get(RogueModeController.class).forceEditorGoldCollectForDebug();
        return true;
      }

      @Override
      public boolean scrolled(InputEvent event, float x, float y, float amountX, float amount) {
        // Positive scroll moves right and negative moves left; for example, amount 1 shifts x by
        // 20 units.
        screenPosition.add(amount * SPEED * .1f, 0);
        return true;
      }
    });
    // Gives the play square scroll focus on the main stage so wheel input reaches its scrolled
    // handler.
    mainStage.setScrollFocus(play);
    // A forever action re-centres the square horizontally in the HUD on every frame, so it stays
    // centred after a resize.
    play.addAction(Actions.forever(Actions.run(() -> Layouts.centerXInParent(play, hud))));

    this.debugData = EditorDebugDataSerializer.readDataFromJSON();

    debugDataHUD = new EditorDebugDataHUD(skin, debugData);
    // x is reset to 5 on every frame, while y is set only once.
    debugDataHUD.addAction(Actions.forever(Actions.run(() -> debugDataHUD.setX(5))));
    debugDataHUD.setY(5);

    hud.addActor(play);
    hud.addActor(debugDataHUD);
    // Both actors are sent behind the HUD's other children; debugDataHUD is moved last, so it ends
    // up furthest back.
    play.toBack();
    debugDataHUD.toBack();

    OrthographicCamera stageCamera = (OrthographicCamera) this.stageCamera;
    // Adds 0.5 to whatever zoom the camera has, so 1 becomes 1.5; currentZoom records the result
    // for act.
    stageCamera.zoom += 0.5f;
    screenPosition.y = 162f;
    stageCamera.update();
    currentZoom = stageCamera.zoom;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    OrthographicCamera stageCamera = (OrthographicCamera) this.stageCamera;
    // Restore the editor's zoom if something else changed it
    if (stageCamera.zoom != currentZoom) {
      stageCamera.zoom = currentZoom;
    }

    // The else-if chain handles at most one of left, right and Enter per frame, with left taking
    // priority.
    if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
      screenPosition.add(-SPEED * delta, 0);
    } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
      screenPosition.add(SPEED * delta, 0);
    } else if (Gdx.input.isKeyPressed(Input.Keys.ENTER)) {
      // Holding Enter fires a synthetic touchDown on the play square, which runs the same test
      // flow as a click.
      InputEvent e = new InputEvent();
      e.setType(InputEvent.Type.touchDown);
      play.fire(e);
    }
    if (Gdx.input.isKeyPressed(Input.Keys.T)) {
      // The zoom changes by a fixed 0.025 per frame the key is held, not scaled by delta.
      stageCamera.zoom -= .025f;
      screenPosition.y = 162f;
      stageCamera.update();
      currentZoom = stageCamera.zoom;
    }
    if (Gdx.input.isKeyPressed(Input.Keys.U)) {
      stageCamera.zoom += .025f;
      screenPosition.y = 162f;
      stageCamera.update();
      currentZoom = stageCamera.zoom;
    }
    stageCamera.position.x = this.screenPosition.x;
    stageCamera.position.y = this.screenPosition.y;
    stageCamera.update();
  }

  @Override public void resize(float width, float height) {
    OrthographicCamera stageCamera = (OrthographicCamera) this.stageCamera;
    // The zoom is saved before super.resize and restored afterwards, so the editor's zoom survives
    // a resize.
    float zoomTmp = stageCamera.zoom;
    super.resize(width, height);
    hud.resize(width, height);
    stageCamera.zoom = zoomTmp;
    stageCamera.update();

  }

  @Override
  public BiConsumer<Runnable, Runnable> waitingReviveFromPlayer() {
    // A revive always runs retry at once; the quit runnable is never called.
    return (retryRunnable, quitRunnable) -> retryRunnable.run();
  }

  @Override
  public void setProjectileGoldModifier(Projectile projectile) {

  }

  @Override
  public void registerSpawnerObservers(Spawner spawner) {

  }

  @Override
  public void showPlayerHUD() {

  }

  @Override public Runnable startDyingRunnable() {
    return Utility.nullRunnable();
  }

  @Override public Runnable playerDead() {
    return Utility.nullRunnable();
  }

  @Override
  public PatternPoolsSequencer.PatternPoolConfiguration.GameMode getMode() {
    return PatternPoolsSequencer.PatternPoolConfiguration.GameMode.EDITOR;
  }

  @Override
  public void launchNewRound(Runnable endRunnable) {
  }

  /**
   * Its run does nothing; every instance equals every other and all hash to 1.
   */
  public final class EndRogueModScreenRunnable implements Runnable {

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof EndRogueModScreenRunnable)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      return result;
    }

    @Override
    public void run() {
    }

    @Override
    public String toString() {
      return "EditorModeController.EndRogueModScreenRunnable()";
    }
  }
}
