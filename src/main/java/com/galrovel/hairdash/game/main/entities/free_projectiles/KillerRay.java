/*
 * Builds a gunner's ray as a group 40 high and of a given width holding one timed animation, plus
 * separate startup and end animation actors. All three read their frame timings and regions from
 * the same gunner animation data file, each under its own key. Each factory compares the shooter's
 * x with the player's: at or right of the player it shifts the actor left by its width and keeps
 * scale 1, otherwise it places it at shootingX with x scale -1. killByPlayer only removes the ray
 * group.
 */
package com.galrovel.hairdash.game.main.entities.free_projectiles;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class KillerRay extends BaseGroup implements EntitiesContainer.FreeProjectile {

    /**
     * Fixed height of every ray group; only the width varies per shot.
     */
    public static final int HEIGHT = 40;

    public static KillerRay createKillerRay(float shootingX, float y, int width, float playerX, Skin skin) {
        // A tie counts as the player being on the left.
        boolean direction = shootingX >= playerX;
        KillerRay killerRay = new KillerRay(skin, width, direction ? 1 : -1);
        killerRay.setY(y);
        // shootingX 300, playerX 100, width 200 gives x = 100; shootingX 50, playerX 100 gives x =
        // 50 with a mirrored child.
        killerRay.setX(shootingX - (direction ? killerRay.getWidth() : 0));
        return killerRay;
    }

    /**
     * Returns a standalone actor; placing it on the stage and removing it is up to the caller.
     */
    public static Actor createKillerRayStartup(float shootingX, float y, float playerX, Skin skin) {
        boolean direction = shootingX >= playerX;
        // TODO: make all these enemy animation names string constants
        float[] timings = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_ray_startup");
        CustomDurationAnimationActor startup = new CustomDurationAnimationActor(
                new CustomDurationAnimation(timings, TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_ray_startup", skin)));
        // Uses the animation actor's own width for the left shift, mirroring the rule used for the
        // ray.
        startup.setPosition(shootingX - (direction ? startup.getWidth() : 0), y);
        startup.setScale(direction ? 1 : -1, 1);
        return startup;
    }

    public static Actor createKillerRayEnd(float shootingX, float y, float playerX, Skin skin) {
        boolean direction = shootingX >= playerX;
        // Same file as the startup and the ray, read under the fire_ray_end key.
        float[] timings = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_ray_end");
        CustomDurationAnimationActor end = new CustomDurationAnimationActor(
                new CustomDurationAnimation(timings, TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_ray_end", skin)));
        end.setPosition(shootingX - (direction ? end.getWidth() : 0), y);
        end.setScale(direction ? 1 : -1, 1);
        return end;
    }

    /**
     * Private, so rays are built through createKillerRay, which sets the position.
     */
    private KillerRay(Skin skin, int width, int scaleX) {
        setSize(width, HEIGHT);
        float[] hitTimings = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_ray");
        CustomDurationAnimationActor ray = new CustomDurationAnimationActor(
                new CustomDurationAnimation(hitTimings, TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_ray", skin)));
        // Mirrors only the animation child; the group itself keeps scale 1.
        ray.setScaleX(scaleX);
        addActor(ray);
    }

    @Override
    public void killByPlayer(BiConsumer<Float, Float> effectFactory) {
        // The effect factory is not used; the ray simply leaves its parent.
        remove();
    }
}
