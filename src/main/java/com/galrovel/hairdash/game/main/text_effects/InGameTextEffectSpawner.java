/*
 * Turns game events into floating text and counter effects on the entities layer, handing actor
 * construction to InGameTextEffectBuilder along with the skin it holds. Instance methods add
 * effects to the layer directly, some of them under a unique key. The static factories build
 * player-following trackers, pass them to a consumer to attach, and return them so the caller can
 * update bonuses and later call earnPoints.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CameraShakeWrappers;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

public class InGameTextEffectSpawner {

    private final EntitiesSpeedManager speedManager;
    private final EntitiesLayer layer;
    private final Skin skin;

    public InGameTextEffectSpawner(EntitiesSpeedManager speedManager, EntitiesLayer layer, Skin skin) {
        this.speedManager = speedManager;
        this.layer = layer;
        this.skin = skin;
    }

    public void specialHit(PlayerViewActor.Tracked tracked,
                           Integer bonusValue, boolean fast, boolean aimed, int streakSpeed) {
        // Only aimed hits notify the speed manager and shake the camera; the critical effect is
        // added for every special hit.
        if (aimed) {
            speedManager.onCriticalHit(bonusValue);

            CameraShakeWrappers.criticalHitShake(layer.getShakeManager());
        }

        // Goes through addUniqueTextFX with the key "critical", whereas most other effects use
        // addTextFX without a key.
        layer.addUniqueTextFX("critical", InGameTextEffectBuilder.createCriticalEffect(tracked, bonusValue,
                fast, aimed, streakSpeed, skin));
    }

    public void boatDodge(int points, float screenX, int boatx, boolean isCounter) {
        // Spawned at a fixed height of 180 at the given screen x.
        layer.addTextFX(InGameTextEffectBuilder.createMechanicTextEffect(screenX, 180.0f,
                InGameTextEffectBuilder.BonusGoldMechanic.DODGE, boatx, points, false,
                InGameTextEffectBuilder.AppearActionType.SLIDE_FROM_BOTTOM, skin, isCounter));
    }

    public void parrotPop(int communal, int bonusNum, float x, boolean isCount) {
        layer.addTextFX(InGameTextEffectBuilder.createMechanicTextEffect(x, 180.0f,
                InGameTextEffectBuilder.BonusGoldMechanic.PARROT, bonusNum, communal, false, InGameTextEffectBuilder.AppearActionType.STAMP,
                skin, isCount));
    }

    public void projectileCleaned(int points, float x, float y) {
        layer.addTextFX(InGameTextEffectBuilder.createTextAndCounterSlapGold(x, y, "",
                "", 1f, ColorConstants.BOAT_DODGE, points, skin, InGameTextEffectBuilder.AppearActionType.MARIO_SLIDEUP));
    }

    /**
     * Adds an already built actor straight to the layer, with no builder call.
     */
    public void powerupMechanic(Actor actor) {
        layer.addActor(actor);
    }

    public void swiftSlap(int totalFrenzyGold, float screenX, int collectedGold, boolean isCount) {
        layer.addUniqueTextFX("slap", InGameTextEffectBuilder.createMechanicTextEffect(screenX,
                180.0f,
                InGameTextEffectBuilder.BonusGoldMechanic.SLAP,
                totalFrenzyGold,
                collectedGold,
                true,
                InGameTextEffectBuilder.AppearActionType.STAMP,
                skin, isCount));
    }

    /**
     * Passes totalGold for both amount arguments and always true for the final flag, whereas the
     * other mechanic effects take that flag from the caller.
     */
    public void criticalGold(int totalGold, float x, float y) {
        layer.addTextFX(InGameTextEffectBuilder.createMechanicTextEffect(x,
                y,
                InGameTextEffectBuilder.BonusGoldMechanic.CRIT_GOLD,
                totalGold,
                totalGold,
                false,
                InGameTextEffectBuilder.AppearActionType.STAMP,
                skin,
                true));
    }

    public void arrowPoints(float centerFirstParrotX, Float y, int earnedPoints) {
        // Shows the points 20 units above y; y is a boxed Float, so a null y throws
        // NullPointerException when unboxed.
        layer.addActor(InGameTextEffectBuilder.createCounter(centerFirstParrotX, y + 20, 1f, earnedPoints, skin,
                InGameTextEffectBuilder.AppearActionType.MARIO_SLIDEUP));
    }

    public void bombKilled(float centerBirdX, int points) {
        // Uses addActor instead of addTextFX, as arrowPoints does.
        layer.addActor(InGameTextEffectBuilder.createTextAndCounter(centerBirdX, 180.0f,
                "Boom!", 1.5f, ColorConstants.ACCOLADE_RED, points, skin, InGameTextEffectBuilder.AppearActionType.BUBBLE));
    }

    /**
     * The consumer decides where the tracker is attached; the returned instance is the handle for
     * setBonusValue and earnPoints.
     */
    public static GoldTrackingText goldParrotTracking(PlayerViewActor.Tracked tracked, Consumer<Actor> consumer, Skin skin) {
        GoldTrackingText trackingText = new GoldTrackingText(tracked, skin);
        consumer.accept(trackingText);
        return trackingText;
    }

    public static ComboTrackingText comboParrotTracking(PlayerViewActor.Tracked tracked, Consumer<Actor> consumer, Skin skin) {
        ComboTrackingText trackingText = new ComboTrackingText(tracked, skin);
        consumer.accept(trackingText);
        return trackingText;
    }

    public static TrackingText parrotTracking(PlayerViewActor.Tracked tracked, Consumer<Actor> consumer, Skin skin) {
        TrackingText trackingText = new TrackingText(tracked, skin);
        consumer.accept(trackingText);
        return trackingText;
    }
}
