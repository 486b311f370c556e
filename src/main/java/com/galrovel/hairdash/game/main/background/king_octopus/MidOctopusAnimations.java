/*
 * Builds the mid-distance king octopus background animation and the scripts that drive its
 * horizontal charges. createKingOctopusMid puts an animated octopus and its dust particles in one
 * group, wraps that group in a parallax layer, and returns a BackgroundAnimation. When start is
 * called, that BackgroundAnimation packs its actors into a MidOctopusParameter and passes it to a
 * script. Each script drops the octopus below its resting height and places the layer relative to
 * the tracked x. It then queues scene2d actions that raise the octopus, sweep it sideways, and
 * fade and sink it while stopping the dust.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimation;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UniqueParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MidOctopusAnimations {

    /**
     * Horizontal travel of one charge, in the actors' coordinate units; half of it (2000) is used
     * as the starting offset from the tracked x.
     */
    private final static float DISTANCE = 4000;
    /**
     * Seconds for one sweep across DISTANCE. The dust stop and the fade are timed as fractions of
     * it: the 0.6 delay is 2.58 s, a 0.2 fade is 0.86 s and a 0.3 fade is 1.29 s.
     */
    private final static float CHARGE_DURATION = 4.3f;

    /**
     * Slightly more than the octopus's full height, so a 200-high octopus is lowered by 220.
     */
    private static float yOffset(Actor octopus) {
        return octopus.getHeight() * 1.1f;
    }

    /**
     * Two sweeps in a row: first left by DISTANCE, then right by DISTANCE, so the layer ends at
     * its start x. Only the second sweep calls moveDownAndClean, so only it hands the animation
     * back to the sequencer.
     */
    public static Consumer<MidOctopusParameter> chargeLeftRight() {
        return (p) -> {
            final Actor octopus = p.octopus;
            final BackgroundAnimationSequencer sequencer = p.sequencer;
            final BackgroundAnimation animation = p.animation;
            final UniqueParallaxLayerActor layer = p.layer;
            final PlayerViewActor.Tracked tracked = p.tracked;
            final ParticleActor dust = p.dust;

            // The octopus is lowered at once, and the same offset goes to the moveUp and moveDown
            // helpers so every move uses one distance.
            float yOffset = moveDown(octopus);

            SequenceAction sequenceActions = sequence();

            // first charge
            sequenceActions.addAction(
                    Actions.parallel(
                            CloseOctopusAnimations.moveUp(yOffset),
                            toLeftAction(),
                            sequence(
                                    delay(CHARGE_DURATION * 0.6f),
                                    parallel(
                                            run(dust::stopWithCompletion),
                                            fadeOut(CHARGE_DURATION * 0.2f),
                                            CloseOctopusAnimations.moveDownFast(yOffset)
                                    )
                            )
                    ));

            // second charge
            sequenceActions.addAction(
                    Actions.parallel(
                            run(() -> {
                                // The first sweep stopped the dust and faded alpha toward 0, so
                                // both are restored before the second sweep starts.
                                dust.startEmitting();
                                octopus.getColor().a = 1;
                            }),
                            CloseOctopusAnimations.moveUp(yOffset),
                            toRightAction(),
                            sequence(
                                    delay(CHARGE_DURATION * 0.6f),
                                    parallel(
                                            run(dust::stopWithCompletion),
                                            fadeOut(CHARGE_DURATION * .3f),
                                            CloseOctopusAnimations.moveDownAndClean(sequencer, animation, yOffset)
                                    )
                            )
                    ));

            octopus.addAction(
                    sequenceActions
            );

            // The layer starts 2000 right of the tracked x, so the left sweep passes it and the
            // right sweep comes back; queued actions only run on later act calls.
            layer.setParralaxedX(tracked.getX() + DISTANCE * 0.5f);
        };
    }

    /**
     * The left sweep keeps scaleX at 1 and starts 2000 to the right of the tracked x.
     */
    public static Consumer<MidOctopusParameter> chargeLeft() {
        return charge(toLeftAction(), false);
    }

    /**
     * The right sweep flips scaleX to -1 and starts to the left of the tracked x.
     */
    public static Consumer<MidOctopusParameter> chargeRight() {
        return charge(toRightAction(), true);
    }

    // Always 1: the charge is never mirrored
    private static int computeRandomInvertCharge() {
        return 1;

    }

    /**
     * Scale is set at once, then the move runs over CHARGE_DURATION; the right-hand version
     * differs only in sign.
     */
    private static Action toLeftAction() {
        return Actions.sequence(
                Actions.scaleTo(computeRandomInvertCharge() * 1, 1),
                Actions.moveBy(-DISTANCE, 0, CHARGE_DURATION)
        );
    }

    private static Action toRightAction() {
        return Actions.sequence(
                Actions.scaleTo(computeRandomInvertCharge() * -1, 1),
                Actions.moveBy(DISTANCE, 0, CHARGE_DURATION)
        );
    }

    /**
     * One sweep: the raise, the move and a timed tail run in parallel. The tail waits 2.58 s, then
     * stops the dust, fades over 1.29 s and sinks the octopus while cleaning up, so the fade ends
     * at 3.87 s, before the 4.3 s move ends.
     */
    private static Consumer<MidOctopusParameter> charge(final Action action, boolean right) {
        return (p) -> {
            final Actor octopus = p.octopus;
            final BackgroundAnimationSequencer sequencer = p.sequencer;
            final BackgroundAnimation animation = p.animation;
            final UniqueParallaxLayerActor layer = p.layer;
            final PlayerViewActor.Tracked tracked = p.tracked;
            final ParticleActor dust = p.dust;

            float yOffset = moveDown(octopus);

            SequenceAction sequenceActions = sequence();

            // charge
            sequenceActions.addAction(
                    Actions.parallel(
                            CloseOctopusAnimations.moveUp(yOffset),
                            action,
                            sequence(
                                    delay(CHARGE_DURATION * 0.6f),
                                    parallel(
                                            run(dust::stopWithCompletion),
                                            fadeOut(CHARGE_DURATION * .3f),
                                            CloseOctopusAnimations.moveDownAndClean(sequencer, animation, yOffset)
                                    )
                            )
                    ));

            octopus.addAction(
                    sequenceActions
            );

            // The start x mirrors the sweep direction, for example with tracked x 100 and width
            // 300. Going right, the start is 100 - 300 - 2000 = -2200 and the end is 1800. Going
            // left, the start is 100 + 2000 = 2100 and the end is -1900.
            layer.setParralaxedX(
                    tracked.getX()
                            + (right ? -octopus.getWidth() : 0)
                            + (right ? -1 : 1) * DISTANCE * 0.5f);
        };

    }

    /**
     * Changes the actor's position directly, not through an action, and returns the amount so
     * callers can undo it.
     */
    private static float moveDown(Actor octopus) {
        float yOffset = yOffset(octopus);
        octopus.moveBy(0, -yOffset);
        return yOffset;
    }

    public static BackgroundAnimation createKingOctopusMid(Skin skin,
                                                           Consumer<MidOctopusParameter> animationScript,
                                                           PlayerViewActor.Tracked tracked,
                                                           BackgroundAnimationSequencer sequencer) {

        // Four frames at 0.1 s each, one cycle every 0.4 s.
        Animation animation =
                new Animation<TextureRegion>(0.1f, new TextureRegion[]{
                        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_1"),
                        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_2"),
                        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_3"),
                        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_4"),
                });

        ParticleActor dust = ParticleManager.getInstance().createOldParticleV2
                ("data/Particles/Enemies/ko_charge_dust.p");

        // Each frame keeps the dust centred on the octopus and copies its alpha and horizontal
        // flip, so fades and direction changes also apply to the particles.
        final Actor octopus = new AnimationActor(animation, true, false,
                true, 0) {

            @Override
            public void act(float delta) {
                super.act(delta);
                Layouts.centerX(dust, this);
                dust.getColor().a = getColor().a;
                dust.setScaleX(getScaleX());
            }
        };
        // The octopus and the dust share one group, so the parallax layer moves them together.
        BaseGroup mask = new BaseGroup();
        mask.addActor(octopus);
        mask.addActor(dust);

        final UniqueParallaxLayerActor layer =
                new UniqueParallaxLayerActor(mask, 0.6f);

        // Vertical placement of the whole group inside the layer.
        mask.setY(140);

        return new BackgroundAnimation() {

            @Override
            public void addToBackground(BackgroundLayer background) {
                background.addToLayer(this, BackgroundLayer.Layer.BEHIND_MIDDLE_BRIDGE);
            }

            @Override
            public Actor getView() {
                return layer;
            }

            @Override
            public void remove() {
                // clear() drops the octopus's pending actions, so a charge still in progress stops
                // with it.
                octopus.remove();
                octopus.clear();
                dust.remove();
            }

            @Override
            public void start() {
                // Scripts and particles need the view on a stage, so start fails fast with
                // IllegalStateException otherwise.
                if (getView().getStage() == null) {
                    throw new IllegalStateException("This has to be added to the stage before calling start.");
                }
                // The dust is restarted before the script runs, so it emits from the first frame
                // of the charge.
                dust.startEmittingWithPossibleRestart();
                animationScript.accept(
                        new MidOctopusParameter(
                                tracked,
                                octopus,
                                this,
                                layer,
                                dust,
                                sequencer
                        )
                );
            }
        };
    }

    /**
     * Package-private bundle of everything a charge script reads. Its fields are final and filled
     * once in start.
     */
    public static class MidOctopusParameter {
        final PlayerViewActor.Tracked tracked;

        final Actor octopus;
        final BackgroundAnimation animation;
        final UniqueParallaxLayerActor layer;
        final ParticleActor dust;
        final BackgroundAnimationSequencer sequencer;


        MidOctopusParameter(PlayerViewActor.Tracked tracked, Actor octopus,
                            BackgroundAnimation backgroundAnimation, UniqueParallaxLayerActor layer,
                            ParticleActor dust, BackgroundAnimationSequencer sequencer) {
            this.tracked = tracked;
            this.octopus = octopus;
            this.animation = backgroundAnimation;
            this.layer = layer;
            this.dust = dust;
            this.sequencer = sequencer;
        }
    }

}
