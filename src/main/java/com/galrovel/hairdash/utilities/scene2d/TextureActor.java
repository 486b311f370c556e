package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class TextureActor extends Actor {
    private AtlasRegion region;


    /**
     * Copies the region into a new AtlasRegion, so offsets and original size are taken from the
     * plain region bounds.
     */
    public TextureActor(float width, float height, float x, float y, TextureRegion region) {
        this.region = asAtlas(region);
        setBounds(x, y, width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setTouchable(Touchable.disabled);
    }

    /**
     * Size comes from the untrimmed original size, not the packed size.
     */
    public TextureActor(float x, float y, AtlasRegion region) {
        this.region = region;
        setBounds(x, y, region.originalWidth, region.originalHeight);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setTouchable(Touchable.disabled);
    }


    /**
     * The copy has no trim data, so offsets are zero and original equals packed size.
     */
    public static AtlasRegion asAtlas(TextureRegion region) {
        return new AtlasRegion(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * The cast throws ClassCastException if the region is not an AtlasRegion; wrap it with asAtlas
     * in that case.
     */
    public TextureActor(TextureRegion region) {
        this(0.0f, 0.0f, (AtlasRegion) region);
    }

    public TextureActor(AtlasRegion region) {
        this(0.0f, 0.0f, region);
    }

    public TextureActor color(Color color) {
        super.setColor(color);
        return this;
    }

    public TextureActor width(float width) {
        setWidth(width);
        return this;
    }

    public TextureActor size(float width, float height) {
        setSize(width, height);
        return this;
    }

    public TextureActor alphaChannel(float a) {
        getColor().a = a;
        return this;
    }

    public void setRegion(TextureRegion textureRegion) {
        setRegion(textureRegion, false);
    }

    /**
     * Sets a new region for this actor
     *
     * @param textureRegion new default region
     * @param resize        if true, this actor is resized depending on the new region size. If false, this method just
     *                      replace the texture
     */
    public void setRegion(TextureRegion textureRegion, boolean resize) {
        // Same cast rule as the constructor: a non-atlas region throws here.
        this.region = (AtlasRegion) textureRegion;
        if (resize) {
            setSize(region.originalWidth, region.originalHeight);
        }
    }

    /**
     * With keepTransform the origin is re-centred so rotation and scale pivot on the new middle.
     */
    public void setSize(float width, float height, boolean keepTransform) {
        super.setSize(width, height);
        if (keepTransform) {
            setOrigin(getWidth() / 2, getHeight() / 2);
        }
    }


    public TextureRegion getRegion() {
        return region;
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        final Color batchColor = batch.getColor().cpy();

        // Store our original color
        final float origR = this.getColor().r;
        final float origG = this.getColor().g;
        final float origB = this.getColor().b;
        final float origA = this.getColor().a;

        // Multiply our color with our parent's
        final Group parent = this.getParent();
        if (parent != null) {
            this.getColor().mul(parent.getColor());
        }

        // --- Draw texture ---

        // Apply our color to our batch
        this.getColor().a *= parentAlpha;
        batch.setColor(this.getColor());

        drawAtlasRegion(batch, region, this);

        // Return the original batch color
        batch.setColor(batchColor);
        // Return the original actor color
        this.getColor().set(origR, origG, origB, origA);
    }

    /**
     * Draws a trimmed region where it sits inside its untrimmed frame. Example: original 100 wide,
     * actor 200 wide, offsetX 10 puts the draw at x plus 20 with the packed width doubled.
     */
    public static void drawAtlasRegion(Batch batch, AtlasRegion r, Actor a) {
        /*
         * Scaling factor (size of actor / original size of the region).
         * We use this to scale the crop.
         */
        float scalingFactorX = a.getWidth() / r.originalWidth;
        float scalingFactorY = a.getHeight() / r.originalHeight;
        float x = a.getX() + r.offsetX * scalingFactorX * a.getScaleX();
        float y = a.getY() + r.offsetY * scalingFactorY * a.getScaleY();
        float originX = a.getOriginX();
        float originY = a.getOriginY();
        float width = r.packedWidth * scalingFactorX;
        float height = r.packedHeight * scalingFactorY;
        float scaleX = a.getScaleX();
        float scaleY = a.getScaleY();
        float rotation = a.getRotation();

        batch.draw(r, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    /**
     * Draws a sub-rectangle of the region, in region-relative pixels, at its pixel size with no
     * actor scaling of width.
     */
    protected void drawRegion(Batch batch, final float parentAlpha, int srcX, int srcY, int srcWidth, int srcHeight) {
        final Color batchColor = batch.getColor().cpy();

        // Store our original color
        final float origR = this.getColor().r;
        final float origG = this.getColor().g;
        final float origB = this.getColor().b;
        final float origA = this.getColor().a;

        // Multiply our color with our parent's
        final Group parent = this.getParent();
        if (parent != null) {
            this.getColor().mul(parent.getColor());
        }

        // --- Draw image ---

        // Apply our color to our batch
        this.getColor().a *= parentAlpha;
        batch.setColor(this.getColor());

        // Draw the image
        batch.draw(region.getTexture(), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), srcWidth, srcHeight, this.getScaleX(), this.getScaleY(), this.getRotation(), this.region.getRegionX() + srcX, this.region.getRegionY() + srcY, srcWidth, srcHeight, false, false);

        // Return the original batch color
        batch.setColor(batchColor);
        // Return the original actor color
        this.getColor().set(origR, origG, origB, origA);


    }

    /**
     * Equals the centre only while the origin is centred.
     */
    public float getMiddleX() {
        return getX() + getOriginX();
    }

    public float getMiddleY() {
        return getY() + getOriginY();
    }

    public TextureActor setAlpha(float alpha) {
        getColor().a = alpha;
        return this;
    }

    /**
     * Builds an actor from an atlas region, assumes it exists.
     */
    public static TextureActor of(Skin skin, String name) {
        return new TextureActor((AtlasRegion) skin.getRegion(name));
    }

    public void deTrim() {

    }
}
