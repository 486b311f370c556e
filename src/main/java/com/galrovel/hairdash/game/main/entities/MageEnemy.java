/*
 * A mage enemy that stays hidden until it starts running, then at once appears with a camera
 * shake, attacks, fires one projectile against its facing direction and flies off.
 * MageEnemyController drives these steps through the inherited state, showing the view actor and
 * shadow when it appears. Each projectile carries an observer that decrements projectileNB when it
 * dies, and update removes the mage and marks it DYING only once it has attacked and that count is
 * back to zero. A mage that flies off by itself sets dyingOnHisOwn, which makes visitEnemyDead
 * skip the normal death handling.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class MageEnemy extends Enemy {
    public static final float ATTACK_SPEED = 0.01f;
    private static final float HEIGHT = 52;
    private static final float DIST_BEFORE_ATTACK = 10164f;
    private static final int ATTACK_FRAME = 12;
    private static final int BONUS_NUMBER = 0;
    private static final int PROJECTILE_RELATIVE_LEVEL = 0;
    private static final int PROJECTILE_LEVEL = 1;

    boolean givesGold;

    public static MageEnemy createMageEnemy(Vector2 position, Direction direction,
                                            Player target, Skin skin, EntitiesContainer enemiesContainer,
                                            Bonuses.BonusCreator bonusCreator, EntitiesLayer entitiesLayer,
                                            EnemyAnimation enemyAnimation, int bonusHealth,
                                            Consumer<Actor> loseAttackListener, int level) {
        Array<HPDirection> hpDirections = computeHP(direction);
        return new MageEnemy(position, hpDirections, target, skin,
                enemiesContainer, entitiesLayer, enemyAnimation, bonusCreator,
                loseAttackListener, bonusHealth, level
        );
    }

    MageEnemy(Vector2 position, Array<HPDirection> hpDirections, Player target, Skin skin,
              EntitiesContainer enemiesContainer, EntitiesLayer entitiesLayer,
              EnemyAnimation enemyAnimation,
              Bonuses.BonusCreator bonusCreator,
              Consumer<Actor> loseAttackListener, int bonusHealth,
              int level) {
        // The controller exists before the enemy, so its back-reference is set after super via
        // set_this; the view is passed as a factory so it can be a MageEnemyViewActor built around
        // this enemy.
        super(
                position, hpDirections, HEIGHT,
                new MageEnemyController(enemiesContainer, target, DIST_BEFORE_ATTACK, skin, entitiesLayer, PROJECTILE_RELATIVE_LEVEL, level, bonusHealth),
                enemy -> MageEnemyViewActor.createMageEnemyViewActor(enemyAnimation, enemy, loseAttackListener),
                skin, entitiesLayer.speedManager, AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL
        );
        moveBy(0, 7);

        controller.set_this(this);
        // Hidden until the mage appears
        viewActor.setVisible(false);
        shadow.setVisible(false);
        lifeActor.setVisible(false);
    }

    /**
     * Always returns one entry: RIGHT when facing RIGHT, LEFT for any other value, including null.
     */
    static Array<HPDirection> computeHP(Direction direction) {
        Array<HPDirection> hpDirections1 = new Array<>(1);
        hpDirections1.add((direction == Direction.RIGHT)
                ? HPDirection.RIGHT
                : HPDirection.LEFT);
        return hpDirections1;
    }

    @Override
    void visitEnemyDead(EnemyCombatVisitor enemyCombatVisitor) {
        // Skips the base dead-enemy handling only when the mage left on its own, which
        // updateDisappearing sets; a mage killed in combat goes through it.
        if (!((MageEnemyController) controller).dyingOnHisOwn) {
            super.visitEnemyDead(enemyCombatVisitor);

        }
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.MAGE;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    static class MageEnemyViewActor extends EnemyViewActor {

        private MageEnemyViewActor(float x, float y, float width, float height,
                                   EnemyAnimation animations, Enemy enemy,
                                   Consumer<Actor> loseAttackListener) {
            super(x, y, width, height, animations, enemy, loseAttackListener);
        }

        static EnemyViewActor createMageEnemyViewActor(EnemyAnimation enemyAnimation, Enemy enemy,
                                                       Consumer<Actor> loseAttackListener) {
            // Sizes the actor from the untrimmed width and height of the first IDLE key frame,
            // which must be an atlas region for this cast to succeed.
            TextureAtlas.AtlasRegion firstFrame = (TextureAtlas.AtlasRegion) enemyAnimation.get("IDLE").getAnimation1().getKeyFrame(0);
            return new MageEnemyViewActor(0, 0,
                    firstFrame.originalWidth, firstFrame.originalHeight,
                    enemyAnimation, enemy, loseAttackListener);
        }

        @Override
        void startDyingAnimation() {
            // The view starts hidden and is shown only in startAppearing, so without this a mage
            // killed before appearing would play its dying animation unseen.
            setVisible(true);
            super.startDyingAnimation();
        }
    }

    static class MageEnemyController extends EnemyController {
        protected final Skin skin;
        final EntitiesLayer entitiesLayer;
        /**
         * projectileNB counts this mage's live projectiles; dyingOnHisOwn marks a self-departure;
         * isOutsideTheContainer makes the fly-out setup run once; hasDisappeared is set when the
         * fly-out move ends.
         */
        private int projectileNB;
        boolean dyingOnHisOwn;
        private boolean hasDisappeared, isOutsideTheContainer;

        MageEnemyController(EntitiesContainer enemiesContainer, Player target,
                            float distBeforeAttack, Skin skin,
                            EntitiesLayer entitiesLayer, int projectileRelativeLevel, int level, int bonusHealth) {
            super(
                    enemiesContainer, target,
                    entitiesLayer.getShakeManager(), distBeforeAttack, level, bonusHealth
            );
            this.skin = skin;
            this.entitiesLayer = entitiesLayer;
        }


        @Override
        protected boolean update(float deltaTime, float displacement) {
            if (!super.update(deltaTime, displacement)) {
                return false;
            }

            switch (state) {
                case APPEARING:
                    updateAppearing();
                    break;
                case DISAPPEARING:
                    updateDisappearing();
                    break;
            }

            // Removal needs both the shot fired and every projectile dead: one live projectile
            // keeps projectileNB at 1 and the mage in play, and the DYING check keeps notifyDying
            // from firing twice. This can happen in any state, even mid-disappearance.
            if (projectileNB <= 0 && hasAttacked && state != EnemyState.DYING) {
                _this.remove();

                state = EnemyState.DYING;

                notifyDying();
            }

            return true;
        }

        private void updateAppearing() {
            // Also called straight from startAppearing, so an appear animation that is already
            // finished starts the attack in the same frame.
            if (_this.viewActor.isAnimationFinished()) {
                startAttacking();
            }
        }

        @Override
        void startSpawning(Runnable endAnimationAction) {
            _this.lifeActor.remove();

            startRunning();

            _this.viewActor.onGround();
        }

        private void updateDisappearing() {
            // Disappearing waits while the player is targeting this mage.
            if (target.getTarget() == _this) {
                return;
            }
            // Once set, isOutsideTheContainer keeps this block entered each frame, so the shadow
            // removal repeats but the fly-out setup below runs only the first time.
            if (_this.viewActor.isAnimationFinished() || isOutsideTheContainer) {
                _this.getShadow().remove();

                if (!isOutsideTheContainer) {
                    isOutsideTheContainer = true;
                    _this.setVisible(false);
                    dyingOnHisOwn = true;
                    _this.clearActions();
                    _this.viewActor.setCurrentAnimationAndBlankAnimation(_this.viewActor.animations.get("FLY_OUT"));
                    MageEnemyController thisController = this;
                    // Slides 200 times the opposite direction's v horizontally and 250 up over
                    // 0.25 s with exponential ease-out, then flags hasDisappeared.
                    _this.addAction(Actions.sequence(
                            Actions.moveBy(_this.dir.opposite().v * 200, 250, .25f, Interpolation.exp5Out),
                            Actions.run(() -> thisController.hasDisappeared = true)
                    ));
                }
            }
        }

        @Override
        void updateRunning(float deltaTime) {
            startAppearing();
        }

        private void startAppearing() {
            state = EnemyState.APPEARING;
            _this.viewActor.setVisible(true);
            _this.shadow.setVisible(true);
            _this.viewActor.changeAnimation(state);

            CameraShakeWrappers.mageAppearShake(entitiesLayer.getShakeManager());
            updateAppearing();
        }

        void startDisappearing() {
            state = EnemyState.DISAPPEARING;
            _this.viewActor.changeAnimation(state);
        }

        @Override
        void updateAttacking(float deltaTime) {
            // Fires once, on the first frame numbered 12 * 2 + 10 = 34 or later; hasAttacked
            // blocks repeats and also arms the removal check in update.
            if (_this.viewActor.getCurrentFrameNumber() >= ATTACK_FRAME * 2 + 10 && !hasAttacked) {
                spawnProjectile();
                hasAttacked = true;
            }


            if (_this.viewActor.isAnimationFinished()) {
                startDisappearing();
            }
        }

        /**
         * Sends the projectile against the mage's facing and counts it; the attached observer only
         * decrements the count when the projectile dies, refuses bomb-enemy damage and ignores
         * hits.
         */
        void spawnProjectile() {
            Projectile projectile = createProjectile();
            container.addEnemy(projectile, _this.dir.opposite());
            projectileNB++;
            projectile.addAttacker(new EnemyAttackObserver() {
                @Override
                public void onEnemyDying(Enemy enemy) {
                    projectileNB--;
                }

                @Override
                public boolean canDamageBombEnemy() {
                    return false;
                }

                @Override
                public void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean sawHit, int damage, int round, boolean addPointsToScore, Consumer<Integer> onPointsAdded) {

                }

                @Override
                public void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean engagingCombat, int roundDamageCausedToEnemy, int totalRoundsForEnemy, boolean addPointsToScore, Consumer<Integer> onPointsAdded, boolean applyScoreX2ForAllAsEnemyType) {

                }
            });
            entitiesLayer.addProjectileEnemy(projectile);
        }

        Projectile createProjectile() {
            // Both branches spawn 10 times dir.v ahead of the mage at its height, heading the
            // opposite way, with level 1 and relative level 0; givesGold alone picks the gold
            // variant. Example: at x = 100 with dir.v = 1 the projectile starts at x = 110.
            return (_this instanceof MageEnemy && ((MageEnemy) _this).givesGold)
                    ? ProjectileGoldEnemy.createGoldProjectile(
                    new Vector2(_this.getX() + _this.dir.v * 10, _this.getY()),
                    _this.dir.opposite(), entitiesLayer, entitiesLayer, target, skin, container, _this.speedManager,
                    new Projectile.ProjectileAnimation("Entities/Projectile_001/", skin, 0.3f), shakeManager, PROJECTILE_LEVEL, PROJECTILE_RELATIVE_LEVEL)
                    : Projectile.createProjectile(
                    new Vector2(_this.getX() + _this.dir.v * 10, _this.getY()),
                    _this.dir.opposite(), entitiesLayer, entitiesLayer, target, skin, container, _this.speedManager,
                    new Projectile.ProjectileAnimation("Entities/Projectile_001/", skin, 0.3f), shakeManager, PROJECTILE_LEVEL, PROJECTILE_RELATIVE_LEVEL);
        }

    }
}
