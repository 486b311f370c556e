/*
 * Repositions its parent Group on every frame so that the parent's scaled center stays on a fixed
 * point. The stick methods record that point from the parent's unscaled size and choose which axes
 * to pin. act then subtracts half the scaled size to get the parent's position. The actor must
 * already have a parent before any stick call or act runs, because both read getParent().
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Sticker extends Actor {

    private final static int STICK_XY = 1;
    private final static int STICK_Y = 2;
    private final static int STICK_X = 3;

    private float centerX, centerY;
    private int stick;

    @Override
    public void act(float delta) {
        super.act(delta);

        // Moves this actor to the end of its siblings on every frame.
        this.toFront();

        Group parent = getParent();
        float nx = parent.getX(), ny = parent.getY();

        // stick stays 0 until a stick method is called, so the default branch leaves the parent
        // where it is.
        switch (stick) {
            case STICK_XY:
                // With centerX 150, width 100 and scaleX 2, the parent moves to x 50, which
                // centers its 200-wide scaled box on 150.
                nx = centerX - parent.getWidth() * parent.getScaleX() / 2;
                ny = centerY - parent.getHeight() * parent.getScaleY() / 2;
                break;
            case STICK_X:
                nx = centerX - parent.getWidth() * parent.getScaleX() / 2;
                break;
            case STICK_Y:
                ny = centerY - parent.getHeight() * parent.getScaleY() / 2;
                break;
            default:
                return;
        }

        parent.setPosition(nx, ny);
    }

    public Actor stick(float x, float y) {
        Group parent = getParent();

        stick = STICK_XY;

        // The center is computed from the unscaled size, so x and y are treated as the parent's
        // position at scale 1.
        centerX = x + parent.getWidth() / 2;
        centerY = y + parent.getHeight() / 2;

        return this;
    }

    /**
     * Pins only the parent's y; act leaves its x alone.
     */
    public Actor stickY(float y) {
        Group parent = getParent();

        stick = STICK_Y;

        centerY = y + parent.getHeight() / 2;

        return this;
    }

    /**
     * Pins only the parent's x; act leaves its y alone.
     */
    public Actor stickX(float x) {
        Group parent = getParent();

        stick = STICK_X;

        centerX = x + parent.getWidth() / 2;

        return this;
    }

    public Actor stick(Actor actor) {
        return stick(actor.getX(), actor.getY());
    }
}
