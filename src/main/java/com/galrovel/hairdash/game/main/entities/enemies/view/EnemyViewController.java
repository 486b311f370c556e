/*
 * Lists what enemy rendering code asks of an enemy: position, target, state, facing, attack
 * timing, bonus, shadow and hit-flash settings, plus calls that reorder its actor or start idling.
 */
package com.galrovel.hairdash.game.main.entities.enemies.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.player.Player;

public interface EnemyViewController {
    Player getTarget();

    float getX();

    float getY();

    Actor getThis();

    void toFrontDying();

    float getFrameDeltaScale();

    void toBack();

    boolean isSwitchingSide();

    boolean isAttacking();

    Enemy.EnemyState getState();

    int getBonusValue();

    boolean hasBonus();

    Direction getDir();

    void startIdle();

    int getAttackFrame();

    Actor getShadow();

    float getHitColorDuration();

    boolean doesFlashDuringAttack();
}
