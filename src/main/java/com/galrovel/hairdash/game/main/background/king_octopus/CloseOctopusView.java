/*
 * Shows the close king octopus's eyes. It stacks two still poses and three frame animations in one
 * group and keeps one of them visible at a time. An eye transition is a SequenceAction that hides
 * every child, starts one animation, and holds the sequence on a completion barrier until the
 * animation's end callback hits it. The callback then switches to the matching still pose.
 * CloseOctopusAnimations chains these actions with movement, so eye changes happen in order.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.AnimationActor.createAnimationActor;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.barrierAction;

class CloseOctopusView extends BaseGroup {

    private final AnimationActor leftRightLeft;
    private final AnimationActor leftRight;
    private final AnimationActor rightLeft;
    private final TextureActor left;
    private final TextureActor right;

    CloseOctopusView(Skin skin) {
        // 0.035 s per frame. The leftRight animation ends on the region used by the right pose,
        // and rightLeft ends on the left pose's region, so switching to the still pose does not
        // jump.
        Animation leftRightLeftAnimation = new Animation<>(0.035f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_5"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_7"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_8"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_9")
        });
        Animation leftRightAnimation = new Animation<>(0.035f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_5"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6")
        });
        Animation rightLeftAnimation = new Animation<>(0.035f, new TextureRegion[]{
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_7"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_8"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_9"),
                skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1")
        });

        leftRightLeft = createAnimationActor(leftRightLeftAnimation, false, false);
        leftRight = createAnimationActor(leftRightAnimation, false, false);
        rightLeft = createAnimationActor(rightLeftAnimation, false, false);
        left = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_1"));
        right = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/LookingSides/ko_sides_6"));
        // Only the left pose's size is copied to the group. Scripts use this size through
        // getHeight and getWidth for their offsets.
        Layouts.copySize(this, left);
        // Every child is added, but hideChildren and eyeState keep only one visible at a time.
        addActor(left);
        addActor(right);
        addActor(leftRightLeft);
        addActor(leftRight);
        addActor(rightLeft);
    }

    SequenceAction leftToLeft() {
        return eyeTransition(leftRightLeft, eyeState(left));
    }

    SequenceAction leftToRight() {
        return eyeTransition(leftRight, eyeState(right));
    }

    SequenceAction rightToLeft() {
        return eyeTransition(rightLeft, eyeState(left));
    }

    /**
     * Returns a two-step sequence: a run action that starts the animation, then a barrier lock
     * that stops later actions in the same sequence until the animation ends.
     */
    private SequenceAction eyeTransition(AnimationActor animationActor, Runnable finalState) {
        // With count 1, a single hit() releases the lock.
        final CompletionBarrierAction barrier = barrierAction(1);
        return sequence(
                Actions.run(() -> {
                    hideChildren();
                    animationActor.setVisible(true);
                    // The barrier hit and the still pose both happen in this one callback, so the
                    // still pose is showing before the sequence moves on.
                    animationActor.startAnimation(() -> {
                        barrier.hit();
                        finalState.run();
                    });
                }),
                barrier.lock()
        );
    }

    /**
     * Hides every child, including both still poses.
     */
    private void hideChildren() {
        for (Actor actor : getChildren()) {
            actor.setVisible(false);
        }
    }

    /**
     * An instant pose switch wrapped as an action, so it can run in parallel with movement.
     * right() is the same for the right pose.
     */
    RunnableAction left() {
        return Actions.run(eyeState(left));
    }

    /**
     * Returns a Runnable rather than switching now, so the pose changes only when the action runs.
     */
    private Runnable eyeState(TextureActor widget) {
        return () -> {
            hideChildren();
            widget.setVisible(true);
        };
    }

    RunnableAction right() {
        return Actions.run(eyeState(right));
    }
}
