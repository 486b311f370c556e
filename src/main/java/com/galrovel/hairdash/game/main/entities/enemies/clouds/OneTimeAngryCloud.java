/*
 * Cloud variant that strikes only once: update counts down 3 s of scaled time, then forces
 * prepare-to-fire wherever the cloud stands, with a shorter 0.05 s strike delay. When the attack
 * animation ends, it stops and cleans itself up with no delays or callbacks.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

public class OneTimeAngryCloud extends AngryCloud {
    private static final float ATTACK_DELAY = 0.05f;
    private float timeBeforeAttack = 3f;

    public OneTimeAngryCloud(Consumer<Actor> addFX,
                             Consumer<Actor> addShadow,
                             Runnable attackObserver,
                             EntitiesSpeedManager gameSpeedManager,
                             Skin skin) {
        super(addFX, addShadow, attackObserver, gameSpeedManager, skin);
    }

    @Override
    Runnable getAnimationCompleted() {
        Runnable animationCompleted = super.getAnimationCompleted();
        return () -> {
            // The base callback switches to tracking, so NULL_STATE has to come after it to halt
            // the cloud.
            animationCompleted.run();
            switchState(NULL_STATE);
            clean(Utility.nullConsumer(), Utility.nullRunnable(), true);
        };
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    void update(float delta) {
        super.update(delta);
        timeBeforeAttack -= delta;
        // Ignores position and recovery window; 9000 pushes the next trigger far past the single
        // attack.
        if (timeBeforeAttack < 0) {
            switchState(createPrepareToFireState());
            timeBeforeAttack = 9000f;
        }
    }

    @Override
    float getAttackDelay() {
        return ATTACK_DELAY;
    }
}
