/*
 * Builds and stores an enemy's named animations from a Skin's texture regions, keyed by the string
 * constants below. The main constructor derives atlas keys from a preface, registers a standard
 * set and looks up an optional weapon sprite. The skin-only constructor starts empty, and entries
 * must then be added through register. The static createAnimationCouple helpers pair each main
 * frame with a "_blank" twin in one AnimationCouple; the multi-frame helpers fall back to the main
 * frame when the twin is missing. createWeapon turns the weapon sprite into an actor, mirrored
 * when facing left.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class EnemyAnimations implements EnemyAnimation {

	/**
	 * The preface constructor registers only IDLE, RUNNING, RUN_BUFFER, ATTACKING, STAGGERED,
	 * DYING, LANDING and SPAWNING; the other keys stay unset unless register is called with them.
	 */
	public static final String IDLE = "IDLE";
	public static final String RUNNING = "RUNNING";
	public static final String RUN_BUFFER = "RUN_BUFFER";
	public static final String ATTACKING = "ATTACKING";
	public static final String DYING = "DYING";
	public static final String STAGGERED = "STAGGERED";
	public static final String LANDING = "LANDING";
	public static final String SPAWNING = "SPAWNING";
	public static final String LEAVING = "LEAVING";
	public static final String JUMPING = "JUMPING";
	public static final String JUMP_ENDED = "JUMP_ENDED";
	public static final String KNIFE_LAUNCH = "KNIFE_LAUNCH";
	public static final String APPEARING = "APPEARING";
	public static final String DASHING = "DASHING";
	public static final String DISAPPEARING = "DISAPPEARING";
	public static final String FLY_UP = "FLY_UP";
	public static final String FLY_DOWN = "FLY_DOWN";
	public static final String BACK_TO_IDLE = "BACK_TO_IDLE";
	public static final String BALLOON_SWELL = "BALLOON_SWELL";
	public static final String FLY_OUT = "FLY_OUT";
	public static final String FLY_LAND = "FLY_LAND";
	/**
	 * This is the duration passed for the single-frame RUN_BUFFER animation.
	 */
	public static final float RUNNING_BUFFER_TIME = 0.2f;
	private final Skin skin;
	/**
	 * Maps names to animations; registering a name again overwrites the earlier entry.
	 */
	private ObjectMap<String, AnimationCouple> animations;
	/**
	 * This may be null, in which case createWeapon returns an empty Actor.
	 */
	protected TextureRegion weaponSprite;

	@Override
	public Skin getSkin() {
		return skin;
	}

	/**
	 * Atlas keys are preface + name + "_" + a frame number counted from 1; for example, preface
	 * "orc_" makes RUNNING read orc_run_1 to orc_run_8. A missing main frame makes Skin.getRegion
	 * throw GdxRuntimeException, so the whole constructor fails.
	 */
	public EnemyAnimations(String preface, Skin skin, float attackAnimationDuration) {
		this.skin = skin;
		animations = new ObjectMap<>();

		// IDLE is just the first run frame, given 10 as its duration and set to loop.
		register(IDLE, createAnimationCouple(10, skin::getRegion, 1, preface, "run", true));

		register(RUNNING, createAnimationCouple(0.07f, skin::getRegion, 8, preface, "run", true));

		register(RUN_BUFFER, createAnimationCouple(RUNNING_BUFFER_TIME, skin::getRegion, 1,
				preface, "run", true));

		// A value of zero means no attack animation, so ATTACKING stays unregistered and
		// get(ATTACKING) returns null. Otherwise the value passed for the 16 frames is duration *
		// 3 / 16; for example, 1.6 gives 0.3.
		if (attackAnimationDuration != 0)
			register(ATTACKING, createAnimationCouple(attackAnimationDuration * 3f / 16f, skin::getRegion, 16, preface, "attack"));

		register(STAGGERED, createAnimationCouple(10, skin::getRegion, 1, preface, "stagger"));

		// DYING reuses the single stagger frame but loops, unlike STAGGERED.
		register(DYING, createAnimationCouple(10, skin::getRegion, 1, preface, "stagger", true));

		register(LANDING, createAnimationCouple(0.04f, skin::getRegion, 7, preface, "land"));

		register(SPAWNING, createAnimationCouple(10, skin::getRegion, 1, preface, "arrival"));

		// Skin.optional returns null when there is no region named preface + "weapon", which
		// leaves the enemy without a weapon sprite.
		weaponSprite = skin.optional(preface + "weapon", TextureRegion.class);
	}

	/**
	 * Passing 0 means no ATTACKING animation is registered.
	 */
	public EnemyAnimations(String preface, Skin skin) {
		this(preface, skin, 0);
	}

	/**
	 * This registers nothing and leaves weaponSprite null.
	 */
	public EnemyAnimations(Skin skin) {
		this.skin = skin;
		animations = new ObjectMap<>();
	}

	@Override
	public void register(String name, AnimationCouple animation) {
		animations.put(name, animation);
	}

	@Override
	public AnimationCouple get(String name) {
		// Returns null for a name that was never registered.
		return animations.get(name);
	}

	/**
	 * Non-looping shorthand for the builder that takes per-frame durations.
	 */
	public static AnimationCouple createAnimationCouple(float[] frameDurations, Function<String, TextureRegion> regionMapper, int frameCount, String animationKeyPreface, String animationKeyName) {
		return createAnimationCouple(frameDurations, regionMapper, frameCount, animationKeyPreface, animationKeyName, false);
	}

	/**
	 * Non-looping shorthand for the builder that takes a single duration.
	 */
	public static AnimationCouple createAnimationCouple(float duration, Function<String, TextureRegion> regionMapper, int frameCount, String animationKeyPreface, String animationKeyName) {
		return createAnimationCouple(duration, regionMapper, frameCount, animationKeyPreface, animationKeyName, false);
	}

	/**
	 * Keys here carry no "_" or frame number, and the blank lookup has no fallback, so a missing
	 * "_blank" region lets the skin's exception propagate.
	 */
	public static AnimationCouple createAnimationCouple(float duration, Function<String, TextureRegion> regionMapper,
	                                                    String animationKeyPreface, String animationKeyName) {
		// only one frame
		return new AnimationCouple(
				new CustomDurationAnimation(duration,
						new TextureRegion[] {regionMapper.apply(animationKeyPreface + animationKeyName)}),
				new CustomDurationAnimation(duration,
						new TextureRegion[] {regionMapper.apply(animationKeyPreface + animationKeyName + "_blank")})
		);
	}

	/**
	 * frameDurations is handed unchanged to both animations, so main and blank frames share the
	 * same timing.
	 */
	public static AnimationCouple createAnimationCouple(float[] frameDurations, Function<String, TextureRegion> regionMapper,
	                                                    int frameCount, String animationKeyPreface, String animationKeyName, boolean loop) {

		TextureRegion[] regions = new TextureRegion[frameCount];
		TextureRegion[] blankRegion = new TextureRegion[frameCount];

		// For example, preface "orc_" and name "land" give "orc_land_", and then the frames
		// orc_land_1 and orc_land_1_blank.
		String regionPath = animationKeyPreface + animationKeyName + "_";

		for (int index = 0; index < frameCount; index++) {

			regions[index] = regionMapper.apply(regionPath + (index + 1));
			// A missing blank frame is only warned about and falls back to the main frame; a
			// missing main frame still throws.
			try {
				blankRegion[index] = regionMapper.apply(regionPath + (index + 1) + "_blank");
			} catch (GdxRuntimeException ignored) {
				//no blank region
				blankRegion[index] = regions[index];
				System.err.println("WARNING, MISSING BLANK FRAME : " + regionPath + (index + 1) + "_blank");
			}
		}

		final AnimationCouple animationCouple = new AnimationCouple(
				new CustomDurationAnimation(frameDurations, regions),
				new CustomDurationAnimation(frameDurations, blankRegion)
		);

		// LOOP is set only when asked for; otherwise the play mode is left as AnimationCouple
		// creates it.
		if (loop) {
			animationCouple.setPlayMode(Animation.PlayMode.LOOP);
		}

		return animationCouple;

	}

	/**
	 * Uses the same key lookup and blank fallback as the array variant, but gives one duration
	 * value to every frame.
	 */
	public static AnimationCouple createAnimationCouple(float frameDuration, Function<String, TextureRegion> regionMapper,
	                                                    int frameCount, String animationKeyPreface, String animationKeyName, boolean loop) {
		TextureRegion[] regions = new TextureRegion[frameCount];
		TextureRegion[] blankRegion = new TextureRegion[frameCount];

		String regionPath = animationKeyPreface + animationKeyName + "_";

		for (int index = 0; index < frameCount; index++) {

			regions[index] = regionMapper.apply(regionPath + (index + 1));
			try {
				blankRegion[index] = regionMapper.apply(regionPath + (index + 1) + "_blank");
			} catch (GdxRuntimeException ignored) {
				//no blank region
				blankRegion[index] = regions[index];
				System.err.println("WARNING, MISSING BLANK FRAME : " + regionPath + (index + 1) + "_blank");
			}
		}

		final AnimationCouple animationCouple = new AnimationCouple(
				new CustomDurationAnimation(frameDuration, regions),
				new CustomDurationAnimation(frameDuration, blankRegion)
		);

		if (loop) {
			animationCouple.setPlayMode(Animation.PlayMode.LOOP);
		}

		return animationCouple;
	}

	@Override
	public Actor createWeapon(Direction direction) {

		// When there is no weapon sprite, an empty Actor is returned, so callers always get a
		// non-null actor.
		if (weaponSprite == null) {
			return new Actor();
		}

		// flipped copy of the weapon, used when facing left
		TextureAtlas.AtlasRegion atlasRegion = TextureActor.asAtlas(weaponSprite);
		// Mirrors horizontally only; the flip runs for every direction, but the result is used
		// only for LEFT.
		atlasRegion.flip(true, false);

		// LEFT gets the mirrored region, and every other direction gets the original sprite.
		return new TextureActor(
				direction == Direction.LEFT ? atlasRegion
				: weaponSprite
		);
	}
}
