/*
 * Builds the enemy-spawn sequencers for level and infinite play, and the table that tells each
 * enemy type how to be built, edited and animated. buildSpawnerSequencers prepares a LevelBuilder
 * and an InfiniteBuilder and wraps both in a PatternPoolsSequencersCache. The other sequencer
 * makers each hand exactly four PatternPoolSuppliers to
 * PatternPoolsSequencerImpl.createRogueSequencer. Each supplier creates a PatternPool for a given
 * Spawner and fills it with pattern-producing lambdas, which draw on a shared Animations map.
 * BuilderFactories, built from a Skin, maps each Spawner.EnemySpawnerEnum to an
 * EnemyConfiguration, and createFromJSON reads such a map when it parses a pattern file.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.ArcherEnemy;
import com.galrovel.hairdash.game.main.entities.BarrelBoss;
import com.galrovel.hairdash.game.main.entities.BombEnemy;
import com.galrovel.hairdash.game.main.entities.BossEnemies;
import com.galrovel.hairdash.game.main.entities.CloudSummonerEnemy;
import com.galrovel.hairdash.game.main.entities.DwarfGunnerEnemy;
import com.galrovel.hairdash.game.main.entities.FogEnemy;
import com.galrovel.hairdash.game.main.entities.MageEnemyAnimations;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.ShieldEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardEnemy;
import com.galrovel.hairdash.game.main.entities.TankEnemy;
import com.galrovel.hairdash.game.main.entities.TankGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherEnemy;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.RunningChestBossPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyPatternFactories;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolSupplier;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencerImpl;
import com.galrovel.hairdash.game.main.entities.spawners.ReworkPatterns;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHardSwiftHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeSimpleHPView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeSwiftHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeTankHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehavior;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.google_8june_demo_pattern.June8;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.tuto.PatternTuto;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import java.util.EnumMap;
import java.util.Map;

public class SpawnerScenarii {

    /**
     * Loads the infinite builder's cache and creates the level for the given level number and
     * difficulty, so the returned cache receives two builders that are already set up.
     */
    public static PatternPoolsSequencersCache buildSpawnerSequencers(int noLevel, int difficulty) {
        final LevelBuilder levelBuilder = new LevelBuilder();
        final InfiniteBuilder infiniteBuilder = new InfiniteBuilder();
        infiniteBuilder.loadCache();
        levelBuilder.createLevel(noLevel, difficulty);

        return new PatternPoolsSequencersCache(infiniteBuilder, levelBuilder);
    }


    /**
     * Registers a sequencer under LEAGUE_RANDOM_1 only, so LEAGUE_TUTORIAL_2 has no entry and
     * ObjectMap.get returns null for it. The sequencer and all its pattern lambdas share the one
     * Animations instance passed in.
     */
    private static ObjectMap<LeagueScenario, PatternPoolsSequencer> createInfiniteModeCaches(Animations animations) {
        final ObjectMap<LeagueScenario, PatternPoolsSequencer> cache = new ObjectMap<>();
        cache.put(LeagueScenario.LEAGUE_RANDOM_1, randomPreCodedPatternsMode(animations));

        return cache;
    }


    /**
     * PatternJSONLoader.load feeds parse events to the observer, and getPattern is read only after
     * load returns. The resulting pattern is captured once, so every pool this supplier creates
     * returns the same EnemyPattern instance. The same supplier fills all four steps through
     * randomSingleStepMode.
     */
    public static PatternPoolsSequencer createFromJSON(final String filePath, final Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories) {
        final SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(builderFactories);
        PatternJSONLoader.load(observer, filePath);
        final EnemyPattern pattern = observer.getPattern();

        return randomSingleStepMode(new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                // Capacity argument 1, the same first argument the tutorial pool uses, and exactly
                // one PatternData is registered.
                final PatternPool pool = new PatternPool(1, spawner);
                pool.register(new PatternData(false, 0, Difficulty.DUMMY, () -> pattern));

                return pool;
            }
        });
    }

    /**************************
     *   INFINITE MAKERS
     *************************/
    private static PatternPoolsSequencer randomPreCodedPatternsMode(final Animations animations) {

        // The four suppliers are passed in rising difficulty: tutorial, easy, mid, hard. Each one
        // builds a fresh pool whenever it is applied to a Spawner.
        return PatternPoolsSequencerImpl.createRogueSequencer(
                // all huge static designed patterns
                createTutorial(animations),
                createEasy(animations),
                createMid(animations),
                createHard(animations)
        );
    }

    /**
     * Index 0 fills the first two steps and index 1 fills the last two, so the array needs at
     * least two entries. Otherwise libGDX Array.get throws IndexOutOfBoundsException. Entries from
     * index 2 on are ignored.
     */
    private static PatternPoolsSequencer randomSteppedMode(final Array<PatternPoolSupplier> difficulties) {

        return PatternPoolsSequencerImpl.createRogueSequencer(
                // this is tuto
                difficulties.get(0),
                difficulties.get(0),
                difficulties.get(1),
                difficulties.get(1)
        );
    }

    /**
     * Repeats one supplier for all four steps, so every step of the sequence draws from the same
     * kind of pool.
     */
    private static PatternPoolsSequencer randomSingleStepMode(final PatternPoolSupplier difficulty) {
        return PatternPoolsSequencerImpl.createRogueSequencer(
                // this is tuto
                difficulty,
                difficulty,
                difficulty,
                difficulty
        );
    }

    /**************************
     *  TUTO HELPERS
     *************************/

    private static PatternPoolSupplier createTutorial(final Animations animations) {
        // Only the tutorial supplier overrides getConfiguration, returning the editor-pattern
        // configuration. The easy, mid and hard suppliers keep whatever default
        // PatternPoolSupplier provides.
        return new PatternPoolSupplier() {
            @Override
            public PatternPoolsSequencer.PatternPoolConfiguration getConfiguration() {
                return PatternPoolsSequencer.PatternPoolConfiguration.editorPattern();
            }

            @Override
            public PatternPool apply(Spawner spawner) {
                final PatternPool pool = new PatternPool(1, spawner);
                // Registers a lambda instead of a built pattern, so patternGeneralTuto1 runs only
                // when the pool invokes the lambda.
                pool.register(() -> PatternTuto.patternGeneralTuto1(animations));

                return pool;
            }
        };
    }

    /**
     * Easy pool with first constructor argument 4, set beside 1 for tutorial, 7 for mid and 10 for
     * hard.
     */
    private static PatternPoolSupplier createEasy(final Animations animations) {
        return new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                final PatternPool pool = new PatternPool(4, spawner);
                // easyPatterns registers nothing, so this pool is always returned with no
                // patterns.
                easyPatterns(animations, pool);

                return pool;
            }
        };
    }

    /**
     * Pool created with first argument 10 and filled by hardPatterns with its single pattern.
     */
    private static PatternPoolSupplier createHard(final Animations animations) {
        return new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                final PatternPool pool = new PatternPool(10, spawner);
                hardPatterns(animations, pool);

                return pool;
            }
        };
    }

    /**
     * Pool created with first argument 7 and filled with the four patterns that midEasyPattern
     * registers.
     */
    private static PatternPoolSupplier createMid(final Animations animations) {
        return new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                final PatternPool pool = new PatternPool(7, spawner);
                midEasyPattern(animations, pool);

                return pool;
            }
        };
    }


    /**
     * Adds exactly one lambda, the extra-long swift-hard-and-bombs pattern, so every draw from a
     * hard pool yields that pattern.
     */
    private static void hardPatterns(final Animations animations, PatternPool pool) {
        pool.register(()->ReworkPatterns.patternExtraLongSwiftHardAndBombs(animations));
    }

    /**
     * Registers four lambdas drawn from three pattern classes. Both June8 calls pass false as
     * their second argument, and each lambda builds a new pattern whenever the pool calls it.
     */
    private static void midEasyPattern(final Animations animations, PatternPool pool) {
        pool.register(()-> June8.hardTankAroundTheTargetX2TankPushRun(animations, false));
        pool.register(()-> June8.hardTankAroundTheTargetX2TankPushRunBomb(animations, false));
        pool.register(()-> ReworkPatterns.patternBombTriggerApparition(animations));
        pool.register(()-> EnemyPatternFactories.patternMageDistraction(animations));
    }

    /**
     * The body is empty, so any pool passed in comes back unchanged.
     */
    private static void easyPatterns(final Animations animations, final PatternPool pool) {
    }

    /**************************
     *  HELPERS
     *************************/

    public enum LeagueScenario {
        /**
         * Has no entry in the map that createInfiniteModeCaches builds.
         */
        LEAGUE_TUTORIAL_2,
        LEAGUE_RANDOM_1
    }

    /**
     * Builds the whole enemy-type table once, in the constructor, and exposes it both as the
     * public final field and through data(). Both return the same EnumMap.
     */
    public static class BuilderFactories {
        public final EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> data;

        public EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> data() { return data; }

        public BuilderFactories(final Skin skin) {
            this.data = createBuilderFactories(skin);
        }

        /**
         * Each entry pairs three things: a builder constructor or lambda, a factory lambda that
         * makes a new editor HP view capturing the skin each time it is called, and an animation
         * object. The animation is constructed right here, so building this table creates an
         * animation for every enemy type.
         */
        private static EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> createBuilderFactories(final Skin skin) {
            final EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories = new EnumMap<>(Spawner.EnemySpawnerEnum.class);

            builderFactories.put(Spawner.EnemySpawnerEnum.STANDARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.StandardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new EnemyAnimations("Entities/Enemies/Standard/", skin, 0.15f)
            ));
            // Same editor view as STANDARD_ENEMY, with its own builder and asset folder.
            builderFactories.put(Spawner.EnemySpawnerEnum.STANDARD_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.StandardHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new EnemyAnimations("Entities/Enemies/Standard_hard/", skin, 0.15f)
            ));
            // Tank-type enemies here, and also SHIELD_ENEMY and BARREL_BOSS, use
            // EditorNodeTankHPBuilderView instead of the simple HP view.
            builderFactories.put(Spawner.EnemySpawnerEnum.TANK_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TankBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new TankEnemy.TankAnimation("Entities/Enemies/Tank/", skin, 0.25f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.ARCHER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.ArcherBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new ArcherEnemy.ArcherAnimation("Entities/Enemies/Knives_thrower/", skin, 0.18f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.ARCHER_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.ArcherHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new ArcherEnemy.ArcherAnimation("Entities/Enemies/Knives_thrower_hard/", skin, 0.09f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.TRIPLE_ARCHER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TripleArcherBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new TripleArcherEnemy.TripleArcherAnimation("Entities/Enemies/Triple_knives_thrower/", skin, 0.24f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.TRIPLE_ARCHER_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TripleArcherHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new TripleArcherEnemy.TripleArcherAnimation("Entities/Enemies/Triple_knives_thrower_hard/", skin, 0.09f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.FOG_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.FogBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new FogEnemy.FogEnemyAnimation("Entities/Enemies/Fog/", skin)
            ));
            // Shares the Fog asset folder and animation class with FOG_ENEMY, and differs only by
            // using HardFogBuilder.
            builderFactories.put(Spawner.EnemySpawnerEnum.HARD_FOG_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.HardFogBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new FogEnemy.FogEnemyAnimation("Entities/Enemies/Fog/", skin)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.CLOUD_SUMMONER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.CloudSummonerBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new CloudSummonerEnemy.CloudSummonerAnimation("Entities/Enemies/Cloud_summoner/", skin)
            ));
            // MAGE_ENEMY and MAGE_GOLD_ENEMY both pass 0.01f to MageEnemyAnimations, while
            // MAGE_HARD_ENEMY passes 0.2f.
            builderFactories.put(Spawner.EnemySpawnerEnum.MAGE_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.MageBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new MageEnemyAnimations("Entities/Enemies/Parrot_thrower/", skin, 0.01f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.MAGE_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.MageHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new MageEnemyAnimations("Entities/Enemies/Parrot_thrower_hard/", skin, 0.2f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.DWARF_GUNNER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.DwarfGunnerBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new DwarfGunnerEnemy.DwarfGunnerAnimation("Entities/Enemies/Gunner/", skin)
            ));
            // Animations come from the Barrel folder through the nested ShieldEnemyAnimations
            // class, with the tank HP editor view.
            builderFactories.put(Spawner.EnemySpawnerEnum.SHIELD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.ShieldBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new ShieldEnemy.ShieldEnemyController.ShieldEnemyAnimations("Entities/Enemies/Barrel/", skin)
            ));
            // SWIFT_ENEMY, SWIFT_FAST_ENEMY and SWIFT_GOLD_ENEMY all use SwiftAnimation with the
            // swift HP editor view. They differ only in builder, folder and float argument.
            builderFactories.put(Spawner.EnemySpawnerEnum.SWIFT_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftBuilder::new,
                    () -> new EditorNodeSwiftHPBuilderView(skin),
                    new SwiftEnemy.SwiftAnimation("Entities/Enemies/Swift/", skin, 0.25f) 
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.SWIFT_FAST_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftFastBuilder::new,
                    () -> new EditorNodeSwiftHPBuilderView(skin),
                    new SwiftEnemy.SwiftAnimation("Entities/Enemies/Swift_fast/", skin, 0.15f) 
            ));
            // The hard swift variants, SWIFT_HARD_ENEMY and SWIFT_HARD_GOLD_ENEMY, share
            // SwiftHardAnimation with 0.40f and the hard-swift editor view.
            builderFactories.put(Spawner.EnemySpawnerEnum.SWIFT_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftHardBuilder::new,
                    () -> new EditorNodeHardSwiftHPBuilderView(skin),
                    new SwiftHardEnemy.SwiftHardAnimation("Entities/Enemies/Swift_hard/", skin, 0.40f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.BOMB_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.BombBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new BombEnemy.BombEnemyController.BombEnemyAnimations("Entities/Enemies/Bomb/", skin, 0f)
            ));
            // Uses a lambda instead of a constructor reference so that BombBuilder receives the
            // extra arguments 0f and -1f along with the configuration. It reuses the same Bomb
            // folder and animation settings as BOMB_ENEMY.
            builderFactories.put(Spawner.EnemySpawnerEnum.BOMB_SHORTER_ENEMY, new EnemyConfiguration(
                    (conf)->new EnemyBuilders.BombBuilder(conf, 0f, -1f),
                    () -> new EditorNodeSimpleHPView(skin),
                    new BombEnemy.BombEnemyController.BombEnemyAnimations("Entities/Enemies/Bomb/", skin, 0f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.BARREL_BOSS, new EnemyConfiguration(
                    EnemyBuilders.BarrelBossBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new BarrelBoss.BarrelBossController.BarrelBossAnimations("Entities/Enemies/Barrel_boss/", skin)
            ));
            // Both bosses use BossBuilder and HPBossBehavior, and their animation classes take
            // only the skin.
            builderFactories.put(Spawner.EnemySpawnerEnum.SWIFT_BOSS, new EnemyConfiguration(
                    EnemyBuilders.BossBuilder::new,
                    () -> new HPBossBehavior(skin),
                    new BossEnemies.SwiftBossAnimation(skin)
            ));
            // Calls the four-argument EnemyConfiguration constructor, adding
            // RunningChestBossPassiveController::new as the third argument ahead of the animation.
            builderFactories.put(Spawner.EnemySpawnerEnum.RUNNING_CHEST_BOSS, new EnemyConfiguration(
                    EnemyBuilders.BossBuilder::new,
                    () -> new HPBossBehavior(skin),
                    RunningChestBossPassiveController::new,
                    new BossEnemies.RunningChestBossAnimation(skin)
            ));
            // The builder slot is null, so this entry supplies only an editor view and a
            // projectile animation. The gold projectile entry below is built the same way.
            builderFactories.put(Spawner.EnemySpawnerEnum.PROJECTILE_ENEMY, new EnemyConfiguration(
                    null,
                    () -> new EditorNodeSimpleHPView(skin),
                    new Projectile.ProjectileAnimation("Entities/Projectile_001/", skin, 0.3f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.SWIFT_GOLD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftGoldBuilder::new,
                    () -> new EditorNodeSwiftHPBuilderView(skin),
                    new SwiftEnemy.SwiftAnimation("Entities/Enemies/Swift_gold/", skin, 0.25f) 
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.SWIFT_HARD_GOLD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftHardGoldBuilder::new,
                    () -> new EditorNodeHardSwiftHPBuilderView(skin),
                    new SwiftHardEnemy.SwiftHardAnimation("Entities/Enemies/Swift_hard_gold/", skin, 0.40f)
            ));
            // The key name says hard, but the entry uses TankGoldBuilder,
            // TankGoldEnemy.TankHardAnimation and the Tank_gold folder.
            builderFactories.put(Spawner.EnemySpawnerEnum.TANK_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TankGoldBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new TankGoldEnemy.TankHardAnimation("Entities/Enemies/Tank_gold/", skin, 0.25f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.MAGE_GOLD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.MageGoldBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new MageEnemyAnimations("Entities/Enemies/Parrot_thrower_gold/", skin, 0.01f)
            ));
            builderFactories.put(Spawner.EnemySpawnerEnum.PROJECTILE_GOLD_ENEMY, new EnemyConfiguration(
                    null,
                    () -> new EditorNodeSimpleHPView(skin),
                    new Projectile.ProjectileAnimation("Entities/Projectile_001_gold/", skin, 0.3f)
            ));

            // The map covers every key put above, and any EnemySpawnerEnum constant not listed has
            // no entry.
            return builderFactories;
        }
    }

    /**
     * EnumMap keyed by enemy type, giving the pattern factories a named type for the shared
     * animation lookup. As with any EnumMap, the constructor requires the enum's Class object.
     */
    public static class Animations extends EnumMap<Spawner.EnemySpawnerEnum, EnemyAnimation> {
        public Animations(Class<Spawner.EnemySpawnerEnum> clazz) {
            super(clazz);
        }
    }
}
