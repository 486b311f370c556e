/*
 * Static factories for actions the base library lacks, each taken from the scene2d action pool
 * through Actions.action and then configured with setters. Because pooled instances are reused
 * after they finish, each factory sets every field it depends on instead of trusting defaults. The
 * barrier helpers build on CompletionBarrierAction so an actor's action queue can wait until
 * outside code reports completion.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Consumer;

/**
 * Factory for {@link Action} not present in the base library.
 */
public class CustomActions {

    public static NoAlphaColorAction noAlphaColor(Color color) {
        // Forwards a zero duration and a null interpolation to the full overload.
        return noAlphaColor(color, 0f, null);
    }

    public static NoAlphaColorAction noAlphaColor(Color color, float duration) {
        return noAlphaColor(color, duration, null);
    }

    public static NoAlphaColorAction noAlphaColor(Color color, float duration, Interpolation interpolation) {
        NoAlphaColorAction action = Actions.action(NoAlphaColorAction.class);
        action.setEndColor(color);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static IntAction intAccumulatorAction(int end, float duration) {
        return intAccumulatorAction(end, duration, Interpolation.linear);
    }

    /**
     * Counts from 0 up to end; the value is reset because a pooled IntAction may still hold the
     * last value of an earlier run. With end 100, duration 2 and linear interpolation, the value
     * reads 50 after one second.
     */
    public static IntAction intAccumulatorAction(int end, float duration, Interpolation interpolation) {
        IntAction action = Actions.action(IntAction.class);
        action.setValue(0);
        action.setStart(0);
        action.setEnd(end);

        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static FollowAction followAction(Actor followedActor, float offsetX, float offsetY, float duration) {
        return followAction(followedActor, offsetX, offsetY, duration, Interpolation.linear);
    }

    /**
     * The tracked player is wrapped as an Actor by Layouts.trackedActor before being followed.
     */
    public static FollowAction followAction(PlayerViewActor.Tracked followedActor, float offsetX, float offsetY, float duration) {
        return followAction(Layouts.trackedActor(followedActor), offsetX, offsetY, duration, Interpolation.linear);
    }

    public static FollowAction followAction(Actor followedActor, float duration) {
        return followAction(followedActor, 0f, 0f, duration, Interpolation.linear);
    }

    /**
     * Every followAction overload without a duration argument uses a duration of 100 with infinite
     * set to true, while every overload that takes a duration passes infinite false.
     */
    public static FollowAction followAction(Actor followedActor) {
        return followAction(followedActor, 0f, 0f, 100f, true, Interpolation.linear);
    }

    public static FollowAction followAction(PlayerViewActor.Tracked tracked, float offsetX, float offsetY) {
        return followAction(Layouts.trackedActor(tracked), offsetX, offsetY, 100f, true, Interpolation.linear);
    }

    public static FollowAction followAction(PlayerViewActor.Tracked tracked, float offsetX, float offsetY, float duration, Interpolation interpolation) {
        return followAction(Layouts.trackedActor(tracked), offsetX, offsetY, duration, false, interpolation);
    }

    public static FollowAction followAction(Actor followedActor, float offsetX, float offsetY) {
        return followAction(followedActor, offsetX, offsetY, 100f, true, Interpolation.linear);
    }

    public static FollowAction followAction(Actor followedActor,
                                            float offsetX, float offsetY, float duration,
                                            Interpolation interpolation) {
        return followAction(followedActor, offsetX, offsetY, duration, false, interpolation);
    }

    public static FollowAction followAction(Actor followedActor,
                                            float offsetX, float offsetY, float duration,
                                            boolean infinite, Interpolation interpolation) {
        FollowAction action = Actions.action(FollowAction.class);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        action.setFollowed(followedActor);
        action.setOffsetX(offsetX);
        action.setOffsetY(offsetY);
        action.setInfinite(infinite);
        return action;
    }

    public static MoveToYAction moveToYAction(float y, float duration) {
        return moveToYAction(y, duration, Interpolation.linear);
    }

    public static MoveToYAction moveToYAction(float y, float duration, Interpolation interpolation) {
        MoveToYAction action = Actions.action(MoveToYAction.class);
        action.setY(y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /**
     * Executes the {@link Consumer} sent as a parameter but also locks the action pipe
     * until the {@link CompletionBarrierAction} embedded in the previous code is consumed
     *
     * @param consumer a {@link Consumer} wanting the {@link CompletionBarrierAction} as a parameter
     * @return an {@link Action} that will unlock the action pipe of the concerned actor
     */
    public static Action waitFor(Consumer<CompletionBarrierAction> consumer) {
        // One hit is enough. The sequence first runs the consumer, then stays on the lock action,
        // which returns true only once the barrier is done, so the actor's next actions wait until
        // the consumer's code calls hit() and never start if it does not.
        CompletionBarrierAction hitAction = barrierAction(1, CompletionBarrierAction.NULL_RUNNABLE);
        return Actions.sequence(Actions.run(() -> consumer.accept(hitAction)), hitAction.lock());
    }

    public static CompletionBarrierAction barrierAction(int number) {
        return barrierAction(number, CompletionBarrierAction.NULL_RUNNABLE);
    }

    /**
     * setDone(false) matters because a pooled barrier may come back already done, and a done
     * barrier ignores every act. The number is not checked here: with 0, the first hit lowers it
     * to -1 and throws IllegalStateException; with 3, the runnable runs on the third hit.
     */
    public static CompletionBarrierAction barrierAction(int number, Runnable complete) {
        CompletionBarrierAction completionBarrierAction = Actions.action(CompletionBarrierAction.class);
        completionBarrierAction.setDone(false);
        completionBarrierAction.setNumber(number);
        completionBarrierAction.setRunnable(complete);
        return completionBarrierAction;
    }

    /**
     * The returned action finishes on the first frame the given actor has no actions left;
     * setLockActor is package-private and reachable here because both classes share a package.
     */
    public static Action lockAction(Actor actor) {
        CompletionBarrierAction.LockAction lockAction = Actions.action(CompletionBarrierAction.LockAction.class);
        lockAction.setLockActor(actor);
        return lockAction;
    }
}
