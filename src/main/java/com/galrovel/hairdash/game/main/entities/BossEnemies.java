/*
 * Defines animation sets for two boss enemies, each registering named states built from skin
 * regions under that boss's own atlas path. The swift boss uses fixed frame durations. The running
 * chest boss reads per-frame durations for most states from a JSON file next to its sprites, and
 * takes each frame count from the length of its duration array. Both look up an optional weapon
 * sprite.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class BossEnemies {

    public static class SwiftBossAnimation extends EnemyAnimations {

        public SwiftBossAnimation(Skin skin) {
            super(skin);
            String basePath = "Entities/Boss/Swift_Boss/";
            // 26 frames at about 0.0231 seconds each last about 0.6 seconds in total.
            register("ATTACKING", createAnimationCouple(0.023076924f, skin::getRegion, 26, basePath, "attack"));
            register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, basePath, "run", true));
            register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 6, basePath, "run", true));
            register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, basePath, "run", true));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, basePath, "stagger"));
            register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, basePath, "arrival"));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, basePath, "stagger", true));
            register("LANDING", createAnimationCouple(0.02f, skin::getRegion, 11, basePath, "land"));
            register("DASHING", createAnimationCouple(0.1f, skin::getRegion, 1, basePath, "dash", true));
            register("DYING", createAnimationCouple(10f, skin::getRegion, 1, basePath, "stagger", true));

            // Skin.optional returns null when no weapon region exists, so the weapon sprite may be
            // absent.
            weaponSprite = skin.optional(basePath + "weapon", TextureRegion.class);
            register("JUMPING", createAnimationCouple(0.01f, skin::getRegion, 1, basePath, "jump"));
            register("FLY_UP", createAnimationCouple(0.07f, skin::getRegion, 2, basePath, "fly_up", true));
            register("FLY_DOWN", createAnimationCouple(0.07f, skin::getRegion, 1, basePath, "fly_down", true));
            register("FLY_LAND", createAnimationCouple(0.02f, skin::getRegion, 5, basePath, "fly_land"));
            // Ending a jump reuses the fly_land frames.
            register("JUMP_ENDED", createAnimationCouple(0.02f, skin::getRegion, 5, basePath, "fly_land"));

            // 13 frames at about 0.0346 seconds each, about 0.45 seconds in total.
            register("KNIFE_LAUNCH", createAnimationCouple(0.034615386f, skin::getRegion, 13, basePath, "knifeLaunch", false));
        }
    }

    public static class RunningChestBossAnimation extends EnemyAnimations {

        public RunningChestBossAnimation(Skin skin) {
            super(skin);
            String basePath = "Entities/Boss/Running_Chest_Boss/";
            // The idle, staggered and dying states all show a single run frame with a fixed 10
            // second duration.
            register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, basePath, "run", true));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, basePath, "run", true));
            register("DYING", createAnimationCouple(10f, skin::getRegion, 1, basePath, "run", true));

            weaponSprite = skin.optional(basePath + "weapon", TextureRegion.class);

            JsonDataReader dataReader = ServiceProvider.get(JsonDataReader.class);
            String fileName = "running_chest_boss_animations.json";
            // Maps each animation name to its per-frame durations. Every key read below must be
            // present, or reading .length throws a NullPointerException.
            Map<String, float[]> frameDurations = dataReader.getFloatArrays(basePath + fileName);

            // The frame count equals the number of durations; for example, an arrival array of 6
            // values gives 6 frames.
            register("SPAWNING", createAnimationCouple(frameDurations.get("arrival"), skin::getRegion, frameDurations.get("arrival").length, basePath, "arrival"));
            register("LANDING", createAnimationCouple(frameDurations.get("land"), skin::getRegion, frameDurations.get("land").length, basePath, "land"));

            register("RUNNING", createAnimationCouple(frameDurations.get("run"), skin::getRegion, frameDurations.get("run").length, basePath, "run", true));

            register("FLY_UP", createAnimationCouple(frameDurations.get("fly_up"), skin::getRegion, frameDurations.get("fly_up").length, basePath, "fly_up", true));

            // Ending a jump reuses the fly_up frames and timings.
            register("JUMP_ENDED", createAnimationCouple(frameDurations.get("fly_up"), skin::getRegion, frameDurations.get("fly_up").length, basePath, "fly_up", true));

            register("BALLOON_SWELL", createAnimationCouple(frameDurations.get("balloon_swell"), skin::getRegion, frameDurations.get("balloon_swell").length, basePath, "balloon_swell"));

            register("LEAVING", createAnimationCouple(frameDurations.get("leave"), skin::getRegion, frameDurations.get("leave").length, basePath, "leave", true));
        }
    }
}
