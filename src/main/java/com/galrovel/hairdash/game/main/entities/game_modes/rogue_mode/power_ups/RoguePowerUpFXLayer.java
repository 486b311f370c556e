/*
 * Plays the visual effects for rogue-mode power-ups, picking a handler by a string type ID from a
 * map built once in the constructor. The jump, shockwave and lightning handlers read the tracked
 * player's x and y when they fire, build sprite animations from skin regions, add them as children
 * of this group and hand the caller's completion callback to one animation. The sky-cleaner effect
 * instead loops inside a shared child group until the SKY_CLEANER_END ID fades that group out and
 * empties it. All children advance on the speed manager's unscaled delta, not on the frame delta.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = true)
public class RoguePowerUpFXLayer extends BaseGroup {
    /**
     * Maps each supported type ID to a handler that takes the completion callback; it is filled
     * only in the constructor, so the set of IDs is fixed for the life of the layer.
     */
    private final ObjectMap<String, Consumer<Runnable>> views;
    /**
     * Supplies the unscaled delta that act passes down to every child.
     */
    private final EntitiesSpeedManager speedManager;
    /**
     * Holds every sky-cleaner effects group so they can be faded and removed together on
     * SKY_CLEANER_END.
     */
    private final Group skyCleanerGroup = new BaseGroup();

    /**
     * The lambdas capture observer and skin, so the player's position is read when an effect
     * fires, not when the layer is built.
     */
    public RoguePowerUpFXLayer(@NonNull RogueFXObserver observer, @NonNull Skin skin, @NonNull EntitiesSpeedManager speedManager) {
        this.speedManager = speedManager;
        views = new ObjectMap<>();

        views.put("MEGA_JUMP", runnable -> onMegaJump(runnable, skin, observer));
        views.put("SKY_CLEANER", (runnable) -> onSkyCleanerStarted(runnable, skin, observer));
        views.put("SKY_CLEANER_END", runnable -> clearSkyCleaner());
        // The shockwave runs at 0.025 s per frame, so its nine frames take 0.225 s.
        views.put("ARROW_KILLER", (runnable) -> onArrowKiller(runnable, skin, observer, 0.025f));
        views.put("LIGHTNING_ROD", (runnable) -> lightningRod(runnable, skin, observer));

        // Added before any effect actor, so sky-cleaner visuals draw beneath effects added later.
        addActor(skyCleanerGroup);
    }

    /**
     * An ID not in views makes get return null, and the accept call then throws
     * NullPointerException.
     */
    public void onFXActivated(@NonNull String typeID, @NonNull Runnable completed){
        views.get(typeID).accept(completed);
    }

    @Override
    public void act(float delta) {
        // The delta given to this group is ignored, so effect timing follows the speed manager's
        // unscaled value instead.
        super.act(speedManager.getUnscaledDeltaTime());
    }

    private void onMegaJump(Runnable completed, Skin skin, PlayerViewActor.Tracked fxObserver) {
        // Dust has 11 frames at 0.05 s, 0.55 s in all, the longest of the four animations, so the
        // callback it carries fires after the others have ended.
        AnimationActor dust = new AnimationActor(new Animation<>(0.05f, skin.getRegion("Entities/FX/Powers/Jump/dust_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_4"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_5"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_6"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_7"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_8"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_9"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_10"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_11")), false);
        // Debris has 6 frames at 0.08 s, 0.48 s in all.
        AnimationActor debris = new AnimationActor(new Animation<>(0.08f, skin.getRegion("Entities/FX/Powers/Jump/impact_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_4"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_5"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_6")), false);
        // Wave has 5 frames at 0.08 s, 0.40 s in all.
        AnimationActor wave = new AnimationActor(new Animation<>(0.08f, skin.getRegion("Entities/FX/Powers/Jump/onde_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_4"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_5")), false);
        // The second wave has 4 frames at 0.05 s, 0.20 s in all.
        AnimationActor wave2 = new AnimationActor(new Animation<>(0.05f, skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_4")), false);


        float x = fxObserver.getX();
        // The effects sit 100 units below the tracked y, and debris is set 6 units lower still.
        float y = fxObserver.getY() - 100;

        // Each animation is centered on the tracked x.
        Layouts.centerOnX(dust, x);
        Layouts.centerOnX(debris, x);
        Layouts.centerOnX(wave, x);
        Layouts.centerOnX(wave2, x);

        dust.setY(y);
        debris.setY(y - 6);
        wave.setY(y);
        wave2.setY(y);

        debris.startAnimation();
        wave.startAnimation();
        wave2.startAnimation();

        // The dust animation carries the completion callback
        dust.startAnimation(completed);

        // Debris is added first so it draws beneath the dust and both waves.
        addActor(debris);
        addActor(dust);
        addActor(wave);
        addActor(wave2);
    }


    /**
     * speed is the duration of each frame in seconds. Both callers pass 0.025, so the nine frames
     * run 0.225 s. The shockwave is centered on the tracked x, 100 units below its y.
     */
    private void onArrowKiller(Runnable completed, Skin skin, PlayerViewActor.Tracked tracked, float speed) {
        AnimationActor shock = new AnimationActor(new Animation<>(speed, skin.getRegion("Entities/FX/Powers/Onde/onde_FX_1"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_2"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_3"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_4"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_5"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_6"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_7"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_8"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_9")), false);

        float x = tracked.getX();
        float y = tracked.getY() - 100;

        Layouts.centerOnX(shock, x);
        shock.setY(y);

        shock.startAnimation(completed);
        addActor(shock);
    }


    /**
     * Builds a looping wind scene in its own group, slides and fades it in, and keeps it under
     * skyCleanerGroup until clearSkyCleaner removes it. Each call adds another group.
     */
    private void onSkyCleanerStarted(Runnable actionCompleted, Skin skin, PlayerViewActor.Tracked fxObserver) {
        BaseGroup effectsGroup = new BaseGroup();

        final String path = "Entities/Flying/wind_FX/";
        final String infoPath = path + "wind_FX_animations_data.json";
        JsonDataReader jsonDataReader = ServiceProvider.get(JsonDataReader.class);

        // Per-frame durations from the JSON file, keyed by the same animation names used below to
        // look up each animation's regions.
        Map<String, float[]> durations = jsonDataReader.getFloatArrays(infoPath);

        CustomDurationAnimationActor leaves1 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("palm_leaf"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "palm_leaf", skin)));
        CustomDurationAnimationActor leaves2 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("palm_leaf_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "palm_leaf_FX", skin)));

        // Each wind and dust actor gets its own animation instance so the three copies can be
        // tiled side by side.
        CustomDurationAnimationActor wind1 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("wind_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "wind_FX", skin)));
        CustomDurationAnimationActor wind2 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("wind_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "wind_FX", skin)));
        CustomDurationAnimationActor wind3 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("wind_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "wind_FX", skin)));


        CustomDurationAnimationActor dust1 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("dust_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "dust_FX", skin)));
        CustomDurationAnimationActor dust2 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("dust_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "dust_FX", skin)));
        CustomDurationAnimationActor dust3 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("dust_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "dust_FX", skin)));

        CustomDurationAnimationActor dustStartup = new CustomDurationAnimationActor(
                new CustomDurationAnimation(durations.get("dust_startup_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(path, "wind_FX_animations_data.json", "dust_startup_FX", skin)));

        effectsGroup.addActor(leaves1);
        effectsGroup.addActor(leaves2);

        effectsGroup.addActor(wind1);
        effectsGroup.addActor(wind2);
        effectsGroup.addActor(wind3);

        effectsGroup.addActor(dust1);
        effectsGroup.addActor(dust2);
        effectsGroup.addActor(dust3);
        effectsGroup.addActor(dustStartup);

        // These positions are relative to effectsGroup, whose x is set to the camera's x at the
        // end.
        leaves1.setPosition(-230, 130);
        leaves2.setPosition(-210, 130);

        wind1.setPosition(-170, 170);
        // wind2 and wind3 each start at the previous actor's right edge, forming one strip. The
        // dust row does the same, starting 50 units right of wind1.
        wind2.setPosition(wind1.getRight(), wind1.getY());
        wind3.setPosition(wind2.getRight(), wind1.getY());

        dust1.setPosition(wind1.getX() + 50, 120);
        dust2.setPosition(dust1.getRight(), dust1.getY());
        dust3.setPosition(dust2.getRight(), dust1.getY());

        // dustStartup ends exactly where dust1 begins.
        dustStartup.setPosition(dust1.getX() - dustStartup.getWidth(), dust1.getY());

        // Everything except leaves1 starts fully transparent and fades in below.
        leaves2.getColor().a = 0;
        wind1.getColor().a = 0;
        wind2.getColor().a = 0;
        wind3.getColor().a = 0;
        dust1.getColor().a = 0;
        dust2.getColor().a = 0;
        dust3.getColor().a = 0;
        dustStartup.getColor().a = 0;

        // leaves1 is pushed from -230 to -530, then slides back to -230 over 0.5 s with circleOut
        // easing.
        leaves1.moveBy(-300, 0);
        leaves1.addAction(Actions.moveBy(300, 0, 0.5f, Interpolation.circleOut));

        // The rest wait 0.4 s and fade in over 0.3 s. They start just before the leaves finish
        // sliding and are fully visible 0.7 s after the start.
        leaves2.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        wind1.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        wind2.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        wind3.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        dust1.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        dust2.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        dust3.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));
        dustStartup.addAction(Actions.delay(0.4f, Actions.fadeIn(0.3f)));

        // The group goes under skyCleanerGroup, not directly under this layer, so one fade in
        // clearSkyCleaner covers every sky-cleaner group.
        skyCleanerGroup.addActor(effectsGroup);

        // getStage() must be non-null here, so the layer has to be on a stage when SKY_CLEANER
        // fires. The scene is anchored at the camera's x at that moment.
        effectsGroup.setX(getStage().getCamera().position.x);
    }

    private void lightningRod(Runnable completed, Skin skin, PlayerViewActor.Tracked tracked) {
        Array<TextureRegion> lightningRegions = new Array<>(new TextureRegion[]{skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_1"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_2"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_3"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_4"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_5"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_6"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_7"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_8"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_9")}
        );

        // Nine frames at 0.05 s, 0.45 s in all. This animation carries the completion callback.
        AnimationActor lightning = new AnimationActor(new Animation<>(0.05f, lightningRegions), false);

        float x = tracked.getX();
        // Unlike the other effects, the lightning is not moved below the tracked y.
        float y = tracked.getY();

        Layouts.centerOnX(lightning, x);
        lightning.setY(y);

        lightning.startAnimation(completed);
        addActor(lightning);

        // The arrow-killer shockwave also plays, with Utility.nullRunnable() as its callback. Only
        // the lightning, at 0.45 s against the shockwave's 0.225 s, reports completion.
        onArrowKiller(Utility.nullRunnable(), skin, tracked, 0.025f);
    }

    private void clearSkyCleaner() {
        // Cancels any fade still running from an earlier end call before starting a new one.
        skyCleanerGroup.clearActions();
        // After a 0.5 s fade the children are removed and alpha is reset to 1. The group itself
        // stays in place, and at alpha 0 it would hide the next sky-cleaner effect.
        skyCleanerGroup.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(() -> {
            skyCleanerGroup.clear();
            skyCleanerGroup.getColor().a = 1f;
        })));
    }

}
