/*
 * Builds and plays the visuals for the rapid-firing cloud: cloud and eye animations built from a
 * JSON of frame durations and skin regions, a ground shadow, a bobbing motion, a warning beam and
 * the lightning strike. The owning enemy calls onMovingState, onPrepareToFireState and
 * onFiringState in turn. The finish callbacks of the one-shot animations tell it when to move on
 * to the next state. The warning beam is created during preparation and registered in
 * prepareToFireFxToRemove, which the firing step runs when the lightning spawns. The spawned beam
 * and lightning actors scale their act time by the flying enemy speed.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RapidFiringCloudView extends BaseGroup {

    private static final String CLOUD_RECOVERING = "cloud_recovering";
    private static final String CLOUD_PREPARING = "cloud_preparing";
    private static final String CLOUD_ATTACKING = "cloud_attacking";

    private static final String EYES_RECOVERING = "eyes_recovering";
    private static final String EYES_PREPARING = "eyes_preparing";
    private static final String EYES_ATTACKING = "eyes_attacking";

    /**
     * Beam width when the target is outside the strike zone; the beam widens to 5 when the target
     * is inside it.
     */
    private static final int WARNING_NO_TAGET_WIDTH = 1;

    /**
     * Keyed by animation name; switchAnimation shows exactly one entry of each map at a time.
     */
    private final Map<String, CustomDurationAnimationActor> cloudAnimations;
    private final Map<String, CustomDurationAnimationActor> eyesAnimations;

    /**
     * Each call builds a fresh actor, so every preparation or strike gets its own lightning,
     * effect and warning.
     */
    private final Supplier<CustomDurationAnimationActor> lightningSupplier;
    private final Supplier<CustomDurationAnimationActor> lightningFXSupplier;
    private final Supplier<Actor> lightningWarningSupplier;

    private final TextureActor shadow;
    private final Consumer<Actor> addFX;

    /**
     * Pending cleanup for the current warning beam; it runs and is reset when the lightning
     * spawns.
     */
    private Runnable prepareToFireFxToRemove = Utility.nullRunnable();

    RapidFiringCloudView(Consumer<Actor> addFX, Consumer<Actor> addShadow, EntitiesSpeedManager speedManager, Skin skin) {
        this.addFX = addFX;
        // MathUtils.random with ints includes both ends, so each cloud bobs with legs of 2 or 3
        // seconds.
        int bobTime = MathUtils.random(2, 3);

        // Kept as a supplier so the lightning factories read the durations again each time they
        // build an actor.
        Supplier<Map<String, float[]>> durationLoader = () -> ServiceProvider
                .get(JsonDataReader.class)
                .getFloatArrays("Entities/Flying/" + "rapid_firing_cloud/" + "rapid_firing_cloud_animations.json");

        Map<String, float[]> frameDurations = durationLoader.get();
        cloudAnimations = new HashMap<>();
        eyesAnimations = new HashMap<>();

        String baseCloudPath = "Entities/Flying/" + "rapid_firing_cloud/";

        // Clouds Animations
        generateAnimation(skin, baseCloudPath, frameDurations, cloudAnimations, CLOUD_RECOVERING, true);
        // Only the recovering animations loop; preparing and attacking play once, so their end can
        // signal the owner.
        generateAnimation(skin, baseCloudPath, frameDurations, cloudAnimations, CLOUD_PREPARING, false);
        generateAnimation(skin, baseCloudPath, frameDurations, cloudAnimations, CLOUD_ATTACKING, false);

        generateAnimation(skin, baseCloudPath, frameDurations, eyesAnimations, EYES_RECOVERING, true);
        generateAnimation(skin, baseCloudPath, frameDurations, eyesAnimations, EYES_PREPARING, false);
        generateAnimation(skin, baseCloudPath, frameDurations, eyesAnimations, EYES_ATTACKING, false);

        // Lightning and dust actors override act to follow the flying enemy speed scale, like the
        // warning beam below.
        lightningSupplier = () -> new CustomDurationAnimationActor(
                new CustomDurationAnimation(
                        durationLoader.get().get("lightning"),
                        TextureUtils.getRegions(baseCloudPath, "rapid_firing_cloud_animations.json", "lightning", skin)
                )
        ) {
            @Override
            public void act(float delta) {
                super.act(delta * speedManager.getFlyingEnemyScale());
            }
        };

        lightningFXSupplier = () -> new CustomDurationAnimationActor(
                new CustomDurationAnimation(
                        durationLoader.get().get("dust_fx"),
                        TextureUtils.getRegions(baseCloudPath, "rapid_firing_cloud_animations.json", "dust_fx", skin)
                )
        ) {
            @Override
            public void act(float delta) {
                super.act(delta * speedManager.getFlyingEnemyScale());
            }
        };

        // The warning starts 1 wide and 0 tall; onPrepareToFireState sets its real height.
        lightningWarningSupplier = () -> {
            TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
                @Override
                public void act(float delta) {
                    super.act(delta * speedManager.getFlyingEnemyScale());
                }
            };
            actor.setSize(WARNING_NO_TAGET_WIDTH, 0);
            return actor;
        };

        shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big")) {

            private final Vector2 tmp = new Vector2();

            @Override
            public void act(float delta) {
                super.act(delta);
                // Each frame the shadow is placed under the view's bottom center in stage
                // coordinates, with its vertical center fixed at y 120, so it follows x but
                // ignores the bobbing.
                RapidFiringCloudView.this.localToStageCoordinates(tmp.set(RapidFiringCloudView.this.getWidth() / 2, 0));
                setPosition(tmp.x - getWidth() / 2, 10 * 12 - getHeight() / 2);
            }
        };
        shadow.getColor().a = 0.8f;
        addShadow.accept(shadow);

        // Endless bob: up 10 and then down 10, each leg lasting bobTime seconds with sine easing.
        addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 10, bobTime, Interpolation.sine),
                Actions.moveBy(0, -10, bobTime, Interpolation.sine)
        )));

        // Layout actors
        Layouts.copySize(this, cloudAnimations.get(CLOUD_RECOVERING));

        // Every animation is centered in a group sized like the recovering cloud, so the frames of
        // all states line up.
        for (CustomDurationAnimationActor animationActor : cloudAnimations.values()) {
            Layouts.centerInParent(animationActor, this);
        }
        for (CustomDurationAnimationActor animationActor : eyesAnimations.values()) {
            Layouts.centerInParent(animationActor, this);
        }

        setOrigin(Align.center);

        // All animations stay hidden until a state shows one cloud animation and one eyes
        // animation.
        hideAllCloudAnimations();
        hideAllEyesAnimations();

        for (CustomDurationAnimationActor cloudAnimation : cloudAnimations.values()) {
            addActor(cloudAnimation);
        }
        // The eyes are added after the clouds, so they draw on top.
        for (CustomDurationAnimationActor eyesAnimation : eyesAnimations.values()) {
            addActor(eyesAnimation);
        }

        setWidth(cloudAnimations.get(CLOUD_RECOVERING).getWidth());
    }

    private void generateAnimation(Skin skin, String baseCloudPath, Map<String, float[]> durations, Map<String, CustomDurationAnimationActor> animations, String animationName, boolean loop) {
        // Each name must be a key of durations. The number of durations sets the frame count: four
        // durations load regions name_1 to name_4.
        float[] animationDurations = durations.get(animationName);

        List<TextureRegion> animationRegions = new ArrayList<>();
        for (int i = 1; i <= animationDurations.length; i++) {
            animationRegions.add(skin.getRegion(baseCloudPath + animationName + "_" + i));
        }
        TextureRegion[] regions = animationRegions.toArray(new TextureRegion[animationRegions.size()]);
        if (loop) {
            animations.put(
                    animationName,
                    new CustomDurationAnimationActor(new CustomDurationAnimation(animationDurations, Animation.PlayMode.LOOP, regions))
            );
        } else {
            animations.put(
                    animationName,
                    new CustomDurationAnimationActor(
                            new CustomDurationAnimation(animationDurations, regions),
                            false,
                            false,
                            false,
                            0,
                            false
                    )
            );
        }
    }

    private void hideAllEyesAnimations() {
        for (CustomDurationAnimationActor eyes : eyesAnimations.values()) {
            eyes.setVisible(false);
        }
    }

    private void hideAllCloudAnimations() {
        for (CustomDurationAnimationActor cloud : cloudAnimations.values()) {
            cloud.setVisible(false);
        }
    }

    private void switchAnimation(String name, String eyesName) {
        switchAnimation(name, eyesName, Utility.nullRunnable());
    }

    /**
     * Hides everything first so only the requested pair is visible. Only the cloud animation
     * carries onFinished; the eyes restart without a callback.
     */
    private void switchAnimation(String name, String eyesName, Runnable onFinished) {
        hideAllCloudAnimations();
        hideAllEyesAnimations();

        final CustomDurationAnimationActor animationActor = cloudAnimations.get(name);
        final CustomDurationAnimationActor eyeActor = eyesAnimations.get(eyesName);
        animationActor.startAnimation(onFinished);
        eyeActor.startAnimation();
        animationActor.setVisible(true);
        eyeActor.setVisible(true);
    }

    void onMovingState() {
        switchAnimation(CLOUD_RECOVERING, EYES_RECOVERING);
    }

    void onPrepareToFireState(Supplier<Float> hitPointXSupplier, float cloudY, Supplier<Float> targetXSupplier, Runnable onPrepared) {
        // onPrepared fires when the one-shot preparing cloud animation ends.
        switchAnimation(CLOUD_PREPARING, EYES_PREPARING, onPrepared);

        final Actor lightningWarning = lightningWarningSupplier.get();
        Layouts.centerOnX(lightningWarning, hitPointXSupplier.get());
        lightningWarning.setY(10 * 12);
        // The beam spans from y 120 up to 10 above the cloud's y; with the enemy's y of 234 it is
        // 124 tall.
        lightningWarning.setHeight(cloudY - lightningWarning.getY() + 10);
        lightningWarning.setOrigin(Align.center);
        // The beam starts five times wider and invisible. It then shrinks to normal width in 0.05
        // s while its alpha flickers through 0.8, 0.2, 0.9 and 0.3 over 0.4 s, ending at 0.3.
        lightningWarning.setScale(5, 1);
        lightningWarning.getColor().a = 0;

        final SequenceAction warningAlpha = Actions.sequence(
                Actions.alpha(0.8f, 0.05f),
                Actions.alpha(0.2f, 0.1f),
                Actions.alpha(0.9f, 0.05f),
                Actions.alpha(0.3f, 0.2f)
        );

        final Action warningScale = Actions.scaleTo(1, 1, 0.05f);
        lightningWarning.addAction(Actions.parallel(warningAlpha, warningScale));

        lightningWarning.addAction(Actions.forever(Actions.run(() -> {
            // Each frame the beam turns red and 5 wide while the target's x is in the strike zone
            // around the current hit point; otherwise it is white and 1 wide.
            boolean xInside = AngryCloud.isxInside(hitPointXSupplier.get(), targetXSupplier.get());
            final Color warningColor = xInside ? Color.RED : Color.WHITE;
            final float width = xInside ? 5 : WARNING_NO_TAGET_WIDTH;
            // setColor overwrites alpha, so the flicker's current alpha is saved and put back.
            final float alpha = lightningWarning.getColor().a;
            lightningWarning.setColor(warningColor);
            lightningWarning.getColor().a = alpha;
            lightningWarning.setWidth(width);
        })));

        // Re-centers the beam each frame so it stays under the moving cloud.
        lightningWarning.addAction(Actions.forever(Actions.run(() -> Layouts.centerOnX(lightningWarning, hitPointXSupplier.get()))));
        // The cleanup is added to any pending one. It stops the endless runs, then fades the beam
        // out over 0.1 s and removes it.
        prepareToFireFxToRemove = Utility.wrap(prepareToFireFxToRemove, () -> {
            lightningWarning.clearActions();
            lightningWarning.addAction(
                    Actions.sequence(
                            Actions.fadeOut(0.1f),
                            Actions.removeActor(lightningWarning)
                    ));
        });
        addFX.accept(lightningWarning);
        // Sent behind the other children of whatever parent addFX put it in.
        lightningWarning.toBack();
    }

    void onFiringState(float hitPointX, Runnable onRunnable, Runnable onFinished) {
        switchAnimation(CLOUD_ATTACKING, EYES_ATTACKING, onFinished);
        // Both delayed actions fire 0.15 s into the attack, on this view's act time, so the hit
        // check and the visible strike happen together.
        addAction(Actions.delay(0.15f, Actions.run(onRunnable)));
        addAction(Actions.delay(0.15f, Actions.run(() -> {
            final CustomDurationAnimationActor lightning = lightningSupplier.get();
            CustomDurationAnimationActor lightningFX = lightningFXSupplier.get();
            // Uses the fixed x from the start of firing, not the live hit point.
            Layouts.centerOnX(lightning, hitPointX);
            Layouts.centerOnX(lightningFX, hitPointX);
            lightning.setY(10 * 12);
            // The bolt's bottom sits at y 120, and the dust effect is centered on that line.
            lightningFX.setY(10 * 12 - lightningFX.getHeight() / 2);
            // Added straight to the stage rather than through addFX, so the bolt stays in place
            // while the cloud moves.
            getStage().addActor(lightning);
            getStage().addActor(lightningFX);

            // Fades out the warning beam now that the strike is shown. Clearing the pending
            // cleanup keeps it from running twice.
            prepareToFireFxToRemove.run();
            prepareToFireFxToRemove = Utility.nullRunnable();
        })));
    }

    public void clean(Runnable onFinished) {
        // The shadow was handed to another layer through addShadow, so it has to be removed here;
        // onFinished then runs at once.
        shadow.remove();
        onFinished.run();
    }
}
