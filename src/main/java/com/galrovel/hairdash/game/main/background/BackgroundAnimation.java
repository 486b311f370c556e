/*
 * Contract the sequencer uses to place, start and remove background animations.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface BackgroundAnimation {
    void addToBackground(BackgroundLayer layer);

    Actor getView();

    void start();

    void remove();
}
