/*
 * A gold variant that behaves like Projectile but is built with the gold sprite folder, a tracking
 * text that passes coins on, and a controller flagged to give gold on hit. Its constructor is
 * private, so it can only be created through createGoldProjectile. It also reports its own quest
 * message type.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewControllers;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class ProjectileGoldEnemy extends Projectile {
    /**
     * Matches Projectile.createProjectile except for the gold folder and the true flags passed to
     * both the view and the controller.
     */
    static Projectile createGoldProjectile(Vector2 spawnPos, Direction dir, EntitiesLayer viewLayer,
                                           EntitiesLayer layer, Player player, Skin skin,
                                           EntitiesContainer container, EntitiesSpeedManager speedManager, ProjectileAnimation animations,
                                           CameraShakeManager shaker, int damage, int points) {
        Array<HPDirection> hps = createHP(dir);
        return new ProjectileGoldEnemy(spawnPos, hps, player, skin, container, layer, speedManager,
                enemy -> ProjectileController.ProjectileEnemyViewActor.createProjectileEnemyViewActor(animations, EnemyViewControllers.viewController(enemy), viewLayer, skin, true, "Entities/Projectile_001_gold/"),
                shaker, damage, points, true);
    }

    private ProjectileGoldEnemy(Vector2 spawnPos, Array<HPDirection> hps, Player player, Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager, ViewCreator viewCreator, CameraShakeManager shaker, int damage, int points, boolean givesGoldOnHit) {
        super(spawnPos, hps, player, skin, container, layer, speedManager, viewCreator, shaker, damage, points, givesGoldOnHit);
    }

    /**
     * Returns PROJECTILE_GOLD instead of PROJECTILE, so quest messages can tell the two variants
     * apart.
     */
    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.PROJECTILE_GOLD;
    }
}
