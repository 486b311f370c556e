/*
 * Implements a bomb enemy that runs at the player while a three-step countdown ticks, then
 * explodes. BombEnemyController advances the countdown in update only while the enemy is not
 * attacking, dying or staggered. Each step is pushed to the view actor, which registers itself as
 * the countdown observer and flashes a red bomb overlay faster at every step. Reaching the third
 * step, being staggered, or reaching the player with no enemy behind starts the attack, which
 * plays the explosion animation. Once that animation reaches its second frame, the controller hits
 * the player if close enough and switches to dying, while getRunSpeed reads the same countdown to
 * change the bomb's speed.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.BombEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.FXFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BombEnemy extends Enemy {

    /**
     * Extra horizontal reach: the view actor is shifted this far toward the facing side, and the
     * explosion tests the player with this added to the attack range.
     */
    static final int ADDITIONAL_RANGE = 10;
    public static final float ATTACK_SPEED = 0f;
    /**
     * Horizontal distance to the player at which a running bomb stops to explode or to idle.
     */
    private static final float ATTACK_RANGE = 14f;
    private static final int ATTACK_FRAME = 0;
    private static final float HEIGHT = 54f;

    /**
     * Builds a bomb with one hit direction matching its facing, and a view creator that offsets
     * the view by directionFacingRight.v times ADDITIONAL_RANGE.
     */
    public static BombEnemy createBombEnemy(Vector2 position, Direction directionFacingRight, Player target, float additionalWaitTime, float lastBombStepDurationBonus, Skin skin, EntitiesContainer container, Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager, EnemyAnimation animation, int numberOfHits, EntitiesLayer entitiesLayer, int killPoints) {
        Array<HPDirection> hpDirections = new Array<>(1);
        hpDirections.add(directionFacingRight == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        ViewCreator viewCreator = (ctrl) -> {
            EnemyViewActor result = BombEnemyController.BombEnemyViewActor.createBombEnemyViewActor(animation, ctrl, directionFacingRight, entitiesLayer, skin);
            result.setX(directionFacingRight.v * ADDITIONAL_RANGE);
            return result;
        };
        return new BombEnemy(position, hpDirections, target, additionalWaitTime, lastBombStepDurationBonus, skin, container, entitiesLayer, speedManager, viewCreator, bonusCreator, numberOfHits, killPoints);
    }


    /**
     * Hands a new BombEnemyController to the base enemy, then links the controller back to this
     * entity, lifts the entity 7 units and hides its life display.
     */
    private BombEnemy(Vector2 position, Array<HPDirection> hpDirections, Player target, float additionalWaitTime, float lastBombStepDurationBonus, Skin skin, EntitiesContainer container, EntitiesLayer entitiesLayer, EntitiesSpeedManager speedManager, ViewCreator viewCreator, Bonuses.BonusCreator bonusCreator, int numberOfHits, int killPoints) {
        super(position, hpDirections, HEIGHT, new BombEnemyController(container, target, ATTACK_RANGE, entitiesLayer, additionalWaitTime, lastBombStepDurationBonus, killPoints, numberOfHits), viewCreator, skin, speedManager, AudioControllers.getINSTANCE().get(BombEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL);
        // The controller reads position and direction through _this, so this link must exist
        // before it is updated.
        controller.set_this(this);
        moveBy(0f, 7f);
        lifeActor.setVisible(false);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.BOMB;
    }

    @Override
    public boolean hit(EnemyAttackObserver attack) {
        // Plays the hit sound for every reported hit, before the base class decides the result.
        audioController.onEvent("HIT");
        return super.hit(attack);
    }

    @Override
    protected float getRunSpeed() {
        // Speed follows the countdown: step 0 gives (2.4 - 0.4) * 60 = 120, step 1 gives 4.4 * 60
        // = 264, step 2 gives 6.4 * 60 = 384, and any other value falls back to 2.4 * 60 = 144.
        float speedBonus;
        BombEnemyController bombEnemyController = (BombEnemyController) controller;
        switch (bombEnemyController.explosionCountDown) {
            case 0:
                speedBonus = -0.4f;
                break;
            case 1:
                speedBonus = 2f;
                break;
            case 2:
                speedBonus = 4f;
                break;
            default:
                speedBonus = 0f;
        }
        return (2.4f + speedBonus) * 60;
    }

    public static class BombEnemyController extends EnemyController {

        private static final int MAX_BOMB_STEP = 3;
        /**
         * Seconds spent in each countdown step. The array belongs to each instance because the
         * constructor adds the bonus to its last entry.
         */
        private final float[] bombSteps = new float[]{1.4f, 0.8f, 0.4f};
        /**
         * Callback taken from the layer's speed manager.
         */
        private final Runnable killedSlowmo;
        /**
         * Set when a stagger arrives while the bomb is already exploding; the explosion then
         * spares the player.
         */
        private boolean staggeredBeforeExplosion;
        /**
         * Time spent in the current countdown step. It can start negative, which delays the first
         * step.
         */
        private float innerStateDeltaTime;
        /**
         * Number of completed countdown steps, from 0 up to 3; getRunSpeed also reads it.
         */
        private int explosionCountDown;

        private BombEnemyObserver countDownObserver;

        BombEnemyController(EntitiesContainer container, Player target, float attackRange, EntitiesLayer entitiesLayer, float additionalWaitTime, float lastBombStepDurationBonus, int killPoints, int numberOfHits) {
            super(container, target, entitiesLayer.getShakeManager(), attackRange, killPoints, numberOfHits);
            this.killedSlowmo = entitiesLayer.speedManager::onBombKilledByAttackingThrough;
            // Starting below zero delays the first step: with additionalWaitTime 0.5, the first
            // step completes after 0.5 + 1.4 = 1.9 seconds.
            innerStateDeltaTime -= additionalWaitTime;
            // Only the final step is lengthened; for example, a bonus of 0.2 makes it 0.6 seconds.
            BombEnemyController.this.bombSteps[MAX_BOMB_STEP - 1] += lastBombStepDurationBonus;
        }

        private void setCountDownObserver(BombEnemyObserver countDownObserver) {
            this.countDownObserver = Utility.requireNonNull(countDownObserver);
        }


        @Override
        public boolean canBeDamagedBy(EnemyAttackObserver attack) {
            return attack.canDamageBombEnemy();
        }

        @Override
        protected boolean update(float delta, float speed) {
            // Returns false when the base update does, or when the bomb is attacking, dying or
            // staggered, so the countdown freezes in those states.
            boolean result = super.update(delta, speed);
            if (!result) {
                return false;
            }

            if (BombEnemyController.this.state == EnemyState.ATTACKING
                    || BombEnemyController.this.state == EnemyState.DYING
                    || BombEnemyController.this.state == EnemyState.STAGGERED) {
                return false;
            }

            // Clamps the index so that counts past the last step reuse the last duration.
            int stepIndex = Math.min(explosionCountDown, MAX_BOMB_STEP - 1);
            float maxTime = bombSteps[stepIndex];
            innerStateDeltaTime += delta;
            if (innerStateDeltaTime >= maxTime) {
                explosionCountDown++;
                // Subtracting instead of zeroing carries overshoot into the next step; for
                // example, 1.45 seconds in step 0 leaves 0.05.
                innerStateDeltaTime -= maxTime;
                // The view actor sets the observer; before that, steps advance without
                // notification.
                if (countDownObserver != null) {
                    countDownObserver.onNewBombExplosionCountDown(explosionCountDown);
                }
                // The third completed step sets off the explosion. With no wait or bonus, the
                // total is 1.4 + 0.8 + 0.4 = 2.6 seconds.
                if (explosionCountDown == MAX_BOMB_STEP) {
                    startAttacking();
                }
            }
            return true;
        }

        @Override
        void startStaggered(EnemyAttackObserver attack) {
            // A stagger during the explosion only marks it harmless. Any other stagger sets the
            // bomb off at once and reports the hit back to the attacker.
            if (state == EnemyState.ATTACKING) {
                staggeredBeforeExplosion = true;
                return;
            }

            startAttacking();
            attack.onEnemyHitByThisAttacker(true, _this, false, 0, 0, false, Utility.nullConsumer());
        }

        @Override
        void updateRunning(float delta) {
            // Only horizontal distance counts. Within 14 units, the bomb idles if another enemy is
            // found on its back side; otherwise it explodes.
            boolean playerInRange = Math.abs(_this.getX() - target.getX()) <= getAttackRange();
            if (playerInRange) {
                Enemy previous = container.getPreviousEnemy(_this, _this.dir.opposite());
                if (previous != null) {
                    startIdle();
                } else {
                    startAttacking();
                }
            } else {
                runTowardsTarget(delta);
            }
        }

        @Override
        void updateAttacking(float delta) {
            // Backs away while too close to the next enemy, then waits for the explosion animation
            // to pass its first frame.
            if (BombEnemyController.this.isTooCloseToNextEnemy()) {
                computeBackwardRunMovement(delta);
            }
            final BombEnemyViewActor viewActor = (BombEnemyViewActor) _this.viewActor;
            // hasAttacked limits this block to a single run per explosion.
            if (!hasAttacked && viewActor.explosionActor.getCurrentFrameNumber() >= 1) {
                // The range includes the extra 10 units of reach, and a bomb staggered during its
                // explosion does not hurt the player.
                if (isTargetInRange(ADDITIONAL_RANGE)
                        && !staggeredBeforeExplosion) {
                    _this.hitTarget(target, _this.getDir());
                }
                startDying();
                hasAttacked = true;

                createHitShake();
            }
        }

        /**
         * True only when the player is strictly on the side the enemy faces; an equal X gives
         * false.
         */
        private static boolean isTargetInFront(Enemy enemy, Player target) {
            return enemy.dir == Direction.LEFT && target.getX() < enemy.getX()
                    || enemy.dir == Direction.RIGHT && target.getX() > enemy.getX();
        }

        @Override
        void updateDying(float delta) {

        }

        @Override
        void kill(int numberOfHitsSinceLastKilled, boolean byAttack) {
            // After the base kill, the observer plays the explosion even though the countdown did
            // not finish. This relies on the view actor having registered as the observer.
            super.kill(numberOfHitsSinceLastKilled, byAttack);
            countDownObserver.onKilledByKillAllNotByNormalDeath();
        }

        @Override
        protected void createHitShake() {
            CameraShakeWrappers.bombEnemyExplodesShake(shakeManager);
        }

        public static class BombEnemyAnimations extends EnemyAnimations {
            /**
             * ATTACKING reuses the 12 run frames, so the bomb keeps its running look while the
             * explosion plays. The single-frame states use a 10 second frame duration.
             */
            public BombEnemyAnimations(String basePath, Skin skin, float runSpeedNormalized) {
                super(skin);
                register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, basePath, "run", true));
                register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 12, basePath, "run", true));
                register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, basePath, "run", true));
                register("ATTACKING", createAnimationCouple(0.07f, skin::getRegion, 12, basePath, "run", true));
                register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, basePath, "stagger"));
                register("DYING", createAnimationCouple(10f, skin::getRegion, 1, basePath, "stagger", true));
                register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7, basePath, "land"));
                register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, basePath, "arrival"));
            }
        }

        static class BombEnemyViewActor extends EnemyViewActor implements BombEnemyObserver {
            /**
             * Half of this, 16, is added to the base Y to center the explosion on the bomb.
             */
            public static final int BOMB_HEIGHT = 32;
            private final Animation<TextureRegion> bombDustAnimation;
            private final Skin skin;
            private final EntitiesLayer layer;
            private final TextureActor blankBombActor;
            private final AnimationActor explosionActor;
            /**
             * Clock for the looping dust animation.
             */
            private float elapsedTime;
            private boolean running;
            /**
             * Horizontal distance covered since the last dash effect.
             */
            private float runningDistance;
            private float lastX;

            private BombEnemyViewActor(float x, float y, float width, float height, Direction dir, EnemyAnimation animation, EntitiesLayer entitiesLayer, Skin skin, Enemy ctrl) {
                super(x, y, width, height, animation, ctrl, Utility.nullConsumer());
                this.layer = entitiesLayer;
                this.skin = skin;
                ((BombEnemyController) ctrl.controller).setCountDownObserver(this);

                blankBombActor = new TextureActor(skin.getRegion("Entities/Enemies/Bomb/run_bomb_1_blank"));
                blankBombActor.setVisible(false);
                // Copies this actor's scale so the overlay matches its size.
                blankBombActor.setScaleX(getScaleX());
                blankBombActor.setScaleY(getScaleY());

                // Eight frames at 0.05 seconds each. The controller acts once frame 1 is reached,
                // 0.05 seconds after the explosion starts.
                Animation<TextureRegion> explosion = new Animation<>(0.05f, skin.getRegion("Entities/Enemies/Bomb/explosion_1"), skin.getRegion("Entities/Enemies/Bomb/explosion_2"), skin.getRegion("Entities/Enemies/Bomb/explosion_3"), skin.getRegion("Entities/Enemies/Bomb/explosion_4"), skin.getRegion("Entities/Enemies/Bomb/explosion_5"), skin.getRegion("Entities/Enemies/Bomb/explosion_6"), skin.getRegion("Entities/Enemies/Bomb/explosion_7"), skin.getRegion("Entities/Enemies/Bomb/explosion_8"));
                explosionActor = AnimationActor.createAnimationActor(explosion);

                // Five frames at 0.1 seconds each, looping every 0.5 seconds.
                bombDustAnimation = new Animation<>(0.1f, skin.getRegion("Entities/Enemies/Bomb/1_bomb_dust"), skin.getRegion("Entities/Enemies/Bomb/2_bomb_dust"), skin.getRegion("Entities/Enemies/Bomb/3_bomb_dust"), skin.getRegion("Entities/Enemies/Bomb/4_bomb_dust"), skin.getRegion("Entities/Enemies/Bomb/5_bomb_dust"));
                bombDustAnimation.setPlayMode(Animation.PlayMode.LOOP);

                // Warning label shown above the bomb, colored by its position in the queue
                BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
                ScalableLabel exclamationLabel = new ScalableLabel(font, 35) {
                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        // Position in the container counted from the side behind the bomb: 0 or 1
                        // gives red, 2 gives orange, and 3 or more gives yellow.
                        int bombEnemyPosition = ctrl.controller.container.getPosition(ctrl, ctrl.getDir().opposite());
                        setColor(bombEnemyPosition < 2 ? Color.RED
                                : bombEnemyPosition < 3 ? Color.ORANGE : Color.YELLOW);
                    }
                };

                // Group holding the label. Each frame it follows the bomb, stays inside the camera
                // view, and grows as the player comes closer.
                BaseGroup baseGroup = new BaseGroup(0, 0, exclamationLabel.getWidth(), exclamationLabel.getHeight(), Touchable.disabled, true) {
                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        OrthographicCamera camera = layer.getOrthoCamera();
                        float xCam = camera.viewportWidth / 2;
                        // Keeps the label 75 units plus its width from the right edge and 65 from
                        // the left. For example, a camera at x 400 with viewport width 800 gives
                        // minX 65 and maxX 725 minus the width.
                        int maxX = (int) (camera.position.x + xCam - 75 - getWidth());
                        int minX = (int) (camera.position.x - xCam + 65);
                        // Shifted 19 units left when the bomb faces right; Y sits 70 units above
                        // the bomb.
                        float currentPosX = (int) MathUtils.clamp(ctrl.getX() - ((ctrl.getDir() == Direction.RIGHT) ? 19 : 0), minX, maxX);
                        float currentPosY = ctrl.getY() + 70f;
                        setPosition(currentPosX, currentPosY);
                        // The label leaves the HUD once the bomb starts dying.
                        if (ctrl.isDying()) {
                            remove();
                        }

                        float maxDistance = 250f;
                        float maxScale = 2.5f;
                        // Scale falls linearly from 2.5 at distance 0 to 1 at 250 and beyond. At
                        // 100 units it is 2.5 - 100 / 250 * 1.5 = 1.9.
                        setScale(MathUtils.clamp(maxScale - Utility.dist(ctrl.getTarget().getX(), getX()) / maxDistance * (maxScale - 1), 1f, maxScale));
                    }
                };

                exclamationLabel.setText("!");
                exclamationLabel.setTransform(true);
                exclamationLabel.setOrigin(Align.center);
                // Loops a pulse to 1.5 times size and back over 0.3 seconds, together with a
                // wobble of -5, +10 and -5 degrees over 0.6 seconds.
                exclamationLabel.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.circleOut), Actions.scaleTo(1f, 1f, 0.2f)), Actions.sequence(Actions.rotateBy(-5, 0.15f), Actions.rotateBy(10, 0.3f), Actions.rotateBy(-5, 0.15f)))));
                baseGroup.addActor(exclamationLabel);
                entitiesLayer.addToInGameEntitiesIconHUD(baseGroup);
            }

            static EnemyViewActor createBombEnemyViewActor(EnemyAnimation animation, Enemy enemyController, Direction directionFacingRight, EntitiesLayer entitiesLayer, Skin skin) {
                // Sizes the view from the untrimmed atlas size of the first IDLE frame, so that
                // frame must be an atlas region.
                TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion) animation.get("IDLE").getAnimation1().getKeyFrame(0);
                return new BombEnemyViewActor(0, 0, keyFrame.originalWidth, keyFrame.originalHeight, directionFacingRight, animation, entitiesLayer, skin, enemyController);
            }

            @Override
            public void changeAnimation(EnemyState state) {
                super.changeAnimation(state);
                // Each state change resets dash tracking and measures from the current X, so
                // movement from earlier states is never counted.
                running = state == EnemyState.RUNNING;
                runningDistance = 0f;
                lastX = e.getX();
            }

            @Override
            public void act(float delta) {
                elapsedTime += delta;
                blankBombActor.act(delta);
                super.act(delta);
                if (running) {
                    float currentX = e.getX();
                    runningDistance += Math.abs(currentX - lastX);
                    lastX = currentX;
                    // One dash effect per 40 units run. Subtracting keeps the remainder, so 47
                    // units spawn one effect and leave 7, and at most one effect is spawned per
                    // frame.
                    if (runningDistance > 40) {
                        // Placed 10 units toward the facing side and 6 units up, facing the
                        // opposite way.
                        layer.addFX(FXFactory.createDashFX(currentX + (e.getDir().v * 10), e.getY() + 6, e.getDir().opposite(), skin));
                        runningDistance -= 40;
                    }
                }
            }

            @Override
            void startAttacking() {
                super.startAttacking();
                // The view starts the explosion as soon as the attack begins.
                explodeAction();
            }

            @Override
            public void onKilledByKillAllNotByNormalDeath() {
                explodeAction();
            }

            /**
             * Adds the explosion to the projectile effects layer with an endless action that
             * re-centers it on the bomb each frame and copies this actor's scale, then hides the
             * flashing overlay.
             */
            private void explodeAction() {
                explosionActor.addAction(Actions.forever(Actions.run(() -> {
                    // Entity position, plus this view's offset, plus half its width.
                    float explosionX = e.getX() + getX() + getWidth() / 2f;
                    float explosionY = e.getY() + getY() + BOMB_HEIGHT / 2f;
                    Layouts.centerOn(explosionActor, explosionX, explosionY);
                    explosionActor.setScaleX(getScaleX());
                    explosionActor.setScaleY(getScaleY());
                })));
                layer.addProjectileFX(explosionActor);

                blankBombActor.setVisible(false);
            }

            @Override
            public void onNewBombExplosionCountDown(int countdownStep) {
                // Each step restarts the overlay's endless red flash with a shorter cycle of 0.15,
                // 0.075 and 0.03 seconds; any other value changes nothing.
                switch (countdownStep) {
                    case 1:
                        blankBombActor.clearActions();
                        blankBombActor.setVisible(true);
                        blankBombActor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED), Actions.delay(0.05f), Actions.fadeOut(0.05f), Actions.delay(0.05f))));
                        break;
                    case 2:
                        blankBombActor.clearActions();
                        blankBombActor.setVisible(true);
                        blankBombActor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED), Actions.delay(0.025f), Actions.fadeOut(0.025f), Actions.delay(0.025f))));
                        break;
                    case 3:
                        blankBombActor.clearActions();
                        blankBombActor.setVisible(true);
                        blankBombActor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED), Actions.delay(0.01f), Actions.fadeOut(0.01f), Actions.delay(0.01f))));
                        break;
                }
            }

            @Override
            void drawOnTopOfEnemy(Batch batch, Direction direction) {
                // The overlay is drawn only while running, and only after the first countdown step
                // has made it visible.
                if (e.getState() != EnemyState.RUNNING) {
                    return;
                }

                if (!blankBombActor.isVisible()) {
                    return;
                }
                drawBombFrame(batch, direction, blankBombActor);
            }

            void drawBombFrame(Batch batch, Direction direction, TextureActor blankBombActor) {
                // A copy is kept because setColor changes the batch's color object in place.
                Color previous = batch.getColor().cpy();
                // Tints both draws with the overlay's flashing color and alpha.
                batch.setColor(blankBombActor.getColor());

                float x = getX() + blankBombActor.getWidth() / 2f;
                float y = getY();
                TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) bombDustAnimation.getKeyFrame(elapsedTime);
                // Multiplying the width by the opposite direction's sign mirrors the dust against
                // the facing direction.
                batch.draw(region, x, y, region.originalWidth * direction.opposite().v, region.originalHeight);
                drawFrame(batch, direction, (TextureAtlas.AtlasRegion) blankBombActor.getRegion(), blankBombActor.getColor());

                batch.setColor(previous);
            }
        }

        /**
         * Receives each countdown step and the forced explosion on kill; the view actor implements
         * it.
         */
        interface BombEnemyObserver {
            void onNewBombExplosionCountDown(int countdownStep);

            void onKilledByKillAllNotByNormalDeath();
        }
    }
}
