/*
 * Plays the dust effect under a strike on the flying-enemy time scale; it is added straight to the
 * stage, so it scales its own delta instead of inheriting the cloud's.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

class LightningFxActor extends CustomDurationAnimationActor {
    final AngryCloudView view;
    final EntitiesSpeedManager speedManager;

    LightningFxActor(AngryCloudView view, CustomDurationAnimation animation, EntitiesSpeedManager entitySpeedsManager) {
        super(animation);
        this.view = view;
        this.speedManager = entitySpeedsManager;
    }

    @Override
    public void act(float delta) {
        super.act(delta * speedManager.getFlyingEnemyScale());
    }
}
