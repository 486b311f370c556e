/*
 * Builds the player's per-state animations from skin regions. Each map entry pairs an
 * AnimationType with the frames that TextureUtils.findAllAnimationFrames finds under a folder path
 * and a name prefix. PlayerAnimationsSupplier then turns those frames into a
 * CustomDurationAnimation with the timing and play mode chosen for that type. Both builders use
 * the same prefixes for the four attack types, so passing the same path to each yields the same
 * attack frames.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayerAnimationsRegionsBuilder {

    /**
     * Keys for the animation maps. PlayerAnimationsSupplier switches on these to pick frame
     * durations and play mode, and PlayerSkinConfiguration keys its attack offsets by them.
     */
    public enum AnimationType{
        IDLE,
        ATTACK_1,
        ATTACK_2,
        ATTACK_3,
        HAIR_ATTACK,
        BACK_TO_IDLE,
        DASH,
        BANNER_RAISED,
        GRAVEBURST,
        HIT,
        DEAD,
        TOMBSTONE,
        LANDING,

    }

    /**
     * Builds only the four attack entries, ATTACK_1 through HAIR_ATTACK, from the prefixes
     * attackUnarmed, attackUnarmed2, attackUnarmed3 and attackUnarmed4 under the given path. Each
     * must find at least two frames, because the supplier overrides the first two durations.
     */
    public static Map<AnimationType, CustomDurationAnimation> findFXsInPath(String path, Skin skin) {
        final Map<AnimationType, CustomDurationAnimation> animations = new HashMap<>(4);
        animations.put(AnimationType.ATTACK_1, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_1, TextureUtils.findAllAnimationFrames(path, "attackUnarmed", skin)));
        animations.put(AnimationType.ATTACK_2, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_2, TextureUtils.findAllAnimationFrames(path, "attackUnarmed2", skin)));
        animations.put(AnimationType.ATTACK_3, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_3, TextureUtils.findAllAnimationFrames(path, "attackUnarmed3", skin)));
        animations.put(AnimationType.HAIR_ATTACK, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.HAIR_ATTACK, TextureUtils.findAllAnimationFrames(path, "attackUnarmed4", skin)));

        return animations;
    }

    /**
     * Builds one entry per enum constant, thirteen in all, each from the prefix named beside it.
     * The attack prefixes are the same as in findFXsInPath.
     */
    public static Map<AnimationType, CustomDurationAnimation> findAnimationsInPath(String path, Skin skin) {
        final Map<AnimationType, CustomDurationAnimation> animations = new HashMap<>(15);
        animations.put(AnimationType.IDLE, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.IDLE, TextureUtils.findAllAnimationFrames(path, "idle", skin)));
        animations.put(AnimationType.ATTACK_1, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_1, TextureUtils.findAllAnimationFrames(path, "attackUnarmed", skin)));
        animations.put(AnimationType.ATTACK_2, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_2, TextureUtils.findAllAnimationFrames(path, "attackUnarmed2", skin)));
        animations.put(AnimationType.ATTACK_3, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.ATTACK_3, TextureUtils.findAllAnimationFrames(path, "attackUnarmed3", skin)));
        animations.put(AnimationType.HAIR_ATTACK, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.HAIR_ATTACK, TextureUtils.findAllAnimationFrames(path, "attackUnarmed4", skin)));
        animations.put(AnimationType.BACK_TO_IDLE, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.BACK_TO_IDLE, TextureUtils.findAllAnimationFrames(path, "backToIdle_unarmed", skin)));
        animations.put(AnimationType.DASH, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.DASH, TextureUtils.findAllAnimationFrames(path, "dash", skin)));
        animations.put(AnimationType.BANNER_RAISED, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.BANNER_RAISED, TextureUtils.findAllAnimationFrames(path, "bannerRaise", skin)));
        animations.put(AnimationType.GRAVEBURST, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.GRAVEBURST, TextureUtils.findAllAnimationFrames(path, "graveBurst", skin)));
        animations.put(AnimationType.HIT, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.HIT, TextureUtils.findAllAnimationFrames(path, "hit", skin)));
        animations.put(AnimationType.DEAD, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.DEAD, TextureUtils.findAllAnimationFrames(path, "dead", skin)));
        animations.put(AnimationType.LANDING, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.LANDING, TextureUtils.findAllAnimationFrames(path, "landing", skin)));
        // Unlike every other entry, the tombstone frames are looked up under the fixed Entities/
        // folder, so they do not change with the path argument.
        animations.put(AnimationType.TOMBSTONE, PlayerAnimationsSupplier.generateAnimationFromRegions(AnimationType.TOMBSTONE, TextureUtils.findAllAnimationFrames("Entities/", "tombstone", skin)));
        return animations;
    }
}
