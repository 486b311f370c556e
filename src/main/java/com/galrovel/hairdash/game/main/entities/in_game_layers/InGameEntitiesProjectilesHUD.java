/*
 * Owns the projectile layer. addProjectile attaches each projectile's actor and tracks the
 * projectile in a list, which the clean methods and staggerClouds iterate. act is skipped entirely
 * while paused, which freezes both the projectiles and the delayed clean actions scheduled on this
 * group. cleanProjectiles clears them in staggered steps and reports through a barrier.
 * cleanInstantProjectiles cleans them at once with no-op callbacks.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import lombok.NonNull;

public class InGameEntitiesProjectilesHUD extends BaseGroup {
    private boolean pause;

    private final Array<FlyingProjectile> projectiles;

    public InGameEntitiesProjectilesHUD() {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.projectiles = new Array<>();
    }

    @Override
    public void act(float delta) {
        if (pause) {
            return;
        }
        super.act(delta);
    }

    /**
     * callback for pausing
     */
    public void pause() {
        pause = true;
    }

    /**
     * callback for resuming from a pause
     */
    public void onResumeAfterPause() {
        pause = false;
    }

    public void addProjectile(@NonNull FlyingProjectile projectile) {
        addActor(projectile.asActor());
        projectiles.add(projectile);
    }

    public void cleanProjectiles(Consumer<FlyingProjectile> shadowEmitter, Runnable onAllCleared) {
        // With no projectiles no clean would ever call the barrier, so onAllCleared runs here
        // directly.
        if (projectiles.size == 0) {
            onAllCleared.run();
            return;
        }

        int delay = 0;
        // The barrier gets the projectile count and onAllCleared, and each projectile's clean
        // receives barrier::completed as its finish callback.
        RunnableBarrier barrier = new RunnableBarrier(projectiles.size, onAllCleared);
        for (FlyingProjectile projectile : projectiles) {
            projectile.beforeClean();
            // Delays grow with the index, with a separate random factor for each projectile: the
            // first clean runs at 0.5 s, the second at 0.5 plus 0.2–0.35 s, and the third at 0.5
            // plus 0.4–0.7 s.
            addAction(Actions.delay(0.5f + delay * MathUtils.random(0.2f, 0.35f),
                    Actions.run(() -> projectile.clean(shadowEmitter, barrier::completed))
            ));
            delay++;
        }

        // The list is emptied now, while the scheduled actions still hold their projectiles, so a
        // projectile added after this call is not part of this clean.
        projectiles.clear();
    }

    public void staggerClouds() {
        for (FlyingProjectile projectile : projectiles) {
            projectile.stagger();
        }
    }

    public void cleanInstantProjectiles() {
        if (projectiles.size == 0) {
            return;
        }
        for (FlyingProjectile projectile : projectiles) {
            // No-op callbacks are passed, so nothing emits shadows and nothing waits for
            // completion.
            projectile.clean(Utility.nullConsumer(), Utility.nullRunnable());
        }

        projectiles.clear();
    }

}
