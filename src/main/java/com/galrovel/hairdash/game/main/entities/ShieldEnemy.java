/*
 * Defines a shielded enemy that runs toward the player, stops within a horizontal range and then
 * holds an attacking stance, calling repulseNextEnemies on every update of that stance. The
 * factory builds every hit point facing the spawn direction and wraps view creation in a lambda.
 * The constructor hands a ShieldEnemyController to the base class and then binds that controller
 * back to the enemy. The controller moves through the running, back-to-idle, attacking and stagger
 * states and calls into ShieldEnemyViewActor for shield flashes, dust and hit particles. The view
 * actor reads the skin and layer from the enemy's controller field, so that field must already
 * hold a ShieldEnemyController when the view creator runs.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ShieldEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;

public class ShieldEnemy extends Enemy {
    private static final float ATTACK_RANGE = 46f;
    private static final float HEIGHT = 54f;
    private static final float SHIELD_OFFSET_FROM_MIDDLE_BODY = 39f;

    private static final int ATTACK_FRAME = 0;
    public static final float ATTACK_SPEED = 0.18f;


    public static ShieldEnemy createShieldEnemy(Vector2 pos, Direction dir, int numOfHits, Player player, Skin skin,
                                                EntitiesContainer entitiesContainer, Bonuses.BonusCreator bonusCreator,
                                                EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations, int points,
                                                EntitiesLayer pointsLayer, int shadowScale) {
        // Every hit point gets the same direction: RIGHT when spawned facing right, LEFT for any
        // other direction. For example, 3 hits gives three identical entries, and 0 hits leaves
        // the array empty.
        Array<HPDirection> hpDirections = new Array<>(numOfHits);
        final HPDirection hpDirection = dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
        for (int i = 0; i < numOfHits; i++) {
            hpDirections.add(hpDirection);
        }
        // Deferred as a lambda because the view actor needs the Enemy instance, which does not
        // exist until the constructor has run.
        ViewCreator viewCreator = e -> ShieldEnemyController.ShieldEnemyViewActor.createShieldEnemyViewActor(animations, e, skin);
        return new ShieldEnemy(pos, hpDirections, player, skin, entitiesContainer, pointsLayer
                , entitiesSpeedManager, viewCreator, bonusCreator, points, shadowScale);
    }

    private ShieldEnemy(Vector2 pos, Array<HPDirection> hpDirections, Player player, Skin skin, EntitiesContainer entitiesContainer, EntitiesLayer pointsLayer,
                        EntitiesSpeedManager entitiesSpeedManager, ViewCreator view, Bonuses.BonusCreator bonusCreator, int points, int shadowScale) {
        // The controller is created with attack range 115, which updateRunning compares against
        // the x distance only, so the enemy stops once it is within 115 units of the target
        // horizontally.
        super(pos, hpDirections, HEIGHT, new ShieldEnemyController(entitiesContainer, player, 115f, pointsLayer, skin, points, shadowScale)
                , view, skin, entitiesSpeedManager
                , AudioControllers.getINSTANCE().get(ShieldEnemyAudioController.class)
                , ATTACK_FRAME, Shadow.ShadowType.SMALL);
        // The controller is built before this object exists, so its back-reference can only be set
        // here; every controller method that reads _this depends on it.
        controller.set_this(this);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SHIELD;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    /**
     * Keeps the layer and skin so the view actor can fetch them through the enemy, and tracks
     * whether the current stagger came from a dash.
     */
    public static class ShieldEnemyController extends EnemyController {

        final EntitiesLayer layer;
        /**
         * True when the last stagger was started by a dash; only then does updateStagger run the
         * base stagger update.
         */
        boolean breakThroughStagger;
        final Skin skin;

        ShieldEnemyController(EntitiesContainer entitiesContainer, Player player, float attackRange, EntitiesLayer layer, Skin skin, int points, int shadowScale) {
            super(entitiesContainer, player, layer.getShakeManager(), attackRange, shadowScale, points);
            this.layer = layer;
            this.skin = skin;
        }

        private boolean isAtAttackRange() {
            return isAtAttackRange(getAttackRange());
        }

        /**
         * Ignores vertical separation. For example, an enemy at x 300 and a target at x 200 are
         * 100 apart, which is within the 115 range.
         */
        private boolean isAtAttackRange(float attackRange) {
            float enemies_distance = Math.abs(_this.getX() - target.getX());
            return enemies_distance <= attackRange;
        }

        @Override
        void startStaggered(float duration, EnemyAttackObserver attackObserver, boolean isForDash) {
            super.startStaggered(duration, attackObserver, isForDash);
            // Remembered so updateStagger can tell a dash stagger from any other kind.
            breakThroughStagger = isForDash;
            final ShieldEnemyViewActor barrelViewActor = getViewActor();
            // Every stagger also makes the view blink the shield yellow and spawn a hit particle
            // through startHitAnimation.
            barrelViewActor.startHitAnimation(EnemyViewActor.HIT_COLOR);
        }

        @Override
        void updateBackToIdle(float delta) {
            if (!_this.viewActor.isAnimationFinished()) {
                updateAttacking(delta);
            } else {
                startAttacking();
            }
        }

        @Override
        void repulseNextEnemies(Enemy enemy) {
            // Each repulse also asks the view to blink the shield, and onPreviousEnemyBlocked
            // throttles those blinks.
            super.repulseNextEnemies(enemy);
            getViewActor().onPreviousEnemyBlocked();
        }

        private ShieldEnemyViewActor getViewActor() {
            return (ShieldEnemyViewActor) _this.viewActor;
        }

        @Override
        void updateSpawning() {
            // Also repulses following enemies on every spawning update, not only while attacking.
            super.updateSpawning();
            repulseNextEnemies();
        }

        @Override
        void updateRunning(float delta) {
            // Reaching range starts the back-to-idle transition rather than attacking directly, so
            // the order is running, then back to idle, then attacking.
            if (isAtAttackRange()) {
                startBackToIdle();
            } else {
                runTowardsTarget(delta);
            }
        }

        @Override
        void updateAttacking(float delta) {
            // Stays attacking as long as the target is in range. It returns to running only when
            // the target is out of range and the current animation has finished.
            repulseNextEnemies();
            if (isTargetInRange()) return;
            if (_this.viewActor.isAnimationFinished())
                startRunning();
        }

        @Override
        void updateStagger(float delta) {
            // A dash stagger uses the full base stagger update; any other stagger only counts down
            // its duration.
            if (breakThroughStagger) {
                super.updateStagger(delta);
            } else {
                updateStaggerDuration(delta);
            }
        }

        @Override
        float intervalToBlockNextEnemy() {
            return 48f;
        }

        /**
         * STAGGERED, IDLE and ATTACKING all reuse the single idle frame, while DYING and SPAWNING
         * each hold one frame for 10 seconds.
         */
        public static class ShieldEnemyAnimations extends EnemyAnimations {
            public ShieldEnemyAnimations(String zipPath, Skin skin) {
                super(skin);
                register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, zipPath, "run", true));
                register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7, zipPath, "land"));
                register("DYING", createAnimationCouple(10f, skin::getRegion, 1, zipPath, "stagger", false));
                register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, zipPath, "arrival"));
                register("RUNNING", createAnimationCouple(0.05f, skin::getRegion, 8, zipPath, "run", true));
                register("IDLE", createAnimationCouple(0.07f, skin::getRegion, 1, zipPath, "idle", false));
                register("STAGGERED", createAnimationCouple(0.07f, skin::getRegion, 1, zipPath, "idle", false));
                register("ATTACKING", createAnimationCouple(0.07f, skin::getRegion, 1, zipPath, "idle", true));
                // The first four of the eight frames get a duration of 0 and the last four get
                // 0.02 each, so the animation totals 0.08 seconds.
                register("BACK_TO_IDLE", createAnimationCouple(new float[]{0f, 0f, 0f, 0f, 0.02f, 0.02f,
                        0.02f, 0.02f}, skin::getRegion, 8, zipPath, "gotoidle", false));
            }
        }

        /**
         * blankShieldActor is a child used as the flash overlay. shieldActor lives in the layer's
         * projectile FX and is shown on death. colorActor only carries the timed blink sequence,
         * so its pending actions mark a blink in progress.
         */
        static class ShieldEnemyViewActor extends EnemyViewActor {
            private static final Color SHIELD_HIT_COLOR = Color.YELLOW;
            private final Skin skin;
            private final Actor colorActor;
            private final EntitiesLayer layer;
            private final Actor shieldActor;
            private final Actor blankShieldActor;

            private ShieldEnemyViewActor(float x, float y, float width, float height, EnemyAnimation animations, Skin skin, Enemy enemyController) {
                // Lifts the view 7 units, matching the +7 y offset that showShieldActor gives the
                // shield actors.
                super(x, y + 7f, width, height, animations, enemyController, Utility.nullConsumer());
                final ShieldEnemyController shieldEnemyController = (ShieldEnemyController) enemyController.controller;
                this.skin = shieldEnemyController.skin;
                this.colorActor = new Actor();
                this.layer = shieldEnemyController.layer;
                this.shieldActor = new Actor();
                this.blankShieldActor = new Actor();
                // Placed once and hidden; blink places it again on each flash because the enemy
                // moves.
                showShieldActor(enemyController, blankShieldActor);
                // shieldActor is added to a different layer than this actor, which is why remove()
                // detaches it explicitly.
                layer.addProjectileFX(shieldActor);
                shieldActor.setVisible(false);
                blankShieldActor.setVisible(false);
                addActor(blankShieldActor);
                addActor(colorActor);
            }

            @Override
            public boolean remove() {
                shieldActor.remove();
                blankShieldActor.remove();
                return super.remove();
            }

            static EnemyViewActor createShieldEnemyViewActor(EnemyAnimation animations, Enemy enemyController, Skin skin) {
                // Sizes the view by the first IDLE frame's original size; the cast requires that
                // frame to be an atlas region.
                final TextureAtlas.AtlasRegion idleRegion = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
                return new ShieldEnemyViewActor(0f, 0f, idleRegion.originalWidth,
                        idleRegion.originalHeight, animations, skin, enemyController);
            }

            @Override
            void startDyingAnimation() {
                super.startDyingAnimation();
                final EnemyViewController enemyController = this.e;
                // The loose shield starts where the enemy holds it. It then moves 120 units
                // horizontally, scaled by the opposite direction's v, and 100 units up while
                // spinning three full turns (1080 degrees), all over one second.
                showShieldActor(enemyController, shieldActor);
                final int v = enemyController.getDir().opposite().v;
                shieldActor.addAction(Actions.parallel(Actions.moveBy(120 * v, 100f, 1f),
                        Actions.rotateBy(1080f, 1f)));
                spawnHitParticle(enemyController.getDir());
            }

            private void showShieldActor(EnemyViewController enemyController, Actor shieldActor) {
                final Direction dir = enemyController.getDir();
                final int v = dir.opposite().v;
                // The x position is the enemy x plus 8, minus a further 39 when facing LEFT. For
                // example, an enemy at x 100 gives 69 when facing left and 108 when facing right.
                // The y position is the enemy y plus 7, and the x scale takes the opposite
                // direction's v.
                shieldActor.setPosition(enemyController.getX() + 8f - (dir == Direction.LEFT ? SHIELD_OFFSET_FROM_MIDDLE_BODY : 0f), enemyController.getY() + 7f);
                shieldActor.setScale(v, 1f);
                shieldActor.setVisible(true);
            }

            private void blink() {
                // Clears pending actions on the overlay, moves it to the enemy's current shield
                // position and shows it tinted SHIELD_HIT_COLOR.
                blankShieldActor.clearActions();
                showShieldActor(e, blankShieldActor);
                blankShieldActor.setColor(SHIELD_HIT_COLOR);
                blankShieldActor.setVisible(true);
            }

            @Override
            void disableAttackFlash() {
                blankShieldActor.clearActions();
                blankShieldActor.setVisible(false);
            }

            @Override
            void drawOnTopOfEnemy(Batch batch, Direction dir) {
                // Drawn with this actor's alpha so the flash fades along with the enemy view.
                if (!blankShieldActor.isVisible()) return;
                blankShieldActor.draw(batch, getColor().a);
            }

            @Override
            void startHitAnimation(Color color) {
                super.startHitAnimation(color);
                // A hit adds a yellow shield blink and a particle on top of the base hit
                // animation.
                blinkShield(SHIELD_HIT_COLOR);
                spawnHitParticle(e.getDir());
            }

            private void spawnHitParticle(Direction dir) {
                // Picks the particle file by direction. The particle is placed 18 units left or
                // right of the enemy x and centered vertically on the enemy, and getStage() needs
                // the view to be on a stage.
                final String particlePath = dir == Direction.LEFT ?
                        "data/Particles/Enemies/shield_hit.p" : "data/Particles/Enemies/shield_hit_right.p";
                final ParticleActor particle = ParticleManager.getInstance().createParticle(particlePath);
                particle.startEmitting();
                Layouts.centerY(particle, e.getThis());
                particle.setX(e.getX() + (dir == Direction.LEFT ? -18 : 18));
                getStage().addActor(particle);
            }

            void onPreviousEnemyBlocked() {
                // Skips while a blink sequence is still queued on colorActor, so repeated blocks
                // start at most one blink per 0.17-second sequence.
                if (this.colorActor.hasActions()) return;
                blinkShield();
            }

            @Override
            void startAttacking() {
                super.startAttacking();
                // Three dust frames shown 0.06 seconds each.
                AnimationActor animationActor = AnimationActor.createAnimationActor(
                        new Animation<TextureRegion>(0.06f, skin.getRegion("Entities/Enemies/Barrel/1_shield_dust"),
                                skin.getRegion("Entities/Enemies/Barrel/2_shield_dust"), skin.getRegion("Entities/Enemies/Barrel/3_shield_dust")));
                // Anchored at the enemy x when facing right and shifted left by its own width
                // otherwise, 2 units above the enemy y.
                animationActor.setPosition(e.getX() - (e.getDir() == Direction.RIGHT ? 0f : animationActor.getWidth()),
                        e.getY() + 2f);
                layer.addFX(animationActor);
            }

            private void blinkShield() {
                blinkShield(Color.WHITE);
            }

            private void blinkShield(Color color) {
                final ShieldEnemyViewActor visual = this;
                blankShieldActor.setColor(color);
                // Shows the overlay, waits 0.07 s, hides it, then waits 0.1 s. The trailing delay
                // shows nothing but keeps colorActor busy for 0.17 s in total, which is what
                // onPreviousEnemyBlocked checks.
                colorActor.addAction(Actions.sequence(Actions.run(visual::blink), Actions.delay(0.07f),
                        Actions.run(this::disableAttackFlash), Actions.delay(0.1f)));
            }
        }
    }
}
