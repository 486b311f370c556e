/*
 * Base for floating score layers: a scene2d group that subclasses fill with point labels, plus
 * shared static action helpers that make a group pop in, drift or fade and then remove itself.
 * spawnPoint here throws, so a layer is usable as a PointsLayer only through a subclass that
 * overrides it.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.graphics.BaseGroup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class BasePointsLayer extends BaseGroup implements PointsLayer {

    @Override
    public void spawnPoint(int points, float x, float y, Direction faceDirection) {
        throw new IllegalStateException("Override this");
    }

    /**
     * Transform must be on for a Group's scale and rotation to reach its children, and the
     * centered origin makes it grow from the middle. From scale 0 it overshoots to 1.5 by 2 times
     * originalScale in 0.1 s and settles in 0.05 s, while after 0.1 s the starting tilt of v times
     * 5 degrees turns back to 0, all within 0.15 s.
     */
    static void bounceAndRotateAppear(Group group, Direction facingWhatSide, float originalScale) {
        group.setTransform(true);
        group.setOrigin(Align.center);
        group.setScale(0);
        group.setRotation(facingWhatSide.v * 5);

        group.addAction(parallel(
                sequence(scaleTo(originalScale * 1.5f, originalScale * 2f, 0.1f, Interpolation.circleOut),
                        scaleTo(originalScale, originalScale, 0.05f, Interpolation.exp5In)),
                delay(0.1f,
                        sequence(rotateTo(0, 0.05f)))
        ));
    }

    /**
     * Same pop as above without tilt, always ending at scale 1.
     */
    static void bounceAppear(Group group) {
        group.setTransform(true);
        group.setOrigin(Align.center);
        group.setScale(0);
        group.addAction(sequence(
                scaleTo(1.5f, 2f, 0.1f, Interpolation.circleOut),
                scaleTo(1f, 1f, 0.05f, Interpolation.exp5In)));
    }

    /**
     * Rises 10 px over 0.3 s and fades in 0.05 s; onEnd runs before removeActor, while the group
     * is still attached.
     */
    static void normalUpTransition(Group group, Runnable onEnd) {
        group.addAction(sequence(
                Actions.moveBy(0, 10, 0.3f),
                Actions.fadeOut(0.05f),
                run(onEnd),
                Actions.removeActor()));
    }

    /**
     * Same ending as normalUpTransition but holds still for 0.3 s; clearing the group's actions
     * cancels the pending onEnd.
     */
    static void fadeOut(Group group, Runnable onEnd) {
        group.addAction(sequence(
                delay(0.3f),
                Actions.fadeOut(0.05f),
                run(onEnd),
                Actions.removeActor()));
    }


    /**
     * A fast 20 px lift only; nothing here fades or removes the group.
     */
    static void speedDownTransition(Group group) {
        group.addAction(Actions.moveBy(0, 20, 0.1f, Interpolation.exp5Out));
    }

    @Override
    public Actor asActor() {
        return this;
    }
}
