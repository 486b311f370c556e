/*
 * Registers the mage's named animations from skin regions under one data folder; the controllers
 * look them up by name, such as IDLE, FLY_OUT and the state names APPEARING, ATTACKING and
 * DISAPPEARING. Several names share a frame set: IDLE and SPAWNING use land, while LANDING,
 * RUNNING and RUN_BUFFER use fly.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;

public class MageEnemyAnimations extends EnemyAnimations {

    public MageEnemyAnimations(String dataFolder, Skin skin, float animationSpeed) {
        super(skin);

        register("DYING", createAnimationCouple(10f, skin::getRegion, 1, dataFolder, "stagger", true));
        register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, dataFolder, "stagger"));
        register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, dataFolder, "land", true));
        register("SPAWNING", createAnimationCouple(0.1f, skin::getRegion, 1, dataFolder, "land", true));
        register("LANDING", createAnimationCouple(0.1f, skin::getRegion, 5, dataFolder, "fly"));
        register("RUNNING", createAnimationCouple(0.1f, skin::getRegion, 5, dataFolder, "fly", true));
        register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, dataFolder, "fly", true));

        // One duration per frame, 44 entries to match the count: 11 of 0.015, one of 0.01, twelve
        // of zero, then 20 of 0.01. The mage controllers fire on frame number 34 of this
        // animation.
        register("ATTACKING", createAnimationCouple(new float[]{
                        0.0150f, 0.0150f, 0.0150f,
                        0.0150f, 0.0150f, 0.0150f,
                        0.0150f, 0.0150f, 0.0150f,
                        0.0150f, 0.0150f,

                        0.01f, 0f, 0f,
                        0f, 0f, 0,
                        0, 0, 0,
                        0, 0, 0,
                        0,

                        0.01f, 0.01f, 0.01f,
                        0.01f, 0.01f, 0.01f,
                        0.01f, 0.01f, 0.01f,
                        0.01f, 0.01f, 0.01f,
                        0.01f, 0.01f, 0.01f,

                        0.01f, 0.01f, 0.01f,
                        0.01f, 0.01f,
                },
                skin::getRegion, 44, dataFolder, "attack"));

        register("APPEARING", createAnimationCouple(0.00875f, skin::getRegion, 1, dataFolder, "land"));

        // Twenty durations for the 20 frames, three of them zero.
        register("DISAPPEARING", createAnimationCouple(new float[]{
                        0.0375f, 0.0375f, 0.0375f,
                        0, 0, 0,
                        0.0375f, 0.0375f, 0.0375f,
                        0.0375f, 0.022499999f, 0.015f,
                        0.015f, 0.0075f, 0.0075f,
                        0.0075f, 0.0075f, 0.0075f,
                        0.0075f, 0.0075f,
                },
                skin::getRegion, 20, dataFolder, "flee"));

        // Overload without a frame count; set to loop as it plays for the whole fly-out in
        // MageEnemyController.updateDisappearing.
        register("FLY_OUT", createAnimationCouple(10f, skin::getRegion, dataFolder, "flee_dash"));
        get("FLY_OUT").setPlayMode(Animation.PlayMode.LOOP);
    }
}
