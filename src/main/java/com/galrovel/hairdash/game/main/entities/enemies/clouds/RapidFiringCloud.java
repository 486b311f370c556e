/*
 * Drives a cloud enemy that hovers at a fixed height, follows the player along x, and cycles
 * between moving and firing lightning at it. Each frame act runs the current state lambda, which
 * recomputes the player's center x and steps the cloud toward it. The state changes come from view
 * callbacks: the moving state starts the preparation, the view calls back into the firing state
 * when its preparing animation ends, and calls back into a fresh moving state when the attack
 * animation ends. The hit check and the knockback direction use the x captured when firing begins.
 * Cleaning swaps in a do-nothing state and hands removal to the view.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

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

/**
 * Enemy that follows the player and repeatedly fires lightning at it.
 */
public class RapidFiringCloud extends BaseGroup implements FlyingProjectile {

    /**
     * Half the width of the strike zone: the target is struck when its x lies within this distance
     * of the hit point, a band 20 wide.
     */
    private static final int HIT_BOX_WIDTH_HALF = 10;

    /**
     * With zero, the first moving tick after a state switch starts preparing at once, since
     * accumulator is reset to 0 and 0 >= 0.
     */
    private static final float DELAY_BEFORE_ATTACK = 0;
    public static final int Y = 234;
    /**
     * Horizontal units per second of raw delta used by moveTowardTrackedPointX; the step is
     * quadrupled when the cloud is far from the target.
     */
    private static final float SPEED = 40f;

    /**
     * Shared do-nothing state, used before track is called and after cleaning.
     */
    private static final Function<Float, Boolean> NULL_STATE = Utility.nullFunction(false);

    private final EntitiesSpeedManager speedManager;
    private final RapidFiringCloudView view;

    private Function<Float, Boolean> state = NULL_STATE;
    private Player target;

    /**
     * Raw seconds since the latest moving state began; it is only compared against
     * DELAY_BEFORE_ATTACK.
     */
    private float accumulator;
    /**
     * Stops a moving state from starting a second preparation while one is in progress; a new
     * moving state resets it.
     */
    private boolean isAttacking;
    /**
     * The player's center x, refreshed on every state tick.
     */
    private float trackedPointX;

    public RapidFiringCloud(Consumer<Actor> addFX, Consumer<Actor> addShadow, EntitiesSpeedManager manager, Skin skin) {
        speedManager = manager;
        view = new RapidFiringCloudView(addFX, addShadow, manager, skin);
        // The size is copied from the view before setOrigin, so the centered origin, and therefore
        // getHitPointX, sits at the middle of the view.
        Layouts.copySize(this, view);
        setPosition(0, Y);
        setOrigin(Align.center);
        addActor(view);
    }

    public void track(Player target) {
        // Until this is called, act returns early, because target is null and the state is still
        // the do-nothing one.
        this.target = Utility.requireNonNull(target);
        switchState(createMovingState());
    }

    @Override
    public void act(float delta) {
        // Children and actions get speed-scaled time, while the accumulator and the state movement
        // below use raw delta.
        super.act(delta * speedManager.getFlyingEnemyScale());
        // A dead or missing target freezes the state logic, but the actions above still run.
        if (target == null || !target.isAlive()) {
            return;
        }
        accumulator += delta;
        //noinspection StatementWithEmptyBody
        while (state.apply(delta) && true) {
            // Delta has been used to transition between states if needed.
        }
    }

    private Function<Float, Boolean> createMovingState() {
        accumulator = 0;
        isAttacking = false;
        view.onMovingState();
        return delta -> {
            if (accumulator >= DELAY_BEFORE_ATTACK && !isAttacking) {
                // Live suppliers let the warning beam follow the cloud and recolor with the
                // target; the last argument switches to the firing state once the preparing
                // animation is done.
                view.onPrepareToFireState(this::getHitPointX, getY(), target::getX, () -> switchState(createFiringState()));
                isAttacking = true;
            }
            trackedPointX = target.getX() + target.getWidth() / 2f;
            // Beyond 290 units from the target the step is four times larger: 40 units per second
            // becomes 160.
            float adjustedDelta = distanceToTrackedPoint() > 290 ? delta * 4 : delta;
            moveTowardTrackedPointX(adjustedDelta);
            return false;
        };
    }

    private float getHitPointX() {
        return getX() + getOriginX();
    }

    private Function<Float, Boolean> createFiringState() {
        // Captured once, so the strike lands where the cloud's center was when firing began, even
        // though the cloud keeps following the player below.
        final float hitPointX = getHitPointX();
        final Runnable hitRunnable = () -> {
            if (isxInside(hitPointX, target.getX())) {
                // A hit point at or left of the target's x pushes it right; otherwise it pushes it
                // left.
                target.hit(this, hitPointX <= target.getX() ? Direction.RIGHT : Direction.LEFT);
            }
        };
        // Runs when the attack animation ends; the new moving state resets accumulator and
        // isAttacking, so the next tick prepares again.
        Runnable onFinished = () -> switchState(createMovingState());
        view.onFiringState(hitPointX, hitRunnable, onFinished);
        return delta -> {
            trackedPointX = target.getX() + target.getWidth() / 2f;
            float adjustedDelta = distanceToTrackedPoint() > 290 ? delta * 4 : delta;
            moveTowardTrackedPointX(adjustedDelta);
            return false;
        };
    }

    private Function<Float, Boolean> createCleanedState() {
        return NULL_STATE;
    }

    private static boolean isxInside(float hitPointX, float x) {
        return BoundsUtils.isXInside(x, hitPointX - HIT_BOX_WIDTH_HALF, hitPointX + HIT_BOX_WIDTH_HALF);
    }

    private boolean switchState(Function<Float, Boolean> state) {
        this.state = Utility.requireNonNull(state);
        return true;
    }

    private void moveTowardTrackedPointX(float delta) {
        // The cloud's x is steered toward the tracked point minus its full width.
        float adjustedTrackedPointX = trackedPointX - getWidth();
        float x = getX();

        // Snaps when the remaining gap is smaller than one step, which prevents overshoot and
        // jitter; at delta 0.016 a step is 0.64 units.
        if (Math.abs(x - adjustedTrackedPointX) < SPEED * delta) {
            setX(adjustedTrackedPointX);
        } else {
            int xDirection = adjustedTrackedPointX > x ? 1 : -1;
            setX(getX() + SPEED * xDirection * delta);
        }
    }

    private float distanceToTrackedPoint() {
        return Utility.dist(getHitPointX(), trackedPointX);
    }

    @Override
    public void beforeClean() {
        switchState(createCleanedState());
    }

    @Override
    public void clean(Consumer<FlyingProjectile> onCleaned, Runnable onFinished) {
        // These delays run on speed-scaled time through act: onCleaned fires at 0.5 s, and at 1 s
        // the view drops its shadow before the cloud is removed and onFinished runs.
        addAction(Actions.parallel(
                Actions.delay(0.5f, Actions.run(() -> onCleaned.accept(this))),
                Actions.delay(1, Actions.run(() -> view.clean(() -> {
                    remove();
                    onFinished.run();
                })))
        ));
    }

    @Override
    public void stagger() {
    }

    @Override
    public Actor asActor() {
        return this;
    }

    @Override
    public int getGoldValue() {
        return 5;
    }
}
