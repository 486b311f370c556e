/*
 * Defines a flying enemy that speeds up toward the player, strikes once on a set attack frame and
 * then dies, along with its controller, view and animation set. The static factory builds a
 * Projectile, whose constructor creates a ProjectileController and links it back with set_this.
 * The view creator lambda builds the ProjectileEnemyViewActor for that enemy later. Each running
 * frame the controller raises bonusSpeed, caps the real speed by a limit that rises after a delay,
 * and turns bonusSpeed into a bonus number. In act, the view reads that number to feed its
 * tracking text and to grow and swap its sprites. Dying shows a feather animation and pays out the
 * tracked points.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewControllers;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.text_effects.GoldTrackingText;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Projectile extends Enemy {
    private static final float HEIGHT = 58;
    private static final int ATTACK_FRAME = 0;
    public static final float ATTACK_SPEED = 0.3f;

    /**
     * Builds the one-entry HP list: RIGHT maps to HPDirection.RIGHT and every other direction maps
     * to HPDirection.LEFT.
     */
    static Array<HPDirection> createHP(Direction dir) {
        Array<HPDirection> hps = new Array<>(1);
        hps.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return hps;
    }

    /**
     * Creates a plain projectile: the view uses the regular sprite folder and no coin consumer,
     * and the controller is told it gives no gold on hit. The view is not built here; the lambda
     * goes to the superclass, which runs it with the created enemy.
     */
    static Projectile createProjectile(Vector2 spawnPos, Direction dir, EntitiesLayer viewLayer,
                                       EntitiesLayer layer, Player player, Skin skin,
                                       EntitiesContainer container, EntitiesSpeedManager speedManager, ProjectileAnimation animations,
                                       CameraShakeManager shaker, int damage, int points) {
        Array<HPDirection> hps = createHP(dir);
        return new Projectile(spawnPos, hps, player, skin, container, layer, speedManager,
                enemy -> ProjectileController.ProjectileEnemyViewActor.createProjectileEnemyViewActor(animations, EnemyViewControllers.viewController(enemy), viewLayer, skin, false, "Entities/Projectile_001/"),
                shaker, damage, points, false);
    }

    /**
     * Passes a new ProjectileController to the superclass, together with a small shadow and the
     * placeholder enemy audio controller.
     */
    Projectile(Vector2 spawnPos, Array<HPDirection> hps, Player player, Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager, ViewCreator viewCreator, CameraShakeManager shaker, int damage, int points, boolean givesGoldOnHit) {
        super(spawnPos, hps, HEIGHT, new ProjectileController(container, player, shaker, layer, damage, points, givesGoldOnHit), viewCreator, skin, speedManager, AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class), 0, Shadow.ShadowType.SMALL);
        // The controller needs its enemy reference before updates run, because its attack and
        // dying code act on _this.
        this.controller.set_this(this);
        getPointsLayer().setVisible(false);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.PROJECTILE;
    }

    /**
     * Fixed hit range of 40, whatever the speed or scale.
     */
    @Override
    public int getRangeToBeHit() { return 40; }

    /**
     * Reports the controller's capped runSpeed, not the uncapped bonusSpeed.
     */
    @Override
    public float getRunSpeed() {
        return ((ProjectileController) controller).runSpeed;
    }

    /**
     * A duration of zero gives the projectile no hit-color time.
     */
    @Override
    public float getHitColorDuration() {
        return 0;
    }

    /**
     * Forwards the multiplier used by computeBonusValue. Until this is called the multiplier is 0,
     * which makes the bonus value 1.
     */
    public void setGoldValue(int goldPerHitBonusMultiplier) {
        ((ProjectileController) controller).setGoldValue(goldPerHitBonusMultiplier);
    }

    /**
     * Drives the projectile's speed ramp and its single strike. bonusSpeed grows without bound
     * while running and drives the bonus number. runSpeed is the share of it that moves the enemy,
     * capped by currentSpeedLimit.
     */
    public static class ProjectileController extends EnemyController {
        private static final int MAX_RUN_SPEED = 700;
        private static final float RUN_SPEED_INCREMENT = 300;
        private static final int EXPLOSION_RANGE = 10;
        final static float START_RUN_SPEED = 200;
        /**
         * Starts equal to runSpeed and grows by RUN_SPEED_INCREMENT per second of running.
         */
        private float bonusSpeed = START_RUN_SPEED;
        private float runSpeed = START_RUN_SPEED;
        private int goldPerHitBonusMultiplier;

        /**
         * currentSpeedLimit starts at speedLimit1 and switches to speedLimit2 once
         * delayBeforeSpeedLimit2 seconds of running have passed.
         */
        float speedLimit1 = 300f;
        float speedLimit2 = 500f;
        float currentSpeedLimit = speedLimit1;
        float delayBeforeSpeedLimit2 = .8f;
        /**
         * Seconds added only on frames where the base update returned true.
         */
        private float lifeDuration;
        final EntitiesLayer layer;
        private final boolean givesGold;

        ProjectileController(EntitiesContainer container, Player player, CameraShakeManager shaker, EntitiesLayer layer, int damage, int points, boolean givesGold) {
            super(container, player, shaker, damage, points);
            this.layer = layer;
            this.givesGold = givesGold;
        }

        @Override
        protected boolean update(float time, float dt) {
            // Stops early when the base update reports false, so lifeDuration does not advance on
            // those frames.
            if(!super.update(time, dt)) return false;
            lifeDuration += dt;
            return true;
        }

        @Override
        void updateRunning(float dt) {
            // The ramp advances after the base running step. Example at 60 steps per second:
            // bonusSpeed gains 5 per frame, so after 0.5 s it is 350 and runSpeed is held at 300.
            // At 0.8 s the cap becomes 500 and bonusSpeed 440 passes through. From 1 s on,
            // runSpeed stays at 500 while bonusSpeed keeps rising.
            super.updateRunning(dt);
            bonusSpeed = computeBonusSpeed(bonusSpeed, dt);
            runSpeed = Math.min(currentSpeedLimit, bonusSpeed);
        }

        @Override
        void runTowardsTarget(float dt) {
            // The bonus number is refreshed from bonusSpeed before the base step, so it also
            // counts speed gained beyond the cap.
            setBonusNumber(computeBonusValue(bonusSpeed, goldPerHitBonusMultiplier));
            super.runTowardsTarget(dt);
        }

        /**
         * The cast truncates the quotient before the multiply, and the result is at least 1.
         * Example: bonusSpeed 500 with multiplier 2 gives 300/60 = 5, times 2 = 10. bonusSpeed 230
         * gives 0.5, truncated to 0, so the minimum of 1 applies. A multiplier of 0 also gives 1.
         */
        int computeBonusValue(float bonusSpeed, int goldPerHitBonusMultiplier) {
            return Math.max(1, (int)((bonusSpeed - START_RUN_SPEED) / 60) * goldPerHitBonusMultiplier);
        }

        /**
         * Counts delayBeforeSpeedLimit2 down only while it is positive. The step that takes it to
         * zero or below raises the limit to speedLimit2, and later calls leave the limit
         * unchanged. The returned speed is never capped here.
         */
        public float computeBonusSpeed(float bonusSpeed, float dt) {
            if(currentSpeedLimit >= speedLimit1 && delayBeforeSpeedLimit2 > 0) {
                delayBeforeSpeedLimit2 -= dt;
                if(delayBeforeSpeedLimit2 <= 0) {
                    currentSpeedLimit = speedLimit2;
                }
            }
            return bonusSpeed + RUN_SPEED_INCREMENT * dt;
        }

        @Override
        void startDying() {
            // After the base dying setup, brings the projectile to the front of its parent so its
            // death effects draw over other entities.
            super.startDying();
            _this.toFront();
        }

        @Override
        void updateAttacking(float dt) {
            // Returns without striking when the target resolves to this projectile itself.
            Enemy target1 = target.getTarget();
            if(target1 == _this) return;
            // The strike happens only on the frame whose number matches getAttackFrame. This ties
            // the hit, the shake and the start of dying to the animation, not to a timer.
            final int attackAnimationFrame = _this.viewActor.getCurrentFrameNumber();
            if(attackAnimationFrame == _this.getAttackFrame()) {
                _this.hitTarget(target, _this.getDir());
                _this.toBack();
                createHitShake();
                startDying();
            }
            // The projectile removes itself once its current animation has finished, whether or
            // not the strike frame came up in this call.
            if(_this.viewActor.isAnimationFinished()) {
                _this.remove();
            }
        }

        @Override
        protected void createHitShake() {
            // Uses the projectile-specific killing shake in place of the base hit shake.
            CameraShakeWrappers.projectileEnemyKillingShake(shakeManager);
        }

        @Override
        void kill(int goldGain, boolean dontSpawnCoins) {
            // After the base kill, adds a shake with randomized arguments only when coins are to
            // be spawned.
            super.kill(goldGain, dontSpawnCoins);
            if(!dontSpawnCoins) {
                CameraShakeWrappers.projectileEnemyKilledShake(shakeManager, MathUtils.random(10, 15), MathUtils.random(10, 15), MathUtils.random(0.02f, 0.05f));
            }
        }

        void setGoldValue(int goldPerHitBonusMultiplier) {
            this.goldPerHitBonusMultiplier = goldPerHitBonusMultiplier;
        }

        /**
         * Builds the projectile's look from separate child actors. These are a bobbing idle
         * sprite, a 13-frame switch animation, and a scarlet diving sprite shown once the bonus
         * passes RED_EXPLOSION_THRESHOLD. A tracking text follows the enemy and shows its bonus.
         */
        public static class ProjectileEnemyViewActor extends EnemyViewActor {
            /**
             * Bonus value at which the growth in act reaches its largest size.
             */
            static final int MAX_POINT_VALUE_FULL_RED = 100;
            private static final int RED_EXPLOSION_THRESHOLD = 5;
            /**
             * Set the first time the bonus passes the threshold, so the switch animation starts
             * only once.
             */
            boolean explosionTriggered;
            private final TextureActor idle;
            private final TextureActor idleBlank;
            private final TextureActor idleDiving;
            private final TextureActor idleDivingBlank;
            private final AnimationActor switchAnimation;
            private final Actor colorActor;
            private final Consumer<Actor> addFxs;
            private final Skin skin;
            private final GoldTrackingText comboTrackingText;
            /**
             * Base scale to which act adds growth.
             */
            float scale = 1;

            public GoldTrackingText getComboTrackingText() {
                return comboTrackingText;
            }

            public ProjectileEnemyViewActor(float x, float y, float width, float height, Consumer<Actor> addFxs,
                                            Consumer<Actor> addCoinConsumer, EnemyAnimations animations, EnemyViewController enemyController, Skin skin, boolean givesGold, String folder) {
                // The base gets Utility.nullConsumer() instead of addCoinConsumer; addCoinConsumer
                // is used only by the tracking text below.
                super(x, y, width, height, animations, enemyController, Utility.nullConsumer());
                this.addFxs = addFxs;
                this.skin = skin;

                colorActor = new Actor();

                idle = new TextureActor(skin.getRegion(folder + "parrot_2"));
                idleBlank = new TextureActor(skin.getRegion(folder + "parrot_2_blank"));
                idleDiving = new TextureActor(skin.getRegion(folder + "parrot_2"));
                idleDivingBlank = new TextureActor(skin.getRegion(folder + "parrot_2_blank"));
                // Thirteen frames at 0.02 s each, so the switch lasts about 0.26 s.
                switchAnimation = new AnimationActor(new Animation<>(0.02f,
                        skin.getRegion(folder + "parrot_switch_1"),
                        skin.getRegion(folder + "parrot_switch_2"),
                        skin.getRegion(folder + "parrot_switch_3"),
                        skin.getRegion(folder + "parrot_switch_4"),
                        skin.getRegion(folder + "parrot_switch_5"),
                        skin.getRegion(folder + "parrot_switch_6"),
                        skin.getRegion(folder + "parrot_switch_7"),
                        skin.getRegion(folder + "parrot_switch_8"),
                        skin.getRegion(folder + "parrot_switch_9"),
                        skin.getRegion(folder + "parrot_switch_10"),
                        skin.getRegion(folder + "parrot_switch_11"),
                        skin.getRegion(folder + "parrot_switch_12"),
                        skin.getRegion(folder + "parrot_switch_13")), false);
                idle.clearActions();
                idleBlank.clearActions();
                idle.setOrigin(Align.center);
                idleBlank.setOrigin(Align.center);
                idleDiving.setOrigin(Align.center);
                idleDivingBlank.setOrigin(Align.center);
                switchAnimation.setOrigin(Align.center);
                // Centers idle and idleBlank in this group, then raises them by 20 units.
                Layouts.centerInParent(idle, this);
                Layouts.centerInParent(idleBlank, this);
                idle.moveBy(0, 20);
                idleBlank.moveBy(0, 20);

                idleDiving.setVisible(false);
                switchAnimation.setVisible(false);

                // scaleX takes the direction's v so the sprites follow the facing.
                idle.setScaleX(enemyController.getDir().v);
                idleBlank.setScaleX(enemyController.getDir().v);

                idleDiving.setScaleX(enemyController.getDir().v);
                idleDivingBlank.setScaleX(enemyController.getDir().v);
                switchAnimation.setScaleX(enemyController.getDir().v);

                // Each bobbing actor gets its own forever sequence. It moves down 4 and back up,
                // 0.25 s each way, for a 0.5 s cycle with no net drift. Separate action instances
                // are needed because a libGDX Action is bound to the one actor it is added to.
                float deltaY = -4;
                MoveByAction by = Actions.moveBy(0, deltaY, 0.25f);
                MoveByAction reverse = Actions.moveBy(0, -deltaY, 0.25f);
                idleDiving.addAction(Actions.forever(Actions.sequence(by, reverse)));
                idleDivingBlank.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, deltaY, 0.25f), Actions.moveBy(0, -deltaY, 0.25f))));

                idle.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, deltaY, 0.25f), Actions.moveBy(0, -deltaY, 0.25f))));
                idleBlank.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, deltaY, 0.25f), Actions.moveBy(0, -deltaY, 0.25f))));

                // Only colorActor, idle, idleDiving and switchAnimation are added as children, and
                // they draw in this order.
                addActor(colorActor);
                addActor(idle);
                addActor(idleDiving);
                addActor(switchAnimation);

                // Only a gold-giving view passes the layer's addActor to the tracking text;
                // otherwise a no-op consumer drops its actors.
                Consumer<Actor> pointsLayerActorConsumer = givesGold ? addCoinConsumer : (Actor a) -> {};
                comboTrackingText = InGameTextEffectSpawner.goldParrotTracking(new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        return enemyController.getX();
                    }

                    @Override
                    public float getY() {
                        // Places the text 10 units above the top of the idle sprite, offset by
                        // both the enemy's y and this view's y.
                        return enemyController.getY() + ProjectileEnemyViewActor.this.getY() + idle.getTop() + 10;
                    }

                    @Override
                    public Direction getDir() {
                        return enemyController.getDir();
                    }
                }, pointsLayerActorConsumer, skin);
            }

            public static EnemyViewActor createProjectileEnemyViewActor(EnemyAnimations animations, EnemyViewController viewController, EntitiesLayer layer, Skin skin, boolean givesGold, String folder) {

                // The cast requires the IDLE key frame to come from a texture atlas. Its original,
                // untrimmed size sets the view's size.
                TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);

                // Effects go to the layer through addFX and coin actors through addActor.
                return new ProjectileEnemyViewActor(0, 0, keyFrame.originalWidth, keyFrame.originalHeight, layer::addFX, layer::addActor, animations, viewController, skin, givesGold, folder);
            }

            @Override
            public void changeAnimation(EnemyState toState) {
                super.changeAnimation(toState);
                switch(toState) {
                    case ATTACKING:
                        break;
                    case RUNNING:
                        // On RUNNING the view resizes to the current blank frame and turns on
                        // transform, so group-level transforms apply to its children.
                        TextureAtlas.AtlasRegion keyFrame1 = getCurrentBlankFrame();
                        setSize(keyFrame1.originalWidth, keyFrame1.originalHeight);
                        setTransform(true);
                        break;
                    case DYING:
                        // On DYING the sprites are hidden, the switch animation is removed, the
                        // tracking text pays out, and a feather animation takes their place.
                        idle.setVisible(false);
                        idleDiving.setVisible(false);
                        switchAnimation.remove();

                        comboTrackingText.earnPoints();
                        JsonDataReader json = ServiceProvider.get(JsonDataReader.class);
                        // Feather frame durations come from a JSON float array. Frames feathers_1
                        // through feathers_N are loaded, one per duration, so the array length
                        // sets the frame count. These paths use the Projectile_001 folder, not the
                        // folder argument.
                        Map<String, float[]> projectileAnimationData = json.getFloatArrays("Entities/Projectile_001/projectile_animation_data.json");
                        float[] durations = projectileAnimationData.get("feathers");
                        List<TextureRegion> regions = new ArrayList<>();
                        for(int i = 1; i <= durations.length; i++) {
                            regions.add(skin.getRegion("Entities/Projectile_001/" + "feathers_" + i));
                        }
                        TextureRegion[] animationRegions = regions.toArray(new TextureRegion[regions.size()]);
                        CustomDurationAnimationActor seagullDeathAnimation = new CustomDurationAnimationActor(new CustomDurationAnimation(durations, animationRegions));
                        // Scaled by the negated direction v, the opposite mirroring to the idle
                        // sprites, then moved 40 units left.
                        seagullDeathAnimation.setScale(- enemyController.getDir().v, 1);
                        seagullDeathAnimation.moveBy(-40, 0);
                        addActor(seagullDeathAnimation);
                        seagullDeathAnimation.toFront();
                }
            }

            @Override
            public void setScale(float newScale) {
                // Scales only the four texture actors, mirrored by direction. The group's own
                // scale is left alone because super is not called, and origins are re-centered
                // afterward.
                float x = enemyController.getDir().v * newScale;
                float y = newScale;
                idle.setScale(x, y);
                idleBlank.setScale(x, y);
                idleDiving.setScale(x, y);
                idleDivingBlank.setScale(x, y);

                idle.setOrigin(Align.center);
                idleBlank.setOrigin(Align.center);
                idleDiving.setOrigin(Align.center);
                idleDivingBlank.setOrigin(Align.center);
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                // The controller's bonus value is pushed to the tracking text every frame.
                int pointValueBonus = enemyController.getBonusValue();
                comboTrackingText.setBonusValue(pointValueBonus);
                if(pointValueBonus > RED_EXPLOSION_THRESHOLD) {
                    // creep equals min(100, bonus) / 100, so the scale handed to setScale is 1 + 2
                    // * creep. Example: bonus 10 gives 1.2, bonus 50 gives 2.0, and any bonus of
                    // 100 or more gives 3.0.
                    float creep = 1 - (MAX_POINT_VALUE_FULL_RED - Math.min(MAX_POINT_VALUE_FULL_RED, pointValueBonus)) / (float) MAX_POINT_VALUE_FULL_RED;
                    float scaleFactor = MathUtils.lerp(0, 1, creep);
                    setOrigin(Align.center);
                    setScale(scale + 2 * scaleFactor);
                    setTransform(true);
                    // On the first pass, idle is swapped for the switch animation centered on it.
                    // When that animation completes, idleDiving appears enlarged 1.4 times, tinted
                    // scarlet and centered where the switch played.
                    if(!explosionTriggered) {
                        this.explosionTriggered = true;
                        switchAnimation.setVisible(true);
                        idle.setVisible(false);
                        Layouts.center(switchAnimation, idle);

                        switchAnimation.startAnimation(() -> {
                            idleDiving.setVisible(true);
                            Layouts.scaleSize(idleDiving, 1.4f);
                            idleDiving.setColor(Color.SCARLET);
                            Layouts.center(idleDiving, switchAnimation);
                        });
                    }
                }
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                int pointValueBonus = enemyController.getBonusValue();
                super.draw(batch, parentAlpha);
            }

            @Override
            void drawEnemy(Batch batch, Direction dir) {
            }
        }

    }

    /**
     * Registers the same parrot animation for every state except ATTACKING. ATTACKING uses
     * parrot_attack1 and passes attackSpeed in the argument position where the other states pass
     * 10.
     */
    public static class ProjectileAnimation extends EnemyAnimations {
        public ProjectileAnimation(String folder, Skin skin, float attackSpeed) {
            super(skin);
            String parrot = "parrot";
            register(EnemyState.DYING.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.STAGGERED.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.IDLE.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.SPAWNING.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.LANDING.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.RUNNING.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.RUN_BUFFER.name(), createAnimationCouple(10, skin::getRegion, 1, folder, parrot, true));
            register(EnemyState.ATTACKING.name(), createAnimationCouple(attackSpeed, skin::getRegion, 1, folder, parrot + "_attack1", true));
        }
    }
}
