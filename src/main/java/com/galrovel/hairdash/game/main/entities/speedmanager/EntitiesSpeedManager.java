/*
 * Keeps twenty-six named time multipliers and multiplies chosen subsets of them into the speed
 * factor that each part of the game reads. Game events call the trigger and on methods. These
 * either start a timed multiplier that runs out or eases back to 1, or set a held multiplier that
 * stays until its matching end method or reset runs. update must run each frame with the elapsed
 * time so the timed multipliers count down. A factor of 0 anywhere in a product stops everything
 * that reads that product.
 */
package com.galrovel.hairdash.game.main.entities.speedmanager;

import com.badlogic.gdx.math.Interpolation;

import java.util.ArrayList;

/**
 * Combines scaled deltas into the speed scales used by each part of the game.
 */
public class EntitiesSpeedManager {
    public static final float DEFAULT_LEVEL_BLITZ = 1.7f;

    /**
     * Each multiplier below is listed here; a field left out would never count down in update nor
     * return to 1 in reset.
     */
    private final ArrayList<ScaledDelta> deltas = new ArrayList<>();

    private final ScaledDelta mainStageScale = new ScaledDelta();
    private final ScaledDelta uiStageScale;

    private final ScaledDelta enemiesScale;
    /**
     * A held factor set through setEnemyBlitz; it enters only the enemy scales, through
     * getEnemyScale.
     */
    private final ToggledScaledDelta blitzScale;

    private final ScaledDelta accoladeScale;
    private final ScaledDelta playerScale;

    private final ScaledDelta reviveScale;
    private final ScaledDelta backgroundScale;
    private final ScaledDelta trialStartedScale;
    private final ScaledDelta knifeLastChanceScale;
    private final ScaledDelta powerUpLoaded;
    private final ScaledDelta goldDodge;

    private final ScaledDelta levelModeControllerScale;
    private final ScaledDelta killAllScale;
    private final ScaledDelta megaJumpLand;
    private final ScaledDelta messageScale;
    private final ToggledScaledDelta arcaneActivationScale;
    private final ToggledScaledDelta swordFirstPartAnimationScale;
    private final ToggledScaledDelta swordSecondPartAnimationBlockingEnemyScale;
    private final ToggledScaledDelta onArrowKiller;
    private final ToggledScaledDelta slowMotionBonusScale;
    private final ToggledScaledDelta bossPatternStarting;
    private final ToggledScaledDelta stageEnded;
    private final ToggledScaledDelta challengeCompleted;
    private final ToggledScaledDelta onSkyCleaner;
    private final ToggledScaledDelta stageShopInstance;

    /**
     * Only stored and returned; no scale computed here reads it.
     */
    private float unscaledDeltaTime;
    /**
     * While true, update freezes every countdown, and the HUD, timer and background scales return
     * 0; the other getters keep their values.
     */
    private boolean paused;
    /**
     * Only stored and returned; no getter in this class depends on it.
     */
    private boolean mainStagePausedByTutorial;

    public void setUnscaledDeltaTime(float unscaledDeltaTime) {
        this.unscaledDeltaTime = unscaledDeltaTime;
    }

    public float getUnscaledDeltaTime() {
        return unscaledDeltaTime;
    }

    public boolean isMainStagePausedByTutorial() {
        return mainStagePausedByTutorial;
    }

    /**
     * Creates a speed manager and registers every scaled delta so they are updated and reset together.
     */
    public EntitiesSpeedManager() {
        deltas.add(mainStageScale);

        uiStageScale = new ScaledDelta();
        deltas.add(uiStageScale);
        enemiesScale = new ScaledDelta();
        deltas.add(enemiesScale);
        blitzScale = new ToggledScaledDelta();
        deltas.add(blitzScale);
        accoladeScale = new ScaledDelta();
        deltas.add(accoladeScale);
        playerScale = new ScaledDelta();
        deltas.add(playerScale);
        reviveScale = new ScaledDelta();
        deltas.add(reviveScale);
        backgroundScale = new ScaledDelta();
        deltas.add(backgroundScale);
        trialStartedScale = new ScaledDelta();
        deltas.add(trialStartedScale);
        knifeLastChanceScale = new ScaledDelta();
        deltas.add(knifeLastChanceScale);
        powerUpLoaded = new ScaledDelta();
        deltas.add(powerUpLoaded);
        goldDodge = new ScaledDelta();
        deltas.add(goldDodge);
        levelModeControllerScale = new ScaledDelta();
        deltas.add(levelModeControllerScale);
        killAllScale = new ScaledDelta();
        deltas.add(killAllScale);
        megaJumpLand = new ScaledDelta();
        deltas.add(megaJumpLand);
        messageScale = new ScaledDelta();
        deltas.add(messageScale);
        arcaneActivationScale = new ToggledScaledDelta();
        deltas.add(arcaneActivationScale);
        swordFirstPartAnimationScale = new ToggledScaledDelta();
        deltas.add(swordFirstPartAnimationScale);
        swordSecondPartAnimationBlockingEnemyScale = new ToggledScaledDelta();
        deltas.add(swordSecondPartAnimationBlockingEnemyScale);
        onArrowKiller = new ToggledScaledDelta();
        deltas.add(onArrowKiller);
        slowMotionBonusScale = new ToggledScaledDelta();
        deltas.add(slowMotionBonusScale);
        bossPatternStarting = new ToggledScaledDelta();
        deltas.add(bossPatternStarting);
        stageEnded = new ToggledScaledDelta();
        deltas.add(stageEnded);
        challengeCompleted = new ToggledScaledDelta();
        deltas.add(challengeCompleted);
        onSkyCleaner = new ToggledScaledDelta();
        deltas.add(onSkyCleaner);
        stageShopInstance = new ToggledScaledDelta();
        deltas.add(stageShopInstance);
    }

    /**
     * The value multiplies every moving-enemy scale, so with no other slow-down a scale of 1.7
     * makes getFlyingEnemyScale return 1.7; it holds until reset.
     */
    public void setEnemyBlitz(float scale) {
        blitzScale.start(scale);
    }

    /**
     * The power-up-loaded and gold-dodge timers briefly drop this to 0, and the sky-cleaner and
     * arrow-killer holds drop it to 0 until ended.
     */
    public float getPlayerScale() {
        return powerUpLoaded.getScale() * goldDodge.getScale()
                * playerScale.getScale() * arcaneActivationScale.getScale() * onArrowKiller.getScale()
                * onSkyCleaner.getScale();
    }

    public float getAccoladeScale() {
        return knifeLastChanceScale.getScale() * accoladeScale.getScale();
    }

    /**
     * Non-flying enemies also stop under the sky-cleaner hold, whereas getFlyingEnemyScale adds
     * the boss-pattern factor instead.
     */
    public float getNonFlyingEnemyScale() {
        return onSkyCleaner.getScale() * getEnemyScale();
    }

    /**
     * Unlike getEnemyScale it leaves out blitz, the arrow-killer hold and the bonus slow-motion,
     * so those change how fast enemies move but not how fast new ones spawn.
     */
    public float getSpawningEnemyScale() {
        return powerUpLoaded.getScale() * goldDodge.getScale() * swordSecondPartAnimationBlockingEnemyScale.getScale()
                * knifeLastChanceScale.getScale() * swordFirstPartAnimationScale.getScale()
                * enemiesScale.getScale() * arcaneActivationScale.getScale() * bossPatternStarting.getScale()
                * stageEnded.getScale();
    }

    /**
     * Shared base of the flying and non-flying scales; a sword second-part or stage-ended factor
     * of 0 stops all enemies.
     */
    private float getEnemyScale() {
        return blitzScale.getScale() * onArrowKiller.getScale()
                * powerUpLoaded.getScale() * goldDodge.getScale() * swordSecondPartAnimationBlockingEnemyScale.getScale()
                * knifeLastChanceScale.getScale() * slowMotionBonusScale.getScale()
                * swordFirstPartAnimationScale.getScale()
                * enemiesScale.getScale() * arcaneActivationScale.getScale() * stageEnded.getScale();
    }

    public float getFlyingEnemyScale() {
        return bossPatternStarting.getScale() * getEnemyScale();
    }

    public float getBannerScale() {
        return knifeLastChanceScale.getScale() * swordFirstPartAnimationScale.getScale();
    }

    public float getMainStageSpeedScale() {
        return megaJumpLand.getScale() * swordFirstPartAnimationScale.getScale()
                * trialStartedScale.getScale() * levelModeControllerScale.getScale()
                * stageShopInstance.getScale()
                * mainStageScale.getScale() * killAllScale.getScale() * messageScale.getScale()
                * challengeCompleted.getScale();
    }

    /**
     * The same product as getUIStageSpeedScale, but forced to 0 while paused.
     */
    public float getInGamePopupHUDSpeedScale() {
        return (paused ? 0 : 1) * megaJumpLand.getScale() * uiStageScale.getScale();
    }

    /**
     * The timer stops during a revive, where reviveScale is 0, and nearly stops during the
     * power-up break pause, where playerScale is 0.01.
     */
    public float getTimerScale() {
        return (paused ? 0 : 1) * playerScale.getScale() * reviveScale.getScale();
    }

    public float getUIStageSpeedScale() {
        return megaJumpLand.getScale() * uiStageScale.getScale();
    }

    /**
     * Some factors enter more than once: the slow-motion bonus comes through getEnemyScale and
     * again here, so a bonus of 0.05 reaches the background as 0.0025; knife and sword first-part
     * factors also repeat.
     */
    public float getBackgroundScale() {
        return  (paused ? 0 : 1) * getMainStageSpeedScale() * getNonFlyingEnemyScale()
                * knifeLastChanceScale.getScale() * swordFirstPartAnimationScale.getScale()
                * slowMotionBonusScale.getScale() * backgroundScale.getScale();
    }

    public void startPlayerHitPowerUpBreakPause() {
        // A 99999-second countdown at 0.01 works as a hold; it ends through
        // endPlayerHitPowerUpBreakPause, reset or player death.
        enemiesScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 99999, 0.01f);
        playerScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 99999, 0.01f);
    }

    public void startRevive() {
        // reviveScale is read only by getTimerScale, so scale 0 halts the timer alone until
        // endRevive.
        reviveScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 999999, 0f);
    }

    public void endRevive() {
        reviveScale.reset();
    }

    public void endPlayerHitPowerUpBreakPause() {
        enemiesScale.reset();
        // Both restart at 0.01 and ease back to full speed over 0.5 s instead of snapping to 1.
        enemiesScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.5f, 0.01f);
        playerScale.reset();
        playerScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.5f, 0.01f);
    }

    public void endEnemiesSlowMotionForBonus() {
        slowMotionBonusScale.reset();
    }

    public void triggerEnemiesSlowMotionForBonus() {
        // Held at 0.05 until endEnemiesSlowMotionForBonus; while held, onCriticalHit and
        // onBombKilledByAttackingThrough change nothing.
        slowMotionBonusScale.start(0.05f);
    }

    public void triggerStageSlowMotionForProjectileKilled() {
        // Both stages start at 0.08 and ease back to 1 within 0.45 s.
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.45f, 0.08f);
        uiStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.45f, 0.08f);
    }

    public void triggerStageSlowMotionForBossDefeated() {
        // Holds the main stage at 0.03 for 4 s, then snaps back to 1 rather than easing.
        messageScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 4f, 0.03f);
    }

    public void triggerStageSlowMotionForBlitzIncreased() {
        messageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 2f, 0.03f);
    }

    public void triggerStageSlowMotionForNewStage() {
        messageScale.reset();
        // Replaces any running message slow-motion with a 1.2 s hold at 0.05.
        messageScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 1.2f, 0.05f);
    }

    public void triggerStageSlowMotionForBossSpawned() {
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 1.0f, 0.08f);
    }

    public void triggerPlayerSlowMotionForSwordUI(float scale) {
    }


    public void triggerSwordAnimationStopMotionFirstPart() {
        swordFirstPartAnimationScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 2f, 0f, Interpolation.sineIn);
    }

    public void triggerSwordAnimationSlowMotionSecondPart() {
        swordFirstPartAnimationScale.reset();
        // A held 0.8 replaces the first-part stop; the second-part factor of 0 freezes enemies and
        // spawning but leaves the main stage moving.
        swordFirstPartAnimationScale.start(0.8f);
        swordSecondPartAnimationBlockingEnemyScale.start(0.0f);
    }

    public void triggerSwordAnimationResetEnd() {
        swordFirstPartAnimationScale.reset();
        swordSecondPartAnimationBlockingEnemyScale.reset();
    }

    public void reset() {
        // Held toggled factors such as blitz are cleared too, not only the timed ones.
        for (ScaledDelta delta : deltas) {
            delta.reset();
        }
    }

    public void triggerStageSlowMotionForPlayerDeath() {
        // Clears every multiplier before the start below; the other order would wipe the death
        // slow-motion as well.
        reset();
        // A 10000-second countdown at 0.28 keeps the main stage slowed until the next reset.
        mainStageScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 10000, 0.28f);
    }

    public void update(float deltaTime) {
        // Returning early keeps remaining durations intact, so a timed slow-motion resumes where
        // it stopped once the pause ends.
        if (paused)
            return;
        for (ScaledDelta delta : deltas) {
            delta.update(deltaTime);
        }
    }

    public void onInGamePauseStarted() {
        paused = true;
    }

    public void onInGamePauseResumed() {
        paused = false;
    }

    public void onKillAllRevive() {
        killAllScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.4f, 0.18f);
    }

    public void onArcaneSpawning() {
    }

    public void onArcaneSpawningEnd() {
    }

    public void onArcaneActivated() {
        // Player and enemies run at 10% until resetBannerActivated clears this hold.
        arcaneActivationScale.start(0.1f);
    }

    public void resetBannerActivated() {
        arcaneActivationScale.reset();
    }

    public void onRoadObjectGetStarted() {
        // The two zero holds are cleared separately: the main stage by
        // onRoadObjectGetAnimationResetPlayer, flying enemies and spawning by
        // onRoadObjectGetAnimationResetEnemies.
        stageShopInstance.start(0f);
        bossPatternStarting.start(0f);
    }

    public void onRoadObjectGetAnimationResetPlayer() {
        stageShopInstance.reset();

    }

    public void onRoadObjectGetAnimationResetEnemies() {
        bossPatternStarting.reset();

    }

    public void triggerMainStageSlowMotionForBonusAppearance() {
    }

    public void onInGameSlowedByVictoryController(float slowMotionScale, float duration) {
        levelModeControllerScale.reset();
        // start takes the duration before the scale, so the parameters are passed in the opposite
        // order to this method's.
        levelModeControllerScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, duration, slowMotionScale);

    }

    public void onCriticalHit(int damage) {
        // A running bonus slow-motion takes priority, so no stage slow-motion is added on top of
        // it.
        if (slowMotionBonusScale.isActive())
            return;
        float scale;
        // The tier chooses the duration, not the strength: each tier starts both stages at 0.08
        // and eases back over 0.07 s below 15 damage, 0.2 s below 30, 0.55 s below 80 and 0.7 s
        // otherwise; damage 50 gives 0.55 s.
        if (damage < 15) {
            scale = 0.07f;
        } else if (damage < 30) {
            scale = 0.2f;
        } else if (damage < 80) {
            scale = 0.55f;
        } else {
            scale = 0.7f;
        }
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, scale, 0.08f);
        uiStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, scale, 0.08f);
    }

    public void onTrialsPatternStarted() {
        // exp10In stays near 0 for most of the 2 s, so the main stage is close to stopped until it
        // recovers near the end.
        trialStartedScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 2f, 0f, Interpolation.exp10In);
    }

    public void onTrialsPatternEnded() {
        // Stops the main stage outright for 1.5 s, then the factor snaps back to 1.
        trialStartedScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 1.5f, 0f);
    }

    public void onKnifeLastChance() {
        knifeLastChanceScale.reset();
        // Starts at 0.2 and, with exp5Out, regains most of its speed early in the 1 s span.
        knifeLastChanceScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 1f, 0.2f, Interpolation.exp5Out);
    }

    public void onBombKilledByAttackingThrough() {
        // Same priority rule as onCriticalHit; both stages start at 0.01 and recover within 0.15
        // s.
        if (slowMotionBonusScale.isActive()) return;
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.15f, 0.01f);
        uiStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.15f, 0.01f);
    }

    public void onPreBossPattern() {
        bossPatternStarting.reset();
        // Flying enemies and spawning run at 10% until onBossPattern, the road-object enemy reset
        // or reset clears it.
        bossPatternStarting.start(0.1f);
    }

    public void onBossPattern() {
        stageShopInstance.reset();
        bossPatternStarting.reset();
    }

    public void onStageEnded() {
        stageShopInstance.reset();
        stageEnded.reset();
        // stageEnded at 0 stops enemies and spawning and stageShopInstance at 0 stops the main
        // stage until onStageStarted or reset clears both.
        stageEnded.start(0f);
        stageShopInstance.start(0f);
    }

    public void onSkyCleaner() {
        // Stops the player, non-flying enemies and the background until onSkyCleanerEnded.
        onSkyCleaner.start(0f);
    }

    public void onKillArrowPower() {
        // Stops the player and all moving enemies, but not spawning, until onKillArrowPowerEnded.
        onArrowKiller.start(0f);
    }

    public void onKillArrowPowerEnded() {
        onArrowKiller.reset();
    }

    public void onSkyCleanerEnded() {
        onSkyCleaner.reset();
    }

    public void onStageStarted() {
        stageShopInstance.reset();
        stageEnded.reset();
    }

    public void playerLandingAfterStagger() {
        // Drops the main stage, UI stage and HUD to 0.2 and eases them back over 1 s.
        megaJumpLand.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 1f, 0.2f);
    }

    public void onGoldMechanicEarned() {
        // A 0.1 s freeze of the player, the enemies and spawning.
        goldDodge.start(ScaledDelta.ScaleType.SLOW_MOTION, 0.1f, 0f);
    }

    public void onPowerUpLoaded() {
        powerUpLoaded.start(ScaledDelta.ScaleType.SLOW_MOTION, 0.5f, 0f);
    }

    public void onChallengeCompletedCeremonyStarted() {
        // Held at 0.05 on the main stage until onChallengeCompletedCeremonyEnded.
        challengeCompleted.start(0.05f);
    }

    public void onChallengeCompletedCeremonyEnded() {
        challengeCompleted.reset();
    }

    public void setMainStagePausedByTutorial(boolean mainStagePausedByTutorial) {
        this.mainStagePausedByTutorial = mainStagePausedByTutorial;
    }
}
