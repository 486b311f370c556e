/*
 * Dims the screen with an 80% black hollow layer that leaves a cut-out over one target actor,
 * marks the target with a selection actor below it, and forwards a touch inside the cut-out to
 * that target. It starts hidden and untouchable; focusActor shows it and places cut-out, click
 * catcher and marker, and the first touch on the catcher hides it again.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.HollowLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class TutorialResizable extends NonOpaqueResizable {

  private final Vector2 tmp = new Vector2();
  private final Actor clickObserver = new Actor();
  private final HollowLayerActor layer;
  private final TextureActor selectionActor;

  TutorialResizable() {
    layer = new HollowLayerActor(ServiceProvider.get(Skin.class));
    layer.setColor(new Color(0, 0, 0, 0.8f));

    // hide() reads layer, so it must run after layer is assigned; selectionActor is still null
    // here, but hide does not use it.
    hide();

    selectionActor = UIS.createSelectionActor(ServiceProvider.get(HDSkin.class), true);

    addActor(layer);
    addActor(clickObserver);
    addActor(selectionActor);
  }

  private void hide() {
    setVisible(false);
    setTouchable(Touchable.disabled);
    layer.setVisible(false);
  }

  /**
   * Each call adds one more listener to the layer, and none are removed. The clickObserver
   * listener is replaced on each call.
   */
  public void focusActor(Actor actor) {
    setVisible(true);
    layer.setVisible(true);
    setTouchable(Touchable.enabled);
    layer.setTouchable(Touchable.enabled);
    // Answers true to every event, so each one reaching the layer is reported as handled.
    layer.addListener(new EventListener() {
      @Override
      public boolean handle(Event event) {
        return true;
      }
    });

    clickObserver.setTouchable(Touchable.enabled);
    // Converts the target's bottom-left corner to stage space, then into layer space, so a nested
    // target lines up: a target at (100, 50) inside a parent at (300, 200) gives (400, 250) when
    // the layer's origin is the stage origin.
    actor.localToStageCoordinates(tmp.set(0, 0));
    layer.stageToLocalCoordinates(tmp);
    layer.focus(tmp.x, tmp.y, actor.getWidth(), actor.getHeight());
    // The layer is never moved within this group, so the same coordinates put the click catcher
    // exactly over the cut-out.
    clickObserver.setBounds(tmp.x, tmp.y, actor.getWidth(), actor.getHeight());
    clickObserver.clearListeners();
    clickObserver.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Re-fires the same touch at the target so its own listeners run, then hides the overlay.
        actor.fire(event);
        hide();
        return true;
      }
    });

    // Centres the marker under the cut-out with a 10-unit gap: a hole at x 400, width 200, y 250
    // and a 60-high marker give centre x 500 and y 180.
    Layouts.centerOnX(selectionActor, tmp.x + actor.getWidth() / 2f);
    selectionActor.setY(tmp.y - selectionActor.getHeight() - 10f);
  }

  @Override
  public void resize(float width, float height) {
    super.resize(width, height);
    layer.setSize(getWidth(), getHeight());
  }
}
