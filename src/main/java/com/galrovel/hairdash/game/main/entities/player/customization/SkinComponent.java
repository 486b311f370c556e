/*
 * Animated sprite layer for one skin part. changeAnimation picks an animation from the supplied
 * function and resets the time; act advances the time, reports the frame index to an observer and
 * fires a one-shot finish callback. The directional draw renders the current frame through a
 * TextureActor and mirrors it by direction; the plain draw does nothing, so a parent must call the
 * directional one.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class SkinComponent extends Actor {

    private final Function<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animationsSupplier;
    private final TextureActor delegate;

    private CustomDurationAnimation currentAnimation;
    private float elapsedTime;
    private FrameReachedObserver frameReachedObserver = FrameReachedObserver.nullFrameReachedObserver();
    private Runnable animationFinished = Utility.nullRunnable();

    public SkinComponent(Function<PlayerAnimationsRegionsBuilder.AnimationType, CustomDurationAnimation> animationsRetriever) {
        this.animationsSupplier = animationsRetriever;
        // This call must come before the delegate is built, because the delegate's first region is
        // the IDLE frame at time zero.
        changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType.IDLE, FrameReachedObserver.nullFrameReachedObserver(), Utility.nullRunnable());
        delegate = new TextureActor(currentAnimation.getKeyFrame(elapsedTime));
    }

    public static SkinComponent copy(SkinComponent original) {
        // Only the animation source is shared; the new component starts at IDLE with time zero and
        // no observer or callback.
        return new SkinComponent(original.animationsSupplier);
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type,
                                FrameReachedObserver frameReachedObserver,
                                Runnable animationFinished) {
        this.frameReachedObserver = frameReachedObserver;
        this.animationFinished = animationFinished;
        elapsedTime = 0f;
        currentAnimation = animationsSupplier.apply(type);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
        frameReachedObserver.notify(currentAnimation.getKeyFrameIndex(elapsedTime));
        // The callback is cleared before it runs, so it fires once and can itself call
        // changeAnimation without its new callback being wiped.
        if (animationFinished != Utility.nullRunnable() && currentAnimation.isAnimationFinished(elapsedTime)) {
            Runnable currentOnFinished = this.animationFinished;
            animationFinished = Utility.nullRunnable();
            currentOnFinished.run();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    }

    public void draw(Batch batch, float parentAlpha, Direction dir) {
        super.draw(batch, parentAlpha);
        updateDelegate();

        TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion) currentAnimation.getKeyFrame(elapsedTime);
        float width = keyFrame.originalWidth;
        float height = keyFrame.originalHeight;
        // A scale X of -1 forces v to -1 whatever the direction; otherwise the direction's v is
        // used.
        float v = getScaleX() != -1f ? dir.v : -1f;

        delegate.setRegion(keyFrame);
        // Centres the frame on getX(): with width 20 and v = 1 the box starts at X+10 with width
        // -20, so it draws mirrored back to X-10; with v = -1 it spans X-10 to X+10 unmirrored.
        delegate.setBounds(
                getX() + v * width / 2f,
                getY() - 7,
                -v * width,
                height
        );
        delegate.setRotation(getRotation());
        // The actor's own scale only feeds the sign check above and does not change the drawn
        // size.
        delegate.setScale(1f, 1f);
        delegate.draw(batch, parentAlpha);
    }

    private void updateDelegate() {
    }
}
