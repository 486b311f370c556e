/*
 * Provides a scene2d group that answers every EnemyViewController query with fixed defaults (idle
 * state, facing left, no target, no bonus, no attack frame), so a subclass overrides only what it
 * needs. It also hosts one EnemyViewActor: setView stores it and adds it as a child, after which
 * changeAnimation forwards state changes to it. getX and getY come from the inherited actor, and
 * toFrontDying relies on getThis to record this group before re-adding it to the stage root, where
 * it is drawn after earlier actors.
 */
package com.galrovel.hairdash.game.main.entities.enemies.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyViewActor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;

// default "no op" implementation, where you can pick the method you want
public class BaseEnemyViewController extends BaseGroup implements EnemyViewController {

    /**
     * Set only by getThis(); toFrontDying reads it after calling getThis, so it is never read
     * unset there.
     */
    private Actor thisActor;
    private EnemyViewActor enemyViewActor;
    private Actor shadow;

    @Override
    public void toFrontDying() {
        // thisActor is set by getThis(); the stage is read before remove() because remove()
        // clears it.
        Stage stage = getThis().getStage();
        if (stage == null) return;
        thisActor.remove();
        stage.addActor(this.thisActor);
    }

    @Override
    public Actor getShadow() {
        // A fresh empty actor is built on each call, and the field keeps only the latest one.
        shadow = new Actor();
        return shadow;
    }

    @Override
    public void toBack() {

    }

    @Override
    public boolean isSwitchingSide() {
        return false;
    }

    @Override
    public boolean isAttacking() {
        return false;
    }

    @Override
    public Direction getDir() {
        return Direction.LEFT;
    }

    @Override
    public boolean hasBonus() {
        return false;
    }

    @Override
    public int getAttackFrame() {
        return 0;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        // The only default here that reports true; a subclass that should not flash while
        // attacking overrides it.
        return true;
    }

    @Override
    public Player getTarget() {
        return null;
    }

    @Override
    public Actor getThis() {
        // Returns this group itself, which toFrontDying() then moves.
        thisActor = this;
        return thisActor;
    }

    @Override
    public float getFrameDeltaScale() {
        return 1;
    }

    @Override
    public Enemy.EnemyState getState() {
        return Enemy.EnemyState.IDLE;
    }

    @Override
    public float getHitColorDuration() {
        return 0;
    }

    @Override
    public void startIdle() {
    }

    @Override
    public int getBonusValue() {
        return 0;
    }

    public void setCurrentAnimationAndBlankAnimation(AnimationCouple couple) {
        enemyViewActor.setCurrentAnimationAndBlankAnimation(couple);
    }

    public void changeAnimation(Enemy.EnemyState state) {
        // Before setView has been called there is no view actor, so a state change is ignored.
        if (enemyViewActor == null) return;
        // LANDING has its own entry point on the view actor instead of the generic state switch.
        if (state == Enemy.EnemyState.LANDING) {
            enemyViewActor.startLanding();
        } else {
            enemyViewActor.changeAnimation(state);
        }
    }

    /**
     * The view actor becomes a child of this group, so it moves, draws and is removed along with
     * it.
     */
    public void setView(EnemyViewActor enemyViewActor) {
        this.enemyViewActor = enemyViewActor;
        addActor(enemyViewActor);
    }
}
