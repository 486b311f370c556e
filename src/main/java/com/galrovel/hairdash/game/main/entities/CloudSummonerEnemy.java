/*
 * Builds a ground enemy that summons falling angry clouds over the player instead of striking it
 * directly. The static factory picks the single HP direction and calls the private constructor.
 * That constructor wires a CloudSummonerController around a CloudSpawnerComponent, whose spawn
 * callback drops a OneTimeAngryCloud at a given x. Once the enemy exists, the controller receives
 * it and passes it on to the component. From then on, running and attacking updates go to the
 * component, which calls startCloudAttack to begin an attack. The controller adds the spawn and
 * attack effects to the entities layer and times the attack flashes.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloud;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.OneTimeAngryCloud;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = "_")
public class CloudSummonerEnemy extends Enemy {

    private static final float HEIGHT = 59;
    public static final float ATTACK_SPEED = 0.18F;
    /**
     * Passed to the Enemy base constructor as the attack frame.
     */
    static final int ATTACK_FRAME = 9;

    private CloudSummonerEnemy(Vector2 position, Array<Enemy.HPDirection> hpDirections, Player player, Skin skin,
                               EntitiesContainer entitiesContainer, EntitiesLayer entitiesLayer,
                               EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animation,
                               Consumer<Actor> deathCloudEntitiesAdder, int viewWidth, int nCloudSpawn) {
        // The controller and its cloud spawner are built inline because the spawner factory needs
        // the controller, and the spawn callback needs the layer, player, skin and speed manager;
        // both the controller and the component receive player.getRange() - 5.
        super(position, hpDirections, HEIGHT,
                new CloudSummonerController(entitiesContainer, player, player.getRange() - 5,
                        entitiesLayer, cloudSummonerEnemyController -> new CloudSpawnerComponent(player,
                        cloudSummonerEnemyController, startX -> {
                    // Each summoned cloud is a new OneTimeAngryCloud that sends its effects and
                    // shadow to the entities layer and gets a callback that triggers the
                    // tank-landing camera shake through the layer's shake manager.
                    final AngryCloud angryCloud = new OneTimeAngryCloud(entitiesLayer::addCloudFX,
                            entitiesLayer::addShadow,
                            () -> CameraShakeWrappers.tankEnemyLandsHitShake(entitiesLayer.getShakeManager()),
                            entitiesSpeedManager, skin
                    );
                    angryCloud.track(player);
                    angryCloud.setX(startX);
                    // The cloud starts 40 units above the spawner's x position and eases back down
                    // 40 units over 2 seconds with pow2 interpolation, so it ends at its normal
                    // height.
                    angryCloud.moveBy(0, 40);
                    angryCloud.addAction(Actions.moveBy(0, -40, 2, Interpolation.pow2));
                    // The cloud joins the layer only after its offset and fall action are set, so
                    // it first appears at the raised position.
                    entitiesLayer.addCloud(angryCloud);
                }, player.getRange() - 5), nCloudSpawn, skin, viewWidth), animation, skin, entitiesSpeedManager,
                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class),
                CloudSummonerEnemy.ATTACK_FRAME, Shadow.ShadowType.SMALL, deathCloudEntitiesAdder);
        // This must run after super(), since the enemy cannot be handed over before it exists; it
        // is also the only point where the spawner component receives the enemy.
        this.controller.set_this(this);
        // Shifts the enemy 7 units up from the given position.
        moveBy(0, 7);
    }

    public static CloudSummonerEnemy createCloudSummonerEnemy(Vector2 startPosition, Direction dir, Player player,
                                                              Skin skin, EntitiesContainer entitiesContainer,
                                                              EntitiesSpeedManager entitiesSpeedManager,
                                                              EnemyAnimation cloudSummonerAnimation,
                                                              int viewWidth,
                                                              EntitiesLayer entitiesLayer,
                                                              Consumer<Actor> deathCloudEntitiesAdder,
                                                              int nCloudSpawn) {
        // A cloud summoner has exactly one hit direction, matching its facing: RIGHT maps to RIGHT
        // and every other direction maps to LEFT.
        com.badlogic.gdx.utils.Array<HPDirection> hpDirections = new com.badlogic.gdx.utils.Array<>(1);
        hpDirections.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new CloudSummonerEnemy(startPosition, hpDirections, player,
                skin, entitiesContainer, entitiesLayer, entitiesSpeedManager, cloudSummonerAnimation,
                deathCloudEntitiesAdder, viewWidth, nCloudSpawn);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.CLOUD_SUMMONER;
    }

    /**
     * Adds an ATTACKING animation to the base set, built from the texture's "attack" regions with
     * a 0.1 s frame duration and a count of 10.
     */
    public static class CloudSummonerAnimation extends EnemyAnimations {

        public CloudSummonerAnimation(String enemyTextureFilename, Skin skin) {
            super(enemyTextureFilename, skin);
            register("ATTACKING", createAnimationCouple(0.1F, skin::getRegion, 10,
                    enemyTextureFilename, "attack"));

        }
    }


    @Override
    protected float getRunSpeed() {
        return 165;
    }

    @Accessors(prefix = "_")
    public static class CloudSummonerController extends Enemy.EnemyController
            implements CloudSpawnerComponent.CloudSpawnerEnemyController {

        /**
         * Holds the effect from the most recent startAttacking; it is null until the first attack,
         * and startDying removes it.
         */
        private AnimationActor fx;
        private final EntitiesLayer _entitiesLayer;
        @Setter
        private CloudSpawnerComponent _cloudSpawnerComponent;
        private final Skin _skin;

        CloudSummonerController(EntitiesContainer entitiesContainer,
                                Player player, float v,
                                EntitiesLayer entitiesLayer,
                                Function<CloudSpawnerComponent.CloudSpawnerEnemyController, CloudSpawnerComponent> cloudSpawnerComponentFactory, int viewWidth, Skin skin, int nCloudSpawn) {
            super(entitiesContainer, player, entitiesLayer.getShakeManager(), v, viewWidth, nCloudSpawn);
            _entitiesLayer = entitiesLayer;
            // The component is created here, so it already exists when set_this later passes the
            // enemy to it.
            _cloudSpawnerComponent = cloudSpawnerComponentFactory.apply(this);
            _skin = skin;
        }

        @Override
        void startSpawning(Runnable onSpawned) {
            super.startSpawning(onSpawned);
            // Six frames at 0.04 s each make a 0.24 s spawn effect.
            AnimationActor spawnFx = new AnimationActor(new Animation<>(0.04F,
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_1"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_2"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_3"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_4"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_5"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_6")));
            // Centres the effect horizontally on the enemy's x at a fixed height of 100.
            spawnFx.setPosition(_this.getX() - spawnFx.getWidth() / 2, 100);
            _entitiesLayer.addFX(spawnFx);
        }

        /**
         * Also hands the assigned enemy over to the cloud spawner component.
         * @param _this the enemy driven by this controller
         */
        @Override
        void set_this(Enemy _this) {
            super.set_this(_this);
            _cloudSpawnerComponent.setEnemy(_this);
        }

        @Override
        void updateRunning(float delta) {
            // Running is driven entirely by the spawner component; the base class's update is not
            // called.
            _cloudSpawnerComponent.updateRunning(delta);
        }

        @Override
        void updateAttacking(float delta) {
            // Attacking is also delegated, and the component is not given delta.
            _cloudSpawnerComponent.updateAttacking();
        }

        @Override
        public void startCloudAttack() {
            // Implements the spawner controller interface by starting the normal attack sequence.
            startAttacking();
        }

        @Override
        void startAttacking() {
            super.startAttacking();
            // Nine frames at 0.06 s each, about 0.54 s; each attack overwrites fx, so startDying
            // can only remove the latest effect.
            fx = new AnimationActor(new Animation<>(0.06F, _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_1"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_2"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_3"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_4"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_5"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_6"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_7"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_8"),
                    _skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_9")));
            // Anchors the effect 42 units from the enemy's x on its facing side: with enemy x 500
            // and effect width 100, facing LEFT gives 500 - 58 = 442 and otherwise 458; the x
            // scale of -dir.v mirrors it to match.
            fx.setPosition(_this.getX() - (_this.dir == Direction.LEFT? fx.getWidth() - 42 : 42), 120);
            fx.setScale(-_this.dir.v, 1);
            // The effect is scheduled on the enemy's view actor and joins the layer only after 0.7
            // s.
            _this
                    .viewActor.addAction(
                            Actions.delay(0.7F,
                                    Actions.run(() -> _entitiesLayer.addFX(fx))
                            )
                    );

            // Delays inside a sequence add up: the flash turns on at 0.3 s, off at 0.35, on at
            // 0.55, off at 0.6, on at 0.7 (as the effect appears) and off at 0.75.
            _this.viewActor.addAction(Actions.sequence(
                    Actions.delay(0.3F, Actions.run(() -> _this.viewActor.enableAttackFlash(1))),
                    Actions.delay(0.05F, Actions.run(() -> _this.viewActor.disableAttackFlash())),
                    Actions.delay(0.2F, Actions.run(() -> _this.viewActor.enableAttackFlash(1))),
                    Actions.delay(0.05F, Actions.run(() -> _this.viewActor.disableAttackFlash())),
                    Actions.delay(0.1F, Actions.run(() -> _this.viewActor.enableAttackFlash(1))),
                    Actions.delay(0.05F, Actions.run(() -> _this.viewActor.disableAttackFlash()))
            ));
        }

        @Override
        void startDying() {
            super.startDying();
            // fx is still null if the enemy dies before its first attack.
            if(fx != null)
                fx.remove();
        }

        @Override
        boolean canFireBehindEnemy() {
            return true;
        }

        @Override
        public EnemyController getController() {
            return this;
        }
    }
}
