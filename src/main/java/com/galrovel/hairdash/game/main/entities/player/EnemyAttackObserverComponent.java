/*
 * Reacts to each enemy the player hits. It plays the hit sound, records the hit, adjusts the point
 * split for gold, bomb and projectile enemies, applies any enemy bonus and notifies the player
 * observers. When scoring is requested, it rolls critical gold and critical hit, applies the
 * doubling powerups, spawns text and banner effects, adds to the global score and reports the
 * total back. Type-specific adjustments must come before the score calculation, and the kill
 * callback runs last.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.audio_controllers.lords.LordAudioController;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

class EnemyAttackObserverComponent implements EnemyAttackObserver {
    private final Player player;
    private final PlayerController controller;

    EnemyAttackObserverComponent(Player player, PlayerController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public void onEnemyDying(Enemy enemy) {
    }

    @Override
    public boolean canDamageBombEnemy() {
        // Bomb enemies can be damaged only while the controller has infinite range.
        return controller.hasInfiniteRange();
    }

    @Override
    public void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean silentKill, int bonusPointsPowerupGold, int basePoints, boolean addPointsToScore, Consumer<Integer> onPointsAdded) {
        // Delegates to the full overload with applyScoreX2ForAllAsEnemyType set to false.
        onEnemyHitByThisAttacker(isLethal, enemy, silentKill, bonusPointsPowerupGold, basePoints, addPointsToScore, onPointsAdded, false);
    }

    @Override
    public void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean silentKill, int bonusPointsPowerupGold, int basePoints, boolean addPointsToScore, Consumer<Integer> onPointsAdded, boolean applyScoreX2ForAllAsEnemyType) {
        // A silent kill skips only the sound; recording, scoring and kill handling still run.
        if (!silentKill) {
            if (controller.hasWeapon()) {
                AudioControllers.getINSTANCE().get(LordAudioController.class).swordHit(enemy.getAudioController());
            } else {
                AudioControllers.getINSTANCE().get(LordAudioController.class).punchHit(enemy.getAudioController());
            }
        }
        Quest.EnemyMessage enemyMessage = enemy.getMessageType();
        controller.updateLastEnemyHit(enemyMessage, isLethal);

        //Gold Mechanic
        if (isLethal && (enemyMessage == Quest.EnemyMessage.SWIFT_GOLD_ENEMY || enemyMessage == Quest.EnemyMessage.SWIFT_HARD_GOLD_ENEMY)) {
            controller.onGoldSwiftKilled(enemy);
        }
        // A lethal bomb hit zeroes the bonus gold, so only the base points score.
        if (isLethal && enemyMessage == Quest.EnemyMessage.BOMB) {
            controller.onBombKilled(enemy);
            bonusPointsPowerupGold = 0;
        }
        // A lethal projectile always scores exactly 1 before multipliers (base 0 plus bonus 1).
        if (isLethal && enemyMessage == Quest.EnemyMessage.PROJECTILE) {
            basePoints = 0;
            bonusPointsPowerupGold = 1;
        }
        // For a gold projectile the bonus is replaced by the base points and the base is zeroed.
        // With base 3 and bonus 2, the sum becomes 3, and no "special hit" text appears unless a
        // critical multiplier lands.
        if (isLethal && enemyMessage == Quest.EnemyMessage.PROJECTILE_GOLD) {
            controller.parrotKilled((Projectile) enemy);
            bonusPointsPowerupGold = basePoints;
            basePoints = 0;
        }

        if (isLethal && enemy.hasBonus()) {
            enemy.computeBonus().perform(player, Layouts.tracked(enemy));
        }

        for (PlayerObserver playerObserver : player.playerObservers) {
            playerObserver.onEnemyHitByPlayer(isLethal);
        }

        // When this is false, no critical rolls, effects, score update or onPointsAdded call
        // happen, but the kill handling below still runs.
        if (addPointsToScore) {
            PowerUpComponent powerupMgr = controller.powerUpComponent;

            //critical gold
            int goldFromCritical = powerupMgr.get(PowerUpComponent.PowerUpID.CRITICAL_GOLD).landCriticalGold();
            // The critical-gold roll is reported to the observer only when it yields gold.
            if(goldFromCritical > 0) {
                controller.rogueGameplayObserver.onCriticalGoldHit(goldFromCritical);
            }
            //critical hit
            int pointsMultiplier = powerupMgr.get(PowerUpComponent.PowerUpID.CRITICAL_HIT).landCriticalHit();

            int killAllPowerupBonus = 0;
            // This adds 0 through bonus minus 1, the triangular number. A bonus of 4 gives 0+1+2+3
            // = 6.
            if(applyScoreX2ForAllAsEnemyType) {
                for(int i = 0; i < bonusPointsPowerupGold; i++) {
                    killAllPowerupBonus += i;
                }
            }

            // The multiplier scales the whole sum. With bonus 2, base 3, kill-all 0 and multiplier
            // 2, the result is 10. SCORE_X2 is then applied, and DOUBLE_SCORE_ROUND is applied to
            // its result.
            int basePointsWon = computePointsWon(bonusPointsPowerupGold, basePoints, killAllPowerupBonus, pointsMultiplier) ;
            int pointsWon = powerupMgr.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(
                    powerupMgr.get(PowerUpComponent.PowerUpID.SCORE_X2).apply(basePointsWon));

            if(applyScoreX2ForAllAsEnemyType) {
                controller.layer.onKillAllPowerupMechanicTriggered(enemy.getViewX(), enemy.getTop() + 14, pointsWon);
            }

            // A difference means a doubling powerup changed the score; its text sits 24 above the
            // enemy's top, over the kill-all text at 14.
            if(basePointsWon != pointsWon) {
                controller.layer.onScoreX2PowerupMechanicTriggered(enemy.getViewX(), enemy.getTop() + 24, pointsWon);
            }

            if(pointsMultiplier == 1) {
                controller.swordCritEffect.run();
            }

            // The tracker reads the enemy's position on each call, so effects follow the enemy
            // rather than a snapshot.
            PlayerViewActor.Tracked enemyTracker = new PlayerViewActor.Tracked() {
                @Override
                public float getX() {
                    return enemy.getX();
                }

                @Override
                public float getY() {
                    return enemy.getY();
                }

                @Override
                public Direction getDir() {
                    return enemy.getDir();
                }
            };

            int scoreInPewPewBanner = 0;

            // The banner value is 50 when the hit has both base points and a critical multiplier,
            // and 30 when it has only one of them. For example, base 0 with multiplier 3 gives 30.
            if(pointsMultiplier > 1 || basePoints > 0) {
                scoreInPewPewBanner = (basePoints > 0 && pointsMultiplier > 1) ? 50 : 30;

                controller.textEffectSpawner.specialHit(enemyTracker, pointsWon, basePoints > 0, pointsMultiplier > 1,
                        pointsMultiplier);
            }

            // The banner appears only when the score modifier exceeds 1, and it gets 0 if no
            // special hit happened.
            if (controller.bonusComponent.getScoreModifier() > 1) {
                controller.scoreBannerConsumer.accept(enemyTracker, scoreInPewPewBanner);
            }

            controller.updateGlobalScore(pointsWon);

            onPointsAdded.accept(pointsWon);
        }

        // Kill handling is skipped while the player is reviving.
        if (isLethal && controller.state != Player.State.REVIVING) {
            controller.onEnemyKilled(enemy);
        }
    }

    private int computePointsWon(int bonusPointsPowerupGold, int basePoints, int killAllPowerupBonus, int pointsMultiplier) {
        return (bonusPointsPowerupGold + basePoints + killAllPowerupBonus) *pointsMultiplier;
    }
}
