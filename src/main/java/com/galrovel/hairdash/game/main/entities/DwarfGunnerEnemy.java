/*
 * Controls a dwarf gunner enemy. It runs toward the player until the horizontal gap is within
 * attackRange, then shows a pulsing warning strip along the firing line. On a configured animation
 * frame it fires a chain of killer-ray pieces and may hit the player. The factory turns the facing
 * direction into a single HP direction, and the controller reads its tuning values from JSON. The
 * warning's removal callback is shared state: startAttacking adds to it, and firing or dying runs
 * it.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.free_projectiles.KillerRay;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class DwarfGunnerEnemy extends Enemy {

    private static final int ATTACK_FRAME = 0;
    private static final float HEIGHT = 59f;
    public static final float ATTACK_SPEED = 0.18f;

    /**
     * Builds a one-element HP direction list from the facing. RIGHT maps to HPDirection.RIGHT, and
     * every other direction maps to LEFT.
     */
    public static DwarfGunnerEnemy createDwarfGunnerEnemy(Vector2 position, Direction dir,
                                                     Player target, Skin skin,
                                                     EntitiesContainer container,
                                                     Bonuses.BonusCreator bonusCreator,
                                                     EntitiesSpeedManager speedManager,
                                                     EnemyAnimation animation, int totalHP, EntitiesLayer layer, Consumer<Actor> onBossSpawnStart, int reward) {
        Array<HPDirection> hpDirs = new Array<>(1);
        hpDirs.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new DwarfGunnerEnemy(position, hpDirs, target, skin, container, layer, speedManager,
                animation, bonusCreator, onBossSpawnStart, totalHP, reward);
    }

    /**
     * Constructor is private because you should create DwarfGunnerEnemy using
     * the createDwarfGunnerEnemy method.
     */
    private DwarfGunnerEnemy(Vector2 coordinates, Array<HPDirection> directions,
                             Player target, Skin skin, EntitiesContainer container,
                             EntitiesLayer layer, EntitiesSpeedManager speedManager,
                             EnemyAnimation animation,
                             Bonuses.BonusCreator bonusCreator, Consumer<Actor> onBossSpawnStart, int totalHP, int reward) {
        super(coordinates, directions, HEIGHT,
                new DwarfGunnerEnemyController(container, target, layer, skin, reward, totalHP),
                animation, skin, speedManager,
                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class),
                ATTACK_FRAME, Shadow.ShadowType.SMALL, onBossSpawnStart);
        // The controller is built inside the super call, before this object exists, so its
        // back-reference is set here. Controller methods that read _this depend on it.
        controller.set_this(this);
        // Raises the actor 7 units above the position the base constructor set.
        moveBy(0, 7f);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.DWARF_GUNNER;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    public static class DwarfGunnerAnimation extends EnemyAnimations {
        public DwarfGunnerAnimation(String animationFolderName, Skin skin) {
            super(animationFolderName, skin);
            // One duration is read per attack frame, so the array length also sets the frame count
            // passed below.
            float[] attacking = ServiceProvider.get(JsonDataReader.class)
                    .getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json")
                    .get("attack");
            register("ATTACKING",
                    createAnimationCouple(attacking, skin::getRegion, attacking.length, animationFolderName, "attack"));
            // Ten landing frames at 0.04 seconds each give 0.4 seconds.
            register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 10, animationFolderName, "land"));
        }
    }

    public static class DwarfGunnerEnemyController extends EnemyController {
        /**
         * Starts as a no-op. startAttacking wraps a fade-and-remove step for its warning strip
         * into it. Firing runs it and resets it to a no-op, and dying runs it so a warning from an
         * interrupted attack does not stay on screen.
         */
        private Runnable prepareToFireFxToRemove = Utility.nullRunnable();
        private final EntitiesLayer layer;
        private final Skin skin;

        // attack
        private final int attackFrame, attackRange;
        private final int fireRayTileWidth, fireRange;

        // warning
        private final int warningHeight, warningYOffset;

        // fx
        private final int fireFXXOffset, fireFXYOffset;
        private final int fireRayXOffset, fireRayYOffset;

        DwarfGunnerEnemyController(EntitiesContainer container, Player target, EntitiesLayer layer, Skin skin,
                                   int id, int startDelay) {
            super(container, target, layer.getShakeManager(), 0, id, startDelay);
            this.layer = layer;
            this.skin = skin;

            // get services
            JsonDataReader jsonReader = ServiceProvider.get(JsonDataReader.class);

            // get basic data
            final JsonData data =
                    jsonReader.getCategory("Entities/Enemies/Gunner/dwarf_gunner_data.json", "data").get(0);

            // attack data
            this.attackFrame = data.getInt("attackFrame");
            this.attackRange = data.getInt("attackRange");
            this.fireRayTileWidth = data.getInt("fireRayTileWidth");
            this.fireRange = data.getInt("fireRange");

            // warning line
            this.warningHeight = data.getInt("warningHeight");
            this.warningYOffset = data.getInt("warningYOffset");

            // fire fx
            this.fireFXXOffset = data.getInt("fireFXXOffset");
            this.fireFXYOffset = data.getInt("fireFXYOffset");

            // fire ray
            this.fireRayXOffset = data.getInt("fireRayXOffset");
            this.fireRayYOffset = data.getInt("fireRayYOffset");
        }

        @Override
        void updateRunning(float delta) {
            // Only the horizontal gap is compared, so height differences never stop the attack.
            if (Math.abs(_this.getX() - target.getX()) <= attackRange)
                startAttacking();
            else
                runTowardsTarget(delta);
        }

        @Override
        void startAttacking() {
            super.startAttacking();
            // The strip begins at the ray start, which is fireRayXOffset ahead in the facing
            // direction, and is fireRange minus |fireRayXOffset| wide. For example, with fireRange
            // 300, offset 40 and warningStartX 460 facing LEFT, the width is 260 and the left edge
            // is 460 - 262 = 198, so the strip extends away from the enemy. Facing RIGHT, it
            // starts 2 units past warningStartX. Its y is a fixed 120 plus warningYOffset and does
            // not follow the enemy's y.
            float warningStartX = _this.getX() + _this.getDir().v * fireRayXOffset;
            TextureActor warningLine = createFireWarning(skin, warningHeight, fireRange - Math.abs(fireRayXOffset),
                    warningStartX - (_this.dir == Direction.LEFT ?
                            fireRange - Math.abs(fireRayXOffset) + 2 : -2), 120 + warningYOffset);
            prepareToFireFxToRemove = Utility.wrap(prepareToFireFxToRemove, () -> {
                // The endless flicker action is cleared first so it cannot keep changing alpha
                // while the fade-out runs.
                warningLine.clearActions();
                warningLine.addAction(sequence(fadeOut(0.1f), Actions.removeActor(warningLine)));
            });
            layer.addFX(warningLine);
            // Keeps the strip behind the other effects in its parent.
            warningLine.toBack();
        }

        @Override
        void startDying() {
            super.startDying();
            // Without this, a warning added by an attack that never fired would keep flickering
            // after death.
            prepareToFireFxToRemove.run();
        }

        public static TextureActor createFireWarning(Skin skin, int height, int width,
                                                     float x, float y) {
            // The strip starts fully transparent at a tenth of its height, and with a centred
            // origin it grows outward from its middle line. The alpha flicker lasts 1.2 seconds
            // and the scale-up lasts 1.5 seconds. Because the parallel runs until its longer
            // branch ends, each loop lasts 1.5 seconds. After the first loop the scale is already
            // 1, so only the flicker repeats.
            TextureActor warningLine = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            // format size
            warningLine.setHeight(height);
            warningLine.setWidth(width);
            warningLine.setOrigin(Align.center);

            // position
            warningLine.setPosition(x, y);

            // hide
            warningLine.getColor().a = 0f;
            warningLine.setScale(1, 0.1f);

            // animate
            warningLine.addAction(forever(parallel(
                    sequence(alpha(0.7f, 0.2f),
                            alpha(0.2f, 0.3f),
                            alpha(0.8f, 0.2f),
                            alpha(0.3f, 0.2f),
                            alpha(0.9f, 0.1f),
                            alpha(0.4f, 0.05f),
                            alpha(0.9f, 0.05f),
                            alpha(0.4f, 0.05f),
                            alpha(0.9f, 0.05f)),
                    scaleTo(1, 1, 1.5f))));

            return warningLine;
        }

        @Override
        void updateAttacking(float delta) {

            moveBackToMinimalDistanceIfNeeded();

            // The frame can stay at attackFrame for several updates, and hasAttacked limits each
            // attack to one shot.
            if (_this.viewActor.getCurrentFrameNumber() == attackFrame
                    && !hasAttacked) {
                hasAttacked = true;

                prepareToFireFxToRemove.run();
                // The reset stops a later death from fading a strip that has already been removed.
                prepareToFireFxToRemove = Utility.nullRunnable();

                // killer ray
                float rayX = getRayStartX();
                float rayY = _this.getY() + fireRayYOffset;

                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).fire();

                final int SMALL_RAY_OFFSET = 20;
                // A startup piece and an end piece frame the line. The end piece sits fireRange
                // plus 20 from the ray start, with 44 taken off unless the enemy faces LEFT.
                Actor firstRay = KillerRay.createKillerRayStartup(rayX, rayY,
                        target.getX(), skin);
                Actor lastRay = KillerRay
                        .createKillerRayEnd(rayX + _this.dir.v * fireRange + SMALL_RAY_OFFSET -
                                        (_this.dir == Direction.LEFT ? 0 : 44),
                                rayY, target.getX(), skin);
                layer.addProjectileFX(firstRay);
                // Middle tiles run from 20 up to, but not including, fireRange minus 20, stepping
                // by the tile width. For example, fireRange 300 with width 40 places tiles at 20,
                // 60, 100, 140, 180, 220 and 260, which is seven tiles.
                for (int i = SMALL_RAY_OFFSET; i < fireRange - SMALL_RAY_OFFSET; i += fireRayTileWidth) {
                    float x = rayX + _this.dir.v * i;
                    spawnKillerRay(x, rayY, layer);
                }
                layer.addProjectileFX(lastRay);

                // fx
                final CustomDurationAnimationActor fireFx = new CustomDurationAnimationActor(
                        new CustomDurationAnimation(ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/" +
                                        "dwarf_gunner_animation_data.json")
                                .get("fire_FX"),
                                TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_FX", skin))
                );
                // The effect is mirrored horizontally when the enemy faces RIGHT.
                fireFx.setScale(_this.dir == Direction.RIGHT ? -1 : 1, 1);
                layer.addProjectileFX(fireFx);
                // When the enemy is not facing LEFT, subtracting -88 adds 88 to the x position.
                fireFx.setPosition(_this.getX() + fireFXXOffset - (_this.dir == Direction.LEFT ? 0 : -88),
                        _this.getY() + fireFXYOffset);

                // hit the player
                if (Math.abs(_this.getX() - target.getX()) < fireRange
                        && (target.getX() - _this.getX()) * _this.dir.v >= 0)
                    target.hit(_this, _this.dir.opposite());
            }

            // Running resumes when the animation ends, whether or not the shot fired.
            if (_this.viewActor.isAnimationFinished()) {
                startRunning();
            }
        }

        private float getRayStartX() {
            return _this.getX() + _this.dir.v * fireRayXOffset;
        }

        /**
         * Unlike the start and end pieces, each middle tile is also registered with the container
         * as a free projectile.
         */
        void spawnKillerRay(float x, float y, EntitiesLayer layer) {
            KillerRay ray = KillerRay.createKillerRay(x, y,
                    fireRayTileWidth, target.getX(), skin);
            layer.addProjectileFX(ray);
            container.addFreeProjectile(ray);
        }
    }
}
