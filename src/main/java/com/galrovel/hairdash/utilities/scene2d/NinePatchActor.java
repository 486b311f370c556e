/*
 * Actor that draws a stretchable nine-patch built from one texture region. The patch is tinted by
 * the actor's color multiplied by its parent's color and the parent alpha. The chainable setters
 * return the actor, so color, size and alpha can be set in one expression.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class NinePatchActor extends Actor {

  private NinePatch region;

  public NinePatchActor(final TextureRegion region, int left, int right, int top, int bottom) {
    // The four ints are the border widths in pixels, on the left, right, top and bottom, that stay
    // unstretched while the middle scales.
    this.region = new NinePatch(region, left, right, top, bottom);

    setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
    // The origin is centred so that scale and rotation in draw pivot around the middle of the
    // patch.
    setOrigin(getWidth() / 2, getHeight() / 2);
    setTouchable(Touchable.disabled);
  }

  public NinePatchActor color(Color color) {
    super.setColor(color);
    return this;
  }

  public NinePatchActor width(float width) {
    setWidth(width);
    return this;
  }

  public NinePatchActor size(float width, float height) {
    setSize(width, height);
    return this;
  }

  public NinePatchActor setAlpha(float alpha) {
    getColor().a = alpha;
    return this;
  }

  /**
   * Only when changeOrigin is true is the origin recentred for the new size; otherwise it stays
   * where it was.
   */
  public void setSize(float width, float height, boolean changeOrigin) {
    super.setSize(width, height);
    if(changeOrigin) {
      setOrigin(getWidth() / 2, getHeight() / 2);
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // The batch color is copied so that the setColor call below cannot alter the value saved for
    // restoring.
    Color batchColor = new Color(batch.getColor());
    Color color = getColor();
    float oldR = color.r;
    float oldG = color.g;
    float oldB = color.b;
    float oldA = color.a;

    Group parent = getParent();
    // mul changes the actor's own color object in place, which is why its components were saved
    // above. Without restoring them at the end, the tint would compound on every frame.
    if (parent != null) color.mul(parent.getColor());

    color.a *= parentAlpha;
    batch.setColor(color);

    try {
      region.draw(
          batch,
          getX(),
          getY(),
          getOriginX(),
          getOriginY(),
          getWidth(),
          getHeight(),
          getScaleX(),
          getScaleY(),
          getRotation()
      );
    } catch (NullPointerException e) {
      throw new IllegalStateException(e);
    }

    // Restoring both values leaves the batch tint as later draws expect and keeps the actor's
    // color the same from frame to frame.
    batch.setColor(batchColor);
    color.set(oldR, oldG, oldB, oldA);
  }
}
