/*
 * Hook for reacting when the boss takes damage, separate from its behaviors; the base onDamage
 * does nothing.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.utilities.Consumer;

public abstract class EnemyPassiveController
{
    /**
     * Default factory that yields a controller with the empty onDamage, for bosses that have no
     * passive effect.
     */
    public static EnemyPassiveControllerFactory NULL =  (controller, skin, addFX) -> new EnemyPassiveController(){};


    public interface EnemyPassiveControllerFactory {
        EnemyPassiveController create(BossEnemy.BossController controller, Skin skin, Consumer<Actor> addFX);
    }

    public void onDamage() {}
}
