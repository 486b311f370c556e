/*
 * Builds scene2d action timelines for popping items: they appear, bob in place, then fly to a
 * target while fading, plus gold-counter labels that rise and fade. FloatActor wraps the animated
 * actor in a group. The outer group carries the appear and leave moves, and the inner actor
 * carries the endless bobbing, so the two motions add up without clearing each other. The gold
 * helpers come as appear and leave halves, so the leave can be triggered later. Each timeline ends
 * by running the caller's onLeave runnable.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.math.MathUtils.randomBoolean;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class FloatActionUtilities {
    public static void floatAction(int floatOrder, FloatActor actor,
                                   Runnable onLeave,
                                   float floatX, float floatY,
                                   float leaveX, float leaveY) {
        // Defaults: 0.2 s to leave and 0.1 s of base floating time.
        floatAction(floatOrder, actor, onLeave, floatX, floatY, leaveX, leaveY,
                0.2f, 0.1f);
    }

    /**
     * The group takes the wrapped actor's size, so layout and origin calculations match the
     * visible actor.
     */
    public static class FloatActor extends BaseGroup {
        private final Actor actor;

        public FloatActor(Actor actor) {
            super(0, 0, 0, 0, Touchable.disabled, true);
            this.actor = Utility.requireNonNull(actor);
            setSize(this.actor.getWidth(), this.actor.getHeight());
            addActor(this.actor);
        }

        private void _float() {
            // Clearing and zeroing first stops a second call from stacking another bob loop or
            // drifting from an offset left by the last one.
            actor.clearActions();
            actor.setPosition(0, 0);
            // The amplitude is 2 to 2.5 units in a random direction. The random start delay of up
            // to 0.025 s keeps several actors from bobbing in step.
            float movement = (randomBoolean() ? -1 : 1) * random(2f, 2.5f);

            actor.addAction(
                    delay(random(0.025f),
                            forever(
                                    sequence(
                                            Actions.moveBy(0, movement, 0.25f),
                                            Actions.moveBy(0, -movement, 0.25f))
                            )));
        }
    }

    public static void floatAction(int floatOrder, FloatActor actor,
                                   Runnable onLeave,
                                   float floatX, float floatY,
                                   float leaveX, float leaveY,
                                   float leaveDuration, float floatDuration) {

        actor.setVisible(true);
        actor.getColor().a = 1;
        actor.setOrigin(Align.center);
        // The actor starts at scale 0 around its centre, so phase 1 grows it into view.
        actor.setScale(0f);
        actor.toFront();


        // phase 1 : appear
        DelayAction phase1Delay = delay(random(0.015f, 0.03f) * floatOrder);
        ScaleToAction phase1Scale = scaleTo(1, 1, 0.1f);
        MoveToAction phase1Move = moveTo(floatX, floatY, 0.34f, Interpolation.exp5Out);

        // phase 3 : leave
        float phase3DelayDuration = leaveDuration - 0.02f;
        DelayAction phase3Delay = delay(phase3DelayDuration, Actions.fadeOut(leaveDuration - phase3DelayDuration));
        MoveToAction phase3Move = moveTo(leaveX, leaveY, leaveDuration, Interpolation.exp5In);


        actor.addAction(sequence(
                phase1Delay,
                parallel(
                        phase1Scale,
                        sequence(
                                phase1Move, // move to new position
                                run(actor::_float), // enable floating around
                                delay(floatDuration + floatOrder * 0.02f)// time to float around before leaving
                        )
                ),
                parallel(
                        phase3Move, // move to leave spot
                        phase3Delay // disappear before reaching spot

                ),
                run(onLeave)));
    }

    /**
     * Fades in and moves to the float spot, then bobs with no end. Only goldLeaveAction ends this
     * state.
     */
    static void goldFloatAction(FloatActor actor, float floatX, float floatY) {
        actor.setVisible(true);
        actor.getColor().a = 0;
        actor.toFront();

        float appearTime = 0.1f;

        DelayAction phase1Delay = delay(MathUtils.random(0.05f));
        AlphaAction phase1Alpha = Actions.fadeIn(appearTime);
        MoveToAction phase1Move = moveTo(floatX, floatY, 0.34f, Interpolation.circleOut);


        actor.addAction(
                sequence(
                phase1Delay,
                parallel(
                        phase1Alpha,
                        sequence(
                                phase1Move, // move to new position
                                run(actor::_float)) // enable floating around
                        )));
    }

    static void goldLeaveAction(FloatActor actor,
                                Runnable onLeave,
                                float leaveX, float leaveY) {
        // Clears only the outer group's actions. The inner actor keeps bobbing during the flight.
        actor.clearActions();
        actor.addAction(sequence(
                parallel(
                        moveTo(leaveX, leaveY, 0.4f, Interpolation.exp5Out), // move to leave spot
                        delay(0.3f, Actions.fadeOut(0.1f))),
                run(onLeave))
        );
    }

    public static Pool<LabelShaded> createGoldLabelPool() {
        // The pool starts with capacity 2. Every label it creates shares the single shadow colour
        // and style held by this pool instance.
        return new Pool<LabelShaded>(2) {
            private Color shadowColor = new Color(0, 0, 0, 0.2f);
            private Label.LabelStyle style = new Label.LabelStyle(null, Color.WHITE);

            @Override
            protected LabelShaded newObject() {
                // The placeholder text is replaced by setText in the gold label actions.
                return new LabelShaded("xx", this.style, shadowColor, -1, -1);
            }
        };
    }

    /**
     * Full timeline: 0.15 s wait, 0.4 s swing up by deltaY while fading in, 0.3 s hold, then 0.3 s
     * rise of 60 while fading out, so onLeave runs about 1.15 s after the call.
     */
    public static void goldLabelAction(int gold, LabelShaded label, float deltaY, Runnable onLeave) {
        label.clearActions();
        label.setText("+" + gold);
        label.toFront();
        label.setColor(ColorConstants.FONT_YELLOW_1);
        // Zero alpha after the colour change makes the label start invisible, so the fade-in
        // reveals it.
        label.getColor().a = 0;

        label.addAction(sequence(
                delay(0.15f),
                parallel(
                        moveBy(0, deltaY, 0.4f, Interpolation.swingOut),
                        Actions.fadeIn(0.2f)),
                delay(0.3f),
                parallel(
                        Actions.fadeOut(0.2f),
                        moveBy(0, 60f, 0.3f)
                ),
                run(onLeave

                )
        ));

    }

    /**
     * Same appear as goldLabelAction, but it stops after the rise, leaving the label visible until
     * goldLabelLeaveAction is called.
     */
    static void goldLabelAppearAction(int gold, LabelShaded label, float deltaY) {
        label.clearActions();
        label.setText("+" + gold);
        label.toFront();
        label.setColor(ColorConstants.FONT_YELLOW_1);
        label.getColor().a = 0;

        label.addAction(sequence(
                delay(0.15f),
                parallel(
                        moveBy(0, deltaY, 0.4f, Interpolation.swingOut),
                        Actions.fadeIn(0.2f))
        ));
    }

    static void goldLabelLeaveAction(LabelShaded label, Runnable onLeave) {
        // Clearing first cuts short an appear animation that is still running, so the leave starts
        // from wherever the label is.
        label.clearActions();
        label.addAction(
                sequence(
                        parallel(
                                Actions.fadeOut(0.2f),
                                moveBy(0, 60f, 0.3f)
                        ),
                        run(onLeave
                        )
                ));
    }
}
