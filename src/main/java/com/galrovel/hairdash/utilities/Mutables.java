package com.galrovel.hairdash.utilities;

import com.badlogic.gdx.utils.Array;

/**
 * Callbacks that can be handed out before their code exists: code added later runs too.
 */
public final class Mutables {
    private Mutables() {
    }

    /**
     * Runs everything added to it, in the order it was added.
     */
    public static class MutableRunnable implements Runnable {
        /**
         * Duplicates are kept, so a runnable added twice runs twice. With nothing added, run does
         * nothing.
         */
        private final Array<Runnable> runnables = new Array<>();

        public void add(Runnable runnable) {
            runnables.add(runnable);
        }

        @Override
        public void run() {
            // size is read on every pass, so a runnable added while running also runs in this same
            // pass.
            for (int i = 0; i < runnables.size; i++) {
                runnables.get(i).run();
            }
        }
    }

    /**
     * Passes the value to everything added to it, in the order it was added.
     */
    public static class MutableConsumer<T> implements Consumer<T> {
        private final Array<Consumer<T>> consumers = new Array<>();

        public void add(Consumer<T> consumer) {
            consumers.add(consumer);
        }

        @Override
        public void accept(T t) {
            // size is read on every pass, so a consumer added during accept also receives this
            // value.
            for (int i = 0; i < consumers.size; i++) {
                consumers.get(i).accept(t);
            }
        }
    }
}
