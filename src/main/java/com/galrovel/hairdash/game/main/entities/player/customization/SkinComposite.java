/*
 * Group that layers one SkinComponent per visible customization part and drives them together. of
 * sorts the parts by type index and takes a view snapshot from each part except attack effects,
 * which stay in the part list without a drawn layer. Components are added as child actors so that
 * Group acting advances their animations, while the overridden draw paints them in sorted order
 * using the tracked direction. Copies rebuild the components at IDLE and either share the tracked
 * source or override its direction.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Utility;

import java.util.Arrays;

public class SkinComposite extends Group {

    private final PlayerViewActor.Tracked tracked;
    private final Array<SkinComponent> components;
    private final Array<BaseCustomizationElement> parts;

    public PlayerViewActor.Tracked getTracked() {
        return tracked;
    }

    private SkinComposite(PlayerViewActor.Tracked tracked, Array<BaseCustomizationElement> parts, Array<SkinComponent> snapshots) {
        this.tracked = tracked;

        components = new Array<>(snapshots.size);
        for (SkinComponent snapshot : snapshots) {
            components.add(snapshot);
            addActor(snapshot);
        }

        // Copies the part list, so later changes to the caller's array do not reach this
        // composite.
        this.parts = new Array<>(parts);
    }

    public static SkinComposite of(PlayerViewActor.Tracked tracked, BaseCustomizationElement... parts) {
        // Sorts the caller's array in place, lowest index first, so lower-index parts are drawn
        // first and end up beneath later ones.
        Arrays.sort(parts, (a, b) -> a.getPartType().getIndex() - b.getPartType().getIndex());

        Array<SkinComponent> snapshots = new Array<>();
        for (BaseCustomizationElement part : parts) {
            if (part.getPartType() != CharacterCustomizationData.CharmingParts.ATTACK_FX) {
                // Every part other than ATTACK_FX must be a SetPart, or this cast throws.
                snapshots.add(((SetPart) part).getView());
            }
        }
        return new SkinComposite(tracked, new Array<>(parts), snapshots);
    }

    public static SkinComposite copy(SkinComposite original) {
        Array<SkinComponent> snapshots = new Array<>();
        for (int i = 0; i < original.components.size; i++) {
            SkinComponent component = original.components.get(i);
            // The new components restart at IDLE; the current animation and its timing are not
            // carried over.
            snapshots.add(SkinComponent.copy(component));
        }
        return new SkinComposite(original.tracked, new Array<>(original.parts), snapshots);
    }

    public static SkinComposite copy(SkinComposite original, Direction overridenTrackedDir) {
        Array<SkinComponent> snapshots = new Array<>();
        for (int i = 0; i < original.components.size; i++) {
            SkinComponent component = original.components.get(i);
            snapshots.add(SkinComponent.copy(component));
        }
        // The position still follows the original tracked source live; only the direction is
        // fixed.
        return new SkinComposite(new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return original.tracked.getX();
            }

            @Override
            public float getY() {
                return original.tracked.getY();
            }

            @Override
            public Direction getDir() {
                return overridenTrackedDir;
            }
        }, new Array<>(original.parts), snapshots);
    }

    public Array<BaseCustomizationElement> getPartsCopy() {
        return new Array<>(parts);
    }

    /****** ANIMATION DELEGATION ******/

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type) {
        changeAnimation(type, FrameReachedObserver.nullFrameReachedObserver());
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, Runnable onFinished) {
        changeAnimation(type, FrameReachedObserver.nullFrameReachedObserver(), onFinished);
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, FrameReachedObserver frameReachedObserver) {
        changeAnimation(type, frameReachedObserver, Utility.nullRunnable());
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, FrameReachedObserver frameReachedObserver, Runnable onFinished) {
        // With no components nothing changes, and onFinished never runs.
        if (components.size == 0) return;

        // Only the first component reports frames and the finish callback
        components.get(0).changeAnimation(type, frameReachedObserver, onFinished);

        for (int i = 1; i < components.size; i++) {
            // Giving the other layers no-op observers keeps a frame observer or finish callback
            // from firing once per layer.
            components.get(i).changeAnimation(type, FrameReachedObserver.nullFrameReachedObserver(), Utility.nullRunnable());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This skips Group's child drawing, so each component's empty plain draw is never used and
        // only this loop paints the layers, passing each one the tracked direction.
        for (SkinComponent component : components) {
            component.draw(batch, parentAlpha, tracked.getDir());
        }
    }
}
