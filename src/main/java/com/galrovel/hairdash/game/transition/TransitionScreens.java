/*
 * Defines TransitionScreen, a Screen with two extra callbacks that a transition calls on the
 * screens it connects. nullScreen returns a new TransitionScreen whose methods all do nothing, for
 * use where a transition needs an old screen but nothing should be drawn or notified.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.Screen;

public class TransitionScreens {

    public static TransitionScreen nullScreen() {
        return new TransitionScreen() {
            @Override
            public void onTransitionEnded() {

            }

            @Override
            public void onMainScreenRequested() {

            }

            @Override
            public void show() {

            }

            @Override
            public void render(float delta) {

            }

            @Override
            public void resize(int width, int height) {

            }

            @Override
            public void pause() {

            }

            @Override
            public void resume() {

            }

            @Override
            public void hide() {

            }

            @Override
            public void dispose() {

            }
        };
    }

    public interface TransitionScreen extends Screen {

        /**
         * Called on the outgoing screen once the curtain fully covers it.
         */
        void onTransitionEnded();

        /**
         * Called when the transition has finished and the main screen should take over.
         */
        void onMainScreenRequested();
    }
}
