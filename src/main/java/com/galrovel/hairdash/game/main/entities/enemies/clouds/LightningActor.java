/*
 * Plays the lightning bolt on the flying-enemy time scale; it is added straight to the stage, so
 * it does not get the cloud's scaled delta and scales its own.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

class LightningActor extends CustomDurationAnimationActor {
    final AngryCloudView view;
    final EntitiesSpeedManager speedManager;

    LightningActor(AngryCloudView view, CustomDurationAnimation animation, EntitiesSpeedManager entitySpeedsManager) {
        super(animation);
        this.view = view;
        this.speedManager = entitySpeedsManager;
    }

    @Override
    public void act(float delta) {
        super.act(delta * speedManager.getFlyingEnemyScale());
    }
}
