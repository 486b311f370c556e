/*
 * Warning beam texture that runs on the flying-enemy time scale and removes itself once its view
 * is off the stage or staggered, so a cancelled attack leaves no beam behind.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class LightningWarningActor extends TextureActor {
    final AngryCloudView view;
    final EntitiesSpeedManager speedManager;

    LightningWarningActor(AngryCloudView view, TextureRegion region, EntitiesSpeedManager entitySpeedsManager) {
        super(region);
        this.view = view;
        this.speedManager = entitySpeedsManager;
    }

    @Override
    public void act(float delta) {
        super.act(delta * speedManager.getFlyingEnemyScale());
        if (view.getStage() == null || view.staggered) {
            remove();
        }
    }
}
