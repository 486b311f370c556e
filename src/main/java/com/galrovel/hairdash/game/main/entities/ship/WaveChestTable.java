/*
 * Builds a panel showing a chest that bobs above rotating rays, with a prompt at the top. A
 * transparent square the size of the panel is added last, so it lies above the other actors and
 * takes every tap on them. The tap goes through a LockListener tied to chestLock. The listener
 * runs openChest, then unlocks the lock, then hides the panel through hideAction with a no-op
 * completion callback.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

class WaveChestTable extends WaveInfoContent {

  WaveChestTable(float width, float height, Lock chestLock,
      Runnable openChest, Consumer<Runnable> hideAction, Skin skin) {

    TextureActor chestActor =
        Layouts.actor(skin, "UI/Rogue/GameOver/Chest/chest_falling_12");
    TextureActor rays = Layouts
        .actor(skin, "UI/GameOver/Resizables/Loot/champs_god_rays");
    // The rays are doubled in size, so they can extend past the chest.
    rays.setScale(2);
    TextureActor backgroundActor =
        Layouts.whiteSquare(skin, width, height, Color.CLEAR);
    backgroundActor.setTouchable(Touchable.enabled);

    // The steps run in a fixed order: the chest opens first, then the lock is released, then the
    // panel is hidden.
    backgroundActor.addListener(new LockListener(chestLock) {
      @Override
      protected void touchDownLocked(InputEvent event, float x, float y,
          int pointer, int button, Lock chestLock) {
        openChest.run();
        chestLock.unlock();
        hideAction.accept(Utility.nullRunnable());
      }
    });

    ScalableLabel tapOnRewardLabel =
        Layouts.text("TAP ON THE REWARD!", 30, Color.WHITE);

    Group content = new Group();
    content.addActor(rays);
    content.addActor(chestActor);
    content.addActor(tapOnRewardLabel);
    content.addActor(backgroundActor);

    content.setSize(width, height);

    Layouts.centerInParent(rays, content);
    Layouts.centerInParent(chestActor, content);
    Layouts.centerXInParent(tapOnRewardLabel, content);

    tapOnRewardLabel
        .setY(content.getHeight() - tapOnRewardLabel.getHeight() - 20);
    // Raises the chest 100 units above the centred position set just before.
    chestActor.moveBy(0, 100);

    // Each cycle waits 0.7 s, rises 5 units in 0.2 s and drops back in 0.2 s, so the chest bobs
    // every 1.1 s and returns to the same height.
    chestActor.addAction(Actions.forever(Actions.sequence(Actions.delay(0.7f),
        Actions.moveBy(0, 5, 0.2f, Interpolation.exp5Out),
        Actions.moveBy(0, -5, 0.2f, Interpolation.exp5In))));

    // Turns 180 degrees every 10 s, which is 18 degrees per second, with no end.
    rays.addAction(Actions.forever(Actions.rotateBy(180, 10)));

    add(content).center();
  }

  @Override void onShow() {

  }
}
