/*
 * BarrelBoss is a shielded enemy that runs at the player and stops once within horizontal attack
 * range. It then plays a lowering-shield transition and holds an attacking stance that pushes
 * following enemies back. While attacking it stays put as long as the target is in range and runs
 * again after its animation ends. The view actor adds a tinted shield overlay, dust and particle
 * effects, and a shield that flies off on death. The view actor reads skin and layer from the
 * enemy's controller, so the controller must already be attached when the ViewCreator runs.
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
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class BarrelBoss extends Enemy {
    private BarrelBoss(Vector2 spawnCenter, com.badlogic.gdx.utils.Array<HPDirection> combatStruct, Player player, Skin skin,
                       EntitiesContainer entitiesContainer, EntitiesLayer entitiesLayer, EntitiesSpeedManager entitiesSpeedManager,
                       ViewCreator viewCreator, Bonuses.BonusCreator bonusCreator, int enemyStaggerHits, int shieldHits) {
        super(spawnCenter, combatStruct, HEIGHT,
                new BarrelBossController(entitiesContainer, player, ATTACK_RANGE,
                        entitiesLayer, skin, shieldHits, enemyStaggerHits), viewCreator,
                skin, entitiesSpeedManager, AudioControllers.getINSTANCE().get(ShieldEnemyAudioController.class),
                0, Shadow.ShadowType.SMALL);
        // The controller's _this back-reference can only be set once the superclass constructor
        // has finished; every controller method reads the enemy through it.
        this.controller.set_this(this);
    }

    /**
     * Builds the HP list with one entry per hit point, all facing the same way. For example,
     * hpCapacity 3 with RIGHT gives [RIGHT, RIGHT, RIGHT]. Any direction other than RIGHT maps to
     * LEFT, and hpCapacity 0 leaves the list empty.
     */
    public static BarrelBoss createBarrelBoss(Vector2 spawnCenter, Direction initialDirection, int hpCapacity, Player player, Skin skin,
                                              EntitiesContainer entitiesContainer, Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager,
                                              EnemyAnimation animations, int enemyStaggerHits, EntitiesLayer layer, int shieldHits) {
        Array<HPDirection> enumArray = new Array<>(hpCapacity);
        HPDirection hpDirection = initialDirection == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
        for (int i = 0; i < hpCapacity; i++) {
            enumArray.add(hpDirection);
        }
        // View creation is deferred to a lambda that captures animations and skin; the enemy
        // passes itself in when it builds its view.
        ViewCreator createView = enemy -> BarrelBossController.BarrelBossViewActor.createBarrelBossViewActor(animations, enemy, skin);

        return new BarrelBoss(spawnCenter, enumArray, player, skin, entitiesContainer, layer, speedManager, createView, bonusCreator, enemyStaggerHits, shieldHits);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.BARREL_BOSS;
    }

    public static final float ATTACK_SPEED = 0.18f;
    private static final float HEIGHT = 54f;
    private static final float ATTACK_RANGE = 46f;
    /**
     * Horizontal shift applied to the shield sprites only when the boss faces LEFT.
     */
    private static final float SHIELD_OFFSET_FROM_MIDDLE_BODY = 39;
    private static final int ATTACK_FRAME = 0;

    /**
     * Overrides the base enemy state updates: running leads to back-to-idle, then to attacking,
     * then back to running.
     */
    public static class BarrelBossController extends EnemyController {

        /**
         * Kept here only so the view actor can read it in its constructor.
         */
        final Skin skin;
        final EntitiesLayer layer;

        BarrelBossController(EntitiesContainer entitiesContainer, Player target, float attackRange, EntitiesLayer layer, Skin skin, int shieldHits, int enemyStaggerHits) {
            super(entitiesContainer, target, layer.getShakeManager(), attackRange, shieldHits, enemyStaggerHits);
            this.layer = layer;
            this.skin = skin;
        }

        /**
         * DYING and STAGGERED share one "stagger" frame held for 10s, so both show a still pose.
         * ATTACKING reuses the idle frames.
         */
        public static class BarrelBossAnimations extends EnemyAnimations {
            public BarrelBossAnimations(String enemyPath, Skin skin) {
                super(skin);
                register("RUN_BUFFER", createAnimationCouple(.2f, skin::getRegion, 1, enemyPath, "run", true));
                register("LANDING", createAnimationCouple(.04f, skin::getRegion, 7, enemyPath, "land"));
                register("DYING", createAnimationCouple(10f, skin::getRegion, 1, enemyPath, "stagger", false));
                register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, enemyPath, "arrival"));
                register("RUNNING", createAnimationCouple(.05f, skin::getRegion, 8, enemyPath, "run", true));
                register("IDLE", createAnimationCouple(0.03f, skin::getRegion, 2, enemyPath, "idle", true));
                register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, enemyPath, "stagger", false));
                register("ATTACKING", createAnimationCouple(0.03f, skin::getRegion, 2, enemyPath, "idle", true));
                // Gives one duration per frame for the eight "gotoidle" frames, so the transition
                // lasts 0.03+0.04+6×0.02 = 0.19s.
                register("BACK_TO_IDLE", createAnimationCouple(new float[]{0.03f, .04f, 0.02f, .02f, .02f, .02f, .02f, .02f}, skin::getRegion, 8, enemyPath, "gotoidle", false));
            }
        }

        /**
         * Only the horizontal gap counts. With the boss at x 100, the target at 140 and range 46,
         * the gap of 40 is within range, so the boss switches to the back-to-idle transition
         * rather than attacking at once.
         */
        @Override
        void updateRunning(float delta) {
            if (Math.abs(_this.getX() - target.getX()) <= getAttackRange())
                startBackToIdle();
            else
                runTowardsTarget(delta);
        }

        /**
         * Adds the view's hit flash, shield blink and shield particle to the base stagger.
         */
        @Override
        void startStaggered(EnemyAttackObserver hitSource) {
            super.startStaggered(hitSource);
            getViewActor().startHitAnimation(EnemyViewActor.HIT_COLOR);
        }

        /**
         * While the transition plays, the attacking logic already runs, so following enemies are
         * pushed back from the moment the boss stops. Attacking starts only after the transition's
         * last frame.
         */
        @Override
        void updateBackToIdle(float delta) {
            if (!_this.viewActor.isAnimationFinished()) {
                updateAttacking(delta);
                return;
            }
            startAttacking();
        }

        /**
         * Each blocked enemy also triggers a shield blink, which onPreviousEnemyBlocked
         * rate-limits.
         */
        @Override
        void repulseNextEnemies(Enemy nextEnemy) {
            super.repulseNextEnemies(nextEnemy);
            getViewActor().onPreviousEnemyBlocked();
        }

        /**
         * Assumes the view was built by createBarrelBossViewActor; any other view type would fail
         * this cast.
         */
        private BarrelBossViewActor getViewActor() {
            return (BarrelBossViewActor) _this.viewActor;
        }

        /**
         * Enemies behind are repulsed every frame. The boss keeps attacking while the target is in
         * range and returns to running only after the current animation finishes.
         */
        @Override
        void updateAttacking(float delta) {
            repulseNextEnemies();
            if(isTargetInRange()) return;
            if (_this.viewActor.isAnimationFinished()) {
                startRunning();
            }
        }

        /**
         * Stagger time advances only in the STAGGERED state.
         */
        @Override
        void updateStagger(float delta) {
            if (state != EnemyState.STAGGERED) return;
            updateStaggerDuration(delta);
        }

        @Override
        float intervalToBlockNextEnemy() {
            // Spacing kept between the boss and the enemy behind it when blocking.
            return 48f;
        }


        static class BarrelBossViewActor extends EnemyViewActor {
            /**
             * This actor is never drawn. It only carries the blink action sequence, and its
             * hasActions() tells whether a blink is still running.
             */
            private final Actor colorActor;
            /**
             * Lives in the layer's projectile FX rather than in this actor, and is shown only when
             * the boss dies.
             */
            private final Actor shieldActor;
            /**
             * Child overlay tinted during blinks and drawn through drawOnTopOfEnemy.
             */
            private final Actor blankShieldActor;
            private final EntitiesLayer layer;
            private final Skin skin;
            private static final com.badlogic.gdx.graphics.Color SHIELD_HIT_COLOR = com.badlogic.gdx.graphics.Color.YELLOW;


            private BarrelBossViewActor(float x, float y, float width, float height, EnemyAnimation animations, Skin skin, Enemy enemy) {
                // Shifts the sprite 7 units up to match the shield offset used in showShieldActor.
                super(x, y + 7, width, height, animations, enemy, Utility.nullConsumer());
                BarrelBossController controller = (BarrelBossController) enemy.controller;
                this.skin = controller.skin;
                colorActor = new Actor();
                layer = controller.layer;
                shieldActor = new Actor();
                blankShieldActor = new Actor();
                // This call only sets the overlay's starting position; the overlay is hidden again
                // a few lines below.
                showShieldActor(enemy, blankShieldActor);
                layer.addProjectileFX(shieldActor);
                shieldActor.setVisible(false);
                blankShieldActor.setVisible(false);
                addActor(blankShieldActor);
                addActor(colorActor);
            }

            /**
             * shieldActor belongs to the layer, not to this group, so it must be removed
             * explicitly or it stays on screen.
             */
            @Override
            public boolean remove() {
                shieldActor.remove();
                blankShieldActor.remove();
                return super.remove();
            }

            static EnemyViewActor createBarrelBossViewActor(EnemyAnimation animation, Enemy enemy, Skin skin) {
                // The cast to AtlasRegion gives the untrimmed original size of the first idle
                // frame, which becomes the view size.
                TextureAtlas.AtlasRegion idle = (TextureAtlas.AtlasRegion) animation.get("IDLE").getAnimation1().getKeyFrame(0f);
                return new BarrelBossViewActor(0, 0, idle.originalWidth, idle.originalHeight, animation, skin, enemy);
            }

            @Override
            void startDyingAnimation() {
                super.startDyingAnimation();
                showShieldActor(e, shieldActor);
                int dir = e.getDir().opposite().v;
                // The shield flies away from the boss's facing, 120 units sideways and 100 up over
                // one second, spinning through three full turns.
                shieldActor.addAction(Actions.parallel(Actions.moveBy(dir * 120, 100, 1), Actions.rotateBy(1080, 1)));
                spawnHitParticle(e.getDir());
            }

            /**
             * With the boss at x 200 facing LEFT, the actor is placed at 200+8-39 = 169; facing
             * RIGHT it goes at 208. scaleX comes from the opposite direction's v, so the sprite's
             * orientation follows facing.
             */
            private void showShieldActor(EnemyViewController enemy, Actor actor) {
                Direction dir = enemy.getDir();
                int vel = dir.opposite().v;
                actor.setPosition(enemy.getX() + 8 - (dir == Direction.LEFT ? SHIELD_OFFSET_FROM_MIDDLE_BODY : 0), enemy.getY() + 7);
                actor.setScale(vel, 1);
                actor.setVisible(true);
            }

            @Override
            public void changeAnimation(EnemyState newState) {
                super.changeAnimation(newState);
                // A landing-style dust puff is added only on entering ATTACKING.
                if (newState != EnemyState.ATTACKING) return;
                CustomDurationAnimationActor fx = createDustFX();
                layer.addFX(fx);
            }

            @Override
            public void startLanding() {
                super.startLanding();
                CustomDurationAnimationActor fx = createDustFX();
                layer.addFX(fx);
            }

            /**
             * Frame regions and per-frame durations both come from the "land_FX" entry of the same
             * JSON. A new actor is built on every call, centred on the boss's x and 3 units below
             * its y.
             */
            private CustomDurationAnimationActor createDustFX() {
                TextureRegion[] dustFX = TextureUtils.getRegions("Entities/Enemies/Barrel_boss/",
                        "barrel_boss_animations.json",
                        "land_FX", skin);
                CustomDurationAnimationActor dustActor = new CustomDurationAnimationActor(
                        new CustomDurationAnimation(ServiceProvider.get(JsonDataReader.class)
                                .getFloatArrays("Entities/Enemies/Barrel_boss/barrel_boss_animations.json").get("land_FX"), dustFX));
                dustActor.setPosition(e.getX() - dustActor.getWidth() / 2, e.getY() - 3);
                return dustActor;
            }

            /**
             * Clears leftover overlay actions, repositions the overlay to the current facing and
             * shows it tinted.
             */
            private void blink() {
                blankShieldActor.clearActions();
                showShieldActor(e, blankShieldActor);
                blankShieldActor.setColor(SHIELD_HIT_COLOR);
                blankShieldActor.setVisible(true);
            }

            /**
             * Hides the overlay, which ends both attack flashes and shield blinks.
             */
            @Override
            void disableAttackFlash() {
                blankShieldActor.clearActions();
                blankShieldActor.setVisible(false);
            }

            @Override
            void drawOnTopOfEnemy(Batch batch, Direction dir) {
                if (!blankShieldActor.isVisible()) return;
                // Drawn with this actor's alpha, so the overlay fades along with the boss.
                blankShieldActor.draw(batch, getColor().a);
            }

            @Override
            void startHitAnimation(com.badlogic.gdx.graphics.Color usedHitColor) {
                super.startHitAnimation(usedHitColor);
                blinkShield(SHIELD_HIT_COLOR);
                spawnHitParticle(e.getDir());
            }

            /**
             * The particle file is chosen by facing, placed 18 units to the facing side and
             * centred vertically on the enemy. It is added to this actor's stage, so the view must
             * already be on a stage.
             */
            private void spawnHitParticle(Direction dir) {
                String path = dir == Direction.LEFT ? "data/Particles/Enemies/shield_hit.p" : "data/Particles/Enemies/shield_hit_right.p";
                ParticleActor particle = ParticleManager.getInstance().createParticle(path);
                particle.startEmitting();
                Layouts.centerY(particle, e.getThis());
                particle.setX(e.getX() + (dir == Direction.LEFT ? -18 : 18));
                getStage().addActor(particle);
            }

            void onPreviousEnemyBlocked() {
                // A blink sequence lasts 0.07+0.1 = 0.17s. Skipping while it runs keeps repeated
                // blocks from restarting it, and the trailing delay acts as a cooldown.
                if (colorActor.hasActions()) return;
                blinkShield();
            }

            @Override
            void startAttacking() {
                super.startAttacking();
                AnimationActor dustFX = AnimationActor.createAnimationActor(new Animation<TextureRegion>(0.06f, new TextureRegion[]{
                        skin.getRegion("Entities/Enemies/Barrel/1_shield_dust"),
                        skin.getRegion("Entities/Enemies/Barrel/2_shield_dust"),
                        skin.getRegion("Entities/Enemies/Barrel/3_shield_dust")}));
                // A three-frame shield dust at 0.06s per frame is placed on the facing side.
                // Facing right it starts at the boss's x; facing left it is shifted left by its
                // own width.
                dustFX.setPosition(e.getX() - (e.getDir() == Direction.RIGHT ? 0 : dustFX.getWidth()), e.getY() + 2);
                layer.addFX(dustFX);
            }


            private void blinkShield() {
                blinkShield(Color.WHITE);
            }

            /**
             * The sequence shows the overlay, waits 0.07s, hides it and then idles 0.1s, so
             * colorActor stays busy for 0.17s.
             */
            private void blinkShield(com.badlogic.gdx.graphics.Color colorToBlink) {
                blankShieldActor.setColor(colorToBlink);
                colorActor.addAction(Actions.sequence(Actions.run(this::blink), Actions.delay(.07f), Actions.run(this::disableAttackFlash), Actions.delay(.1f)));
            }

        }
    }
}
