/*
 * A stage on an extended viewport whose extra act overload re-centres the camera first, so a test
 * screen scrolls a layer by moving the camera rather than the layer's actors.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;

class TestStage extends AbstractStage {

    TestStage() {
        super(Viewports.createExtendedViewport());
    }


    TestStage(Actor actor) {
        super(Viewports.createExtendedViewport());
        addActor(actor);
    }

    // Centers the camera on (x, y) before acting.
    public void act(float delta, float x, float y) {
        Camera camera = getCamera();
        camera.position.set(x, y, 0);
        // Recomputes the camera matrices so the next draw uses the new position.
        camera.update();
        super.act(delta);
    }
}
