/*
 * Defines a heavy enemy whose factory gives every HP the same side. It has a big shadow shifted
 * left, a 52 attack range for its controller and a 15 range to be hit. One constructor builds a
 * TankController and delegates to a second constructor that accepts any controller, which
 * TankGoldEnemy uses to inject its own. The base class receives a function that builds the
 * TankEnemyViewActor for the enemy, and TankAnimation registers the attack and landing clips. The
 * controller's hit shake uses the tank-specific camera shake wrapper.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.TankEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class TankEnemy extends Enemy {
    static final int SHADOW_X_OFFSET = -15;
    static final float HEIGHT = 84;
    static final int RANGE_TO_BE_HIT = 15;
    static final int ATTACK_FRAME = 14;
    public static final float ATTACK_SPEED = 0.25f;

    TankEnemy(Vector2 position, Array<HPDirection> directions, Player player, Skin skin,
              EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer,
              Bonuses.BonusCreator bonusCreator, EnemyAnimation animations, CameraShakeManager shakeManager,
              Consumer<Actor> addFx, int enemyKilledToAdd, int pointsToAdd) {
        // Builds the default TankController and then goes through the shared constructor below.
        this(position, directions, skin, new TankController(entitiesContainer, player, shakeManager, pointsToAdd, enemyKilledToAdd),
                speedManager, entitiesLayer, animations, addFx);
    }

    TankEnemy(Vector2 position, Array<HPDirection> directions, Skin skin, EnemyController controller,
              EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, EnemyAnimation animations,
              Consumer<Actor> addFx) {
        // Instead of a view actor, the base constructor receives a lambda that builds a
        // TankEnemyViewActor for the enemy it is given. It also receives the tank audio
        // controller, attack frame 14 and a big shadow.
        super(position, directions, HEIGHT, controller,
                (enemy) -> TankEnemyViewActor.createTankEnemyViewActor(animations, enemy, entitiesLayer, skin, addFx),
                skin, speedManager, AudioControllers.getINSTANCE().get(TankEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.BIG);
        // Sets the shadow's x offset after the base constructor has set up the shadow.
        // SHADOW_X_OFFSET is applied here.
        this.shadow.setxOffset(SHADOW_X_OFFSET);
        // Links the injected controller back to this enemy once the super call is done, for both
        // the tank controller and the gold-tank controller.
        controller.set_this(this);
    }

    public static TankEnemy createTankEnemy(Vector2 position, Direction directionOfFirstHP, int HP, Player player, Skin skin,
                                            EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer,
                                            EnemyAnimation animations, Bonuses.BonusCreator bonusCreator, CameraShakeManager shakeManager,
                                            Consumer<Actor> addFx, int enemyKilledToAdd, int pointsToAdd) {
        // Every entry gets the same side, unlike the alternating swift layout, and HP 0 yields an
        // empty array. Example: RIGHT with HP 3 gives RIGHT, RIGHT, RIGHT, and any non-RIGHT
        // direction gives all LEFT.
        Array<HPDirection> directions = new Array<>(HP);
        HPDirection direction = directionOfFirstHP == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
        for (int i = 0; i < HP; ++i)
            directions.add(direction);
        return new TankEnemy(position, directions, player, skin, entitiesContainer, speedManager,
                entitiesLayer, bonusCreator, animations, shakeManager, addFx, enemyKilledToAdd, pointsToAdd);
    }

    @Override
    public boolean doesFlashDuringAttack() {
        // No attack flash here; TankGoldEnemy overrides this to return true.
        return false;
    }

    @Override
    public int getRangeToBeHit() {
        // Reports RANGE_TO_BE_HIT, 15, in place of the inherited implementation.
        return RANGE_TO_BE_HIT;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.TANK;
    }


    public static class TankAnimation extends EnemyAnimations {
        public TankAnimation(String enemyName, Skin skin, float speed) {
            super(enemyName, skin);
            // Each of the 21 attack frames lasts speed * 3 / 21, so the attack lasts 3 * speed.
            // With speed 0.25 that is about 0.036 per frame and 0.75 overall.
            register("ATTACKING", createAnimationCouple(speed * 3 / 21, skin::getRegion, 21, enemyName, "attack"));
            // Seven landing frames at 0.04 each play in 0.28.
            register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7, enemyName, "land"));
        }
    }

    static class TankController extends EnemyController {
        /**
         * Passed to EnemyController as the attack range; the swift hard controller passes 28 in
         * the same position.
         */
        private static final int ATTACK_RANGE = 52;

        TankController(EntitiesContainer entitiesContainer, Player player, CameraShakeManager shakeManager,
                       int pointsToAdd, int enemyKilledToAdd) {
            super(entitiesContainer, player, shakeManager, ATTACK_RANGE, pointsToAdd, enemyKilledToAdd);
        }

        @Override
        protected void createHitShake() {
            // Replaces the inherited hit shake with the tank-specific one from
            // CameraShakeWrappers, using the shakeManager field held by the base controller.
            CameraShakeWrappers.tankEnemyLandsHitShake(shakeManager);
        }
    }

    public static class TankEnemyViewActor extends EnemyViewActor {

        private boolean hasAttacked;
        private final Consumer<Actor> addFx;
        private final Skin skin;

        static EnemyViewActor createTankEnemyViewActor(EnemyAnimation animations, Enemy enemy,
                                                       EntitiesLayer entitiesLayer, Skin skin, Consumer<Actor> addFx) {
            // Sizes the actor from the first IDLE key frame. The cast requires that frame to be a
            // TextureAtlas.AtlasRegion, whose originalWidth and originalHeight give its size
            // before whitespace stripping.
            TextureAtlas.AtlasRegion currReg =
                    (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0f);
            TextureRegion shadowRegion = skin.getRegion("Entities/Shadows/shadow_big");
            // The entities layer's addFX goes into the constructor's addFx parameter and is
            // stored. The caller's addFx goes to addActor and on to EnemyViewActor. The actor
            // starts at the origin.
            return new TankEnemyViewActor(0, 0, currReg.originalWidth, currReg.originalHeight,
                    animations,
                    shadowRegion,
                    entitiesLayer::addFX, skin, enemy, addFx);
        }

        public TankEnemyViewActor(float x, float y, float width, float height,
                                  EnemyAnimation animations, TextureRegion shadowRegion,
                                  Consumer<Actor> addFx, Skin skin, Enemy enemy,
                                  Consumer<Actor> addActor) {
            // The y handed to EnemyViewActor is raised by 7.
            super(x, y + 7, width, height, animations, enemy, addActor);
            this.addFx = addFx;
            this.skin = skin;
        }

        @Override
        void startAttacking() {
            super.startAttacking();
            // Cleared after the base setup, so each new attack starts with the flag unset.
            hasAttacked = false;
        }
    }
}
