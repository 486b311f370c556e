package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Keeps the actor at the followed actor's position plus an offset while the action runs.
 */
public class FollowAction extends TemporalAction {
    private Actor followed;
    private boolean isInfinite;
    private float offsetX;
    private float offsetY;

    void setFollowed(Actor followed) {
        this.followed = followed;
    }

    void setInfinite(boolean infinite) {
        isInfinite = infinite;
    }

    void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    protected void update(float percent) {
        // In infinite mode the duration is pushed 100 s past the elapsed time on every update, so
        // the action keeps running as long as it updates more often than that.
        if (isInfinite) setDuration(getTime() + 100);
        actor.setPosition(followed.getX() + offsetX, followed.getY() + offsetY);
    }
}
