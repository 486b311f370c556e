/*
 * Adapts an Enemy to EnemyViewController by forwarding each interface method to the same-named
 * method of that enemy and returning its result unchanged. The adapter is a local class declared
 * inside viewController, which captures the method's enemy argument. No other state is kept, so
 * each answer reflects the enemy at the moment of the call. Each call builds a new wrapper, so two
 * calls for one enemy give distinct objects backed by the same enemy.
 */
package com.galrovel.hairdash.game.main.entities.enemies.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.player.Player;

public class EnemyViewControllers {

    public static EnemyViewController viewController(Enemy enemy) {
        // Declared inside the method so it can read the enemy parameter, which is implicitly
        // final; the class is not visible outside this method.
        class EnemyViewControllerImpl implements EnemyViewController {
            /**
             * The wrapped enemy, fixed at construction; every method below delegates to it and
             * adds no behaviour.
             */
            public final Enemy inner = enemy;

            @Override
            public Player getTarget() {
                return inner.getTarget();
            }

            @Override
            public float getX() {
                return inner.getX();
            }

            @Override
            public float getY() {
                return inner.getY();
            }

            @Override
            public Actor getThis() {
                return inner.getThis();
            }

            @Override
            public void toFrontDying() {
                inner.toFrontDying();
            }

            @Override
            public void toBack() {
                inner.toBack();
            }

            @Override
            public boolean isSwitchingSide() {
                return inner.isSwitchingSide();
            }

            @Override
            public boolean isAttacking() {
                return inner.isAttacking();
            }

            @Override
            public float getFrameDeltaScale() {
                return inner.getFrameDeltaScale();
            }

            @Override
            public Enemy.EnemyState getState() {
                return inner.getState();
            }

            @Override
            public int getBonusValue() {
                return inner.getBonusValue();
            }

            @Override
            public boolean hasBonus() {
                return inner.hasBonus();
            }

            @Override
            public Direction getDir() {
                return inner.getDir();
            }

            @Override
            public void startIdle() {
                inner.startIdle();
            }

            @Override
            public int getAttackFrame() {
                return inner.getAttackFrame();
            }

            @Override
            public Actor getShadow() {
                return inner.getShadow();
            }

            @Override
            public float getHitColorDuration() {
                return inner.getHitColorDuration();
            }

            @Override
            public boolean doesFlashDuringAttack() {
                return inner.doesFlashDuringAttack();
            }
        }
        // A new instance per call; callers that compare controllers by identity get different
        // objects for the same enemy.
        return new EnemyViewControllerImpl();
    }

}
