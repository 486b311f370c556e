/*
 * Draws the angry cloud: body and eyes animations loaded from the skin with frame durations read
 * from a JSON file, a ground shadow on a separate layer, a warning beam before a strike, and the
 * lightning bolt with its dust effect. AngryCloud calls the on...State methods as its behaviour
 * changes; each one shows exactly one body and one eyes animation through switchAnimation and may
 * pass a callback for when a one-shot animation ends. The beam, bolt and dust live outside this
 * group, in the FX layer or on the stage, so they are created and removed here explicitly. The y
 * of 120 + offset is the baseline shared by shadow, beam and lightning.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class AngryCloudView extends BaseGroup {
    /**
     * Beam width while the player is outside the hit box; it widens to 5 when inside.
     */
    public static final int WARNING_NO_TAGET_WIDTH = 1;
    private static final String CLOUD_TRACKING = "cloud_tracking";
    private static final String CLOUD_PREPARING = "cloud_preparing";
    private static final String CLOUD_RECOVERING = "cloud_recovering";
    private static final String CLOUD_ATTACKING = "cloud_attacking";
    private static final String EYES_TRACKING = "eyes_tracking";
    private static final String EYES_PREPARING = "eyes_preparing";
    private static final String EYES_RECOVERING = "eyes_recovering";
    private static final String EYES_ATTACKING = "eyes_attacking";

    private static final Color MAIN_COLOR = new Color(0.2627451f, 0.2627451f, 0.2627451f, 1f);
    private static final Color IDLE_COLOR = new Color(0f, 0f, 0f, 0f);
    private final Supplier<CustomDurationAnimationActor> lightningFXSupplier;
    private final Map<String, CustomDurationAnimationActor> eyesAnimations;
    private final Map<String, CustomDurationAnimationActor> cloudAnimations;
    private final Supplier<CustomDurationAnimationActor> lightningSupplier;
    private final Supplier<Actor> lightningWarningSupplier;
    private final TextureActor shadow;
    private final Consumer<Actor> addFX;
    /**
     * Read by LightningWarningActor, which removes a pending beam as soon as this is true.
     */
    boolean staggered;
    /**
     * Vertical shift added to the 120 baseline.
     */
    private final int offset;
    /**
     * Chain of fade-outs for beams still on screen; run and reset once the lightning appears.
     */
    private Runnable prepareToFireFxToRemove = Utility.nullRunnable();
    public AngryCloudView(Consumer<Actor> addFX,
                          Consumer<Actor> addShadow,
                          EntitiesSpeedManager entitySpeedsManager,
                          int offset,
                          Skin skin) {
        this.addFX = addFX;
        this.offset = offset;
        // Half-period of the bob, 2 or 3 s, since MathUtils.random with ints includes both bounds.
        final int shadowDuration = MathUtils.random(2, 3);
        final String animationsLocation = "Entities/Flying/angry_cloud/";
        final String animationsJSONLocation = animationsLocation + "angry_cloud_animations.json";
        // Reads the JSON on each call; the bolt and dust suppliers call it again for every strike.
        final Supplier<Map<String, float[]>> animationsDurationsSupplier =
                () -> ServiceProvider.get(JsonDataReader.class).getFloatArrays(animationsJSONLocation);
        final Map<String, float[]> animationsDuration = animationsDurationsSupplier.get();

        cloudAnimations = new HashMap<>();
        eyesAnimations = new HashMap<>();

        // Tracking and recovering loop; preparing and attacking play once so their end can fire a
        // callback.
        generateAnimation(skin, animationsLocation, animationsDuration, cloudAnimations, CLOUD_RECOVERING, true);
        generateAnimation(skin, animationsLocation, animationsDuration, cloudAnimations, CLOUD_TRACKING, true);
        generateAnimation(skin, animationsLocation, animationsDuration, cloudAnimations, CLOUD_PREPARING, false);
        generateAnimation(skin, animationsLocation, animationsDuration, cloudAnimations, CLOUD_ATTACKING, false);
        generateAnimation(skin, animationsLocation, animationsDuration, eyesAnimations, EYES_RECOVERING, true);
        generateAnimation(skin, animationsLocation, animationsDuration, eyesAnimations, EYES_TRACKING, true);
        generateAnimation(skin, animationsLocation, animationsDuration, eyesAnimations, EYES_PREPARING, false);
        generateAnimation(skin, animationsLocation, animationsDuration, eyesAnimations, EYES_ATTACKING, false);

        // A fresh bolt, dust and beam actor is built per strike, because each is added elsewhere
        // and removed on its own.
        lightningSupplier = () -> new LightningActor(this,
                new CustomDurationAnimation(animationsDurationsSupplier.get().get("lightning"),
                        TextureUtils.getRegions(animationsLocation, "angry_cloud_animations.json", "lightning", skin)),
                entitySpeedsManager);
        lightningFXSupplier = () -> new LightningFxActor(this,
                new CustomDurationAnimation(animationsDurationsSupplier.get().get("dust_fx"),
                        TextureUtils.getRegions(animationsLocation, "angry_cloud_animations.json", "dust_fx", skin)),
                entitySpeedsManager);
        lightningWarningSupplier = () -> {
            final TextureActor warning = new LightningWarningActor(this, skin.getRegion("UI/Transitions/white_background"), entitySpeedsManager);
            // Starts 1 px wide and 0 tall; onPrepareToFireState sets the height.
            warning.setSize(WARNING_NO_TAGET_WIDTH, 0);
            return warning;
        };

        shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big")) {
            private final Vector2 tmp = new Vector2();

            @Override
            public void act(float delta) {
                super.act(delta);
                // Only the x of the view's centre in stage coordinates is used, so the shadow
                // follows sideways but ignores the bob.
                AngryCloudView.this.localToStageCoordinates(tmp.set(AngryCloudView.this.getWidth() / 2f, 0));
                setPosition(tmp.x - getWidth() / 2f, 120 + offset - getHeight() / 2f);
            }
        };
        shadow.getColor().a = 0.8f;
        addShadow.accept(shadow);
        // Bobs the whole view 10 px up and back forever; clean's clearActions stops it.
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, 10, shadowDuration, Interpolation.sine),
                        Actions.moveBy(0, -10, shadowDuration, Interpolation.sine))));
        // The group takes the recovering animation's size and every animation is centred in it, so
        // frames of different sizes share one centre.
        Layouts.copySize(this, cloudAnimations.get(CLOUD_RECOVERING));
        for (final CustomDurationAnimationActor animation : cloudAnimations.values()) {
            Layouts.centerInParent(animation, this);
        }
        for (final CustomDurationAnimationActor animation : eyesAnimations.values()) {
            Layouts.centerInParent(animation, this);
        }
        setOrigin(Align.center);
        // Hidden and paused until the first on...State call.
        hideAllCloudAnimations();
        hideAllEyesAnimations();
        for (final CustomDurationAnimationActor animation : cloudAnimations.values()) {
            addActor(animation);
        }

        for (final CustomDurationAnimationActor animation : eyesAnimations.values()) {
            addActor(animation);
        }

    }

    private void generateAnimation(Skin skin, String animationsLocation, Map<String, float[]> animationsDurations,
                                   Map<String, CustomDurationAnimationActor> animationsMap,
                                   String animationName, boolean looping) {
        float[] durations = animationsDurations.get(animationName);
        List<TextureRegion> frames = new ArrayList<>();
        // Frames are named <name>_1 to <name>_n with n the number of durations, e.g. three
        // durations for cloud_tracking load cloud_tracking_1 to cloud_tracking_3.
        for (int i = 1; i <= durations.length; i++)
            frames.add(skin.getRegion(animationsLocation + animationName + "_" + i));
        TextureRegion[] array = frames.toArray(new TextureRegion[frames.size()]);
        if (looping) {
            animationsMap.put(animationName,
                    new CustomDurationAnimationActor(new CustomDurationAnimation(durations, Animation.PlayMode.LOOP, array)));
        } else {
            animationsMap.put(animationName,
                    new CustomDurationAnimationActor(new CustomDurationAnimation(durations, array),
                            false, false, false, 0f, false));
        }
    }


    /**
     * Also clears any pending end callback, so a replaced one-shot animation cannot fire it later.
     */
    private void hideAllEyesAnimations() {
        for (CustomDurationAnimationActor animationActor : eyesAnimations.values()) {
            animationActor.setVisible(false);
            animationActor.setCallBack(Utility.nullRunnable());
            animationActor.setPaused(true);
        }
    }

    private void hideAllCloudAnimations() {
        for (CustomDurationAnimationActor animationActor : cloudAnimations.values()) {
            animationActor.setVisible(false);
            animationActor.setCallBack(Utility.nullRunnable());
            animationActor.setPaused(true);
        }
    }

    private void switchAnimation(String toShowCloud, String toShowEyes) {
        switchAnimation(toShowCloud, toShowEyes, Utility.nullRunnable());
    }

    /**
     * Only the body animation carries onCompleted; the eyes start with none.
     */
    private void switchAnimation(String toShowCloud, String toShowEyes, Runnable onCompleted) {
        hideAllCloudAnimations();
        hideAllEyesAnimations();
        final CustomDurationAnimationActor animation = cloudAnimations.get(toShowCloud);
        final CustomDurationAnimationActor animation2 = eyesAnimations.get(toShowEyes);
        animation.startAnimation(onCompleted);
        animation2.startAnimation();
        animation.setVisible(true);
        animation2.setVisible(true);
    }

    public void onTrackingState() {
        switchAnimation(CLOUD_TRACKING, EYES_TRACKING);
    }

    /**
     * Rotation is drawn only with transform on; libGDX rotates counter-clockwise for positive
     * angles, so heading right tilts 20° clockwise and heading left 20° the other way.
     */
    void onStaggerState(boolean isTrackingRight) {
        staggered = true;
        onTrackingState();
        setTransform(true);
        setRotation((isTrackingRight ? -1 : 1) * 20);
    }

    /**
     * Undoes the stagger tilt and turns transform off again.
     */
    public void onRecoveringState() {
        staggered = false;
        setRotation(0);
        setTransform(false);
        switchAnimation(CLOUD_RECOVERING, EYES_RECOVERING);
    }

    /**
     * After 0.4 s, slides 10 px right over 0.5 s and from 0.6 s tilts 15° over 1.4 s; delay(0.5f)
     * adds nothing beyond that.
     */
    void onCreateCleanedState() {
        onRecoveringState();
        setTransform(true);
        addAction(sequence(delay(0.4f),
                parallel(delay(0.5f), delay(0.2f, Actions.rotateBy(-15f, 1.4f, Interpolation.pow2In)),
                        Actions.moveBy(10, 0, 0.5f))));
    }

    public void onPrepareToFireState(float hitPointX, float cloudY, Supplier<Float> targetX, Runnable onCompleted) {
        switchAnimation(CLOUD_PREPARING, EYES_PREPARING, onCompleted);

        final Actor thunder = lightningWarningSupplier.get();

        // The beam spans from the baseline up to the cloud's y; with cloudY 234 and offset 0 it is
        // 114 px tall.
        Layouts.centerOnX(thunder, hitPointX);
        thunder.setY(120 + offset);
        thunder.setHeight(cloudY - thunder.getY());
        thunder.setOrigin(Align.center);
        // Starts five times wide and invisible, reaches normal width in 0.05 s and flickers over
        // 0.4 s to a final alpha of 0.3.
        thunder.setScale(5, 1);
        thunder.getColor().a = 0f;

        thunder.addAction(parallel(
                sequence(
                        alpha(0.8f, 0.05f),
                        alpha(0.2f, 0.1f),
                        alpha(0.9f, 0.05f),
                        alpha(0.3f, 0.2f)),
                scaleTo(1, 1, 0.05f)));
        // Runs every frame; alpha is saved and restored because setColor replaces it, which would
        // undo the flicker.
        thunder.addAction(Actions.forever(run(() -> {
            final boolean yes = AngryCloud.isxInside(hitPointX, targetX.get());
            final Color c = yes ? Color.RED : Color.WHITE;
            final float width = yes ? 5f : WARNING_NO_TAGET_WIDTH;
            final float alpha = thunder.getColor().a;
            thunder.setColor(c);
            thunder.getColor().a = alpha;
            thunder.setWidth(width);
        })));
        // Chained, not replaced, so every beam shown since the last strike fades out when the
        // lightning spawns.
        prepareToFireFxToRemove = Utility.wrap(prepareToFireFxToRemove, () -> {
            thunder.clearActions();
            thunder.addAction(sequence(fadeOut(0.1f), Actions.removeActor(thunder)));
        });
        addFX.accept(thunder);
        // Added to the FX layer, then sent behind its other actors there.
        thunder.toBack();
    }

    public void onFiringState(float hitPointX, Runnable attack, Runnable onCompleted, float delayBeforeAttack) {
        switchAnimation(CLOUD_ATTACKING, EYES_ATTACKING, onCompleted);
        // Both actions wait the same scaled delay; the damage check is queued first, then the bolt
        // and dust appear and the beams fade.
        addAction(delay(delayBeforeAttack, run(attack)));
        addAction(delay(delayBeforeAttack, run(() -> {
            final CustomDurationAnimationActor thunder = lightningSupplier.get();
            final CustomDurationAnimationActor thunderFX = lightningFXSupplier.get();
            Layouts.centerOnX(thunder, hitPointX);
            Layouts.centerOnX(thunderFX, hitPointX);
            thunder.setY(offset + 120);
            // The bolt's bottom sits on the baseline; the dust is centred vertically on it.
            thunderFX.setY(120 + offset - thunderFX.getHeight() / 2f);
            getStage().addActor(thunder);
            getStage().addActor(thunderFX);
            prepareToFireFxToRemove.run();
            prepareToFireFxToRemove = Utility.nullRunnable();
        })));
    }

    public void clean(Runnable onCleaned) {
        // Drops the bob and pending actions, then flies 400 px right while turning and fading over
        // 0.5 s; the shadow is outside this group, so it is removed explicitly before onCleaned.
        clearActions();
        addAction(sequence(
                parallel(Actions.moveBy(400, 10, 0.5f, Interpolation.pow2In),
                        Actions.rotateBy(-25f, 0.5f),
                        fadeOut(0.5f, Interpolation.circleIn)),
                run(() -> {
                    shadow.remove();
                    onCleaned.run();
                })));
    }
}
