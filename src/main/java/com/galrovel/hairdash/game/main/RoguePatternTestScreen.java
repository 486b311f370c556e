/*
 * Wraps a MainScreen for testing rogue patterns and forwards every screen callback to it except
 * hide. When SPACE is held, render runs the end callback and skips rendering for that frame.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;

public class RoguePatternTestScreen extends ScreenAdapter {

    private final MainScreen testedPattern;
    private final Runnable endTheTestedPattern;

    public RoguePatternTestScreen(MainScreen testedPattern, Runnable endTheTestedPattern) {
        this.testedPattern = testedPattern;
        this.endTheTestedPattern = endTheTestedPattern;
    }

    @Override
    public void show() {
        testedPattern.show();
    }

    @Override
    public void render(float delta) {
        // Checked on every frame before rendering, so the end callback runs again on each frame
        // that SPACE stays held.
        if (Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
            endTheTestedPattern.run();
            return;
        }
        testedPattern.render(delta);
    }

    @Override
    public void pause() {
        testedPattern.pause();
    }

    @Override
    public void resume() {
        testedPattern.resume();
    }

    @Override
    public void dispose() {
        testedPattern.dispose();
    }

    @Override
    public void resize(int width, int height) {
        testedPattern.resize(width, height);
    }

    @Override
    public void hide() {
    }

}
