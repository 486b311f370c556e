/*
 * Runs a flying cloud enemy that hovers at a fixed height, follows the player horizontally and
 * strikes with lightning, while an AngryCloudView child draws it. Each state is a function of the
 * scaled frame delta, made by a create...State method that also tells the view what to show. A
 * state returns true when it has switched, so update runs the new state in the same frame. The
 * cycle is tracking, recovering, prepare-to-fire and firing, and the last two advance on view
 * animation callbacks. track must come before stagger, which reads the target.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class AngryCloud extends BaseGroup implements FlyingProjectile {
    private static final int HIT_BOX_WIDTH_HALF = 10;
    public static final int Y = 234;
    /**
     * Idle state for when a view animation or cleanup is in control; update's loop relies on it
     * returning false.
     */
    static final Function<Float, Boolean> NULL_STATE = Utility.nullFunction(false);
    private static final float ATTACK_DELAY = 0.15f;
    protected final AngryCloudView view;
    /**
     * Set by stagger and cleared by every switchState; while true, a pending strike does not hit
     * the player.
     */
    protected boolean staggered;
    private final EntitiesSpeedManager speedManager;
    private final Runnable attackObserver;
    private Function<Float, Boolean> state = NULL_STATE;
    /**
     * Seconds left in the recovering window, drawn from 1.5 to 4 whenever tracking reaches its
     * point or an attack ends.
     */
    private float attackTimer = 0f;
    private Player target;
    /**
     * Stage x the hit point moves toward: fixed during tracking, following the player during
     * recovering, offset during stagger.
     */
    private float trackedPointX;

    public AngryCloud(Consumer<Actor> addFX,
                      Consumer<Actor> addShadow,
                      Runnable attackObserver,
                      EntitiesSpeedManager gameSpeedManager,
                      Skin skin) {
        this.attackObserver = attackObserver;
        this.speedManager = gameSpeedManager;
        view = new AngryCloudView(addFX, addShadow, gameSpeedManager, 0, skin);
        Layouts.copySize(this, view);
        setPosition(0, Y);
        setOrigin(Align.center);
        addActor(view);
    }

    public void track(Player player) {
        // Seeded only while still 0, so later calls resume toward the previous point.
        if (trackedPointX == 0)
            trackedPointX = player.getX();
        switchState(createTrackingState());
        target = Utility.requireNonNull(player);
    }

    @Override
    public void stagger() {
        // staggered is set after switchState because switchState clears it.
        switchState(createStaggerState());
        staggered = true;
    }

    @Override
    public void act(float delta) {
        // Actions on this group and its view children, clean's delays included, run on the same
        // scaled delta as the state logic.
        float effectiveDelta = delta * speedManager.getFlyingEnemyScale();
        super.act(effectiveDelta);
        update(effectiveDelta);
    }

    /**
     * Idle until a living target is set; the loop ends once a state returns false.
     */
    void update(float delta) {
        if (target == null || !target.isAlive())
            return;
        while (state.apply(delta)) ;
    }

    private Function<Float, Boolean> createTrackingState() {
        view.onTrackingState();
        return delta -> {
            // At 60 fps alpha is about 4 × 0.0167 = 0.067, so each frame closes roughly 6.7% of
            // the remaining gap.
            lerpTowardTrackedPointX(4f * delta);
            if (distanceToTrackedPoint() <= 5f) {
                attackTimer = trackingAccumulator();
                return switchState(createRecoveringState());
            }
            return false;
        };
    }

    private Function<Float, Boolean> createStaggerState() {
        // Example: true and random 150 give +250, so with the player at x 500 the cloud heads for
        // 750.
        final int staggerTargetDirection = (MathUtils.randomBoolean() ? 1 : -1) * (100 + MathUtils.random(200));
        final float targetX = target.getX() + staggerTargetDirection;
        trackedPointX = targetX;
        view.onStaggerState(getX() < targetX);
        return delta -> {
            lerpTowardTrackedPointX(4f * delta);
            if (distanceToTrackedPoint() <= 5f)
                return switchState(createRecoveringState());
            return false;
        };
    }

    private Function<Float, Boolean> createRecoveringState() {
        view.onRecoveringState();
        return delta -> {
            attackTimer -= delta;
            trackedPointX = target.getX();
            // Needs the player within 10 px and at most 1 s left; with a 3 s window the cloud
            // recovers at least 2 s first. If the window runs out, tracking restarts.
            if (distanceToTrackedPoint() <= HIT_BOX_WIDTH_HALF && attackTimer <= 1f) {
                return switchState(createPrepareToFireState());
            }
            if (attackTimer <= 0f) {
                return switchState(createTrackingState());
            }
            lerpTowardTrackedPointX(delta * 0.5f);
            return false;
        };
    }

    private float getHitPointX() {
        return getX() + getOriginX();
    }

    Function<Float, Boolean> createPrepareToFireState() {
        // The view calls switchState with the firing state when the preparing animation ends;
        // until then the loop idles.
        toFront();
        view.onPrepareToFireState(getHitPointX(), getY(),
                () -> target.getX(), () -> switchState(createFiringState()));
        return NULL_STATE;
    }

    Runnable getAnimationCompleted() {
        return () -> {
            attackTimer = trackingAccumulator();
            switchState(createTrackingState());
        };
    }

    private Function<Float, Boolean> createFiringState() {
        // Captured now, so the strike lands where firing began even if the cloud moves during the
        // delay.
        final float hitPointX = getHitPointX();
        final Runnable attack = () -> {
            attackObserver.run();
            // The observer hears every strike; the player is pushed RIGHT when at or right of the
            // point, else LEFT.
            if (isxInside(hitPointX, target.getX()) && !staggered) {
                target.hit(this, hitPointX <= target.getX() ? Direction.RIGHT : Direction.LEFT);
            }
        };
        final Runnable animationCompleted = getAnimationCompleted();
        view.onFiringState(hitPointX, attack, animationCompleted, getAttackDelay());
        return NULL_STATE;
    }

    private Function<Float, Boolean> createCleanedState() {
        view.onCreateCleanedState();
        return NULL_STATE;
    }

    static boolean isxInside(float hitPointX, float targetX) {
        // Example: hitPointX 300 gives the range 290 to 310.
        return BoundsUtils.isXInside(targetX, hitPointX - HIT_BOX_WIDTH_HALF, hitPointX + HIT_BOX_WIDTH_HALF);
    }

    boolean switchState(Function<Float, Boolean> state) {
        // Always true so a state can return this result and keep update's loop going.
        staggered = false;
        this.state = Utility.requireNonNull(state);
        return true;
    }

    private float trackingAccumulator() {
        return MathUtils.random(1.5f, 4f);
    }

    private void lerpTowardTrackedPointX(float alpha) {
        final float lerpX = Layouts.getCenterOnX(this, trackedPointX);
        setX(MathUtils.lerp(getX(), lerpX, alpha));
    }

    private float distanceToTrackedPoint() {
        return Utility.dist(getHitPointX(), trackedPointX);
    }

    @Override
    public void beforeClean() {
        switchState(createCleanedState());
    }

    @Override
    public void clean(Consumer<FlyingProjectile> onClean, Runnable onCompleted) {
        clean(onClean, onCompleted, false);
    }

    void clean(Consumer<FlyingProjectile> onClean, Runnable onCompleted, boolean instantCallBacks) {
        // onClean runs after 0.5 s and the view's fly-off after 1 s, both in scaled time;
        // instantCallBacks drops both delays.
        addAction(Actions.parallel(
                Actions.delay(instantCallBacks ? 0 : 0.5f, Actions.run(() -> onClean.accept(this))),
                Actions.delay(instantCallBacks ? 0 : 1f, Actions.run(() -> view.clean(Utility.wrap(onCompleted, this::remove))))));
    }

    @Override
    public Actor asActor() {
        return this;
    }

    float getAttackDelay() {
        return ATTACK_DELAY;
    }

    @Override
    public int getGoldValue() {
        return 2;
    }
}
