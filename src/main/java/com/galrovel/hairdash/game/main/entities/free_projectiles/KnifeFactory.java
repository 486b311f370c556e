/*
 * Builds an ArcherKnife projectile and queues its whole flight as scene2d actions. The knife rises
 * from the start point to a spot above the landing point, spins to its final angle, waits, drops
 * with exponential easing, lands, and then fades out and removes itself. At each stage it sets a
 * KnifeState, so code that reads the state can tell which phase the knife is in. The static TMP
 * vector is scratch space that is overwritten within a single call.
 */
package com.galrovel.hairdash.game.main.entities.free_projectiles;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent.KnifeProjectile;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent.KnifeState;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.maths.Trigonometry;

import java.util.Set;

import static com.badlogic.gdx.math.Interpolation.circleOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class KnifeFactory {
    /**
     * Height above landingY where the knife waits before its drop, so midY is always landingY +
     * 100.
     */
    public static final int Y_DISTANCE_FROM_GROUND = 100;
    /**
     * Shared scratch vector whose contents are overwritten during each createArcherKnife call, so
     * any value that must outlive the call is copied out first, as sp is.
     */
    private static Vector2 TMP = new Vector2();

    /**
     * Each duration is in seconds of action time: rising to the midpoint, spinning, and dropping
     * from the sky point to the target. onLanded runs once the knife has reached the ground,
     * before it fades.
     */
    public static ProjectileLauncherEnemyComponent.KnifeProjectile createArcherKnife(float startX, float startY,
                                                                                     float landingX, float landingY,
                                                                                     Player player, Direction direction,
                                                                                     Set<EnemyCombatVisitor> visitors,
                                                                                     EntitiesSpeedManager se, Runnable onLanded,
                                                                                     Consumer<KnifeProjectile> removedCallback,
                                                                                     EntitiesContainer container, Skin skin,
                                                                                     float atkUpDuration, float atkRotateDuration,
                                                                                     float atkDownDuration, float dropDurationFromStartingPoint) {
        // 1 when the knife travels leftward. If landingX equals startX, the knife counts as
        // rightward. The flag picks the starting angle, the vertical mirroring and the direction
        // of the spin.
        int reversed = landingX < startX ? 1 : 0;

        // The waiting point is halfway along X and a fixed height above the landing Y; for example
        // startX 100 and landingX 500 give distance 400 and midX 300.
        float distance = landingX - startX;
        float midX = startX + distance * 0.5f;
        float midY = landingY + Y_DISTANCE_FROM_GROUND;

        // Leftward knives start at -45 degrees and rightward ones at 225, which is 180 + 45.
        float startingRotation;
        if (reversed == 1) {
            startingRotation = -45;
        } else {
            startingRotation = 180 + 45;
        }

        float handleNormalX = ArcherKnife.localHandlePosition.x;
        float handleNormalY = ArcherKnife.localHandlePosition.y;

        {
            // Vector from the handle, with the knife placed at the waiting point, to the landing
            // point. Its angle plus 180 degrees gives the rotation the knife holds while it drops.
            float dx = landingX - (midX + handleNormalX);
            float dy = landingY - (midY + handleNormalY);

            float radians = Trigonometry.computeAngle(dx, dy);
            float degrees = radians * MathUtils.radiansToDegrees;
            float finalRotation = degrees + 180f;

            // Rotates the spike's local position around the handle by finalRotation, which gives
            // where the spike sits once the knife is turned.
            TMP.set(ArcherKnife.localSpikePosition);
            Trigonometry.rotatePoint(TMP, finalRotation, handleNormalX, handleNormalY);

            // Offset from the rotated spike back to the handle, used below as the pivot for the
            // reverse rotation.
            float fromRotationToHandleX = handleNormalX - TMP.x;
            float fromRotationToHandleY = handleNormalY - TMP.y;

            float angleOriginY = TMP.y;

            // Copied because TMP is reused right after for the drop target.
            Vector2 sp = TMP.cpy();
            // Drop target: landing point offset by the spike, rotated back around the handle
            TMP.set(landingX, landingY);
            TMP.sub(ArcherKnife.localSpikePosition);
            Trigonometry.rotatePoint(TMP, -finalRotation, TMP.x + fromRotationToHandleX, TMP.y + fromRotationToHandleY);

            float dropX = TMP.x;
            float dropY = TMP.y;

            // The knife receives the landing point, the final angle and the rotated spike data.
            // Position, rotation, scale and state are then set to their starting values.
            ArcherKnife ak = new ArcherKnife(landingX, landingY, finalRotation, removedCallback, angleOriginY, sp, direction, visitors, se, container, player, skin);
            ak.setRotation(startingRotation);
            ak.setPosition(startX, startY);
            // A Y scale of -1 mirrors leftward knives so that the 225 versus -45 start angles show
            // the same side of the sprite.
            ak.setScale(1, reversed == 1 ? -1 : 1);
            ak.setState(KnifeState.ATTACKING_UP);

            // Action chain: rise to the midpoint, then set WAITING_IN_THE_SKY. Next comes a spin
            // to finalRotation plus an extra full turn, +360 for leftward and -360 for rightward,
            // with circleOut easing. ATTACKING_DOWN is set 0.005 seconds before the spin ends. A
            // 0.25 second pause follows, and then the drop is scheduled.
            ak.addAction(sequence(
                    Actions.moveTo(midX, midY, atkUpDuration),
                    Actions.run(() -> ak.setState(KnifeState.WAITING_IN_THE_SKY)),
                    parallel(
                            rotateTo(finalRotation + 360 * (reversed == 1 ? 1 : -1), atkRotateDuration, circleOut),
                            delay(atkRotateDuration - 0.005f, Actions.run(() -> ak.setState(KnifeState.ATTACKING_DOWN)))
                    ),
                    delay(0.25f),
                    run(() -> {
                        Interpolation.ExpIn interpolation = Interpolation.exp5In;
                        // Brings the knife to the front of its parent's draw order for the drop.
                        // The drop is added as a new sequence from inside run, so it starts only
                        // after the 0.25 second pause.
                        ak.toFront();
                        ak.addAction(sequence(
                                delay(0),
                                Actions.moveTo(dropX, dropY, dropDurationFromStartingPoint, interpolation),
                                run(() -> {
                                    // Order on arrival: mark the knife as in the ground, set
                                    // ARMLESS, and then notify the caller through onLanded.
                                    ak.inGround();
                                    ak.setState(KnifeState.ARMLESS);
                                    onLanded.run();
                                }),
                                run(() -> {
                                    // The fade takes 0.4 seconds if the last-chance attack was
                                    // triggered and 0.2 seconds otherwise, and then the actor
                                    // removes itself from its parent.
                                    ak.setState(KnifeState.DYING);
                                    ak.addAction(sequence(
                                            Actions.fadeOut(ak.isLastChanceAttackTriggered() ? 0.4f : 0.2f, Interpolation.circleIn),
                                            Actions.removeActor()
                                    ));
                                })
                        ));
                    })
            ));

            // The returned knife already has its full flight queued. The actions advance only as
            // the actor is acted on.
            return ak;
        }
    }
}
