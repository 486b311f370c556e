/*
 * Defines one reusable spawn template per enemy kind, each holding an x distance, weapon flag,
 * gold amount, bonus message, animation and two level values, plus kind-specific data such as a
 * hit-point count, a list of hit directions, boss behaviors or bomb countdown offsets. Spawn code
 * calls instantiate on a template with an origin, an extra offset and a facing direction. The base
 * Builder rejects a missing animation and then hands off to the subclass's instantiateBuilder,
 * which computes the world position and passes it, with the shared game services, to the matching
 * enemy factory. Every Lombok builder constructor except BossBuilder's takes its animation from
 * the ServiceProvider registry, so copy and mirror rebuild through builder() and then put back
 * this template's animation and relative level. The base hit-point, hit-direction and behavior
 * setters throw unless a kind overrides them, so callers may use each only on the kinds that
 * support it.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.ArcherEnemy;
import com.galrovel.hairdash.game.main.entities.ArcherHardEnemy;
import com.galrovel.hairdash.game.main.entities.BarrelBoss;
import com.galrovel.hairdash.game.main.entities.BombEnemy;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.CloudSummonerEnemy;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.DwarfGunnerEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.FogEnemy;
import com.galrovel.hairdash.game.main.entities.HardFogEnemy;
import com.galrovel.hairdash.game.main.entities.MageEnemy;
import com.galrovel.hairdash.game.main.entities.MageGoldEnemy;
import com.galrovel.hairdash.game.main.entities.MageHardEnemy;
import com.galrovel.hairdash.game.main.entities.ShieldEnemy;
import com.galrovel.hairdash.game.main.entities.StandardEnemy;
import com.galrovel.hairdash.game.main.entities.StandardHardEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftFastEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftGoldEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TankEnemy;
import com.galrovel.hairdash.game.main.entities.TankGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherHardEnemy;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.EnemyPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.Singular;

import static com.galrovel.hairdash.game.main.entities.Direction.LEFT;
import static com.galrovel.hairdash.game.main.entities.Direction.RIGHT;
import static com.galrovel.hairdash.game.main.entities.spawners.Spawner.EnemySpawnerEnum.*;

/**
 * These are builders, or rather "prebuilt parts"
 * from which enemies will be created.
 */
public class EnemyBuilders {

    /**
     * Template for a plain archer; it has no kind-specific fields, so the enemy it makes depends
     * only on the base fields and the spawn arguments.
     */
    public static class ArcherBuilder extends Builder {
        /**
         * Animation-only constructor; x, gold, weapon and bonus message keep their defaults until
         * set.
         */
        public ArcherBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The animation always comes from the ServiceProvider registry entry for ARCHER_ENEMY.
         * Level starts at 1 and relative level at 0, so a different animation or level has to be
         * applied with the setters after build(), as copy does.
         */
        @lombok.Builder
        public ArcherBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(ARCHER_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Builds a new template through builder() and then carries over the two values the builder
         * cannot set, giving an independent template with the same spawn data.
         */
        @Override
        public ArcherBuilder copy() {
            ArcherBuilder builder = ArcherBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            // Needed because the builder constructor takes its animation from the registry.
            // Without this line, a template whose animation was replaced with setAnimations would
            // get the registry animation back in its copy.
            builder.setAnimations(getAnimations());
            // The builder constructor always starts relativeLevel at 0, so it is set by hand here.
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * Called only through instantiate, after the animation check.
         */
        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // x is measured from originX toward the facing side. With originX 100, getX() 20 and
            // offsetX 5, RIGHT gives 100 + 25 = 125 and any other direction gives 100 - 25 = 75.
            // The y is always ENEMY_Y.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Archers get no bonus creator. The factory receives the layer itself and also its
            // addEnemyEntity as a separate callback, plus this template's animation and both level
            // values.
            return ArcherEnemy.createArcherEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Hard archer template; it holds the same data as ArcherBuilder and differs only in the
     * factory it calls.
     */
    public static class ArcherHardBuilder extends Builder {
        public ArcherHardBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * Like ArcherBuilder, it reads the registry entry for ARCHER_ENEMY, so any other animation
         * must be applied with setAnimations after build().
         */
        @lombok.Builder
        public ArcherHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(ARCHER_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Goes through builder() and then restores the animation and relative level, which the
         * builder constructor would otherwise reset.
         */
        @Override
        public ArcherHardBuilder copy() {
            ArcherHardBuilder builder = ArcherHardBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            // Keeps a replaced animation in the copy instead of the registry's default.
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Same mirrored placement as every kind here: RIGHT adds getX() + offsetX to originX
            // and any other direction subtracts it.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // The argument order follows createArcherHard, which matches the plain archer factory:
            // layer object first, then its addEnemyEntity callback, then the level.
            return ArcherHardEnemy.createArcherHard(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Triple archer template with no extra fields; its enemy is built from the base values alone.
     */
    public static class TripleArcherBuilder extends Builder {
        public TripleArcherBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The animation comes from the TRIPLE_ARCHER_ENEMY registry entry, with level 1 and
         * relative level 0.
         */
        @lombok.Builder
        public TripleArcherBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(TRIPLE_ARCHER_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Produces an independent template with the same x, weapon flag, gold and bonus message,
         * then restores the animation and relative level.
         */
        @Override
        public TripleArcherBuilder copy() {
            TripleArcherBuilder builder = TripleArcherBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // With originX 40, getX() 10 and offsetX 0, RIGHT places the enemy at 50 and LEFT at
            // 30.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Like the other archers it gets no bonus creator. The layer is passed along with its
            // addEnemyEntity callback.
            return TripleArcherEnemy.createTripleArcherEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Hard triple archer template, built like TripleArcherBuilder but with its own registry entry
     * and factory.
     */
    public static class TripleArcherHardBuilder extends Builder {
        public TripleArcherHardBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The animation comes from the TRIPLE_ARCHER_HARD_ENEMY registry entry.
         */
        @lombok.Builder
        public TripleArcherHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(TRIPLE_ARCHER_HARD_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Rebuilds through builder(), so the registry animation is installed first and then
         * replaced by this template's.
         */
        @Override
        public TripleArcherHardBuilder copy() {
            TripleArcherHardBuilder builder = TripleArcherHardBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            // Order matters: these setters must run after build() because the constructor assigns
            // the animation and relative level itself.
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // The argument list mirrors the triple archer factory, with the hard variant's own
            // creation method.
            return TripleArcherHardEnemy.createTripleArcherHard(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Gold mage template; unlike the archers, its enemy receives the bonus creator.
     */
    public static class MageGoldBuilder extends Builder {
        public MageGoldBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The animation comes from the MAGE_GOLD_ENEMY registry entry.
         */
        @lombok.Builder
        public MageGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(MAGE_GOLD_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Rebuilds through builder() and then restores the animation and relative level that the
         * constructor overwrites.
         */
        @Override
        public MageGoldBuilder copy() {
            MageGoldBuilder builder = MageGoldBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            // Without this, a replaced animation would fall back to the registry's gold mage
            // animation in the copy.
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // RIGHT adds getX() + offsetX to originX and any other direction subtracts it.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Mage factories take the bonus creator and the layer before the animation, and the
            // addEnemyEntity callback after the relative level.
            return MageGoldEnemy.createMageGoldEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    bonusCreator,
                    materialsManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Hard mage template; it carries the same data as MageBuilder and calls the hard mage factory.
     */
    public static class MageHardBuilder extends Builder {
        public MageHardBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The animation comes from the MAGE_HARD_ENEMY registry entry, with level 1 and relative
         * level 0.
         */
        @lombok.Builder
        public MageHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(MAGE_HARD_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Produces a fresh template with matching base fields, then restores the animation and
         * relative level.
         */
        @Override
        public MageHardBuilder copy() {
            MageHardBuilder builder = MageHardBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // With originX 0, getX() 12 and offsetX 3, RIGHT gives 15 and LEFT gives -15.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Gets the bonus creator, the layer and its addEnemyEntity callback, in the same order
            // as the gold mage.
            return MageHardEnemy.createMageHardEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    bonusCreator,
                    materialsManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Plain mage template with no extra fields.
     */
    public static class MageBuilder extends Builder {
        public MageBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The animation comes from the MAGE_ENEMY registry entry.
         */
        @lombok.Builder
        public MageBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(MAGE_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * The copy shares the same bonus message and animation objects, since only references are
         * assigned.
         */
        @Override
        public MageBuilder copy() {
            MageBuilder builder = MageBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign, as in the other kinds.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Same argument layout as the other mages: the bonus creator and the layer come before
            // the animation.
            return MageEnemy.createMageEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    bonusCreator,
                    materialsManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    @Setter
    public static class BossBuilder extends Builder {
        /**
         * Behaviors paired with their numeric arguments. They must be set before getHpsNb, which
         * iterates them directly and fails with a NullPointerException while this field is null.
         */
        private Array<HPBossBehaviorArgumentsData> behaviors;

        /**
         * Leaves behaviors and the passive controller factory null; both must be set through the
         * generated setters before use.
         */
        public BossBuilder(EnemyAnimation animation) {
            super(animation);

        }
        /**
         * Unlike every other kind, the boss takes its animation from the argument instead of the
         * registry, with level 1 and relative level 0.
         */
        @lombok.Builder
        public BossBuilder(float x, boolean weapon, int gold, Bonuses.BonusMessage bonusMessage, EnemyAnimation animation) {
            super(x, weapon, gold, animation, bonusMessage, 1, 0);
        }

        /**
         * Handed to the boss when it is created. It stays null until setPassiveControllerFactory
         * is called, and copies share the same factory object.
         */
        private EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory;

        /**
         * The animation goes through the builder here because this constructor uses it directly.
         */
        @Override
        public BossBuilder copy() {
            BossBuilder builder = BossBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .animation(getAnimations())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            // The copy shares the same behaviors Array, not a duplicate, so later changes to that
            // array's contents show up in both templates.
            builder.setBehaviors(behaviors);
            // Without this, the copy would keep a null factory, since the builder has no field for
            // it.
            builder.setPassiveControllerFactory(passiveControllerFactory);
            return builder;
        }

        /**
         * A boss is not flipped. Mirroring only copies, and the direction given to instantiate
         * alone decides its side and facing.
         */
        @Override
        public BossBuilder mirror() {
            return copy();
        }

        /**
         * Sums hit points from the behavior list rather than from a stored count.
         */
        @Override
        public int getHpsNb() {
            int hp = 0;
            for (HPBossBehaviorArgumentsData hpBossBehaviorArgumentsData : this.behaviors) {
                // Any behavior whose enum name contains HP counts; all others add nothing.
                String behaviorName = hpBossBehaviorArgumentsData.getBehavior().name();
                if (behaviorName.contains("HP")) {
                    Array<Float> arguments = hpBossBehaviorArgumentsData.getArguments();
                    // A counted behavior with no arguments adds nothing instead of failing on
                    // get(0).
                    if (!arguments.isEmpty()) {
                        // The compound assignment unboxes the Float and truncates the running
                        // total to int at each step. Arguments 2.5 then 1.5 give (int) 2.5 = 2,
                        // then (int) (2 + 1.5) = 3.
                        hp += arguments.get(0);
                    }
                }
            }
            // Returns 0 when no behavior qualifies.
            return hp;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction, EntitiesContainer container, Player player, EntitiesSpeedManager speedManager, EntitiesLayer layer, Bonuses.BonusCreator bonusCreator, Skin skin) {
            // RIGHT places the boss at originX + getX() + offsetX, and any other direction places
            // it the same distance on the other side.
            float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // createBoss takes a collection of directions. Here it holds one entry, the opposite
            // of the spawn direction, so a boss placed to the right of the origin gets LEFT.
            Array<Direction> dirs = new Array<>();
            dirs.add(direction.opposite());

            // Besides the layer and its addEnemyEntity callback, the boss receives the layer's
            // shake manager and the passive controller factory, which is null if it was never set.
            return BossEnemy.createBoss(
                    new Vector2(x, ENEMY_Y),
                    dirs, behaviors,
                    player, skin, container,
                    speedManager,
                    getAnimations(),
                    passiveControllerFactory,
                    layer.getShakeManager(),
                    layer::addEnemyEntity, layer, getRelativeLevel(), getLevel());
        }
    }

    /**
     * Gold swift template with a plain hit-point count that is passed to its factory.
     */
    public static class SwiftGoldBuilder extends Builder {
        /**
         * Fallback for a builder given hpNb 0, which is also the value of an int builder field
         * left unset.
         */
        final static int DEFAULT_SWIFT_HP = 3;
        /**
         * Not set by the animation-only constructor, so such a template reports 0 hit points until
         * setHpNb is called.
         */
        private int hpNb;

        /**
         * Leaves hpNb at 0; the default of 3 applies only on the builder path.
         */
        public SwiftGoldBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public SwiftGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                                int hpNb, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the SWIFT_GOLD_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(SWIFT_GOLD_ENEMY),
                    bonusMessage, 1, 0);
            // Zero means not given and becomes 3; other values, negatives included, are kept.
            // Because copy passes hpNb back through here, a template set to 0 with setHpNb copies
            // as 3.
            this.hpNb = hpNb == 0 ? DEFAULT_SWIFT_HP : hpNb;
        }

        /**
         * Passes hpNb through the builder, so the copy applies the same zero-to-default rule as
         * any new template.
         */
        @Override
        public SwiftGoldBuilder copy() {
            SwiftGoldBuilder builder = SwiftGoldBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * Replaces the base default of 1 with the stored count.
         */
        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Assigns directly, without the zero fallback, so setHpNb(0) really stores 0.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction, EntitiesContainer container, Player player, EntitiesSpeedManager speedManager, EntitiesLayer layer, Bonuses.BonusCreator bonusCreator, Skin skin) {
            // With originX 200, getX() 30 and offsetX 10, RIGHT gives 240 and LEFT gives 160.
            float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);
            // The factory gets the facing direction and hpNb, plus the bonus creator, the layer's
            // shake manager and its addEnemyEntity callback, but not the layer object itself.
            return SwiftGoldEnemy.createSwiftGoldEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    hpNb,
                    player, skin,
                    container,
                    speedManager,
                    bonusCreator,
                    getAnimations(),
                    getRelativeLevel(),
                    layer.getShakeManager(),
                    layer::addEnemyEntity,
                    getLevel());
        }
    }


    /**
     * Fast swift template; it uses the same hit-point count and default as SwiftGoldBuilder but
     * its own animation and factory.
     */
    public static class SwiftFastBuilder extends Builder {
        /**
         * Applied when the builder receives hpNb 0.
         */
        final static int DEFAULT_SWIFT_HP = 3;
        /**
         * Stays 0 after the animation-only constructor until setHpNb runs.
         */
        private int hpNb;

        public SwiftFastBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public SwiftFastBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                                int hpNb, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the SWIFT_FAST_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(SWIFT_FAST_ENEMY),
                    bonusMessage, 1, 0);
            // A hpNb of 0 becomes 3; any other value is kept as given.
            this.hpNb = hpNb == 0 ? DEFAULT_SWIFT_HP : hpNb;
        }

        /**
         * Sends hpNb through the builder, so a stored 0 comes back as 3 in the copy.
         */
        @Override
        public SwiftFastBuilder copy() {
            SwiftFastBuilder builder = SwiftFastBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * Reports the stored count rather than the base value of 1.
         */
        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Direct assignment that skips the zero-to-default rule.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction, EntitiesContainer container, Player player, EntitiesSpeedManager speedManager, EntitiesLayer layer, Bonuses.BonusCreator bonusCreator, Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);
            // The argument order matches the other count-based swift factories: direction, hpNb,
            // then the services, shake manager and callback.
            return SwiftFastEnemy.createSwiftFastEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    hpNb,
                    player, skin,
                    container,
                    speedManager,
                    bonusCreator,
                    getAnimations(),
                    getRelativeLevel(),
                    layer.getShakeManager(),
                    layer::addEnemyEntity,
                    getLevel());
        }
    }
    /**
     * Hard swift template whose hits are an ordered list of directions rather than a number; its
     * hit points are the list length.
     */
    public static class SwiftHardBuilder extends Builder {
        /**
         * Builds a new mutable LEFT, RIGHT list on each call, so templates never share the default
         * list.
         */
        private static ArrayList<Direction> defaultHp() {
            ArrayList<Direction> hps = new ArrayList<>();
            hps.add(LEFT);
            hps.add(RIGHT);
            return hps;
        }

        /**
         * Always a mutable ArrayList owned by this template, because setHpList clears and refills
         * it in place.
         */
        private final List<Direction> dirs;

        public SwiftHardBuilder(EnemyAnimation animation) {
            super(animation);
            // Empty here, so getHpsNb reports 0 until setHpList is called.
            this.dirs = new ArrayList<>();
        }

        @lombok.Builder
        public SwiftHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                                @Singular List<Direction> dirs, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the SWIFT_HARD_ENEMY registry entry.
            super(x, weapon, gold,
                ServiceProvider.get(SpawnerScenarii.Animations.class).get(SWIFT_HARD_ENEMY),
                    bonusMessage, 1, 0);
            // An empty list becomes the default LEFT, RIGHT, worth 2 hits. Otherwise the builder's
            // unmodifiable list is copied into a mutable one, so setHpList can change it later.
            this.dirs = dirs.size() == 0 ? defaultHp() : new ArrayList<>(dirs);
        }

        /**
         * Replaces the whole sequence. Calling it with no arguments leaves an empty list, which
         * this template then counts as 0 hits.
         */
        @Override
        public void setHpList(Direction... directions) {
            // Clears first so the new directions are not appended to the old ones.
            dirs.clear();
            dirs.addAll(Arrays.asList(directions));
        }

        /**
         * Passes dirs through the builder's bulk adder and then into the constructor's ArrayList,
         * so the copy owns a separate list. An empty list comes back as the default LEFT, RIGHT.
         */
        @Override
        public SwiftHardBuilder copy() {
            SwiftHardBuilder builder = SwiftHardBuilder.builder()
                .x(getX())
                .dirs(dirs)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * One hit per listed direction: LEFT, LEFT, RIGHT counts 3.
         */
        @Override
        public int getHpsNb() {
            return dirs.size();
        }

        /**
         * Each hit direction is swapped for its opposite, so LEFT, LEFT, RIGHT becomes RIGHT,
         * RIGHT, LEFT. The result keeps this builder's relative level.
         */
        @Override
        public SwiftHardBuilder mirror() {
            // Sized to the source, with each entry replaced by its opposite in the same order.
            List<Direction> mirroredHps = new ArrayList<>(dirs.size());
            for (Direction direction : dirs)
                mirroredHps.add(direction.opposite());

            // Building through the builder means an empty list turns into LEFT, RIGHT here instead
            // of staying empty.
            SwiftHardBuilder mirror = SwiftHardBuilder.builder()
                .x(getX())
                .dirs(mirroredHps)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            // Restored after build() because the constructor installs the registry animation.
            mirror.setAnimations(getAnimations());
            mirror.setRelativeLevel(getRelativeLevel());
            return mirror;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // The spawn direction only sets which side of originX the enemy appears on. The enemy
            // receives the direction list, not a single facing.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // The bonus creator comes before the speed manager in this factory's argument list,
            // unlike the count-based swift factories.
            return SwiftHardEnemy.createSwiftHardEnemy(
                    new Vector2(x, ENEMY_Y),
                    dirs,
                    player, skin,
                    container,
                    bonusCreator,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    layer.getShakeManager(),
                    layer::addEnemyEntity,
                    getLevel());
        }
    }
    /**
     * Gold version of the hard swift template, with the same direction-list hits and default.
     */
    public static class SwiftHardGoldBuilder extends Builder {
        /**
         * Returns a new mutable LEFT, RIGHT list on each call.
         */
        private static ArrayList<Direction> defaultHp() {
            ArrayList<Direction> hps = new ArrayList<>();
            hps.add(LEFT);
            hps.add(RIGHT);
            return hps;
        }

        /**
         * Mutable and owned by this template, since setHpList changes it in place.
         */
        private final List<Direction> dirs;


        public SwiftHardGoldBuilder(EnemyAnimation animation) {
            super(animation);
            // Starts empty, so this template counts 0 hits until setHpList is called.
            this.dirs = new ArrayList<>();
        }

        /**
         * The generated builder accepts single directions or whole collections and always passes a
         * non-null list.
         */
        @lombok.Builder
        public SwiftHardGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                                @Singular List<Direction> dirs, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the SWIFT_HARD_GOLD_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(SWIFT_HARD_GOLD_ENEMY),
                    bonusMessage, 1, 0);
            // No directions means the default two-hit LEFT, RIGHT list. Given directions are
            // copied into a mutable list so they can be replaced later.
            this.dirs = dirs.size() == 0 ? defaultHp() : new ArrayList<>(dirs);
        }

        /**
         * Replaces the whole sequence. An empty call leaves 0 hits until a later call adds some.
         */
        @Override
        public void setHpList(Direction... directions) {
            dirs.clear();
            dirs.addAll(Arrays.asList(directions));
        }

        /**
         * The copy gets its own list through the constructor. If this template's list is empty,
         * the copy gets LEFT, RIGHT instead.
         */
        @Override
        public SwiftHardGoldBuilder copy() {
            SwiftHardGoldBuilder builder = SwiftHardGoldBuilder.builder()
                .x(getX())
                .dirs(dirs)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * Counts one hit per direction in the list.
         */
        @Override
        public int getHpsNb() {
            return dirs.size();
        }

        /**
         * Each hit direction is turned to its opposite, giving another SwiftHardGoldBuilder with
         * this builder's relative level.
         */
        @Override
        public SwiftHardGoldBuilder mirror() {
            // Builds the flipped sequence in order. RIGHT, RIGHT becomes LEFT, LEFT.
            List<Direction> mirroredHps = new ArrayList<>(dirs.size());
            for (Direction direction : dirs)
                mirroredHps.add(direction.opposite());

            // Passing the flipped list through the builder applies the empty-to-default rule
            // again.
            SwiftHardGoldBuilder mirror = SwiftHardGoldBuilder.builder()
                .x(getX())
                .dirs(mirroredHps)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            // Restored after build() so a replaced animation survives the mirror.
            mirror.setAnimations(getAnimations());
            mirror.setRelativeLevel(getRelativeLevel());
            return mirror;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Only the x position depends on the spawn direction; the hits come from the list.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // The argument layout matches the hard swift factory: the direction list, then the
            // services, shake manager and callback.
            return SwiftHardGoldEnemy.createSwiftHardGoldEnemy(
                    new Vector2(x, ENEMY_Y),
                    dirs,
                    player, skin,
                    container,
                    bonusCreator,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    layer.getShakeManager(),
                    layer::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Plain swift template with a hit-point count defaulting to 3.
     */
    public static class SwiftBuilder extends Builder {
        /**
         * Applied when the builder receives hpNb 0.
         */
        final static int DEFAULT_SWIFT_HP = 3;
        /**
         * Zero after the animation-only constructor until setHpNb is called.
         */
        private int hpNb;

        public SwiftBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public SwiftBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                            int hpNb, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the SWIFT_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(SWIFT_ENEMY),
                    bonusMessage, 1, 0);
            // A hpNb of 0 becomes 3. Given 5, the template keeps 5.
            this.hpNb = hpNb == 0 ? DEFAULT_SWIFT_HP : hpNb;
        }

        /**
         * The copy passes through the zero-to-default rule, so a stored 0 becomes 3.
         */
        @Override
        public SwiftBuilder copy() {
            SwiftBuilder builder = SwiftBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * Reports the stored count instead of the base value of 1.
         */
        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Stores the value as given, including 0.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction, EntitiesContainer container, Player player, EntitiesSpeedManager speedManager, EntitiesLayer layer, Bonuses.BonusCreator bonusCreator, Skin skin) {
            // With originX 50, getX() 5 and offsetX 5, RIGHT gives 60 and LEFT gives 40.
            float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);
            // Same arguments as the other count-based swift factories: the direction, hpNb, the
            // bonus creator, the shake manager and the addEnemyEntity callback.
            return SwiftEnemy.createSwiftEnemy(
                new Vector2(x, ENEMY_Y),
                direction,
                hpNb,
                player, skin,
                container,
                speedManager,
                bonusCreator,
                getAnimations(),
                getRelativeLevel(),
                layer.getShakeManager(),
                layer::addEnemyEntity,
                getLevel());
        }
    }


    /**
     * Gold tank template with its own hit-point count, defaulting to 2. It reads the registry
     * entry for TANK_HARD_ENEMY.
     */
    public static class TankGoldBuilder extends Builder {
        /**
         * Used when the builder receives hpNb 0.
         */
        private static final int DEFAULT_TANK_HP = 2;
        /**
         * Left at 0 by the animation-only constructor until setHpNb is called.
         */
        private int hpNb;

        public TankGoldBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * The constructor is package-private, but the public builder() that Lombok generates still
         * reaches it.
         */
        @lombok.Builder
        TankGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                               int hpNb, Bonuses.BonusMessage bonusMessage) {
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(TANK_HARD_ENEMY),
                    bonusMessage, 1, 0);
            // A hpNb of 0 becomes 2; any other value is kept.
            this.hpNb = hpNb == 0 ? DEFAULT_TANK_HP : hpNb;
        }

        /**
         * Passes hpNb through the builder, so a stored 0 copies as 2.
         */
        @Override
        public TankGoldBuilder copy() {
            TankGoldBuilder builder = TankGoldBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        /**
         * Reports the stored count rather than 1.
         */
        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Stores the value as given, without the default rule.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Tank factories take the layer itself, its shake manager and its addEnemyEntity
            // callback, with the relative level and level last.
            return TankGoldEnemy.createTankGoldEnemy(new Vector2(x, ENEMY_Y),
                    direction,
                    hpNb,
                    player,
                    skin,
                    container,
                    speedManager,
                    layer,
                    getAnimations(),
                    bonusCreator,
                    layer.getShakeManager(),
                    layer::addEnemyEntity,
                    getRelativeLevel(), getLevel());
        }
    }

    /**
     * Plain tank template with a hit-point count defaulting to 2.
     */
    public static class TankBuilder extends Builder {
        /**
         * Applied when the builder receives hpNb 0.
         */
        private static final int DEFAULT_TANK_HP = 2;
        private int hpNb;

        public TankBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * Package-private constructor; callers elsewhere create this template through the
         * generated builder() or the animation-only constructor.
         */
        @lombok.Builder
        TankBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                            int hpNb, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the TANK_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(TANK_ENEMY),
                    bonusMessage, 1, 0);
            // Given hpNb 0 the tank gets 2 hits; given 4 it keeps 4.
            this.hpNb = hpNb == 0 ? DEFAULT_TANK_HP : hpNb;
        }

        /**
         * Sends hpNb through the builder, so a stored 0 becomes 2 in the copy.
         */
        @Override
        public TankBuilder copy() {
            TankBuilder builder = TankBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Stores the value as given, including 0.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // With originX 80, getX() 0 and offsetX 0, both directions place the tank at 80.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Uses the same argument layout as the gold tank factory.
            return TankEnemy.createTankEnemy(new Vector2(x, ENEMY_Y),
                direction,
                hpNb,
                player,
                skin,
                container,
                speedManager,
                layer,
                getAnimations(),
                bonusCreator,
                layer.getShakeManager(),
                layer::addEnemyEntity,
                getRelativeLevel(), getLevel());
        }
    }

    /**
     * Shield template with a hit-point count defaulting to 2.
     */
    public static class ShieldBuilder extends Builder {
        /**
         * Applied when the builder receives hpNb 0.
         */
        private static final int DEFAULT_FIX_HP = 2;
        /**
         * Remains 0 after the animation-only constructor until setHpNb is called.
         */
        private int hpNb;

        public ShieldBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public ShieldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb,
                                         Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the SHIELD_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(SHIELD_ENEMY),
                    bonusMessage, 1, 0);
            // A hpNb of 0 becomes 2; other values are kept.
            this.hpNb = hpNb == 0 ? DEFAULT_FIX_HP : hpNb;
        }

        /**
         * Passes hpNb through the builder, so a stored 0 comes back as 2.
         */
        @Override
        public ShieldBuilder copy() {
            ShieldBuilder builder = ShieldBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Stores the value as given, without the default rule.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // RIGHT adds getX() + offsetX to originX and any other direction subtracts it.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // The shield factory takes the layer but no separate addEnemyEntity callback or shake
            // manager.
            return ShieldEnemy.createShieldEnemy(new Vector2(x, ENEMY_Y),
                direction,
                hpNb,
                player,
                skin,
                container,
                bonusCreator,
                speedManager,
                getAnimations(),
                getRelativeLevel(),
                layer,
                getLevel());
        }

    }

    /**
     * Barrel boss template. Unlike BossBuilder, it uses a plain hit-point count and keeps the base
     * mirror, which is just a copy.
     */
    public static class BarrelBossBuilder extends Builder {
        /**
         * Applied when the builder receives hpNb 0.
         */
        private static final int DEFAULT_FIX_HP = 2;
        /**
         * Stays 0 after the animation-only constructor until setHpNb is called.
         */
        private int hpNb;

        public BarrelBossBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public BarrelBossBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb,
                                 Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the BARREL_BOSS registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(BARREL_BOSS),
                    bonusMessage, 1, 0);
            // A hpNb of 0 becomes 2; other values are kept.
            this.hpNb = hpNb == 0 ? DEFAULT_FIX_HP : hpNb;
        }

        /**
         * Runs hpNb back through the builder's default rule, so a stored 0 copies as 2.
         */
        @Override
        public BarrelBossBuilder copy() {
            BarrelBossBuilder builder = BarrelBossBuilder.builder()
                .x(getX())
                .hpNb(hpNb)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        public int getHpsNb() {
            return hpNb;
        }

        /**
         * Stores the value as given, including 0.
         */
        @Override
        public void setHpNb(int hpNb) {
            this.hpNb = hpNb;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Same argument layout as the shield factory: the bonus creator before the speed
            // manager, and the layer after the relative level.
            return BarrelBoss.createBarrelBoss(new Vector2(x, ENEMY_Y),
                direction,
                hpNb,
                player,
                skin,
                container,
                bonusCreator,
                speedManager,
                getAnimations(),
                getRelativeLevel(),
                layer,
                getLevel());
        }

    }

    /**
     * Hard standard template with no extra fields.
     */
    public static class StandardHardBuilder extends Builder {
        public StandardHardBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public StandardHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                             Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the STANDARD_HARD_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(STANDARD_HARD_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Rebuilds through builder() and then restores the animation and relative level.
         */
        @Override
        public StandardHardBuilder copy() {
            StandardHardBuilder builder = StandardHardBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // With originX 10, getX() 4 and offsetX 1, RIGHT gives 15 and LEFT gives 5.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Standard factories get the bonus creator, the layer's shake manager and its
            // addEnemyEntity callback, but not the layer object.
            return StandardHardEnemy.createStandardHardEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    bonusCreator,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager.getShakeManager(),
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Plain standard template with no extra fields.
     */
    public static class StandardBuilder extends Builder {
        public StandardBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public StandardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                            Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the STANDARD_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(STANDARD_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * The copy has the same base fields, and its animation and relative level are restored
         * after build().
         */
        @Override
        public StandardBuilder copy() {
            StandardBuilder builder = StandardBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Same argument layout as the hard standard factory.
            return StandardEnemy.createStandardEnemy(
                new Vector2(x, ENEMY_Y),
                direction,
                player,
                skin,
                container,
                bonusCreator,
                speedManager,
                getAnimations(),
                getRelativeLevel(),
                materialsManager.getShakeManager(),
                materialsManager::addEnemyEntity,
                getLevel());
        }
    }

    /**
     * Fog template with no extra fields.
     */
    public static class FogBuilder extends Builder {
        public FogBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public FogBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                          Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the FOG_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(FOG_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Restores the animation and relative level after build(), since the constructor resets
         * them.
         */
        @Override
        public FogBuilder copy() {
            FogBuilder builder = FogBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // RIGHT adds getX() + offsetX to originX; any other direction subtracts it.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Fog factories get no bonus creator; they take the layer and its addEnemyEntity
            // callback after the relative level.
            return FogEnemy.createFogEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Hard fog template, built like FogBuilder with its own registry entry and factory.
     */
    public static class HardFogBuilder extends Builder {
        public HardFogBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public HardFogBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                          Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the HARD_FOG_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(HARD_FOG_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Keeps a replaced animation and the relative level in the copy.
         */
        @Override
        public HardFogBuilder copy() {
            HardFogBuilder builder = HardFogBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Same argument layout as the fog factory.
            return HardFogEnemy.createHardFogEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Cloud summoner template with no extra fields.
     */
    public static class CloudSummonerBuilder extends Builder {
        public CloudSummonerBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public CloudSummonerBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                              Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the CLOUD_SUMMONER_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(CLOUD_SUMMONER_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * Rebuilds through builder() and then restores the animation and relative level.
         */
        @Override
        public CloudSummonerBuilder copy() {
            CloudSummonerBuilder builder = CloudSummonerBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // With originX 60, getX() 15 and offsetX 5, RIGHT gives 80 and LEFT gives 40.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Like the fog factories, it gets no bonus creator, only the layer and its
            // addEnemyEntity callback.
            return CloudSummonerEnemy.createCloudSummonerEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Dwarf gunner template with no extra fields.
     */
    public static class DwarfGunnerBuilder extends Builder {
        public DwarfGunnerBuilder(EnemyAnimation animation) {
            super(animation);
        }

        @lombok.Builder
        public DwarfGunnerBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                                    Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the DWARF_GUNNER_ENEMY registry entry.
            super(x, weapon, gold,
                    ServiceProvider.get(SpawnerScenarii.Animations.class).get(DWARF_GUNNER_ENEMY),
                    bonusMessage, 1, 0);
        }

        /**
         * The copy keeps the base fields, and its animation and relative level are set after
         * build().
         */
        @Override
        public DwarfGunnerBuilder copy() {
            DwarfGunnerBuilder builder = DwarfGunnerBuilder.builder()
                .x(getX())
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction,
                                 EntitiesContainer container,
                                 Player player, EntitiesSpeedManager speedManager,
                                 EntitiesLayer materialsManager, Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Placement is mirrored around originX by the direction sign.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);

            // Gets the bonus creator as well as the layer and its addEnemyEntity callback.
            return DwarfGunnerEnemy.createDwarfGunnerEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    skin,
                    container,
                    bonusCreator,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    materialsManager,
                    materialsManager::addEnemyEntity,
                    getLevel());
        }
    }

    /**
     * Bomb template carrying two countdown offsets that are forwarded to the bomb. It reports 0
     * hit points.
     */
    public static class BombBuilder extends Builder {
        /**
         * Both offsets are 0 unless set by a constructor or the builder, and they are passed to
         * the bomb unchanged.
         */
        private float countDownStartOffset;
        private float countDownEndOffset;

        /**
         * Leaves both countdown offsets at 0.
         */
        public BombBuilder(EnemyAnimation animation) {
            super(animation);
        }

        /**
         * Sets the offsets without using the builder. x, gold and the other base fields keep their
         * defaults.
         */
        public BombBuilder(EnemyAnimation animation, float countDownStartOffset, float countDownEndOffset) {
            super(animation);

            this.countDownStartOffset = countDownStartOffset;
            this.countDownEndOffset = countDownEndOffset;
        }

        @lombok.Builder
        BombBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations,
                            float countDownStartOffset, float countDownEndOffset, Bonuses.BonusMessage bonusMessage) {
            // The animation comes from the BOMB_ENEMY registry entry, whatever animations value
            // the builder was given.
            super(x,
                  weapon,
                  gold,
                ServiceProvider.get(SpawnerScenarii.Animations.class).get(BOMB_ENEMY),
                bonusMessage, 1, 0);
            this.countDownStartOffset = countDownStartOffset;
            this.countDownEndOffset = countDownEndOffset;
        }

        /**
         * Carries both offsets through the builder, then restores the animation and relative
         * level.
         */
        @Override
        public BombBuilder copy() {
            BombBuilder builder = BombBuilder.builder()
                .x(getX())
                .countDownStartOffset(countDownStartOffset)
                .countDownEndOffset(countDownEndOffset)
                .weapon(isWeapon())
                .gold(getGold())
                .bonusMessage(getBonusMessage())
                .build();
            builder.setAnimations(getAnimations());
            builder.setRelativeLevel(getRelativeLevel());
            return builder;
        }

        @Override
        Enemy instantiateBuilder(float originX, float offsetX, Direction direction, EntitiesContainer container, Player player, EntitiesSpeedManager speedManager, EntitiesLayer layer, Bonuses.BonusCreator bonusCreator, Skin skin) {
            // With originX 30, getX() 6 and offsetX 4, RIGHT gives 40 and LEFT gives 20.
            final float x = originX + (direction == RIGHT ? 1 : -1) * (getX() + offsetX);
            // The offsets go right after the player. The bomb takes the layer but no separate
            // addEnemyEntity callback.
            return BombEnemy.createBombEnemy(
                    new Vector2(x, ENEMY_Y),
                    direction,
                    player,
                    countDownStartOffset,
                    countDownEndOffset,
                    skin,
                    container,
                    bonusCreator,
                    speedManager,
                    getAnimations(),
                    getRelativeLevel(),
                    layer,
                    getLevel());
        }

        /**
         * A bomb counts as 0 hit points, unlike the base default of 1.
         */
        @Override
        public int getHpsNb() {
            return 0;
        }
    }

    /**
     * The class-level Lombok annotations generate an accessor for each field. setLevel is written
     * by hand, so Lombok skips generating that one.
     */
    @Setter
    @Getter
    public abstract static class Builder {

        /**
         * Both levels are passed to every enemy factory. Each data constructor in this file passes
         * 1 and 0, so other values arrive only through setLevel and setRelativeLevel.
         */
        private int level = 1;
        private int relativeLevel = 0;

        /**
         * Animation-only constructor used by the subclasses' single-argument constructors; every
         * other field keeps its default.
         */
        public Builder(@NonNull EnemyAnimation animation) {
            this.animations = animation;
        }

        /**
         * Full constructor that the Lombok builder constructors delegate to, with the animation
         * already chosen by the subclass.
         */
        public Builder(float x, boolean weapon, int gold, @NonNull EnemyAnimation animations,
                       Bonuses.BonusMessage bonusMessage, int level, int relativeLevel) {
            this.x = x;
            this.weapon = weapon;
            this.gold = gold;
            this.animations = animations;
            this.bonusMessage = bonusMessage;
            this.level = level;
            this.relativeLevel = relativeLevel;
        }

        /**
         * Distance from the spawn origin, applied toward the spawn direction and added to offsetX.
         */
        private float x;
        private boolean weapon;
        private int gold;

        @NonNull
        private EnemyAnimation animations;

        private Bonuses.BonusMessage bonusMessage;

        /**
         * Kinds without a hit-point count reject this call. Only the swift, gold swift, fast
         * swift, tank, gold tank, shield and barrel boss builders override it.
         */
        public void setHpNb(int hpNb) { throw new UnsupportedOperationException(); }

        /**
         * Only SwiftHardBuilder and SwiftHardGoldBuilder accept a direction list.
         */
        public void setHpList(Direction... dirs) { throw new UnsupportedOperationException(); }

        public void setBehaviors(Array<HPBossBehaviorArgumentsData> behaviors) {throw new UnsupportedOperationException();}

        /**
         * Has no effect except on BossBuilder, where the generated setter stores the factory.
         */
        public void setPassiveControllerFactory(EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory) {}
        public void setLevel(int level){this.level = level;}

        /**
         * Per-kind hook. It is package-private, so callers outside this package must go through
         * instantiate and its animation check.
         */
        abstract Enemy instantiateBuilder(float originX,
                                          float offsetX,
                                          Direction direction,
                                          EntitiesContainer container,
                                          Player player,
                                          EntitiesSpeedManager speedManager,
                                          EntitiesLayer layer,
                                          Bonuses.BonusCreator bonusCreator,
                                          Skin skin);

        /**
         * Spawns one enemy from this template and returns whatever the kind's instantiateBuilder
         * returns.
         */
        public Enemy instantiate(float originX,
                                 float offsetX,
                                 Direction direction,
                                 EntitiesContainer container,
                                 Player player,
                                 EntitiesSpeedManager speedManager,
                                 EntitiesLayer layer,
                                 Bonuses.BonusCreator bonusCreator,
                                 Skin skin) {
            // Fails with IllegalStateException before any factory would get a null animation.
            if (animations == null) {
                throw new IllegalStateException("Animation are equals to null in the current StandardBuilder.");
            }
            Enemy enemy = instantiateBuilder(
                    originX, offsetX, direction,
                    container,
                    player, speedManager, layer, bonusCreator, skin);
            return enemy;
        }

        /**
         * Each kind returns its own type, so callers get a concrete template they can change
         * without touching this one.
         */
        public abstract Builder copy();

        /**
         * By default, mirroring is a plain copy; only the hard swift kinds flip their hit
         * directions.
         */
        public Builder mirror() {
            return copy();
        }

        /**
         * The default for kinds without their own count is 1. Boss sums behavior arguments, the
         * count-based kinds return their field, the hard swift kinds count their directions and
         * the bomb returns 0.
         */
        public int getHpsNb() {
            return 1;
        }
    }

    /**
     * Vertical coordinate shared by every spawn position built in this file.
     */
    private static final int ENEMY_Y = 114;
}
