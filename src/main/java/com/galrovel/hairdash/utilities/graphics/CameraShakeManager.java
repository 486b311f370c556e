/*
 * Drives camera shakes and zoom pulses with scene2d actions. The group holds invisible child
 * actors, one per effect channel: vertical, horizontal, background horizontal and zoom. Each
 * effect clears its channel and queues CameraActions steps that change the camera. The actions
 * advance only while this group is acted on, for example after being added to a stage. Each
 * channel's goal acts as a priority: a new request is ignored while the channel is busy with a
 * larger goal.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.scene2d.CameraActions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.CameraActions.moveBy;
import static com.galrovel.hairdash.utilities.scene2d.CameraActions.zoomTo;

public class CameraShakeManager extends Group {

    /**
     * Zoom channel; its goal holds the resting zoom that each pulse bounces back to.
     */
    private ShakeActor zoomActor = new ShakeActor();

    /**
     * Moves the camera a fraction lerpValue * delta of the remaining distance, independent of the
     * shake actors. For example, x 0, target 100, lerpValue 5 and delta 0.016 move x by 8. A
     * product above 1 overshoots the target.
     */
    public void lerp(float targetX, float targetY, float lerpValue, float delta) {
        camera.position.x += (targetX - camera.position.x) * lerpValue * delta;
        camera.position.y += (targetY - camera.position.y) * lerpValue * delta;
    }

    /**
     * Carries no drawing; it only runs actions and stores goal, the priority value of its current
     * effect.
     */
    class ShakeActor extends Actor {
        private float goal;
    }

    private final OrthographicCamera camera;
    private final ShakeActor verticalShakeActor;
    private final ShakeActor horizontalShakeActor;
    private final ShakeActor backgroundHorizontalShakeActor;

    public CameraShakeManager(OrthographicCamera camera) {
        this.camera = camera;
        this.verticalShakeActor = new ShakeActor();
        this.horizontalShakeActor = new ShakeActor();
        this.backgroundHorizontalShakeActor = new ShakeActor();
        // No transform and no touch handling, so the invisible group never catches input.
        setTransform(false);
        setTouchable(Touchable.disabled);
        addActor(verticalShakeActor);
        addActor(horizontalShakeActor);
        addActor(backgroundHorizontalShakeActor);
        addActor(zoomActor);
    }

    /**
     * A running shake with an equal or smaller goal is replaced; one with a larger goal keeps
     * running and this call does nothing.
     */
    public void oneWayVerticalShake(float delay, float distanceForAnimation, float duration) {
        if (verticalShakeActor.hasActions() && verticalShakeActor.goal > duration)
            return;

        verticalShakeActor.clearActions();
        verticalShakeActor.goal = duration;
        verticalShakeActor.addAction(delay(delay, CameraActions.moveBy(0, duration, distanceForAnimation, camera)));
    }

    public void oneWayHorizontalShake(float delay, float distanceForAnimation, float duration) {
        if (horizontalShakeActor.hasActions() && horizontalShakeActor.goal > duration)
            return;

        horizontalShakeActor.clearActions();
        horizontalShakeActor.goal = duration;
        horizontalShakeActor.addAction(delay(delay, CameraActions.moveBy(duration, 0, distanceForAnimation, camera)));
    }


    public void verticalShake(float delay, float distanceForAnimation, float duration, int amount) {
        if (verticalShakeActor.hasActions() && verticalShakeActor.goal > duration)
            return;
        // Halved because each repeat runs two moveBy steps, one out and one back.
        distanceForAnimation /= 2;
        verticalShakeActor.clearActions();
        verticalShakeActor.goal = duration;
        verticalShakeActor.addAction(
                delay(delay, repeat(amount, sequence(
                        CameraActions.moveBy(0, duration, distanceForAnimation, camera), CameraActions.moveBy(0, -duration, distanceForAnimation, camera)))));
    }

    /**
     * Priority here is compared against amount rather than duration. duration is halved across the
     * out and back steps, and the loop never ends on its own, so only stop or clearing the channel
     * ends it.
     */
    public void startInfiniteHorizontalShake(float delay, float duration, float amount) {
        if (horizontalShakeActor.hasActions() && horizontalShakeActor.goal > amount)
            return;
        duration /= 2;
        horizontalShakeActor.clearActions();
        horizontalShakeActor.goal = amount;
        horizontalShakeActor.addAction(delay(delay,
                forever(sequence(
                        CameraActions.moveBy(amount, 0, duration, camera), CameraActions.moveBy(-amount, 0, duration, camera)))));
    }

    public void horizontalShake(float delay, float distanceForAnimation, float duration, int amount) {
        if (horizontalShakeActor.hasActions() && horizontalShakeActor.goal > duration)
            return;
        // Halved because each repeat runs two moveBy steps.
        distanceForAnimation *= 0.5f;
        horizontalShakeActor.clearActions();
        horizontalShakeActor.goal = duration;

        horizontalShakeActor.addAction(delay(delay,
                repeat(amount, sequence(CameraActions.moveBy(duration, 0, distanceForAnimation, camera),
                        CameraActions.moveBy(-duration, 0, distanceForAnimation, camera)))));
    }

    /**
     * The goal argument is passed to every moveBy step, while duration is stored as the channel's
     * priority. The six-step pattern with growing offsets repeats until cleared.
     */
    public void backgroundHorizontalShake(float goal, float duration) {
        if (backgroundHorizontalShakeActor.hasActions() && backgroundHorizontalShakeActor.goal > duration)
            return;
        backgroundHorizontalShakeActor.clearActions();
        backgroundHorizontalShakeActor.goal = duration;
        backgroundHorizontalShakeActor.addAction(
                forever(
                        sequence(
                                CameraActions.moveBy(1, 0, goal, camera),
                                CameraActions.moveBy(-1, 0, goal, camera),
                                CameraActions.moveBy(2, 0, goal, camera),
                                CameraActions.moveBy(-2, 0, goal, camera),
                                CameraActions.moveBy(4, 0, goal, camera),
                                CameraActions.moveBy(-4, 0, goal, camera)
                        )));
    }

    public void stopBackgroundHorizontalShake() {
        backgroundHorizontalShakeActor.clearActions();
    }

    /**
     * Clears all four channels at once; any partial movement already applied to the camera stays.
     */
    public void stop() {
        backgroundHorizontalShakeActor.clearActions();
        horizontalShakeActor.clearActions();
        verticalShakeActor.clearActions();
        zoomActor.clearActions();
    }

    public void clearZoomActions() {
        zoomActor.clearActions();
    }

    /**
     * While a pulse is running, its stored resting zoom is reused, so a new pulse started
     * mid-animation does not treat the temporary zoom as the rest value. After the delay the
     * camera zooms to zoom, then bounces back to the rest value over the same duration.
     */
    public void zoomInShake(float delay, float duration, float zoom) {
        float current = zoomActor.hasActions() ? zoomActor.goal : camera.zoom;
        zoomActor.clearActions();
        zoomActor.goal = current;
        zoomActor.addAction(sequence(
                delay(delay, zoomTo(zoom, duration, camera)),
                zoomTo(current, duration, camera, Interpolation.bounceOut)));
    }

}
