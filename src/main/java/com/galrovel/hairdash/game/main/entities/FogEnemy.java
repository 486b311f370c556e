/*
 * Builds an enemy that throws fog instead of closing to melee range. Its controller passes each
 * running and attacking update to a FogThrowerEnemyComponent. That component is created inside the
 * super constructor call, through a function that receives the new controller. Once super returns,
 * set_this binds the enemy to both the controller and the component, because the component reads
 * the enemy's position on every update. createFogEnemy allows one hit direction matching the spawn
 * side and uses the normal fog, whose opacity grows with each throw.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class FogEnemy extends Enemy {
    public static final float ATTACK_SPEED = 0.18f;
    private static final int FOG_ENEMY_ATTACK_RANGE = 90;
    static final float HEIGHT = 59;
    /**
     * The animation frame on which the component spawns its fog; it is passed to the base class as
     * the attack frame.
     */
    static final int ATTACK_FRAME = 5;

    public static FogEnemy createFogEnemy(Vector2 startPos, Direction dir, Player player, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager, EnemyAnimation enemyAnimation, int lane, EntitiesLayer entitiesLayer, Consumer<Actor> playReaction, int rand) {
        Array<HPDirection> possibleDirections = new Array<>(1);
        // A single entry, so the enemy can only be hit from the side it spawned on.
        possibleDirections.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);

        return new FogEnemy(
                startPos, possibleDirections, player, skin, container, entitiesLayer, speedManager, enemyAnimation, playReaction, lane,
                rand,
                FogThrowerEnemyComponent.normalFog()
        );
    }

    FogEnemy(Vector2 startPos,
             Array<HPDirection> possibleDirections,
             Player player, Skin skin, EntitiesContainer container,
             EntitiesLayer entitiesLayer,
             EntitiesSpeedManager speedManager,
             EnemyAnimation enemyAnimation, Consumer<Actor> playReaction, int lane, int rand,
             FogThrowerEnemyComponent.FogFactory fogFactory) {
        // The controller's minimum distance and the component's attack range are both the player's
        // range less 5.
        super(
                startPos, possibleDirections, HEIGHT,
                new FogEnemyController(
                        container, player,
                        player.getRange() - 5,
                        entitiesLayer,
                        (fogEnemyController) -> new FogThrowerEnemyComponent(
                                player,
                                fogEnemyController,
                                entitiesLayer,
                                fogFactory,
                                player.getRange() - 5,
                                skin
                        ),
                        lane, rand
                ),
                enemyAnimation, skin, speedManager,
                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class),
                ATTACK_FRAME,
                Shadow.ShadowType.SMALL,
                playReaction
        );
        // Has to wait until after super, because the controller was built before this enemy
        // existed; it also gives the fog component its enemy.
        this.controller.set_this(this);
        // Shifts the enemy 7 units up from startPos.
        moveBy(0, 7);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.FOG;
    }

    @Override
    protected float getRunSpeed() {
        return 165;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    /**
     * Implements the component's controller interface by returning itself from getController, so
     * the component can call the base EnemyController methods on it.
     */
    public static class FogEnemyController extends EnemyController implements FogThrowerEnemyComponent.FogThrowerEnemyController {
        private FogThrowerEnemyComponent fogComponent;

        public void setFogComponent(FogThrowerEnemyComponent fogComponent) {
            this.fogComponent = fogComponent;
        }


        FogEnemyController(
                EntitiesContainer entitiesContainer, Player player,
                float minDistance,
                EntitiesLayer entitiesLayer,
                Function<FogThrowerEnemyComponent.FogThrowerEnemyController,FogThrowerEnemyComponent> component,
                int lane, int rand) {
            super(entitiesContainer, player, entitiesLayer.getShakeManager(), minDistance, lane, rand);
            // The component is built here with this controller, before set_this runs, so its enemy
            // is still unset until then.
            this.fogComponent = component.apply(this);
        }

        @Override
        void set_this(Enemy _This) {
            super.set_this(_This);
            this.fogComponent.setEnemy(_This);
        }

        @Override
        void updateRunning(float delta) {
            fogComponent.updateRunning(delta);

        }

        @Override
        void updateAttacking(float delta) {
            fogComponent.updateAttacking();
        }

        @Override
        public void startFogAttack() {
            // Switches to the attack state, then queues the flash on the enemy's view.
            startAttacking();
            this._this.viewActor.addDelayedFlash(0, 0.09f, 0.8f);
        }

        @Override
        boolean canFireBehindEnemy() {
            // Returns true, so this enemy's attack is not blocked by another enemy standing in
            // front.
            return true;
        }

        @Override
        public EnemyController getController() {
            return this;
        }
    }

    public static class FogEnemyAnimation extends EnemyAnimations {

        /**
         * Adds the six-frame attack animation under the ATTACKING key on top of the base
         * animations.
         */
        public FogEnemyAnimation(String atlasTag, Skin gameskin) {
            super(atlasTag, gameskin);

            final String type = "attack";
            register("ATTACKING",
                    createAnimationCouple(0.020f, gameskin::getRegion, 6, atlasTag, type));
        }
    }
}
