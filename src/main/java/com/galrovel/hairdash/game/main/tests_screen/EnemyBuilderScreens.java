/*
 * Builds two test screens that play an angry cloud's behaviour over the sunny dynamic parallax
 * background, driven entirely by scene2d actions. The first spawns a short-lived cloud every
 * second and, on a separate three-second cycle, a burst of wind, dust and palm leaf effect
 * animations. The second runs one cloud through tracking, recovering, preparing and firing, and
 * starts each new cycle from the firing callback. The class holds only path constants, so each
 * call builds a fresh screen and fresh actors.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloudView;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Holder for static factory methods; the private constructor throws, so even a reflective call
 * cannot create an instance.
 */
public final class EnemyBuilderScreens {

    /**
     * Folder handed to TextureUtils.getRegions for every effect, together with the JSON name and
     * the animation key.
     */
    private static final String WIND_FX_PATH = "Entities/Flying/wind_FX/";
    /**
     * Joined with WIND_FX_JSON_NAME to form the file whose float arrays, keyed by animation name,
     * are passed to each CustomDurationAnimation.
     */
    private static final String WIND_FX_JSON_PATH = "Entities/Flying/wind_FX/";
    private static final String WIND_FX_JSON_NAME = "wind_FX_animations_data.json";

    private EnemyBuilderScreens() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Two forever-loops run on one Group: a cloud spawn every second and an effect burst every
     * three seconds. The group starts empty and is added to the screen last, then fills as the
     * loops run.
     */
    public static Screen createWindBlowingAngryCloud(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        Group group = new Group();
        // Each pass creates a cloud and then waits 1 s. The cloud's own action lasts 0.5 + 0.5 = 1
        // s and ends by removing it, so about one cloud is alive at a time.
        group.addAction(Actions.forever(Actions.sequence(
                Actions.run(() -> {
                    AngryCloudView view = new AngryCloudView(screen::addActor, screen::addActor, new EntitiesSpeedManager(), 0, skin);
                    view.setPosition(-50, 234);
                    // A Group's rotation only reaches its children when transform is on, and the
                    // centred origin makes the tilt pivot on the cloud's middle rather than its
                    // corner.
                    view.setTransform(true);
                    view.setOrigin(Align.center);
                    group.addActor(view);

                    // Phase one lasts 0.5 s. The bare delay fixes that length, the -15 degree tilt
                    // starts at 0.2 s and ends at 0.5 s, and the cloud creeps 10 units right.
                    // Phase two throws it 200 right and 10 up, adds another -25 degrees (-40 in
                    // total) and fades it out, all within 0.5 s, before the actor leaves the
                    // group.
                    view.addAction(Actions.sequence(
                            Actions.run(view::onRecoveringState),
                            Actions.parallel(
                                    Actions.delay(0.5f),
                                    Actions.delay(0.2f,
                                            Actions.rotateBy(-15, 0.3f, Interpolation.pow2In)),
                                    Actions.moveBy(10, 0, 0.5f)
                            ),
                            Actions.parallel(
                                    Actions.moveBy(200, 10, 0.5f, Interpolation.pow2In),
                                    Actions.rotateBy(-25, 0.5f),
                                    Actions.fadeOut(0.5f, Interpolation.circleIn)
                            ),
                            Actions.removeActor()
                    ));
                }),
                Actions.delay(1f)
        )));

        // Each pass builds nine animation actors, lays them out, fades in all but the leaf, and
        // schedules their removal three seconds later.
        group.addAction(Actions.forever(Actions.sequence(
                Actions.run(() -> {
                    // The JSON is read again on every pass; a key missing from the file makes the
                    // map return null for that animation.
                    Map<String, float[]> floatArrays = ServiceProvider.get(JsonDataReader.class).getFloatArrays(
                            WIND_FX_JSON_PATH + WIND_FX_JSON_NAME);
                    CustomDurationAnimationActor palmLeafActor =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("palm_leaf"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "palm_leaf", skin))
                            );
                    CustomDurationAnimationActor palmLeafFxActor =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("palm_leaf_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "palm_leaf_FX", skin))
                            );
                    // Each wind and dust tile gets its own animation object under the same key, so
                    // the three copies play independently.
                    CustomDurationAnimationActor windFxActor1 =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("wind_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "wind_FX", skin))
                            );
                    CustomDurationAnimationActor windFxActor2 =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("wind_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "wind_FX", skin))
                            );
                    CustomDurationAnimationActor windFxActor3 =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("wind_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "wind_FX", skin))
                            );

                    CustomDurationAnimationActor dustFxActor1 =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("dust_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "dust_FX", skin))
                            );

                    CustomDurationAnimationActor dustFxActor2 =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("dust_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "dust_FX", skin))
                            );

                    CustomDurationAnimationActor dustFxActor3 =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("dust_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "dust_FX", skin))
                            );

                    CustomDurationAnimationActor dustStartupFxActor =
                            new CustomDurationAnimationActor(
                                    new CustomDurationAnimation(floatArrays.get("dust_startup_FX"), LOOP,
                                            TextureUtils.getRegions(WIND_FX_PATH, WIND_FX_JSON_NAME, "dust_startup_FX", skin))
                            );

                    // Children draw in the order they were added, so later actors, ending with the
                    // dust start-up piece, draw over earlier ones.
                    group.addActor(palmLeafActor);
                    group.addActor(palmLeafFxActor);

                    group.addActor(windFxActor1);
                    group.addActor(windFxActor2);
                    group.addActor(windFxActor3);

                    group.addActor(dustFxActor1);
                    group.addActor(dustFxActor2);
                    group.addActor(dustFxActor3);

                    group.addActor(dustStartupFxActor);

                    // The leaf effect sits 20 units to the right of the leaf itself.
                    palmLeafActor.setPosition(-230, 130);
                    palmLeafFxActor.setPosition(-210, 130);

                    // getRight is x plus width, so the three wind tiles abut left to right at y
                    // 170 in a strip starting at x -170.
                    windFxActor1.setPosition(-170, 170);
                    windFxActor2.setPosition(windFxActor1.getRight(), windFxActor1.getY());
                    windFxActor3.setPosition(windFxActor2.getRight(), windFxActor1.getY());

                    // The dust strip starts 50 right of the wind strip, at x -120 and y 120, and
                    // tiles the same way.
                    dustFxActor1.setPosition(windFxActor1.getX() + 50, 120);
                    dustFxActor2.setPosition(dustFxActor1.getRight(), dustFxActor1.getY());
                    dustFxActor3.setPosition(dustFxActor2.getRight(), dustFxActor1.getY());

                    // Places its right edge on dust1's left edge, so x = -120 minus its own width.
                    dustStartupFxActor.setPosition(dustFxActor1.getX() - dustStartupFxActor.getWidth(), dustFxActor1.getY());

                    // Every effect starts fully transparent; only the leaf is visible from the
                    // start, because it enters by sliding instead of fading.
                    palmLeafFxActor.getColor().a = 0;
                    windFxActor1.getColor().a = 0;
                    windFxActor2.getColor().a = 0;
                    windFxActor3.getColor().a = 0;
                    dustFxActor1.getColor().a = 0;
                    dustFxActor2.getColor().a = 0;
                    dustFxActor3.getColor().a = 0;
                    dustStartupFxActor.getColor().a = 0;

                    // Shifted to x -530, then slid back to -230 over 0.5 s with easing at the end.
                    palmLeafActor.moveBy(-300, 0);
                    palmLeafActor.addAction(moveBy(300, 0, 0.5f, Interpolation.circleOut));
                    // The effects wait 0.4 s, near the end of the leaf slide, and reach full
                    // opacity at 0.7 s.
                    palmLeafFxActor.addAction(delay(0.4f, fadeIn(0.3f)));
                    windFxActor1.addAction(delay(0.4f, fadeIn(0.3f)));
                    windFxActor2.addAction(delay(0.4f, fadeIn(0.3f)));
                    windFxActor3.addAction(delay(0.4f, fadeIn(0.3f)));
                    dustFxActor1.addAction(delay(0.4f, fadeIn(0.3f)));
                    dustFxActor2.addAction(delay(0.4f, fadeIn(0.3f)));
                    dustFxActor3.addAction(delay(0.4f, fadeIn(0.3f)));
                    dustStartupFxActor.addAction(delay(0.4f, fadeIn(0.3f)));

                    // The cleanup runs as an action on the group, and each removeActor targets the
                    // named actor rather than the group. Its 3 s delay matches the outer loop's
                    // delay, so a burst is cleared at about the time the next one is built.
                    group.addAction(delay(3f, sequence(
                            removeActor(palmLeafActor),
                            removeActor(palmLeafFxActor),
                            removeActor(windFxActor1),
                            removeActor(windFxActor2),
                            removeActor(windFxActor3),
                            removeActor(dustFxActor1),
                            removeActor(dustFxActor2),
                            removeActor(dustFxActor3),
                            removeActor(dustStartupFxActor)
                    )));
                }),
                Actions.delay(3f)
        )));

        screen.addActor(group);
        return screen;
    }

    /**
     * A single cloud loops a full attack cycle starting from x 0. The cycle is rebuilt each time,
     * not wrapped in forever, because the next cycle starts from the firing callback instead of on
     * a timer.
     */
    public static Screen createAngryCloudBuilderScreen(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);
        AngryCloudView cloudView = new AngryCloudView(screen::addActor, screen::addActor, new EntitiesSpeedManager(), 0, skin);
        cloudView.setPosition(0, 234);

        // Captured once at build time. The cycle's +150 and -150 moves cancel out, so the cloud is
        // back at its start x whenever firing begins.
        final float hitPointX = cloudView.getX() + cloudView.getOriginX();
        // The same runnable is handed to onFiringState on every cycle.
        final Runnable hitTheGround = Utility.nullRunnable();
        // Builds the cloud's action cycle; once firing completes, a fresh cycle is queued.
        class LoopedSequence {

            /**
             * A local class lets loop call itself from inside a nested lambda. A finished Action
             * is removed from its actor, and one built by Actions goes back to its pool, so each
             * cycle needs a new sequence instead of the old one added again.
             */
            private Action loop() {
                // Named alias that the innermost lambda uses to build the next cycle.
                LoopedSequence sequence = this;
                // The cloud tracks 150 units right and back over 2 s, recovers for 0.6 s, then
                // prepares to fire at its current origin x and its y. The sequence itself ends
                // once that run returns; later steps happen only through the callbacks it hands to
                // the view.
                return Actions.sequence(
                        Actions.run(cloudView::onTrackingState),
                        Actions.moveBy(150, 0, 1, Interpolation.sine),
                        Actions.moveBy(-150, 0, 1, Interpolation.sine),
                        Actions.run(cloudView::onRecoveringState),
                        Actions.delay(.6f),
                        Actions.run(() -> cloudView.onPrepareToFireState(
                                cloudView.getX() + cloudView.getOriginX(), cloudView.getY(),
                                () -> 0f,
                                () -> cloudView.onFiringState(hitPointX, hitTheGround, () -> {
                                    // If the view never calls this callback, the loop stops after
                                    // one cycle.
                                    Action nextSequence = sequence.loop();
                                    cloudView.addAction(nextSequence);
                                }, .15f)))
                );
            }
        }
        // Starts the first cycle; the firing callback chains every later one.
        cloudView.addAction(new LoopedSequence().loop());
        screen.addActor(cloudView);
        return screen;
    }

}
