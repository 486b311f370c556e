/*
 * Static factories for common scene2d action sequences, plus prepare methods that set an actor's
 * starting state. Each prepare call must come before the action it pairs with is added:
 * prepareStamp before stamp, and prepareBouncyGrow or prepareBouncyGrowApparition before the grow
 * actions. The relative move and rotate sequences sum to zero, so actors end where they started.
 * The forever actions never finish and run until they are cleared or the actor is removed.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;

public final class ActionBuilders {
    private ActionBuilders() {
        // Throws even when called through reflection, so no instance can exist.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Action blinkAndJump(Color color) {
        // Snaps to white, waits 0.2 s, then tints to color over 0.2 s, while in parallel the actor
        // hops 10 units up and back down; the whole effect takes 0.4 s.
        return Actions.sequence(
                Actions.color(Color.WHITE),
                Actions.parallel(
                        Actions.sequence(Actions.delay(0.2f), Actions.color(color, 0.2f, Interpolation.pow2In)),
                        Actions.sequence(
                                Actions.moveBy(0, 10, 0.1f, Interpolation.pow2Out),
                                Actions.moveBy(0, -10, 0.1f, Interpolation.pow2In)
                        )
                )
        );
    }

    public static Action slide(Actor actor, int offsetX, int offsetY) {
        // The instant offset and the animated return cancel only when actor is the same one the
        // action is added to; the fade goes to full alpha over 0.1 s.
        return Actions.sequence(
                Actions.run(() -> actor.moveBy(offsetX, offsetY)),
                Actions.parallel(
                        Actions.fadeIn(0.1f),
                        Actions.moveBy(-offsetX, -offsetY, 0.1f, Interpolation.pow2Out))
        );
    }

    // pre: prepareStamp() => actor is completely transparent
    public static Action stamp(float duration) {
        return stamp(Utility.nullRunnable(), duration);
    }

    public static Action stamp() {
        return stamp(Utility.nullRunnable(), 0.08f);
    }

    /**
     * Centering the origin makes the later scale shrink or grow around the middle: entryScale 2
     * followed by stamp shrinks the actor from double size to 1.
     */
    public static void prepareStamp(Actor actor, float entryScale) {
        actor.getColor().a = 0.0f;
        actor.setScale(entryScale);
        actor.setOrigin(Align.center);
    }

    public static Action stamp(Runnable onFinish) {
        return stamp(onFinish, 0.08f);
    }

    public static Action stamp(Runnable onFinish, float duration) {
        // The 0.05 s fade finishes before the scale starts, and onFinish runs only after the scale
        // reaches 1.
        return Actions.sequence(
                Actions.fadeIn(0.05f),
                Actions.scaleTo(1.0f, 1.0f, duration, Interpolation.circleIn),
                Actions.run(onFinish)
        );
    }

    /**
     * Works like stamp but ends at scale instead of 1, with a fixed 0.08 s duration.
     */
    public static Action stampToScale(float scale, Runnable onFinish) {
        return Actions.sequence(
                Actions.fadeIn(0.05f),
                Actions.scaleTo(scale, scale, 0.08f, Interpolation.circleIn),
                Actions.run(onFinish)
        );
    }

    public static Action shake() {
        return shake(Utility.nullRunnable());
    }

    public static Action shake(Runnable onFinish) {
        // Vertical offsets +2, -4, +3 and -1 sum to zero over 0.125 s.
        return Actions.sequence(
                Actions.moveBy(0, 2, 0.025f),
                Actions.moveBy(0, -4, 0.05f),
                Actions.moveBy(0, 3, 0.035f),
                Actions.moveBy(0, -1, 0.015f),
                Actions.run(onFinish)
        );
    }

    public static Action hdShake() {
        return hdShake(Utility.nullRunnable());
    }

    public static Action hdShake(Runnable onFinish) {
        // Triples the offsets of shake, 6 - 12 + 9 - 3 = 0, with the same timing.
        return Actions.sequence(
                Actions.moveBy(0, 6, 0.025f),
                Actions.moveBy(0, -12, 0.05f),
                Actions.moveBy(0, 9, 0.035f),
                Actions.moveBy(0, -3, 0.015f),
                Actions.run(onFinish)
        );
    }

    public static Action infiniteShake() {
        // Each 0.1 s cycle moves x by -1 + 2 - 3 + 2 and y by 1 - 2 + 3 - 2, both zero, so the
        // jitter stays around the start point until the action is removed.
        return Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, 1, 0.01f),
                        Actions.moveBy(-1, 0, 0.01f),
                        Actions.moveBy(0, -2, 0.02f),
                        Actions.moveBy(2, 0, 0.02f),
                        Actions.moveBy(0, 3, 0.015f),
                        Actions.moveBy(-3, 0, 0.015f),
                        Actions.moveBy(0, -2, 0.005f),
                        Actions.moveBy(2, 0, 0.005f)
                )
        );
    }

    public static void prepareBouncyGrow(Group group) {
        // Group scale only affects drawn children when transform is on; the scale starts at 0 so
        // the grow begins from nothing.
        group.setTransform(true);
        group.setOrigin(Align.center);
        group.setScale(0.0f);
    }

    public static Action bouncyGrow(float secondScale, float lastScale) {
        // Overshoots to secondScale in 0.1 s, then settles on lastScale in 0.1 s; fastBounceGrow
        // halves both steps.
        return Actions.sequence(
                Actions.scaleTo(secondScale, secondScale, 0.1f, Interpolation.pow2Out),
                Actions.scaleTo(lastScale, lastScale, 0.1f, Interpolation.pow2In)
        );
    }
    public static Action fastBounceGrow(float secondScale, float lastScale) {
        return Actions.sequence(
                Actions.scaleTo(secondScale, secondScale, 0.05f, Interpolation.pow2Out),
                Actions.scaleTo(lastScale, lastScale, 0.05f, Interpolation.pow2In)
        );
    }

    public static void prepareBouncyGrowApparition(Group group) {
        prepareBouncyGrow(group);
        // Alpha 0 pairs with the fade-in that bouncyGrowApparition runs alongside the grow.
        group.getColor().a = 0.0f;
    }

    public static Action bouncyGrowApparition() {
        return Actions.parallel(Actions.fadeIn(0.05f), bouncyGrow(1.2f, 1.0f));
    }

    public static Action bouncyGrowApparition(float lastScale) {
        // The overshoot stays 20 percent above the target: lastScale 0.5 peaks at 0.6.
        return Actions.parallel(Actions.fadeIn(0.05f), bouncyGrow(1.2f * lastScale, lastScale));
    }

    public static Action bouncyGrowAndPeriodicSqueeze(float secondScale, float lastScale) {
        // After the grow and a 0.2 s pause, each cycle squashes by 0.4 in x and 1.0 in y, then
        // restores it. With lastScale 1, the y scale drops to 0 and the x scale to 0.6 before
        // springing back.
        return Actions.sequence(
                bouncyGrow(secondScale, lastScale),
                Actions.delay(0.2f),
                Actions.forever(Actions.sequence(
                        Actions.scaleBy(-0.4f, -1.0f, 0.1f, Interpolation.exp5Out),
                        Actions.scaleBy(0.4f, 1.0f, 0.2f, Interpolation.swingOut),
                        Actions.delay(0.5f)
                ))
        );
    }

    public static Action rotateLeftAndRight() {
        // Swings 5 degrees one way, 10 back and 5 to center, then waits: a 0.8 s cycle with zero
        // net rotation.
        return Actions.forever(
                Actions.sequence(
                        Actions.rotateBy(5, 0.1f, Interpolation.exp5Out),
                        Actions.rotateBy(-10, 0.2f, Interpolation.exp5),
                        Actions.rotateBy(5, 0.1f, Interpolation.exp5),
                        Actions.delay(0.4f)
                )
        );
    }


    public static void hideAction(Actor actor) {
        // Touch is disabled right away so the actor can't be pressed during its 0.1 s fade before
        // removal.
        actor.setTouchable(Touchable.disabled);
        actor.addAction(Actions.sequence(
                Actions.fadeOut(0.1f),
                Actions.removeActor()
        ));
    }
}
