/*
 * Plays a one-shot atlas animation at a point and removes itself once the animation finishes. It
 * mirrors the drawing for left-facing effects through a sign stored in dir, which is 1 for RIGHT
 * and -1 otherwise. The single-argument constructor leaves the animation null, so it must be
 * assigned before act or draw runs.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;

public class FXActor extends Actor {
    protected CustomDurationAnimation animation;
    private float elapsedTime;
    protected float dir;

    FXActor(Direction dir) {
        this.dir = dir == Direction.RIGHT? 1 : -1;
    }

    public FXActor(float x, float y, Direction dir, CustomDurationAnimation animation) {
        setPosition(x, y);
        this.dir = dir == Direction.RIGHT? 1 : -1;
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Time accumulates per actor, so each instance plays its animation from the start.
        elapsedTime += delta;

        if(animation.isAnimationFinished(elapsedTime)) remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The cast requires the animation frames to be atlas regions; originalWidth and
        // originalHeight are the untrimmed sizes.
        TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) animation.getKeyFrame(elapsedTime);

        final float scale = 1.2f;

        float w = region.originalWidth*scale;
        float h = region.originalHeight*scale;

        // The batch colour is copied first and restored after drawing, so the actor's tint does
        // not leak into later draws.
        Color c = new Color(batch.getColor());
        Color actorColor = getColor();
        batch.setColor(actorColor);
        // A negative width for left flips the image about the anchor. With originalWidth 40, w is
        // 48: facing right it spans getX()-24 to getX()+24, and facing left it starts at getX()+24
        // with width -48, so it covers the same span.
        batch.draw(region, getX() - dir*w/2, getY() - 7, dir*w/2, h/2,
                w*dir, h, getScaleX(), getScaleY(), dir*getRotation());
        batch.setColor(c);
    }
}
