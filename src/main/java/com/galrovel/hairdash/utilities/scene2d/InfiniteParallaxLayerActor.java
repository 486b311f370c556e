/*
 * Tiles a single child actor side by side across the camera's horizontal view. The tiles are
 * shifted by the camera's x position times xSpeedRatio, so the layer scrolls at a different rate
 * from the camera and repeats without end. draw skips Group drawing and places the child itself,
 * setting its x to a world coordinate for each tile while its y stays whatever setRegionY set. The
 * group's width, taken from the child at construction, is the step between tiles. In debug mode
 * the same tiles are drawn tinted so their placement can be seen.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.Utility;

public class InfiniteParallaxLayerActor extends Group {

    private final Actor region;
    private final float xSpeedRatio;

    public InfiniteParallaxLayerActor(Actor region, float xSpeedRatio) {
        this.region = Utility.requireNonNull(region);
        this.xSpeedRatio = xSpeedRatio;

        setTouchable(Touchable.disabled);
        setSize(region.getWidth(), region.getHeight());
        addActor(region);
    }

    public InfiniteParallaxLayerActor(TextureRegion region, float xSpeedRatio) {
        this(new TextureActor(region), xSpeedRatio);
    }

    @Override
    public void setWidth(float width) {
        // Only the child is resized; the group's own width, which is used as the tile step, stays
        // unchanged.
        region.setWidth(width);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (getDebug()) {
            drawDebug(batch, parentAlpha);
        } else {
            drawParallax(batch, parentAlpha);
        }
    }

    public void setRegionY(float y) {
        region.setY(y);
    }

    public void setRegionX(float x) {
        region.setX(x);
    }

    private void drawParallax(Batch batch, float parentAlpha) {
        Camera camera = getStage().getCamera();
        float cameraX = camera.position.x;
        float regularWidth = getWidth();
        float cameraHalfWidth = camera.viewportWidth / 2;
        float screenXToDraw = computeScreenXToDraw(cameraX, regularWidth, cameraHalfWidth);
        // Draws at least one tile, then steps right one width at a time until the next tile would
        // start at or past the camera's right edge, measured from the camera's x.
        do {
            float layerX = screenXToDraw + cameraX;
            region.setX(layerX);
            region.draw(batch, parentAlpha);
            screenXToDraw += regularWidth;
        } while (screenXToDraw < cameraHalfWidth);
    }

    private float computeScreenXToDraw(float cameraX, float layerRegionWidth, float cameraHalfWidth) {
        // Offset of the layer for the parallax, taken modulo layerRegionWidth because it scrolls infinitely
        float x = -cameraX * xSpeedRatio % layerRegionWidth;

        // Move the start left by as many region widths as it takes to cover the left half of the camera,
        // plus one more unless that distance is an exact multiple of layerRegionWidth
        float difRightLeft = Math.max(0, cameraHalfWidth + x);
        // Example: cameraX 300, ratio 0.5, width 200 and a half view of 400 give x = -150 and
        // difRightLeft = 250, so x = -150 - 200 - 200 = -550. Tiles then start at -550, -350,
        // -150, 50 and 250 relative to the camera, which covers -400 to 400.
        x = x - (int) (difRightLeft / layerRegionWidth) * layerRegionWidth
                - (difRightLeft % layerRegionWidth == 0 ? 0 : layerRegionWidth);
        return x;
    }

    private void drawDebug(Batch batch, float parentAlpha) {
        Camera camera = getStage().getCamera();
        float cameraX = camera.position.x;
        float cameraHalfWidth = camera.viewportWidth / 2;
        float layerRegionWidth = getWidth();
        float screenXToDraw = computeScreenXToDraw(cameraX, layerRegionWidth, cameraHalfWidth);
        Color emojiColor = batch.getColor().cpy();
        int i = 0;
        do {
            float layerX = screenXToDraw + cameraX;
            screenXToDraw += layerRegionWidth;
            boolean highlight = screenXToDraw >= cameraHalfWidth;
            // The first two tiles are red and blue and any later ones yellow, except the tile that
            // reaches the right edge, which is drawn green.
            Color color = new Color[]{Color.RED, Color.BLUE, Color.YELLOW}[Math.min(i++, 2)];
            drawColoredActor(batch, parentAlpha, layerX, highlight, color);
        } while (screenXToDraw < camera.viewportWidth / 2);
        batch.setColor(emojiColor);
    }

    private void drawColoredActor(Batch batch, float parentAlpha, float x, boolean green, Color color) {
        Color toColor = green ? Color.GREEN : color;
        Color initialTint = region.getColor().cpy();
        region.setColor(toColor);
        region.setX(x);
        region.setY(getY());
        region.draw(batch, parentAlpha);
        region.setColor(initialTint);
    }
}
