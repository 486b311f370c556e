/*
 * Builds and scripts the far king-octopus background animation: a five-frame AnimationActor added
 * behind the far towers. start() passes a FarOctopusParameter to a script consumer. far() places
 * the actor at y 216 and drops it by 1.1 times its height. It then rises over 1 s, waits 3 s, and
 * reuses CloseOctopusAnimations.moveDownAndClean to sink, hide and report completion to the
 * sequencer.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimation;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class FarOctopusAnimations {

    /**
     * Same 1.1 × height drop as the close octopus, so the actor starts below where it will rest.
     */
    private static float yOffset(Actor octopus) {
        return octopus.getHeight() * 1.1f;
    }
    
    public static Consumer<FarOctopusParameter> far() {
        return p -> {
            Actor octopus = p.octopus;
            BackgroundAnimationSequencer sequencer = p.sequencer;
            BackgroundAnimation animation = p.animation;

            // The resting y is set before moveDown, so the drop is measured from 216. With height
            // 100, the actor starts at 106 and rises back to 216.
            octopus.setY(216);
            float eyesTopOffset = moveDown(octopus);
            octopus.addAction(sequence(
                    moveUp(eyesTopOffset),
                    delay(3),
                    CloseOctopusAnimations.moveDownAndClean(sequencer, animation, eyesTopOffset)
            ));
        };
    }

    static MoveByAction moveUp(float eyesTopOffset) {
        // Rises over 1 s, slower than the close octopus's 0.4 s.
        return Actions.moveBy(0, eyesTopOffset, 1);
    }

    private static float moveDown(Actor octopus) {
        float eyesTopOffset = yOffset(octopus);
        octopus.moveBy(0, -eyesTopOffset);
        return eyesTopOffset;
    }

    public static BackgroundAnimation createKingOctopusFar(Skin skin, Consumer<FarOctopusParameter> animationScript, BackgroundAnimationSequencer sequencer) {
        // 0.1 s per frame over five frames, so one pass through the frames takes 0.5 s.
        Animation farOctopusAnimation = new Animation<>(0.1f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Far/far_5")
        });
        final AnimationActor octopus = new AnimationActor(farOctopusAnimation, true, false, true, 0);
        // The view is the octopus actor itself, with no parallax layer around it.
        return new BackgroundAnimation() {
            @Override
            public void addToBackground(BackgroundLayer layer) {
                layer.addToLayer(this, BackgroundLayer.Layer.BEHIND_FAR_TOWERS);
            }

            @Override
            public Actor getView() {
                return octopus;
            }

            @Override
            public void remove() {
                // Removing and clearing drops any script actions still queued on the actor.
                octopus.remove();
                octopus.clear();
            }

            @Override
            public void start() {
                // Script actions advance only while the stage acts, so start requires the view to
                // be on a stage first.
                if (getView().getStage() == null)
                    throw new IllegalStateException("This has to be added to the stage before calling start.");
                animationScript.accept(new FarOctopusParameter(octopus, this, sequencer));
            }
        };
    }

    /**
     * Holds the actor as a plain Actor, since the far scripts only move it and never change its
     * frames.
     */
    public static class FarOctopusParameter {

        final Actor octopus;
        final BackgroundAnimation animation;
        final BackgroundAnimationSequencer sequencer;

        FarOctopusParameter(Actor octopus, BackgroundAnimation animation, BackgroundAnimationSequencer sequencer) {
            this.octopus = octopus;
            this.animation = animation;
            this.sequencer = sequencer;
        }
    }
}
