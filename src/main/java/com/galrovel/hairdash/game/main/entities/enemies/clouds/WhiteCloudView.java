/*
 * Builds the on-screen body of a floating cloud enemy: a group of cloud and eye frame animations,
 * a ground shadow that follows it, and coins it drops. The constructor reads frame data from JSON,
 * builds the animation actors, adds an endless up-and-down bob and leaves every animation hidden,
 * so nothing draws until onMovingState or onRoamingState shows a pair. The shadow lives in
 * whatever parent shadowAdder gives it, so clean must be called to take it off the stage.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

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
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteCloudView extends BaseGroup {

	/**
	 * All four names hold the same string, so each map ends up with one entry: the second
	 * generateAnimation call for a map replaces the actor stored by the first.
	 */
	private static final String CLOUD_MOVING = "white_cloud";
	private static final String EYES_MOVING = "white_cloud";
	private static final String CLOUD_ROAMING = "white_cloud";
	private static final String EYES_ROAMING = "white_cloud";

	/**
	 * Coins start this far above the fixed height of 120 used for the shadow, and fall back down
	 * to it.
	 */
	private static final int COIN_SPAWN_Y_OFFSET = 140;

	private final Map<String, CustomDurationAnimationActor> cloudAnimations;
	private final Map<String, CustomDurationAnimationActor> eyesAnimations;

	private final TextureActor shadow;
	private final Function<Runnable, Actor> coinsSupplier;
	private final Consumer<Actor> addFX;

	WhiteCloudView(Consumer<Actor> addFX, Consumer<Actor> shadowAdder, EntitiesSpeedManager speedManager, Skin skin) {

		this.addFX = addFX;

		// MathUtils.random with two ints returns 2 or 3 inclusive, so each half of the bob lasts a
		// whole 2 or 3 seconds and clouds bob out of step.
		float randomFloat = MathUtils.random(2, 3);

		JsonDataReader jsonReader = ServiceProvider.get(JsonDataReader.class);

		String animationsOffsetsPath = "Entities/Flying/white_cloud/" + "white_cloud_animations.json";

		Map<String, float[]> animationsOffsets = jsonReader.getFloatArrays(animationsOffsetsPath);

		cloudAnimations = new HashMap<>();
		eyesAnimations = new HashMap<>();

		generateAnimation(skin, "Entities/Flying/white_cloud/", animationsOffsets, cloudAnimations, CLOUD_MOVING, true);
		generateAnimation(skin, "Entities/Flying/white_cloud/", animationsOffsets, cloudAnimations, CLOUD_ROAMING, true);

		generateAnimation(skin, "Entities/Flying/white_cloud/", animationsOffsets, eyesAnimations, EYES_MOVING, true);
		generateAnimation(skin, "Entities/Flying/white_cloud/", animationsOffsets, eyesAnimations, EYES_ROAMING, true);

		// Each call makes a new coin that falls 140 units in 0.7 seconds and removes itself before
		// running the given callback, so the callback marks the landing.
		coinsSupplier = parameter -> {

			TextureActor textureActor = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));

			textureActor.addAction(Actions.sequence(
					Actions.moveBy(0, -COIN_SPAWN_Y_OFFSET, 0.7f),
					Actions.removeActor(),
					Actions.run(parameter)
			));

			return textureActor;
		};

		shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big")) {

			private final Vector2 tmp = new Vector2();

			@Override
			public void act(float delta) {
				super.act(delta);

				// Reads the cloud's bottom-centre in stage coordinates every frame, so the shadow
				// follows the cloud sideways; only the x is used, and the shadow stays centred on
				// height 120 whatever the bob does.
				WhiteCloudView.this.localToStageCoordinates(tmp.set(WhiteCloudView.this.getWidth() / 2, 0));

				setPosition(tmp.x - getWidth() / 2, 120 - getHeight() / 2);
			}
		};

		shadow.getColor().a = 0.8f;
		shadowAdder.accept(shadow);

		addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 10, randomFloat, Interpolation.sine),
				Actions.moveBy(0, -10, randomFloat, Interpolation.sine))));

		// Sizing comes before centring and before setOrigin(Align.center), which reads the width
		// and height at the time of the call.
		Layouts.copySize(this, cloudAnimations.get(CLOUD_MOVING));

		for (CustomDurationAnimationActor animationActor : cloudAnimations.values()) {

			Layouts.centerInParent(animationActor, this);

		}

		for (CustomDurationAnimationActor animationActor : eyesAnimations.values()) {

			Layouts.centerInParent(animationActor, this);

		}

		setOrigin(Align.center);

		hideAllCloudAnimations();
		hideAllEyesAnimations();

		for (CustomDurationAnimationActor animation : cloudAnimations.values()) {
			addActor(animation);
		}

		for (CustomDurationAnimationActor eyesAnimation : eyesAnimations.values()) {
			addActor(eyesAnimation);
		}
	}

	/**
	 * Loads one frame per entry of the float array stored under animationName, naming regions
	 * path, name, "_" and an index from 1: an array of four numbers loads white_cloud_1 to
	 * white_cloud_4. The name must be a key in the JSON map, since offsets.length is read without
	 * a null check. Only the looping branch is used in this class.
	 */
	private void generateAnimation(Skin gameAtlas, String atlasEntitiesPath,
	                               Map<String, float[]> animationsOffsets, Map<String, CustomDurationAnimationActor> animationsMap,
	                               String animationName, boolean loop) {

		float[] offsets = animationsOffsets.get(animationName);

		List<TextureRegion> regions = new ArrayList<>();

		for (int i = 1; i <= offsets.length; i++) {
			regions.add(gameAtlas.getRegion(atlasEntitiesPath + animationName + "_" + i));
		}

		TextureRegion[] regionsArray = regions.toArray(new TextureRegion[regions.size()]);

		if (loop) {
			animationsMap.put(animationName, new CustomDurationAnimationActor(
					new CustomDurationAnimation(offsets, Animation.PlayMode.LOOP, regionsArray)
			));
		} else {
			animationsMap.put(animationName, new CustomDurationAnimationActor(
					new CustomDurationAnimation(offsets, regionsArray), false, false, false, 0, false));
		}
	}

	private void hideAllEyesAnimations() {

		for (CustomDurationAnimationActor animationActor : eyesAnimations.values()) {
			animationActor.setVisible(false);
		}
	}

	private void hideAllCloudAnimations() {
		for (CustomDurationAnimationActor animationActor : cloudAnimations.values()) {
			animationActor.setVisible(false);
		}
	}

	private void switchAnimation(String cloudAnimationName, String eyeAnimationName) {
		switchAnimation(cloudAnimationName, eyeAnimationName, Utility.nullRunnable());
	}

	/**
	 * Hiding everything first leaves exactly one cloud actor and one eye actor visible afterwards.
	 * The callback is passed only to the cloud animation; the eyes restart without one.
	 */
	private void switchAnimation(String cloudAnimationName, String eyeAnimationName, Runnable callback) {

		hideAllCloudAnimations();
		hideAllEyesAnimations();

		CustomDurationAnimationActor newCloudAnimation = cloudAnimations.get(cloudAnimationName);
		CustomDurationAnimationActor newEyesAnimation = eyesAnimations.get(eyeAnimationName);

		newCloudAnimation.startAnimation(callback);
		newEyesAnimation.startAnimation();

		newCloudAnimation.setVisible(true);
		newEyesAnimation.setVisible(true);
	}

	void onMovingState() {
		switchAnimation(CLOUD_MOVING, EYES_MOVING);
	}

	void onRoamingState() {
		switchAnimation(CLOUD_ROAMING, EYES_ROAMING);
	}

	/**
	 * The spawn is queued as an action, so the coin appears on this group's next act, not during
	 * this call. It starts at x centred on playerX and y 260, and goes to another parent through
	 * addFX, so it does not bob with the cloud.
	 */
	void onFiringState(float playerX, Runnable onFinish) {
		addAction(Actions.run(() -> {
			Actor coins = coinsSupplier.apply(onFinish);
			Layouts.centerOnX(coins, playerX);
			coins.setY(120 + COIN_SPAWN_Y_OFFSET);

			addFX.accept(coins);
		}));
	}

	/**
	 * The shadow is removed here because it was handed to shadowAdder and is not a child of this
	 * group; the callback runs at once, before returning.
	 */
	public void clean(Runnable callback) {
		shadow.remove();
		callback.run();
	}
}
