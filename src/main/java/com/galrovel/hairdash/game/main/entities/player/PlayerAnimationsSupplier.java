/*
 * Turns a list of frame regions into a CustomDurationAnimation that gives each frame its own
 * duration. Every frame starts at 0.05 seconds in LOOP mode. The switch then replaces the whole
 * list with another uniform duration, changes the first two frames, or switches to NORMAL mode for
 * types that play once.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerAnimationsSupplier {


    static CustomDurationAnimation generateAnimationFromRegions(PlayerAnimationsRegionsBuilder.AnimationType animationType, List<TextureRegion> regions) {
        // Default for any type the switch leaves alone: 0.05 s per frame in LOOP mode, which is
        // what TOMBSTONE gets.
        List<Float> durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.05f));
        Animation.PlayMode playMode = Animation.PlayMode.LOOP;

        int i = 0;
        switch (animationType) {
            case IDLE:
                durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.08f));
                break;
            case ATTACK_1:
            case ATTACK_2:
            case ATTACK_3:
            case HAIR_ATTACK:
                // Gives a near-instant first frame and a slightly longer second one. With five
                // frames, an attack lasts 0.005 + 0.06 + 3 × 0.05 = 0.215 s. At least two regions
                // are needed, or set throws IndexOutOfBoundsException.
                durationFrames.set(0, 0.005f);
                durationFrames.set(1, 0.06f);
                playMode = Animation.PlayMode.NORMAL;
                break;
            case BACK_TO_IDLE:
                playMode = Animation.PlayMode.NORMAL;
                break;
            case DASH:
                durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                break;
            case BANNER_RAISED:
                durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.13f));
                break;
            case GRAVEBURST:
                durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                playMode = Animation.PlayMode.NORMAL;
                break;
            case HIT:
                durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                playMode = Animation.PlayMode.NORMAL;
                break;
            case DEAD:
                durationFrames = new ArrayList<>(Collections.nCopies(regions.size(), 0.1f));
                playMode = Animation.PlayMode.NORMAL;
                break;
            case LANDING:
                playMode = Animation.PlayMode.NORMAL;
        }

        // Unboxes the durations into the float array the animation takes. Its length equals
        // regions.size(), so the region array below has exactly one slot per duration.
        final float[] fdurationFrames = new float[durationFrames.size()];
        for (Float f : durationFrames) {
            fdurationFrames[i++] = f;
        }

        return new CustomDurationAnimation(fdurationFrames, playMode, regions.toArray(new TextureRegion[durationFrames.size()]));
    }
}
