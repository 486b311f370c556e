/*
 * Collects the camera shake presets used across the game, each a static method that calls
 * CameraShakeManager with fixed arguments for one event. Some presets start two shakes together or
 * also clear the camera's zoom actions. The background shake started by onArcaneWaitingActivation
 * is meant to be ended by onArcaneActivated, so those two are called in that order. Methods
 * without public are reachable only from this package.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class CameraShakeWrappers {

    /**
     * The two sky cleaner presets differ only in their third argument (3 versus 8), and both start
     * an infinite horizontal shake.
     */
    static void windForSkyCleanerStart(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.startInfiniteHorizontalShake(0.01f, 0.08f, 3f);
    }

    static void windForSkyCleanerHit(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.startInfiniteHorizontalShake(0.01f, 0.08f, 8f);
    }

    /**
     * Starts an infinite shake; no helper here ends it except the general stop method.
     */
    static void arrowKillerStart(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.startInfiniteHorizontalShake(0f, 0.08f, 5f);
    }

    static void arrowKillerHit(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.startInfiniteHorizontalShake(0f, 0.1f, 30f);
    }

    /**
     * Starts a vertical and a horizontal shake in the same call, so both run together.
     */
    static void playerLandingOnStage(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0.01f, 0.03f, 5f, 12);
        cameraShakeManager.horizontalShake(0.02f, 0.02f, 3.5f, 10);
    }

    static void bannerLandingOnHandHomeShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.006f, 0.5f, 1);
    }

    static void bannerOnGroundArmoryShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.02f, 3f, 2);
    }

    /**
     * Uses the same arguments as weaponAcquiredShake and bannerActivatedShake except for the last
     * one (3 instead of 4).
     */
    public static void tankEnemyLandsHitShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 8f, 3);
    }

    /**
     * Identical to trialTextAppearance; changing one leaves the other as it is.
     */
    public static void criticalHitShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 4f, 2);
    }

    static void playMissesHitShake(CameraShakeManager cameraShakeManager) {

    }


    /**
     * Identical to bannerActivatedShake.
     */
    public static void weaponAcquiredShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 8f, 4);
    }


    public static void bannerActivatedShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 8f, 4);
    }

    static void bombEnemyExplodesShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.04f, 13f, 3);
    }

    /**
     * The hit and kill presets share their first two arguments; only the third differs (3 versus
     * 0.4).
     */
    static void hitShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.oneWayHorizontalShake(0f, 0.03f, 3f);
    }

    static void killShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.oneWayHorizontalShake(0f, 0.04f, 0.4f);
    }


    /**
     * Same arguments as playerHittingGroundDying and mageAppearShake.
     */
    static void arrowShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 2.5f, 2);
    }


    /**
     * Combines vertical and horizontal shakes with the same second argument (0.15), the strongest
     * second argument among these presets.
     */
    static void projectileEnemyKillingShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.15f, 7f, 2);
        cameraShakeManager.horizontalShake(0f, 0.15f, 9f, 2);
    }

    /**
     * Queues two horizontal shakes at once; the second differs in its first, third and fourth
     * arguments.
     */
    static void endOfPlayerLongAttack(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0f, 0.04f, 3f, 1);
        cameraShakeManager.horizontalShake(0.54249996f, 0.04f, 6f, 2);
    }


    static void projectileEnemyKilledShake(CameraShakeManager cameraShakeManager, float circularShakeBaseVelocity, float circularShakeFrequency, float circularShakeDamping) {
    }

    static void playerHittingGroundDying(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 2.5f, 2);

    }

    /**
     * Besides shaking, this clears any zoom actions running on the camera.
     */
    static void playerDeadFrameShown(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0.05f, 0.08f, 6f, 2);
        cameraShakeManager.clearZoomActions();

    }

    /**
     * The two reviving presets differ only in their third argument (4 versus 40).
     */
    static void playerHittingGroundReviving(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.08f, 4f, 5);
    }

    public static void playerHittingGroundReviving2(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.08f, 40f, 5);
    }

    static void introTextGetTheLordSmallCheck(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0f, 0.04f, 2f, 2);
    }

    static void introTextGetTheLordBigCheck(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0f, 0.08f, 4f, 4);
    }

    static void mageAppearShake(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 2.5f, 2);

    }

    public static void stop(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.stop();
    }

    public static void normalAttack(CameraShakeManager cameraShakeManager) {
        // The third argument is drawn at random between 0.5 and 1.5 on each call, so repeated
        // normal attacks vary.
        cameraShakeManager.verticalShake(0f, 0.035f, MathUtils.random(0.5f, 1.5f), 2);
    }

    public static void trialTextAppearance(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.verticalShake(0f, 0.035f, 4f, 2);
    }

    /**
     * The arcane presets escalate: apparition uses 0.035 with 20, the get uses 0.085 with 14, and
     * the end uses 0.045 with 16 and 6.
     */
    public static void arcaneApparition(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0f, 0.035f, 4f, 20);
    }

    public static void onArcaneGet(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0f, 0.085f, 4f, 14);

    }

    public static void onArcaneGetEnd(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.horizontalShake(0f, 0.045f, 16f, 6);
    }

    /**
     * The background shake started here takes two arguments instead of the usual three or four.
     */
    public static void onArcaneWaitingActivation(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.backgroundHorizontalShake(0.07f, 2f);
    }

    public static void onArcaneActivated(CameraShakeManager cameraShakeManager) {
        cameraShakeManager.stopBackgroundHorizontalShake();
    }


}
