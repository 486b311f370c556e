/*
 * Holds position and size as plain floats through a read-only interface and a mutable
 * implementation. Actor helpers compare only an actor's x or y against a range, ignoring its width
 * and height.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Rectangles and range checks, inclusive of both ends.
 */
public final class BoundsUtils {
    /**
     * Only static members are used, so no instance is ever made.
     */
    private BoundsUtils() {
    }

    /**
     * Read-only view; callers holding a Bounds cannot move or resize it through this type.
     */
    public interface Bounds {
        float getX();

        float getY();

        float getWidth();

        float getHeight();
    }

    /**
     * Public fields allow direct writes; the getters just return them.
     */
    public static class BoundsImpl implements Bounds {
        public float x, y, width, height;

        /**
         * All four values start at zero.
         */
        public BoundsImpl() {
        }

        public BoundsImpl(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public float getHeight() {
            return height;
        }
    }

    /**
     * Both ends count: x = 5 with min 5 and max 10 gives true, and if min > max nothing is inside.
     */
    public static boolean isXInside(float x, float min, float max) {
        return x >= min && x <= max;
    }

    /**
     * Uses the actor's x position, so only that point is tested, not the span it covers.
     */
    public static boolean isXInside(Actor actor, float min, float max) {
        return isXInside(actor.getX(), min, max);
    }

    /**
     * Same inclusive test on the actor's y position; the height plays no part.
     */
    public static boolean isYInside(Actor actor, float min, float max) {
        return actor.getY() >= min && actor.getY() <= max;
    }

    /**
     * A copy of the actor's current bounds.
     */
    public static Bounds bounds(Actor actor) {
        // The values are copied into floats, so later moves or resizes of the actor do not change
        // the returned bounds.
        return new BoundsImpl(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }
}
