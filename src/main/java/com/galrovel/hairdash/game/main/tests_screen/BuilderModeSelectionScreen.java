/*
 * Shows a menu with one numbered button per entry of the given list. Touching a button or pressing
 * its number key switches the game to the screen built by that entry's supplier. The constructor
 * builds one stage and makes it the input processor; the screen then only acts, draws, recenters
 * and disposes that stage. Escape quits the application.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Button;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.List;
import java.util.Map;

public class BuilderModeSelectionScreen extends ScreenAdapter {

  private final AbstractStage uiStage;

  public BuilderModeSelectionScreen(
      List<Map.Entry<String, Supplier<Screen>>> screenSupplier, Skin skin, MyGame game) {

    uiStage = createBackgroundStage(screenSupplier, skin, game);

    // Without this the stage gets no key or touch events, so neither the buttons nor the number
    // keys would respond.
    Gdx.input.setInputProcessor(uiStage);
  }

  @Override
  public void render(float delta) {
    uiStage.act(delta);
    uiStage.draw();
  }

  @Override
  public void resize(int width, int height) {
    uiStage.resize(width, height);
    // Recenters each root child, which are the button group and the black background, after the
    // stage takes the new size.
    for (Actor actor : uiStage.getRoot().getChildren()) {
      Layouts.centerInParent(actor, uiStage.getRoot());
    }
  }

  @Override
  public void dispose() {
    uiStage.dispose();
  }

  private AbstractStage createBackgroundStage(
      List<Map.Entry<String, Supplier<Screen>>> screenSupplier, Skin skin, MyGame game) {
    AbstractStage stage = new AbstractStage();

    // Every button's listener shares this one Lock instance instead of getting its own.
    Lock lock = new Lock();

    // Numbering starts at 1 so the label prefix matches the number key handled below; the third
    // entry reads "3: name" and key 3 opens it.
    int counter = 1;
    float bottom = 0;
    VerticalGroup group = new VerticalGroup();
    group.setTouchable(Touchable.enabled);
    for (Map.Entry<String, Supplier<Screen>> entry : screenSupplier) {
      TextureActor background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
      background.setColor(Color.WHITE);
      background.setSize(200, 40);
      ScalableLabel label =
          new ScalableLabel(
              counter + ": " + entry.getKey(),
              FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"),
              20);
      label.setColor(Color.BLACK);
      Button button = Button.createButton(label, background, 0);
      button.setY(bottom);
      // The next button starts 4 units above this one's top: if a button spans 0 to 40, the next
      // is placed at y 44.
      bottom = button.getTop() + 4;
      // Width grows to the widest button so far and height to the top of the newest, so after the
      // loop the group covers every button.
      group.setSize(Math.max(group.getWidth(), button.getWidth()), button.getTop());
      group.addActor(button);
      button.setTouchable(Touchable.enabled);
      button.addListener(
          new LockListener(lock) {
            @Override
            protected void touchDownLocked(
                InputEvent event, float x, float y, int pointer, int button, Lock lock) {
              // The supplier is invoked on each touch, not when the menu is built.
              game.setScreen(entry.getValue().get());
            }
          });
      counter++;
    }
    stage.addListener(
        new InputListener() {
          @Override
          public boolean keyDown(InputEvent event, int keycode) {
            if (keycode == Input.Keys.ESCAPE) {
              Gdx.app.exit();
              return true;
            }
            // Key 1 selects the first entry, key 2 the second, and so on
            final int index = keycode - Input.Keys.NUM_0 - 1;
            // Any key outside that range, such as 0 where index is -1, is still reported as
            // handled but does nothing.
            if (index < 0 || index >= screenSupplier.size()) {
              return true;
            }

            game.setScreen(screenSupplier.get(index).getValue().get());
            return true;
          }
        });
    stage.addActor(group);
    TextureActor background =
        new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
          @Override
          public void act(float delta) {
            super.act(delta);
            // Each frame the background copies the root's size and recenters, so it stays
            // full-screen after any resize.
            Group parent = getStage().getRoot();
            Layouts.copySize(this, parent);
            Layouts.centerInParent(this, parent);
          }
        };
    background.setColor(Color.BLACK);
    stage.addActor(background);
    // toBack makes it the root's first child, so it is drawn behind the button group.
    background.toBack();
    return stage;
  }
}
