/*
 * Builds scene2d actions that animate an OrthographicCamera's zoom or x/y position over a
 * duration, so camera moves can be queued on any actor like other actions. Each action stores its
 * starting values in begin(), writes the interpolated value straight into the camera in update,
 * and calls camera.update() after every write; the overloads without an Interpolation use linear.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Factory of camera actions.
 */
public class CameraActions {

    public static Action zoomTo(float newZoom, float duration, OrthographicCamera camera) {
        return zoomTo(newZoom, duration, camera, Interpolation.linear);
    }

    /**
     * The start zoom is read in begin(), not here, so the tween runs from whatever zoom the camera
     * has when the action first acts, which may differ from the current zoom if the action sits
     * later in a sequence.
     */
    public static Action zoomTo(float endValue, float duration, OrthographicCamera camera, Interpolation interpolation) {
        Utility.requireNonNull(camera);
        Utility.requireNonNull(interpolation);
        return new TemporalAction(duration, interpolation) {
            private float startZoom;
            private float amount;

            @Override
            protected void begin() {
                startZoom = camera.zoom;
                amount = endValue - startZoom;
                super.begin();
            }

            @Override
            protected void update(float percent) {
                // Zooming from 1.0 to 0.5 gives amount -0.5, so at percent 0.4 the zoom is 1.0 +
                // 0.4 * -0.5 = 0.8; a zero duration jumps straight to percent 1 and the end value.
                camera.zoom = startZoom + percent * amount;
                // Without this the camera's matrices keep the old zoom until something else
                // updates the camera.
                camera.update();
            }
        };
    }

    public static Action moveTo(float x, float y, float duration, OrthographicCamera camera) {
        return moveTo(x, y, duration, Interpolation.linear, camera);
    }

    public static Action moveTo(float x, float y, float duration, Interpolation interpolation, OrthographicCamera camera) {
        Utility.requireNonNull(interpolation);
        Utility.requireNonNull(camera);
        return new TemporalAction(duration, interpolation) {
            private float startX, startY;

            @Override
            protected void begin() {
                startX = camera.position.x;
                startY = camera.position.y;
                super.begin();
            }

            @Override
            protected void update(float percent) {
                Vector3 position = camera.position;
                // Only x and y are tweened and z keeps its current value; from (0, 0) to (100,
                // 50), percent 0.5 places the camera at (50, 25).
                position.set(startX + (x - startX) * percent,
                        startY + (y - startY) * percent, position.z);
                camera.update();
            }
        };
    }

    public static Action moveBy(float amountX, float amountY, float duration, OrthographicCamera camera) {
        return moveBy(amountX, amountY, duration, Interpolation.linear, camera);
    }

    public static Action moveBy(float amountX, float amountY, float duration, Interpolation interpolation, OrthographicCamera camera) {
        Utility.requireNonNull(interpolation);
        Utility.requireNonNull(camera);
        // RelativeTemporalAction passes updateRelative only the change in percent since the
        // previous frame, so each call adds a slice of the amount instead of setting a position;
        // the slices sum to the full amount, and other code moving the camera meanwhile is added
        // to, not overwritten.
        class CameraMoveBy extends RelativeTemporalAction {
            private float xAmount = amountX;
            private float yAmount = amountY;

            @Override
            protected void updateRelative(float percent) {
                Vector3 position = camera.position;
                // With xAmount 30 and frames at percent 0.5 then 1.0, each frame receives 0.5 and
                // adds 15, ending 30 units right of the start.
                position.x += xAmount * percent;
                position.y += yAmount * percent;
                camera.update();
            }

            public void setAmount(float x, float y) {
                this.xAmount = x;
                this.yAmount = y;
            }

            public float getAmountX() {
                return xAmount;
            }

            public void setAmountX(float x) {
                this.xAmount = x;
            }

            public float getAmountY() {
                return yAmount;
            }

            public void setAmountY(float y) {
                this.yAmount = y;
            }
        }
        CameraMoveBy action = new CameraMoveBy();
        action.setAmount(amountX, amountY);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }
}
