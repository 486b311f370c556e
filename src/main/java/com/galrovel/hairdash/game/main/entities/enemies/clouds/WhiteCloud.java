/*
 * Drives a harmless white cloud that wanders at a fixed height. It alternates a roaming state,
 * which sways in place for a random time, with a moving state, which glides toward a random point
 * up to 300 units away. States are lambdas run by act's loop; when a state returns switchState's
 * true, the new state runs on the same delta. Separately from the states, act triggers the view's
 * firing effect every half second at the cloud's center. Cleaning swaps in a do-nothing state and
 * removes the cloud once the view finishes.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class WhiteCloud extends BaseGroup implements FlyingProjectile {

    private static final int HIT_BOX_WIDTH_HALF = 10;

    public static final int Y = 234;
    /**
     * Seconds of raw delta between calls to the view's firing effect.
     */
    private static final float COINS_INTERVAL = 0.5f;
    private static final Function<Float, Boolean> NULL_STATE = Utility.nullFunction(false);

    private final EntitiesSpeedManager speedManager;
    private final WhiteCloudView view;

    private float trackedPointX;
    /**
     * Starts at 0, so the first roaming tick switches straight to moving. Construction adds a sway
     * action, and the first act clears it and heads for the chosen point.
     */
    private float roamingTimer = 0;
    private float coinsTimer = COINS_INTERVAL;

    private Function<Float, Boolean> state = NULL_STATE;

    public WhiteCloud(float startX, Consumer<Actor> addFX, Consumer<Actor> addShadow, EntitiesSpeedManager manager, Skin skin) {
        speedManager = manager;
        view = new WhiteCloudView(addFX, addShadow, manager, skin);
        Layouts.copySize(this, view);
        setPosition(startX, Y);
        setOrigin(Align.center);
        addActor(view);
        switchState(createRoamingState());
    }

    @Override
    public void act(float delta) {
        super.act(delta * speedManager.getFlyingEnemyScale());
        // Counted in raw delta, unlike the actions. The timer resets to a full 0.5 instead of
        // carrying over the overshoot.
        coinsTimer -= delta;
        if (coinsTimer < 0) {
            view.onFiringState(getHitPointX(), Utility.nullRunnable());
            coinsTimer = COINS_INTERVAL;
        }
        //noinspection StatementWithEmptyBody
        while (state.apply(delta) && true) {
            // Delta has been used to transition between states if needed.
        }
    }

    private Function<Float, Boolean> createMovingState() {
        // Stops the sway of the roaming phase that ends here.
        clearActions();
        view.onMovingState();
        return delta -> {
            // Each frame the cloud covers a delta * 2.5 share of the remaining gap, for example 4%
            // at delta 0.016, so it slows as it nears the point.
            lerpTowardTrackedPointX(delta * 2.5f);
            // Ends when the center is within 5 units; the switch returns true, so roaming starts
            // on the same delta.
            if (distanceToTrackedPoint() <= 5) {
                // The next roaming phase lasts between 1.5 and 4 s.
                roamingTimer = regenerateRoamingAccumulator();
                return switchState(createRoamingState());
            }
            return false;
        };
    }

    private Function<Float, Boolean> createRoamingState() {
        view.onRoamingState();
        // Sway amplitude: the cloud first moves left by half of roam, then endlessly right and
        // left by roam, so it swings around its starting x; roam 60 gives x - 30 to x + 30.
        int roam = MathUtils.random(30, 100);
        // Each roaming phase sways side to side until the moving state clears it.
        addAction(Actions.sequence(
                Actions.moveBy(-roam / 2f, 0, 1, Interpolation.pow2),
                Actions.forever(Actions.sequence(
                        Actions.moveBy(roam, 0, 1.5f, Interpolation.pow2),
                        Actions.moveBy(-roam, 0, 1.5f, Interpolation.pow2)
                ))
        ));
        int random = MathUtils.random(-300, 300);
        // The next destination is picked now, relative to where roaming starts.
        trackedPointX = getX() + random;
        return delta -> {
            roamingTimer -= delta;
            if (roamingTimer <= 0) {
                return switchState(createMovingState());
            }
            return false;
        };
    }

    private float getHitPointX() {
        return getX() + getOriginX();
    }

    private Function<Float, Boolean> createCleanedState() {
        return NULL_STATE;
    }

    static boolean isxInside(float hitPointX, float x) {
        return BoundsUtils.isXInside(x, hitPointX - HIT_BOX_WIDTH_HALF, hitPointX + HIT_BOX_WIDTH_HALF);
    }

    private boolean switchState(Function<Float, Boolean> state) {
        this.state = Utility.requireNonNull(state);
        return true;
    }

    private float regenerateRoamingAccumulator() {
        return MathUtils.random(1.5f, 4);
    }

    private void lerpTowardTrackedPointX(float delta) {
        float centerOnX = Layouts.getCenterOnX(this, trackedPointX);
        setX(MathUtils.lerp(getX(), centerOnX, delta));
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
        // These delays run on speed-scaled time: onCleaned fires at 0.5 s, and at 1 s removal and
        // onFinished are handed to the view's clean.
        addAction(Actions.parallel(
                Actions.delay(0.5f, Actions.run(() -> onCleaned.accept(this))),
                Actions.delay(1, Actions.run(() -> view.clean(Utility.wrap(this::remove, onFinished))))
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
