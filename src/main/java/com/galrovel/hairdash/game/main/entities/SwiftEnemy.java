/*
 * Defines a swift enemy whose hit-point directions alternate from one entry to the next. The
 * factory builds that sequence with buildHP. The constructor hands a SwiftController with a
 * 28-unit attack range to the base class, binds it back and shifts the enemy up 7 units.
 * SwiftAnimation derives the attack frame duration from a speed value passed in. The controller's
 * only change is hiding the points display when dying starts.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.SwiftEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class SwiftEnemy extends Enemy {
    private static final float HEIGHT = 54;
    private static final int ATTACK_FRAME = 14;

    public static final float ATTACK_SPEED = 0.25f;

    public static SwiftEnemy createSwiftEnemy(Vector2 pos, Direction dir, int numOfHits, Player player, Skin skin,
                                              EntitiesContainer entitiesContainer, EntitiesSpeedManager entitiesSpeedManager,
                                              Bonuses.BonusCreator bonusCreator, EnemyAnimation animations, int points,
                                              CameraShakeManager shakeManager, Consumer<Actor> pointLayer, int shadowScale) {
        Array<HPDirection> hpDirections = buildHP(dir, numOfHits);
        return new SwiftEnemy(pos, hpDirections, player, skin, entitiesContainer, entitiesSpeedManager
                , animations, shakeManager, bonusCreator
                , pointLayer, points, shadowScale);
    }

    /**
     * The first entry matches dir and each later entry flips the previous one; for example, RIGHT
     * with 3 hits gives RIGHT, LEFT, RIGHT. The first add is unconditional, so numOfHits of 0 or 1
     * both yield a single entry.
     */
    static Array<HPDirection> buildHP(Direction dir, int numOfHits) {
        Array<HPDirection> hpDirections = new Array<>(true, numOfHits);
        hpDirections.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        for (int i = 1; i < numOfHits; i++) {
            hpDirections.add(dir == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
            dir = dir.opposite();
        }
        return hpDirections;
    }

    SwiftEnemy(Vector2 pos, Array<HPDirection> hpDirections, Player player, Skin skin, EntitiesContainer entitiesContainer,
               EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations,
               CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator, Consumer<Actor> pointLayer, int points, int shadowScale) {
        super(pos, hpDirections, HEIGHT, new SwiftController(entitiesContainer, player, shakeManager,
                        shadowScale, points), animations, skin, entitiesSpeedManager
                , AudioControllers.getINSTANCE().get(SwiftEnemyAudioController.class)
                , ATTACK_FRAME, Shadow.ShadowType.SMALL, pointLayer);
        // The controller is built before this object exists, so its back-reference is set only
        // after super returns.
        controller.set_this(this);
        moveBy(0, 7);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SWIFT;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return true;
    }

    public static class SwiftAnimation extends EnemyAnimations {
        public SwiftAnimation(String zipPath, Skin skin, float runSpeed) {
            super(skin);
            // Each of the 20 attack frames lasts runSpeed * 3 / 20, so the whole attack takes 3 *
            // runSpeed seconds. For example, 0.25 gives 0.0375 per frame and 0.75 seconds in
            // total.
            register("ATTACKING", createAnimationCouple(runSpeed * 3 / 20f, skin::getRegion, 20, zipPath, "attack"));
            register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, zipPath, "run", true));
            register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 6, zipPath, "run", true));
            register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, zipPath, "run", true));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, zipPath, "stagger"));
            register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, zipPath, "arrival"));
            register("DYING", createAnimationCouple(10f, skin::getRegion, 1, zipPath, "stagger", true));
            register("LANDING", createAnimationCouple(0.02f, skin::getRegion, 11, zipPath, "land"));
            register("DASHING", createAnimationCouple(0.1f, skin::getRegion, 1, zipPath, "dash", true));
        }
    }

    static class SwiftController extends EnemyController {
        SwiftController(EntitiesContainer entitiesContainer, Player player, CameraShakeManager shakeManager, int shadowScale, int points) {
            // Attack range fixed at 28 for this enemy type, far shorter than the shield enemy's
            // 115.
            super(entitiesContainer, player, shakeManager, 28f, shadowScale, points);
        }

        @Override
        void startDying() {
            // Hides the points layer before the base dying logic runs.
            _this.getPointsLayer().setVisible(false);
            super.startDying();
        }
    }
}
