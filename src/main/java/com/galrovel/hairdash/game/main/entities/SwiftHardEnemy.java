/*
 * Defines a swift-style enemy built directly on Enemy rather than on SwiftEnemy. Its HP directions
 * are given one by one as a list, and each is turned to the opposite side. The constructor wires
 * in a SwiftHardController, the shared swift audio controller, a small shadow and attack frame 14,
 * then links the controller back to the enemy and raises it by 7. SwiftHardAnimation registers the
 * named clips, and the controller hides the points layer when dying starts. SwiftHardGoldEnemy
 * reuses the constructor and createHP.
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

import java.util.List;

public class SwiftHardEnemy extends Enemy {
    private static final int ATTACK_FRAME = 14;
    private static final float HEIGHT = 54;
    public static final float ATTACK_SPEED = 0.4f;

    SwiftHardEnemy(Vector2 position, Array<HPDirection> directions, Player player, Skin skin,
                   EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager, EnemyAnimation animations,
                   CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator,  Consumer<Actor> addFx, int enemyKilledToAdd, int pointsToAdd) {
        // The controller is created inside the super call, before this can be passed, so its back
        // reference is set afterwards. The audio controller is looked up by class in the
        // AudioControllers singleton.
        super(position, directions, HEIGHT, new SwiftHardController(entitiesContainer, player, shakeManager, pointsToAdd, enemyKilledToAdd),
                animations, skin, speedManager, AudioControllers.getINSTANCE().get(SwiftEnemyAudioController.class),
                ATTACK_FRAME, Shadow.ShadowType.SMALL, addFx);
        // Must happen before the controller starts dying, because SwiftHardController.startDying
        // reads _this.
        controller.set_this(this);
        // Shifts the enemy up by 7 from the given position; TankEnemyViewActor applies the same 7
        // offset to its y.
        moveBy(0, 7f);
    }

    public static SwiftHardEnemy createSwiftHardEnemy(Vector2 position, List<Direction> directionsOfHitCooldown, Player player, Skin skin,
                                                      EntitiesContainer entitiesContainer, Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager,
                                                      EnemyAnimation animations, int enemyKilledToAdd, CameraShakeManager shakeManager, Consumer<Actor> addFx,
                                                      int pointsToAdd) {
        Array<HPDirection> HPDirections = createHP(directionsOfHitCooldown);
        return new SwiftHardEnemy(position, HPDirections, player, skin, entitiesContainer, speedManager, animations,
                shakeManager, bonusCreator, addFx, enemyKilledToAdd, pointsToAdd);

    }

    // Each HP faces the side opposite to the given direction
    static Array<HPDirection> createHP(List<Direction> directionsOfHitCooldown) {
        // Package-private so SwiftHardGoldEnemy's factory can share it. The array is sized to the
        // list, so it need not grow while filling.
        Array<HPDirection> HPDirections = new Array<>(directionsOfHitCooldown.size());
        for (Direction direction : directionsOfHitCooldown) {
            // Example: [RIGHT, LEFT] becomes [LEFT, RIGHT]. Any non-RIGHT direction yields
            // HPDirection.RIGHT, and an empty list yields an empty array.
            HPDirections.add(direction == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
        }
        return HPDirections;
    }


    public static class SwiftHardAnimation extends EnemyAnimations {
        public SwiftHardAnimation(String enemyName, Skin skin, float speed) {
            super(skin);
            // Each of the 26 attack frames lasts speed * 3 / 26, so the whole attack takes 3 *
            // speed. With speed 0.4 that is about 0.046 per frame and 1.2 in total.
            register("ATTACKING", createAnimationCouple(speed * 3 / 26, skin::getRegion, 26, enemyName, "attack"));
            // Single-frame clips such as IDLE, STAGGERED and SPAWNING use a long 10 duration,
            // since a single frame shows the same image whatever the time.
            register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, enemyName, "run", true));
            // Six run frames at 0.07 each make a 0.42 cycle, and RUN_BUFFER reuses the run image
            // for 0.2.
            register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 6, enemyName, "run", true));
            register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, enemyName, "run", true));
            register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, enemyName, "stagger"));
            register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, enemyName, "arrival"));
            // DYING reuses the stagger image rather than having its own frame set.
            register("DYING", createAnimationCouple(10f, skin::getRegion, 1, enemyName, "stagger", true));
            // Eleven landing frames at 0.02 each play in 0.22.
            register("LANDING", createAnimationCouple(0.02f, skin::getRegion, 11, enemyName, "land"));
            register("DASHING", createAnimationCouple(0.1f, skin::getRegion, 1, enemyName, "dash", true));
        }
    }


    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.HARD_SWIFT;
    }

    static class SwiftHardController extends Enemy.EnemyController {

        SwiftHardController(EntitiesContainer entitiesContainer, Player player, CameraShakeManager shakeManager, int pointsToAdd, int enemyKilledToAdd) {
            // Passes 28 in the attack-range position, where TankController passes 52.
            super(entitiesContainer, player, shakeManager, 28, pointsToAdd, enemyKilledToAdd);
        }

        @Override
        void startDying() {
            // The points layer is hidden before the base dying logic runs. This relies on _this,
            // which the SwiftHardEnemy constructor sets.
            _this.getPointsLayer().setVisible(false);
            super.startDying();
        }
    }
}
