/*
 * Picks and checks melee targets for the player. attack asks the EntitiesContainer for the closest
 * enemy in a direction that this player's attack observer can damage. canAttack combines that
 * damageability test with a distance check. The reach is the controller's range, plus a
 * bonus-dependent term, plus a large extra when the player holds a sword with infinite range.
 * setContainer must run before attack.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

class TargetComponent {
    private final SwordComponent swordComponent;
    private final ArcaneDataBundle arcaneDataBundle;
    private final BonusComponent bonusComponent;
    private final EnemyAttackObserverComponent attackObserverComponent;
    private final Supplier<Integer> getControllerRange;

    private EntitiesContainer container;

    TargetComponent(SwordComponent swordComponent, ArcaneDataBundle arcaneDataBundle,
                    BonusComponent bonusComponent, EnemyAttackObserverComponent attackObserverComponent,
                    Supplier<Integer> getControllerRange) {
        this.swordComponent = swordComponent;
        this.arcaneDataBundle = arcaneDataBundle;
        this.bonusComponent = bonusComponent;
        this.attackObserverComponent = attackObserverComponent;
        this.getControllerRange = getControllerRange;
    }

    public void setContainer(EntitiesContainer container) {
        this.container = container;
    }

    Enemy attack(Direction direction) {
        // Guards against calls made before setContainer.
        if (container == null) {
            throw new IllegalStateException("Container has not been initialized in TargetComponent.");
        }
        return container.getClosesDamageableEnemy(direction, attackObserverComponent);
    }
    /**
     * Needs a non-null enemy, because canBeDamagedBy runs before the null check in targetInRange.
     */
    boolean canAttack(Player player, Enemy enemy) {
        return enemy.canBeDamagedBy(attackObserverComponent) && targetInRange(player, enemy);
    }

    boolean targetInRange(Player player, Enemy enemy) {
        if (enemy == null) {
            return false;
        }
        // The supplier is read on every call, so range changes apply at once; e.g. range 3 and a
        // bonus term of 0 without an infinite-range sword allow a distance of up to 3.
        return Utility.dist(player, enemy) <= (getControllerRange.get()
                + bonusComponent.rangeInfinite(arcaneDataBundle)
                + (player.hasWeapon() && (swordComponent.hasInfiniteRange()) ? Player.INFINITE_RANGE : 0));
    }
}
