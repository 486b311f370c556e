/*
 * Builds and scripts the close king-octopus background animation. createKingOctopusClose wraps a
 * CloseOctopusView in a parallax layer actor and returns a BackgroundAnimation whose start()
 * passes a CloseOctopusParameter to one of the script consumers. Each script first drops the
 * octopus below its resting y by 1.1 times its height. It then queues one SequenceAction on the
 * octopus that raises it, plays eye transitions, lowers it, hides it and reports completion to the
 * sequencer. The layer's x comes from the tracked player's x, so the octopus shows up where the
 * player is.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimation;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.UniqueParallaxLayerActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CloseOctopusAnimations {

    /**
     * Seconds for rising, for the swing-eased sink, and for the plain linear sink used by
     * leftRightEyesMultipleTimes.
     */
    private static final float DURATION_UP = 0.4f;
    private static final float DURATION_DOWN = 0.7f;
    private static final float DURATION_DOWN_FAST = 0.4f;

    /**
     * SwingIn with tension 0.5 pulls the actor slightly the wrong way before it accelerates, so
     * the sink starts with a small upward dip.
     */
    private static final Interpolation.SwingIn SWING_IN = new Interpolation.SwingIn(0.5f);

    /**
     * Script: rise already looking left, look right, look back left, then sink with the swing
     * easing and finish. The layer x is set once, to the tracked x at start, and does not move
     * afterwards.
     */
    public static Consumer<CloseOctopusParameter> leftRightEyesAndGo() {
        return p -> {
            final CloseOctopusView octopus = p.octopus;
            BackgroundAnimationSequencer sequencer = p.sequencer;
            BackgroundAnimation animation = p.animation;
            UniqueParallaxLayerActor layer = p.layer;
            PlayerViewActor.Tracked tracked = p.tracked;

            // moveDown moves the actor at once rather than through an action, so it starts out of
            // place before any frame is drawn. The returned offset is reused for every rise and
            // sink, so the moves cancel exactly and the actor ends back at its resting y.
            float eyesTopOffset = moveDown(octopus);
            SequenceAction sequence = Actions.sequence();
            // The rise and the switch to the left pose run together, so the eyes are already in
            // the left pose as the octopus appears.
            sequence.addAction(parallel(
                    moveUp(eyesTopOffset),
                    octopus.left()
            ));
            sequence.addAction(eyesLeftRightLeft(octopus));
            sequence.addAction(moveDownAndClean(sequencer, animation, eyesTopOffset));
            // The whole script is a single action on the octopus; the layer only supplies the
            // horizontal position.
            octopus.addAction(sequence);
            layer.setParralaxedX(tracked.getX());
        };
    }

    /**
     * Script: like leftRightEyesAndGo, but the layer keeps following the player while the octopus
     * is up, and the eyes sweep right and back left twice.
     */
    public static Consumer<CloseOctopusParameter> leftRightEyesFollow() {
        return new Consumer<CloseOctopusParameter>() {
            @Override
            public void accept(CloseOctopusParameter p) {
                final CloseOctopusView octopus = p.octopus;
                BackgroundAnimationSequencer sequencer = p.sequencer;
                BackgroundAnimation animation = p.animation;
                UniqueParallaxLayerActor layer = p.layer;
                PlayerViewActor.Tracked tracked = p.tracked;

                float eyesTopOffset = moveDown(octopus);
                final SequenceAction sequence = Actions.sequence();
                // A one-element array lets the run action below and the anonymous follower actor
                // share one mutable flag.
                final boolean[] isFollowing = {true};
                sequence.addAction(parallel(
                        moveUp(eyesTopOffset),
                        octopus.left()
                ));
                // A parallel action ends only when both children have ended, so 4.5 s is a minimum
                // wait. The two repeat rounds already hold 4.4 s of plain delays, 2 × (1 + 0.2 +
                // 1), plus the time of the four eye sweeps.
                sequence.addAction(parallel(delay(4.5f), repeat(2, sequence(
                        eyesLeftRightFast(octopus),
                        delay(0.2f),
                        eyesRightLeftFast(octopus)
                ))));
                // Following stops before the sink begins, so the layer holds still while the
                // octopus goes down.
                sequence.addAction(Actions.run(() -> isFollowing[0] = false));
                sequence.addAction(moveDownAndClean(sequencer, animation, eyesTopOffset));
                octopus.addAction(sequence);
                layer.setParralaxedX(tracked.getX());
                // Eases the layer towards the tracked x while following is on
                layer.addActor(new Actor() {

                    // Starts at the player's current x, which matches the setParralaxedX call
                    // above, so the first frame does not jump.
                    private float oldX = tracked.getX();

                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        // Once the flag is cleared this actor stays in the layer but does nothing
                        // each frame.
                        if (!isFollowing[0])
                            return;
                        float x = tracked.getX();
                        // Exponential smoothing closes 8 × delta of the remaining gap each frame.
                        // At 60 fps delta is about 0.0167, so a 100-unit gap shrinks by about 13
                        // units on that frame.
                        oldX += (x - oldX) * 8f * delta;
                        layer.setParralaxedX(oldX);
                    }
                });
            }

        };
    }

    /**
     * Script: peek up at the start x, sink quickly, move to the player's current x, peek once
     * more, then sink and finish without the swing easing.
     */
    public static Consumer<CloseOctopusParameter> leftRightEyesMultipleTimes() {
        return (p) -> {
            final CloseOctopusView octopus = p.octopus;
            BackgroundAnimationSequencer sequencer = p.sequencer;
            BackgroundAnimation animation = p.animation;
            UniqueParallaxLayerActor layer = p.layer;
            PlayerViewActor.Tracked tracked = p.tracked;

            // Taken at start. The run action below compares the player's later x against this
            // value.
            float oldX = tracked.getX();
            float eyesTopOffset = moveDown(octopus);
            SequenceAction sequence = Actions.sequence();
            sequence.addAction(parallel(
                    moveUp(eyesTopOffset),
                    octopus.left()
            ));
            sequence.addAction(delay(0.6f));
            sequence.addAction(moveDownFast(eyesTopOffset));
            sequence.addAction(Actions.run(() -> {
                float x = tracked.getX();
                // If the player has moved more than 200 units right since start, the octopus
                // switches to the right pose and shifts left by 20% of its width. For example,
                // with oldX 100, x 350 and width 500, the layer x becomes 250.
                if (oldX + 200 < x) {
                    octopus.right().run();
                    x -= octopus.getWidth() * 0.2f;
                }
                layer.setParralaxedX(x);
            }));
            // The short delay follows the reposition, so the second rise starts from the new x.
            sequence.addAction(delay(0.1f));
            sequence.addAction(parallel(
                    moveUp(eyesTopOffset)
            ));

            sequence.addAction(delay(1f));
            sequence.addAction(moveDownFast(eyesTopOffset));
            // Only clean is needed here, since the fast sink has already returned the octopus to
            // the lowered spot.
            sequence.addAction(clean(sequencer, animation));
            octopus.addAction(sequence);
            // This runs before any queued action, so the first rise happens at the start x.
            layer.setParralaxedX(oldX);
        };
    }

    /**
     * Sinks by the same offset that moveUp rose, with no easing, over DURATION_DOWN_FAST.
     */
    static SequenceAction moveDownFast(float eyesTopOffset) {
        return sequence(
                Actions.moveBy(0, -eyesTopOffset, DURATION_DOWN_FAST)
        );
    }

    /**
     * Swing-eased sink followed by clean. FarOctopusAnimations also uses it for its own actor.
     */
    static SequenceAction moveDownAndClean(BackgroundAnimationSequencer sequencer, BackgroundAnimation animation, float eyesTopOffset) {
        return sequence(
                Actions.moveBy(0, -eyesTopOffset, DURATION_DOWN, SWING_IN),
                clean(sequencer, animation)

        );
    }

    /**
     * Hides the actor first and then notifies the sequencer that this animation has finished.
     */
    static SequenceAction clean(BackgroundAnimationSequencer sequencer, BackgroundAnimation animation) {
        return sequence(
                Actions.visible(false),
                run(() -> sequencer.onAnimationFinished(animation))
        );
    }

    static MoveByAction moveUp(float eyesTopOffset) {
        return Actions.moveBy(0, eyesTopOffset, DURATION_UP);
    }

    /**
     * A drop of 1.1 × height puts the top below the resting bottom. For example, with height 200
     * at y 140, the actor moves to y −80 and its top sits at 120.
     */
    private static float yOffset(Actor octopus) {
        return octopus.getHeight() * 1.1f;
    }

    private static float moveDown(Actor octopus) {
        float eyesTopOffset = yOffset(octopus);
        octopus.moveBy(0, -eyesTopOffset);
        return eyesTopOffset;
    }

    /**
     * Waits 1 s, sweeps left to right, waits 1 s, sweeps right to left, then waits 2 s plus
     * DURATION_UP before the sink.
     */
    private static SequenceAction eyesLeftRightLeft(CloseOctopusView view) {
        return Actions.sequence(
                delay(1),
                view.leftToRight(),
                delay(1),
                view.rightToLeft(),
                delay(2),
                delay(DURATION_UP)
        );
    }

    /**
     * One sweep followed by a 1 s hold. eyesRightLeftFast mirrors it.
     */
    private static SequenceAction eyesLeftRightFast(CloseOctopusView view) {
        return Actions.sequence(
                view.leftToRight(),
                delay(1)
        );
    }
    private static SequenceAction eyesRightLeftFast(CloseOctopusView view) {
        return Actions.sequence(
                view.rightToLeft(),
                delay(1)
        );
    }

    /**
     * Builds the close octopus with resting y 140 inside a UniqueParallaxLayerActor created with
     * factor 0.9. The script runs later, on start().
     */
    public static BackgroundAnimation createKingOctopusClose(Skin skin, Consumer<CloseOctopusParameter> animationScript, PlayerViewActor.Tracked tracked, BackgroundAnimationSequencer sequencer) {
        final CloseOctopusView octopus = new CloseOctopusView(skin);
        final UniqueParallaxLayerActor layer = new UniqueParallaxLayerActor(octopus, 0.9f);
        octopus.setY(140);
        // Unlike the far animation, the view handed out is the layer, not the octopus.
        return new BackgroundAnimation() {
            @Override
            public void addToBackground(BackgroundLayer layer) {
                layer.addToLayer(this, BackgroundLayer.Layer.BEHIND_CLOSE_TREES);
            }

            @Override
            public Actor getView() {
                return layer;
            }

            @Override
            public void remove() {
                // Removes the octopus and clears it, which drops any actions a script has queued
                // on it.
                octopus.remove();
                octopus.clear();
            }

            @Override
            public void start() {
                // Scripts queue actions that only advance when the stage acts, so start refuses to
                // run before the view is on a stage.
                if (getView().getStage() == null)
                    throw new IllegalStateException("This has to be added to the stage before calling start.");
                // A new parameter is built on each start, bundling the same octopus, layer,
                // sequencer and this animation.
                animationScript.accept(new CloseOctopusParameter(tracked, octopus, this, layer, sequencer));
            }

        };
    }

    /**
     * Holds everything a script needs. The fields are package-private and final, set once by
     * createKingOctopusClose.
     */
    public static class CloseOctopusParameter {

        final PlayerViewActor.Tracked tracked;
        final CloseOctopusView octopus;
        final BackgroundAnimation animation;
        final UniqueParallaxLayerActor layer;
        final BackgroundAnimationSequencer sequencer;

        CloseOctopusParameter(PlayerViewActor.Tracked tracked, CloseOctopusView octopus, BackgroundAnimation animation, UniqueParallaxLayerActor layer, BackgroundAnimationSequencer sequencer) {
            this.tracked = tracked;
            this.octopus = octopus;
            this.animation = animation;
            this.layer = layer;
            this.sequencer = sequencer;
        }
    }
}
