/*
 * Builds a parallax background from the layer list in a folder's background_data.json. Each layer
 * is inserted just before one of six empty anchor actors in the child list, so drawing order
 * follows the anchors' order, from far sea at the back to foreground wall at the front. Optional
 * bridge and foreground region names drop the matching JSON layers, and a bridge name also adds
 * its own layer. A BackgroundAnimationSequencer is given octopus animation factories, asked to
 * start once the group gets a stage, and advanced on every act.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.background.king_octopus.CloseOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.FarOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.MidOctopusAnimations;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class DynamicBackgroundLayer extends BackgroundLayer {
  /**
   * disable calls this with true; the owner decides what stopping does.
   */
  private final Consumer<Boolean> stopBackground;
  private final BackgroundAnimationSequencer animationSequencer;
  private final Actor farSeaAnchorPoint;
  private final Actor farTowersAnchorPoint;
  private final Actor midBridgeAnchorPoint;
  private final Actor closeTreesAnchorPoint;
  private final Actor closeBridgeAnchorPoint;
  private final Actor foregroundWallAnchorPoint;

  /**
   * Passes empty region names, so every layer from the JSON file is kept and no extra bridge layer
   * is added.
   */
  protected DynamicBackgroundLayer(
      String folder,
      Consumer<Actor> backgroundStageCallback,
      Consumer<Boolean> stopBackground,
      PlayerViewActor.Tracked player,
      Skin skin) {
    this(folder, backgroundStageCallback, stopBackground, player, skin, "", "");
  }

  protected DynamicBackgroundLayer(
      String folder,
      Consumer<Actor> backgroundStageCallback,
      Consumer<Boolean> stopBackground,
      PlayerViewActor.Tracked player,
      Skin skin,
      final String bridgeRegion,
      final String foregroundRegion) {
    super(backgroundStageCallback, 0, 0, 480, 320, Touchable.disabled, false);
    this.stopBackground = stopBackground;
    // Anchors are added in this order; a layer placed before an anchor draws after all layers of
    // earlier anchors and before those of later anchors.
    farSeaAnchorPoint = new Actor();
    addActor(farSeaAnchorPoint);
    farTowersAnchorPoint = new Actor();
    addActor(farTowersAnchorPoint);
    midBridgeAnchorPoint = new Actor();
    addActor(midBridgeAnchorPoint);
    closeTreesAnchorPoint = new Actor();
    addActor(closeTreesAnchorPoint);
    closeBridgeAnchorPoint = new Actor();
    addActor(closeBridgeAnchorPoint);
    foregroundWallAnchorPoint = new Actor();
    addActor(foregroundWallAnchorPoint);

    final JsonDataReader jsonDataReader = ServiceProvider.get(JsonDataReader.class);
    // folder is concatenated directly, so it must end with its separator for both this path and
    // the region lookups below.
    final String dataFile = folder + "background_data.json";
    for (JsonData layerData : jsonDataReader.getCategory(dataFile, "layers")) {
      final String region = layerData.getString("region");

      // A non-empty bridgeRegion drops every JSON layer whose region path contains /Bridges/; the
      // single layer added after the loop takes their place.
      if (!bridgeRegion.equals("") && region.contains("/Bridges/")) {
        continue;
      }
      // foregroundRegion acts only as a switch here: when non-empty, layers under
      // /ForegroundWalls/ are skipped and nothing is added in their place.
      if (!foregroundRegion.equals("") && region.contains("/ForegroundWalls/")) {
        continue;
      }

      // The cast requires each region to be an atlas region; any other TextureRegion type throws
      // ClassCastException.
      final TextureAtlas.AtlasRegion textureRegion =
          (TextureAtlas.AtlasRegion) skin.getRegion(folder + region);

      final float scrollFactor = layerData.getFloat("depth");
      final InfiniteParallaxLayerActor dynamicLayer;
      // A depth of 0 wraps the texture in a group from createStaticLayerActor; any other depth
      // passes the region directly.
      if (scrollFactor == 0f) {
        dynamicLayer = new InfiniteParallaxLayerActor(createStaticLayerActor(textureRegion), scrollFactor);
      } else {
        dynamicLayer = new InfiniteParallaxLayerActor(textureRegion, scrollFactor);
      }
      dynamicLayer.setRegionY(layerData.getInt("yOffset"));
      String layerAsString = layerData.getString("layer");
      switch (layerAsString) {
        case "far_sea":
          addActorBefore(farSeaAnchorPoint, dynamicLayer);
          break;
        case "far_towers":
          addActorBefore(farTowersAnchorPoint, dynamicLayer);
          break;
        case "mid_bridge":
          addActorBefore(midBridgeAnchorPoint, dynamicLayer);
          break;
        case "close_trees":
          addActorBefore(closeTreesAnchorPoint, dynamicLayer);
          break;
        case "close_bridge":
          addActorBefore(closeBridgeAnchorPoint, dynamicLayer);
          break;
        case "foreground_wall":
          addActorBefore(foregroundWallAnchorPoint, dynamicLayer);
          break;
        // Any layer name other than the six anchor names aborts construction.
        default:
          throw new IllegalStateException("Unsupported layer : " + layerAsString);
      }
    }

    // The bridge layer scrolls with factor 1 and sits at region y 27. It is inserted after any
    // JSON close_bridge layers, so it draws above them.
    if (!bridgeRegion.equals("")) {
      final InfiniteParallaxLayerActor dynamicLayer =
          new InfiniteParallaxLayerActor(skin.getRegion(bridgeRegion), 1f);
      dynamicLayer.setRegionY(27);
      addActorBefore(closeBridgeAnchorPoint, dynamicLayer);
    }

    // Each registered lambda calls a king octopus factory with this skin and the sequencer. The
    // far factories take no player, so only the close and mid animations receive the tracked
    // player.
    animationSequencer = new BackgroundAnimationSequencer(this);

    animationSequencer.register( sequencer -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesAndGo(), player, sequencer));
    animationSequencer.register( sequencer -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesMultipleTimes(), player, sequencer));
    animationSequencer.register( sequencer -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesFollow(), player, sequencer));
    animationSequencer.register( sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeRight(), player, sequencer));
    animationSequencer.register( sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeft(), player, sequencer));
    animationSequencer.register( sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(), player, sequencer));
    animationSequencer.register( sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(), player, sequencer));
    animationSequencer.register( sequencer -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
    animationSequencer.register( sequencer -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
    animationSequencer.register( sequencer -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
  }



  /**
   * The group takes the texture's size, but the texture is shifted right by half its width. For a
   * 480-wide texture the group spans 0 to 480 while the texture spans 240 to 720.
   */
  private BaseGroup createStaticLayerActor(TextureRegion region) {
    final BaseGroup group = new BaseGroup();
    final TextureActor actor = new TextureActor(region);
    group.addActor(actor);
    group.setSize(actor.getWidth(), actor.getHeight());
    actor.setX(actor.getWidth() / 2f);
    return group;
  }

  @Override
  public void disable() {
    animationSequencer.stop();
    setVisible(false);
    stopBackground.accept(true);
  }

  @Override
  protected void setStage(Stage stage) {
    // Calls super first, so the group is attached to the stage before the sequencer is asked to
    // start.
    super.setStage(stage);
    animationSequencer.startIfRequired();
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // The sequencer advances after the children have acted in the same frame.
    animationSequencer.update(delta);
  }

  /**
   * Wraps an actor in a non-transforming group as wide as the actor and 320 tall, with the actor
   * moved right by offsetPosition.
   */
  public static Actor layer(Actor actor, float offsetPosition) {
    final BaseGroup group =
        new BaseGroup(0, 0, actor.getWidth(), 320, Touchable.disabled, false);
    final float width = actor.getWidth();
    // offsetPosition may not exceed the width: width 100 with offset 120 throws, while offset 100
    // passes.
    if (width < offsetPosition) {
      throw new IllegalArgumentException(
          "Width can not be smaller than offsetPosition :" + width + " of : " + offsetPosition);
    }
    actor.setX(offsetPosition);
    group.addActor(actor);
    group.setTransform(false);

    return group;
  }

  /**
   * DynamicParallaxScreen uses this to put its entities group before the close bridge anchor,
   * which places it above the close bridge layers and below the foreground wall layers.
   */
  void addActorBehindLayer(Layer layer, Actor actor) {
    addActorBefore(getAnchorPoint(layer), actor);
  }

  @Override
  protected Actor getAnchorPoint(Layer layer) {
    // ON_CLOSE_BRIDGE maps to the close bridge anchor. No value maps to the far sea anchor, and
    // unlisted values throw.
    switch (layer) {
      case BEHIND_CLOSE_TREES:
        return closeTreesAnchorPoint;
      case BEHIND_MIDDLE_BRIDGE:
        return midBridgeAnchorPoint;
      case ON_CLOSE_BRIDGE:
        return closeBridgeAnchorPoint;
      case BEHIND_FAR_TOWERS:
        return farTowersAnchorPoint;
      case BEHIND_FOREGROUND_WALL:
        return foregroundWallAnchorPoint;
      default:
        throw new IllegalStateException("Layer not supported : " + layer);
    }
  }
}
