/*
 * A harder mage that fires two projectiles: the first on attack frame number 34, the second 0.1 s
 * later if it is still attacking. Its controller extends MageEnemy's, reusing appearing,
 * disappearing, projectile counting and removal and changing only the attack timing. Unlike
 * MageEnemy it hands the animation straight to Enemy rather than building a MageEnemyViewActor,
 * and at construction hides only the life bar.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class MageHardEnemy extends Enemy {
    public static final float ATTACK_SPEED = 0.2f;
    private static final float HEIGHT = 52;
    private static final float DIST_BEFORE_ATTACK = 114;
    private static final int ATTACK_FRAME = 12;
    private static final int BONUS_NUMBER = 0;

    public static MageHardEnemy createMageHardEnemy(Vector2 position, Direction direction,
                                                    Player target, Skin skin, EntitiesContainer enemiesContainer,
                                                    Bonuses.BonusCreator bonusCreator, EntitiesLayer entitiesLayer,
                                                    EnemyAnimation enemyAnimation, int bonusHealth,
                                                    Consumer<Actor> loseAttackListener, int level) {
        // Same one-entry HP rule as MageEnemy.computeHP: RIGHT when facing RIGHT, otherwise LEFT.
        Array<HPDirection> hpDirections = new Array<>(1);
        hpDirections.add((direction == Direction.RIGHT)
                ? HPDirection.RIGHT
                : HPDirection.LEFT);
        return new MageHardEnemy(position, hpDirections, target, skin,
                enemiesContainer, entitiesLayer, enemyAnimation, bonusCreator,
                loseAttackListener, bonusHealth, level
        );
    }

    private MageHardEnemy(Vector2 position, Array<HPDirection> hpDirections, Player target, Skin skin,
                          EntitiesContainer enemiesContainer,
                          EntitiesLayer entitiesLayer, EnemyAnimation enemyAnimation, Bonuses.BonusCreator bonusCreator,
                          Consumer<Actor> loseAttackListener, int bonusHealth, int level) {
        super(
                position, hpDirections, HEIGHT,
                new MageHardEnemyController(enemiesContainer, target, DIST_BEFORE_ATTACK, skin, entitiesLayer, bonusHealth, level),
                enemyAnimation,
                skin, entitiesLayer.speedManager, AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL,
                loseAttackListener
        );
        // Links the controller back to this enemy before any update runs.
        controller.set_this(this);
        lifeActor.setVisible(false);
        moveBy(0, 7);
    }

    @Override
    void visitEnemyDead(EnemyCombatVisitor enemyCombatVisitor) {
        // A mage that flew off by itself skips the base dead-enemy handling.
        if (!((MageHardEnemyController) controller).dyingOnHisOwn) {
            super.visitEnemyDead(enemyCombatVisitor);
        }
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.HARD_MAGE;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    private static class MageHardEnemyController extends MageEnemy.MageEnemyController {
        private static final float ATTACK_DELAY = 0.1f;
        /**
         * attackDelay is the countdown to the second shot; nbAttack counts shots fired, from 0 up
         * to 2.
         */
        private float attackDelay;
        private int nbAttack;

        MageHardEnemyController(EntitiesContainer enemiesContainer,
                                Player target, float distBeforeAttack, Skin skin,
                                EntitiesLayer entitiesLayer, int bonusHealth, int level) {
            super(
                    enemiesContainer, target,
                    distBeforeAttack, skin,
                    entitiesLayer, 0, level, bonusHealth
            );
        }

        @Override
        protected boolean update(float deltaTime, float displacement) {
            if (!super.update(deltaTime, displacement)) {
                return false;
            }

            // Second projectile fired after a short delay
            if (state == EnemyState.ATTACKING && nbAttack == 1) {
                // The countdown starts in the same update as the first shot and stops once
                // nbAttack reaches 2. Example: with 0.016 s frames, 0.1 drops below zero on the
                // seventh decrement. If the attack animation ends first, the state leaves
                // ATTACKING and the second shot is not fired.
                attackDelay -= deltaTime;
                if (attackDelay <= 0) {
                    spawnProjectile();
                    nbAttack++;
                }
            }

            return true;
        }


        @Override
        void updateAttacking(float deltaTime) {
            // Fires only on frame number exactly 34; the early return skips the end-of-animation
            // check for this frame, and the delay for the second shot is armed here.
            if (_this.viewActor.getCurrentFrameNumber() == ATTACK_FRAME * 2 + 10 && !hasAttacked) {
                spawnProjectile();
                hasAttacked = true;
                nbAttack++;
                attackDelay = ATTACK_DELAY;
                return;
            }

            if (_this.viewActor.isAnimationFinished()) {
                startDisappearing();
            }
        }
    }
}
