package com.galrovel.hairdash.utilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Logger;

/**
 * Static helpers: argument checks, do-nothing callbacks, callback chaining, loggers and distances.
 */
public final class Utility {
    /**
     * One shared instance: nullRunnable always returns this same object.
     */
    private static final Runnable NULL_RUNNABLE = () -> {
    };

    private Utility() {
    }

    public static Runnable nullRunnable() {
        return NULL_RUNNABLE;
    }

    public static <T> Consumer<T> nullConsumer() {
        return t -> {
        };
    }

    public static <A, B> BiConsumer<A, B> nullBiConsumer() {
        return (a, b) -> {
        };
    }

    /**
     * Returns the given result whatever the argument.
     */
    public static <T, R> Function<T, R> nullFunction(R result) {
        return t -> result;
    }

    public static <A, B, R> BiFunction<A, B, R> nullBiFunction(R result) {
        return (a, b) -> result;
    }

    /**
     * Supplies null.
     */
    public static <T> Supplier<T> nullSupplier() {
        return () -> null;
    }

    public static <T> T requireNonNull(T object) {
        // Throws NullPointerException with a generic message when the object is null.
        return requireNonNull(object, "Required non null object");
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

    /**
     * Zero is accepted; only a negative number throws.
     */
    public static int requirePositive(int number) {
        if (number < 0)
            throw new IllegalArgumentException("Required positive number: " + number);
        return number;
    }

    /**
     * Returns the value unchanged, or throws if it lies outside [min, max].
     */
    public static float checkBounds(float value, float min, float max) {
        // Both ends are inclusive, so checkBounds(1, 0, 1) returns 1. NaN fails both comparisons
        // and is returned unchanged.
        if (value < min || value > max)
            throw new IllegalArgumentException(value + " is not between " + min + " and " + max);
        return value;
    }

    /**
     * Runs first, then second.
     */
    public static Runnable wrap(Runnable first, Runnable second) {
        return () -> {
            // If first throws, second does not run. The BiConsumer version below behaves the same
            // way.
            first.run();
            second.run();
        };
    }

    public static <A, B> BiConsumer<A, B> wrap(BiConsumer<A, B> first, BiConsumer<A, B> second) {
        return (a, b) -> {
            first.accept(a, b);
            second.accept(a, b);
        };
    }

    /**
     * Logger named after the class that shows errors only.
     */
    public static Logger debugLog(Class<?> clazz) {
        return debugLog(clazz, false);
    }

    /**
     * With debug true the logger also shows debug and info messages.
     */
    public static Logger debugLog(Class<?> clazz, boolean debug) {
        // Logger.ERROR drops info and debug messages; Logger.DEBUG shows all three.
        return new Logger(clazz.getSimpleName(), debug ? Logger.DEBUG : Logger.ERROR);
    }

    public static float dist(float a, float b) {
        // Order does not matter: dist(3, 7) and dist(7, 3) are both 4.
        return Math.abs(a - b);
    }

    /**
     * Horizontal distance between the two actors' x positions.
     */
    public static float dist(Actor a, Actor b) {
        // getX is each actor's left edge, not its centre.
        return dist(a.getX(), b.getX());
    }
}
