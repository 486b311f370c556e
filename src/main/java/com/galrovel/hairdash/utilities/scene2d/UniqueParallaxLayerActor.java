/*
 * Places one layer at a horizontal position that moves with the camera by a fixed ratio,
 * recomputing its X from a stored world position on every act. It must be on a stage, since both
 * the act step and setParralaxedX read the stage camera. The nested group variant lets children be
 * added to the wrapped group.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class UniqueParallaxLayerActor extends Group {
    private final Actor actor;
    private final float parallaxRatioX;
    private float worldPositionX;

    public UniqueParallaxLayerActor(TextureRegion textureRegion, float parallaxRatioX) {
        this(new TextureActor(textureRegion), parallaxRatioX);
    }

    public UniqueParallaxLayerActor(Actor actor, float parallaxRatioX) {
        super();
        this.actor = actor;
        this.parallaxRatioX = parallaxRatioX;
        addActor(this.actor);
        setSize(actor.getWidth(), actor.getHeight());
        // Children are drawn without applying this group's rotation or scale.
        setTransform(false);
    }


    /**
     * This actor should be used for layers that exists only once
     *
     * @param worldPositionX fixed, real world position
     */
    public void setWorldPositionX(float worldPositionX) {
        this.worldPositionX = worldPositionX;
    }

    public void setParralaxedX(float x) {
        float cameraInitial = getStage().getCamera().position.x;
        // Inverse of the act formula, so at the current camera position the layer's X comes out as
        // x.
        worldPositionX = x - cameraInitial + cameraInitial * parallaxRatioX;
    }

    public void setWorldPositionY(int positionY) {
        setY(positionY);
    }

    public float getWorldPositionX() {
        return worldPositionX;
    }

    @Override
    public void act(float delta) {
        computeParallaxPositionX();

        super.act(delta); // Keep last
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    private void computeParallaxPositionX() {
        float camera_x = getStage().getCamera().position.x;
        // With ratio 0.5, world position 100 and camera at 400, X is 100 + 400 - 200 = 300; ratio
        // 1 pins the layer to its world position.
        setX((worldPositionX + camera_x) - (camera_x * parallaxRatioX));
    }

    public static class UniqueParallaxLayerGroup extends UniqueParallaxLayerActor {
        private final Group group;

        public UniqueParallaxLayerGroup(Group group, float parallaxRatioX) {
            super(group, parallaxRatioX);
            this.group = group;
        }

        public void addInnerActor(Actor actor) {
            this.group.addActor(actor);
        }
    }
}
