/*
 * Previews the background defined in a folder and rebuilds it when the watched folder changes or R
 * is held. Each frame, a background stage, a scene holding a DynamicBackgroundLayer with an
 * entities group on the close bridge, a debug HD stage and three further stages are all acted,
 * then all drawn in a fixed order. Arrow keys move screenPosition, which drives the scene's act
 * and is reported as the tracked player's x. UI layers registered through addUI and addHDUI are
 * kept so restartScene can move them onto the rebuilt stages.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.BackgroundSunnyStage;
import com.galrovel.hairdash.game.main.DebugHighResolutionStage;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.files.DirectoryModificationWatcher;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;

public class DynamicParallaxScreen extends ScreenAdapter {

  /**
   * Scroll speed in units per second; at delta 0.016 a held arrow key moves screenPosition by 3.2.
   */
  private static final int SPEED = 200;
  private final String folder;
  private final Skin skin;
  private final BackgroundSunnyStage backgroundStage;
  private final Group entities;
  /**
   * scene.act and the tracked player given to the background layer both read this vector; it
   * starts at (-400, 160).
   */
  private final Vector2 screenPosition;
  private TestStage scene;
  private AbstractStage sceneHD;
  private final LowResolutionStage lowResolutionStage;
  private final HighResolutionStage highResolutionStage;
  private final HDUIStage hduiStage;
  private final DirectoryModificationWatcher directoryModificationWatcher;
  private final Layer uiLayer;
  private final Layer uiHDLayer;
  private final ArrayList<Layer> uiLayers;
  private final ArrayList<Layer> uiLayersHD;

  public LowResolutionStage getLowResolutionStage() {
    return lowResolutionStage;
  }

  public HighResolutionStage getHighResolutionStage() {
    return highResolutionStage;
  }

  public HDUIStage getHduiStage() {
    return hduiStage;
  }

  public DynamicParallaxScreen(String folder, Skin skin) {
    this.folder = folder;
    this.skin = skin;
    backgroundStage = new BackgroundSunnyStage(new EntitiesSpeedManager(), skin);
    entities = new BaseGroup(Touchable.childrenOnly);
    screenPosition = new Vector2(-400f, 160f);
    scene = createBackgroundStage();
    // Here sceneHD shares backgroundStage's batch; restartScene instead gives it the new scene's
    // batch.
    sceneHD = new DebugHighResolutionStage(backgroundStage.getBatch());
    backgroundStage.setGameStageCamera((OrthographicCamera) scene.getCamera());
    lowResolutionStage = new LowResolutionStage(1, new SpriteBatch());
    highResolutionStage = new HighResolutionStage(4, new SpriteBatch());
    hduiStage = new HDUIStage(new EntitiesSpeedManager(), new SpriteBatch());
    // The multiplexer holds the stages made here; restartScene sets a new one for the stages it
    // rebuilds.
    Gdx.input.setInputProcessor(
        new InputMultiplexer(
            highResolutionStage, hduiStage, lowResolutionStage, backgroundStage, scene, sceneHD));

    directoryModificationWatcher = ServiceProvider.get(DirectoryModificationWatcher.class);
    directoryModificationWatcher.watchDirectory(folder);

    uiLayer = new Layer(Touchable.childrenOnly);
    uiHDLayer = new Layer(Touchable.childrenOnly);
    uiLayers = new ArrayList<>();
    uiLayersHD = new ArrayList<>();
    // uiLayer and uiHDLayer are created once and re-added to each rebuilt stage, so resizables
    // registered through addUI and addHDUI outlive a restart.
    scene.addActor(uiLayer);
    sceneHD.addActor(uiHDLayer);
  }

  @Override
  public void render(float delta) {
    updateScreenPosition(delta);

    pollFileChanges();

    backgroundStage.act(delta);
    scene.act(delta, screenPosition.x, screenPosition.y);
    sceneHD.act(delta);
    lowResolutionStage.act(delta);
    hduiStage.act(delta);
    highResolutionStage.act(delta);

    // Drawing follows this order, so the background stage is painted first and the high-resolution
    // stage last, on top.
    backgroundStage.draw();
    scene.draw();
    sceneHD.draw();
    lowResolutionStage.draw();
    hduiStage.draw();
    highResolutionStage.draw();
  }

  private void pollFileChanges() {
    if (directoryModificationWatcher.directoryChanged()) {
      restartScene();
    }
  }

  private void restartScene() {
    // The UI layers added earlier are moved to the new stages, then the old ones are disposed.
    final TestStage oldScene = scene;
    final AbstractStage oldSceneHD = sceneHD;
    // The new DynamicBackgroundLayer re-inserts the shared entities group, so the entities move to
    // the new scene as well.
    scene = createBackgroundStage();
    sceneHD = new DebugHighResolutionStage(scene.getBatch());
    backgroundStage.setGameStageCamera((OrthographicCamera) scene.getCamera());
    // Group.addActor detaches an actor from its previous parent first, so these calls pull the
    // layers out of the old stages before those are disposed.
    scene.addActor(uiLayer);
    sceneHD.addActor(uiHDLayer);
    for (Layer layer : uiLayers) {
      scene.addActor(layer);
    }
    for (Layer layer : uiLayersHD) {
      sceneHD.addActor(layer);
    }
    // The multiplexer must be replaced because the old one still points at the stages about to be
    // disposed. InputMultiplexer offers each event to the stages in this order and stops at the
    // first that handles it.
    Gdx.input.setInputProcessor(
        new InputMultiplexer(
            highResolutionStage, hduiStage, lowResolutionStage, backgroundStage, scene, sceneHD));
    oldSceneHD.dispose();
    oldScene.dispose();
  }

  private void updateScreenPosition(float delta) {
    // The else-if chain handles at most one of LEFT, RIGHT, R, Z, D and F per frame, in that
    // priority; holding LEFT and R together only scrolls.
    if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
      screenPosition.add(-SPEED * delta, 0f);
    } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
      screenPosition.add(SPEED * delta, 0f);
    } else if (Gdx.input.isKeyPressed(Input.Keys.R)) {
      // R runs restartScene on every frame it is held, not once per press.
      restartScene();
    } else if (Gdx.input.isKeyPressed(Input.Keys.Z)) {
      // Z sets a fixed zoom of 0.94 and pins the y position at 162.
      final OrthographicCamera camera = (OrthographicCamera) scene.getCamera();
      camera.zoom = 0.94f;
      screenPosition.y = 162f;
      camera.update();
    } else if (Gdx.input.isKeyPressed(Input.Keys.D)) {
      entities.setDebug(true, true);
    } else if (Gdx.input.isKeyPressed(Input.Keys.F)) {
      entities.setDebug(false, true);
    }
    // T and U sit outside the chain and step the zoom by 0.025 per frame; holding T for four
    // frames from zoom 1 gives 0.9.
    if (Gdx.input.isKeyPressed(Input.Keys.T)) {
      final OrthographicCamera camera = (OrthographicCamera) scene.getCamera();
      camera.zoom -= 0.025f;
      screenPosition.y = 162f;
      camera.update();
    }
    if (Gdx.input.isKeyPressed(Input.Keys.U)) {
      final OrthographicCamera camera = (OrthographicCamera) scene.getCamera();
      camera.zoom += 0.025f;
      screenPosition.y = 162f;
      camera.update();
    }
  }

  @Override
  public void resize(int width, int height) {
    backgroundStage.resize(width, height);
    scene.resize(width, height);
    sceneHD.resize(width, height);
    // Layers are sized after their stage's resize because they take that stage's new width and
    // height.
    uiLayer.resize(scene.getWidth(), scene.getHeight());
    uiHDLayer.resize(sceneHD.getWidth(), sceneHD.getHeight());
    hduiStage.resize(width, height);
    lowResolutionStage.resize(width, height);
    highResolutionStage.resize(width, height);
    for (Layer layer : uiLayers) {
      layer.resize(scene.getWidth(), scene.getHeight());
    }
    for (Layer layer : uiLayersHD) {
      layer.resize(sceneHD.getWidth(), sceneHD.getHeight());
    }
  }

  @Override
  public void dispose() {
    backgroundStage.dispose();
    scene.dispose();
    sceneHD.dispose();
    lowResolutionStage.dispose();
    hduiStage.dispose();
    highResolutionStage.dispose();
    directoryModificationWatcher.stopWatching();
  }

  /**
   * Actors go into the entities group, which lives inside the background layer on the close bridge
   * rather than directly on a stage.
   */
  void addActor(Actor actor) {
    entities.addActor(actor);
  }

  Camera getCamera() {
    return scene.getCamera();
  }

  public void addUI(Layer.Resizable resizable) {
    uiLayer.addResizable(resizable);
  }

  public void addHDUI(Layer.Resizable resizable) {
    uiHDLayer.addResizable(resizable);
  }

  /**
   * Unlike addUI(Resizable), this keeps the layer in uiLayers for restarts. It also adds the layer
   * to the current scene, shows it and sizes it immediately, since resize may already have run.
   */
  void addUI(Layer layer) {
    uiLayers.add(layer);
    scene.addActor(layer);
    layer.show();
    layer.resize(scene.getWidth(), scene.getHeight());
  }

  void addHDUI(Layer layer) {
    uiLayersHD.add(layer);
    sceneHD.addActor(layer);
    layer.show();
    layer.resize(sceneHD.getWidth(), sceneHD.getHeight());
  }

  /**
   * The action goes on the current scene, so restartScene does not carry it to the rebuilt one.
   */
  void addAction(Action action) {
    scene.addAction(action);
  }

  private TestStage createBackgroundStage() {
    // addNearTheShip is handed over as the background stage callback. The stop callback hides the
    // background stage's root when given true and shows it when given false.
    DynamicBackgroundLayer backgroundLayer =
        new DynamicBackgroundLayer(
            folder,
            backgroundStage::addNearTheShip,
            stopped -> backgroundStage.getRoot().setVisible(!stopped),
            new PlayerViewActor.Tracked() {
              // The tracked player follows the preview position through getX, always faces LEFT
              // and stays at y 0.
              @Override
              public float getX() {
                return screenPosition.x;
              }

              @Override
              public Direction getDir() {
                return Direction.LEFT;
              }

              @Override
              public float getY() {
                return 0f;
              }
            },
            skin);
    backgroundLayer.setTouchable(Touchable.enabled);
    backgroundLayer.addListener(
        new InputListener() {
          @Override
          public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // InputListener.touchDown returns false by default, so this listener does not claim
            // the touch.
            return super.touchDown(event, x, y, pointer, button);
          }
        });
    // Entities are inserted before the close bridge anchor, so they draw above the close bridge
    // layers and below the foreground wall layers.
    backgroundLayer.addActorBehindLayer(BackgroundLayer.Layer.ON_CLOSE_BRIDGE, entities);
    return new TestStage(backgroundLayer);
  }
}
