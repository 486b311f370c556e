/*
 * Static factories return one Group per potion type. Private helpers attach endless looping
 * animations to an actor: fades with random pauses, a fade followed by a quick flicker, a slow
 * one-unit square drift, and a jittering fade.
 */
package com.galrovel.hairdash.game.main.entities.barracks.potions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PotionsBuilder {

    private static void addAndCenter(Group group, TextureActor actor) {
        group.addActor(actor);
        Layouts.centerXInParent(actor, group);
    }

    private static void soothingBlink(TextureActor actor) {
        // The random durations are drawn once, when the action is built, so each actor gets its
        // own rhythm but repeats it exactly on every loop.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.delay(MathUtils.random(1.5f, 4.5f)),

                Actions.fadeOut(MathUtils.random(0.5f, 1f)),
                Actions.delay(MathUtils.random(0.5f, 1.5f)),
                Actions.fadeIn(MathUtils.random(0.5f, 1f)))));
    }

    private static void lightningBlink(TextureActor actor) {
        // Runs the same cycle as soothingBlink, then after a short pause adds a 0.1 s fade out and
        // back in, which gives a quick flicker before the loop restarts.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.delay(MathUtils.random(1.5f, 4.5f)),

                Actions.fadeOut(MathUtils.random(0.5f, 1f)),
                Actions.delay(MathUtils.random(0.5f, 1.5f)),
                Actions.fadeIn(MathUtils.random(0.5f, 1f)),
                Actions.delay(MathUtils.random(0.2f, 0.4f)),
                Actions.fadeOut(0.1f),
                Actions.fadeIn(0.1f))));
    }

    private static void soothingAndMovement(TextureActor actor) {
        // The blink and the drift below are separate forever actions on the actor, so they run
        // side by side.
        soothingBlink(actor);
        // Picks each axis direction by coin flip. The four moves trace a one-unit square, for
        // example right, up, left, down, and cancel out, so the actor returns to its start on each
        // loop.
        int directionX = MathUtils.random(0, 1) == 0 ? -1 : 1;
        int directionY = MathUtils.random(0, 1) == 0 ? -1 : 1;
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(directionX, 0, MathUtils.random(2f, 5f)),
                Actions.moveBy(0, directionY, MathUtils.random(2f, 5f)),
                Actions.moveBy(-directionX, 0, MathUtils.random(2f, 5f)),
                Actions.moveBy(0, -directionY, MathUtils.random(2f, 5f)))));
    }

    private static void tremblingAppearance(TextureActor actor) {
        // The moves in each shake sequence sum to zero, (-1+1+0, 0+1-1) and (-1+2-1+0, 0+1-2+1),
        // so the jitter leaves the actor where it started while it fades out or back in.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.delay(MathUtils.random(1.5f, 4.5f)),

                Actions.parallel(Actions.sequence(
                        Actions.moveBy(-1, 0, 0.05f),
                        Actions.moveBy(1, 1, 0.05f),
                        Actions.moveBy(0, -1, 0.05f)),
                        Actions.fadeOut(0.2f)),
                Actions.delay(MathUtils.random(0.5f, 1.5f)),
                Actions.parallel(Actions.sequence(
                        Actions.moveBy(-1, 0, 0.05f),
                        Actions.moveBy(2, 1, 0.05f),
                        Actions.moveBy(-1, -2, 0.05f),
                        Actions.moveBy(0, 1, 0.05f)),
                        Actions.fadeIn(MathUtils.random(0.1f, 0.25f))))));
    }

    public static Group createRevivePotion(Skin skin) {
        return new Group();
    }

    public static Group createCritsAmplifier(Skin skin) {
        return new Group();
    }

    public static Group createDurationBooster(Skin skin) {
        return new Group();
    }

    public static Group createShieldPotion(Skin skin) {
        return new Group();
    }

    public static Group createFlameBooster(Skin skin) {
        return new Group();
    }
}
