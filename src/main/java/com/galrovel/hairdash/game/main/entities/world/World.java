/*
 * Loads one world from world.json in its folder and turns its combats into enemy patterns.
 * WorldJSONLoader reads the file and calls back an observer that fills the world's name, boss
 * token count, boss combat and combat maps; each combat name is then parsed from its own pattern
 * file. startWorldCombat wraps a single combat's pattern into a sequencer that yields it once.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerPatternParserObserver;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.ToString;

@ToString
public class World {

    private static final String WORLD_JSON = "world.json";

    @Getter(AccessLevel.PACKAGE) private final int id;
    @Getter(AccessLevel.PACKAGE) private String name;
    @Getter(AccessLevel.PACKAGE) private int battleTokenForBoss;

    /**
     * Holds the regular combats not yet completed; the boss combat is never added here.
     */
    @Getter(AccessLevel.PACKAGE) private ObjectMap<String, Combat> uncompletedCombatPool;
    /**
     * Keyed by combat id, holding every regular combat plus the boss, so getCombat keeps finding
     * combats after they are completed.
     */
    @Getter(AccessLevel.PACKAGE) private ObjectMap<String, Combat> allCombats;
    @Getter(AccessLevel.PACKAGE) private Combat bossCombat;

    public World(int id) {
        this.id = id;
    }

    static World createFromJSONWorldMode(int id) {
        final String folder = computeWorldFolder(id);
        return createFromJSONWorldMode(id, folder);
    }

    private static String computeWorldFolder(int id) {
        // For example id 3 gives "data/files/world3/", and the file read is
        // "data/files/world3/world.json".
        return "data/files/world" + id + "/";
    }

    private static World createFromJSONWorldMode(int id, String folderPath) {
        FileHandle json = Gdx.files.internal(folderPath + WORLD_JSON);

        final World world = new World(id);
        final ObjectMap<String, Combat> allCombats = new ObjectMap<>(10);
        final ObjectMap<String, Combat> uncompletedCombatPool = new ObjectMap<>(10);
        // Enemy configurations come from the service provider, so that service must be registered
        // before any world is loaded.
        final Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> configEnum =
                ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();

        // The loader calls back synchronously in this order: name, boss token count, boss combat,
        // then each regular combat in array order.
        WorldJSONLoader.load(new WorldJSONLoader.JSONEditorWorldParserObserver() {

            @Override
            public void onWorldName(String name) {
                world.name = name;
            }

            @Override
            public void onCombat(String combatName) {
                Combat combat = loadCombat(combatName, folderPath, configEnum);
                allCombats.put(combat.id, combat);
                // Regular combats start out uncompleted, so they go into both maps.
                uncompletedCombatPool.put(combat.id, combat);
            }

            @Override
            public void onWorldBossCombat(String combatName) {
                Combat combat = loadCombat(combatName, folderPath, configEnum);
                world.bossCombat = combat;
                allCombats.put(combat.id, combat);
            }

            @Override
            public void onWorldBattleTokenForBoss(int battleTokenForBoss) {
                world.battleTokenForBoss = battleTokenForBoss;
            }
        }, json);

        // The maps are assigned only once loading returns; if the loader throws on a malformed
        // file, no world is returned.
        world.allCombats = allCombats;
        world.uncompletedCombatPool = uncompletedCombatPool;
        return world;
    }

    public static Combat loadCombat(String combatName,
                                    String folderPath,
                                    Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> configEnum) {
        final SpawnerPatternParserObserver parserObserver = new SpawnerPatternParserObserver(configEnum);

        // The combat name is used as a path relative to the world folder, and it also becomes both
        // the id and localPath of the combat.
        String relativePath = folderPath + combatName;
        PatternJSONLoader.load(parserObserver, Gdx.files.internal(relativePath));

        final EnemyPattern pattern = parserObserver.getPattern();

        return new Combat(combatName, combatName, false, pattern);
    }

    Combat getCombat(String id) {
        return allCombats.get(id);
    }

    /**
     * Only the pool shrinks; removing an unknown id leaves it unchanged.
     */
    void completeCombat(String combatId) {
        uncompletedCombatPool.remove(combatId);
    }

    static PatternPoolsSequencer startWorldCombat(Combat combat) {
        return createPatternPoolsSequencer(combat);
    }

    private static PatternPoolsSequencer createPatternPoolsSequencer(Combat combat) {
        return new PatternPoolsSequencer() {
            // Starts false in every new sequencer, so each instance hands out its pattern at most
            // once.
            boolean hasSpawned;

            @Override
            public void start() { }

            @Override
            public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
                // After the first call, null is returned for every later request.
                if (hasSpawned) return null;
                hasSpawned = true;

                final PatternPool patternPool = new PatternPool(1, spawner);
                final PatternData pattern = new PatternData(false,
                        0,
                        Difficulty.DUMMY,
                        () -> combat.pattern);
                patternPool.register(pattern, true);
                return new AbstractMap.SimpleEntry<>(PatternPoolConfiguration.NONE, patternPool);
            }

            @Override
            public PatternPoolsSequencer copy() {
                return createPatternPoolsSequencer(combat);
            }
        };
    }
}
