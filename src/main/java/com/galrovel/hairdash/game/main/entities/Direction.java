package com.galrovel.hairdash.game.main.entities;

/**
 * Facing or moving side on the road; v is +1 for RIGHT and -1 for LEFT, so it can scale x offsets.
 */
public enum Direction {
    /**
     * For example, an offset of 30 times LEFT.v gives -30.
     */
    LEFT(-1), RIGHT(1);

    public final int v;

    Direction(int v) {
        this.v = v;
    }

    public Direction opposite() {
        // With only two values, the opposite of the opposite is the starting value.
        return this == LEFT ? RIGHT : LEFT;
    }
}
