/*
 * Tracks the player's progress through worlds: the active World, a selection of up to three
 * combats to choose from, the combat being fought, boss state and, per world id, which combats
 * were completed. onSave writes this state into a WorldData and onLoad rebuilds it, reloading the
 * world by id and reapplying its completed combats before restoring or re-rolling the selection.
 * Moving on takes two calls in order: setupNextWorld clears the current world and prepares the
 * next id, then asyncLoadWorld builds that world off the render thread and picks a fresh selection
 * on it.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.game.main.entities.clouds.WorldCloudManager;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.structures.Utils;

public class WorldManager implements SaveDataIOObserver, Cloneable {
    private static final int SELECTION_MAX_SIZE = 3;
    int battleTokenForBoss;
    boolean bossSpawned;
    private World currentWorld;
    private final WorldCloudManager worldCloudManager = new WorldCloudManager();
    /**
     * Holds at most SELECTION_MAX_SIZE entries when filled randomly; a boss selection holds
     * exactly one.
     */
    private Array<Combat> currentSelection = new Array<>(SELECTION_MAX_SIZE);
    private Combat currentCombat;
    /* WORLD ID -> IDS OF COMPLETED COMBATS */
    private IntMap<Array<String>> completedCombatsDB = new IntMap<>();

    /* Used when there is no current world, to know what have to be created next. */
    private int nextWorldID = 1;

    WorldCloudManager getWorldCloudManager() {
        return worldCloudManager;
    }

    void setBattleTokenForBoss(final int battleTokenForBoss) {
        this.battleTokenForBoss = battleTokenForBoss;
    }

    void setBossSpawned(final boolean bossSpawned) {
        this.bossSpawned = bossSpawned;
    }

    void setCurrentWorld(final World currentWorld) {
        this.currentWorld = currentWorld;
    }

    World getCurrentWorld() {
        return currentWorld;
    }

    Array<Combat> getCurrentSelection() {
        return currentSelection;
    }

    void setCurrentSelection(final Array<Combat> currentSelection) {
        this.currentSelection = currentSelection;
    }

    void setCurrentCombat(final Combat currentCombat) {
        this.currentCombat = currentCombat;
    }

    Combat getCurrentCombat() {
        return currentCombat;
    }

    int getNextWorldID() {
        return nextWorldID;
    }

    @Override
    public void onSave(final SerializableSaveData data) {
        WorldData worldData = (WorldData) data;

        // With no active world, as between setupNextWorld and the end of asyncLoadWorld, the next
        // world's id is saved, so loading resumes at the world that was about to start.
        worldData.setWorld(currentWorld != null ? currentWorld.getId() : nextWorldID);
        worldData.battleTokenForBoss = battleTokenForBoss;
        worldData.bossSpawned = bossSpawned;
        worldData.currentCombat = currentCombat == null ? null : currentCombat.id;

        worldData.currentClouds.clear();
        worldData.currentClouds.addAll(worldCloudManager.getClouds());

        saveCurrentSelection(worldData);
        saveCompletedCombatDB(worldData);
    }

    @Override
    public void onLoad(final SerializableSaveData data) {
        WorldData worldData = (WorldData) data;

        /* Load world state */
        currentWorld = loadWorld(worldData.getWorld());
        battleTokenForBoss = worldData.battleTokenForBoss;
        bossSpawned = worldData.bossSpawned;
        currentCombat = worldData.currentCombat == null ? null : currentWorld.getCombat(worldData.currentCombat);

        /* Load clouds */
        worldCloudManager.getClouds().clear();
        worldCloudManager.getClouds().addAll(worldData.currentClouds);

        loadCompletedCombatsDB(worldData);
        // The world is built fresh from its definition, so completions from the database just
        // loaded have to be marked on it again.
        loadCurrentWorldCompletedCombat();

        /* Set selection */
        if (!loadCurrentSelectionOfCurrentWorld(worldData)) {
            pickNewSelection();
        }
    }

    /**
     * Compares ids with equals, since the false flag turns off identity comparison in libGDX
     * Array.contains.
     */
    boolean isCombatCompletedCurrentWorld(final String combat) {
        return completedCombatsDB.get(currentWorld.getId()).contains(combat, false);
    }

    boolean isSelectionCompleted() {
        // An empty selection is reported as not completed, so an unfilled selection never counts
        // as done.
        if (currentSelection.size == 0) {
            return false;
        }

        Array<String> completedCombatOfCurrentWorld = Utils.getOrCompute(
                completedCombatsDB, currentWorld.getId(), integer -> new Array<>());

        // For example, a selection of three combats with two of them completed returns false at
        // the third.
        for (Combat combat : currentSelection) {
            if (!completedCombatOfCurrentWorld.contains(combat.id, false)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Requires a current world and a current combat; the id goes both into the saved database and
     * into the live world's own completion state.
     */
    void lastCombatCompleted() {
        Utils.getOrCompute(
                completedCombatsDB, currentWorld.getId(), integer -> new Array<>()
        ).add(currentCombat.id);
        currentWorld.completeCombat(currentCombat.id);
    }

    private void saveCompletedCombatDB(final WorldData worldData) {
        worldData.setCompletedCombatsDB(completedCombatsDB);
    }

    private void saveCurrentSelection(final WorldData worldData) {
        Array<String> ids = worldData.getCurrentSelection();
        ids.clear();
        for (Combat combat : currentSelection) {
            // Stores local paths rather than objects; loadCurrentSelectionOfCurrentWorld resolves
            // them back through currentWorld.getCombat.
            ids.add(combat.getLocalPath());
        }
    }

    private void loadCompletedCombatsDB(final WorldData worldData) {
        completedCombatsDB.clear();
        completedCombatsDB.putAll(worldData.getCompletedCombatsDB());
    }

    private void loadCurrentWorldCompletedCombat() {
        Array<String> completedCombatPaths = Utils.getOrCompute(
                completedCombatsDB, currentWorld.getId(), integer -> new Array<>());
        for (String combatPath : completedCombatPaths) {
            currentWorld.completeCombat(combatPath);
        }
    }

    private boolean loadCurrentSelectionOfCurrentWorld(final WorldData worldData) {
        Array<String> ids = worldData.getCurrentSelection();
        if (ids.size == 0) {
            return false;
        }

        currentSelection.clear();
        for (String path : ids) {
            Combat combat = currentWorld.getCombat(path);
            // Paths not found in the world are skipped instead of failing the load.
            if (combat == null) {
                continue;
            }
            currentSelection.add(combat);
        }

        return currentSelection.size > 0;
    }

    private void pickNewSelection() {
        pickRandomCombatSelection();
    }

    private World loadWorld(final int worldMode) {
        return World.createFromJSONWorldMode(worldMode);
    }

    void asyncLoadWorld(final int worldMode, final Runnable endCode) {
        // Parsing the world runs on a new thread; the result is handed to Gdx.app.postRunnable so
        // that startNextWorld and endCode change manager state on the application's render thread.
        new Thread(() -> {
            final World world = World.createFromJSONWorldMode(worldMode);

            Gdx.app.postRunnable(() -> {
                startNextWorld(world);
                endCode.run();
            });
        }).start();
    }

    void setupNextWorld() {
        // Requires a current world; leaving world 2 sets 3 here, and the null world makes onSave
        // write this id.
        nextWorldID = currentWorld.getId() + 1;
        currentWorld = null;
        currentCombat = null;
        // Starts the next world with an empty completion list, replacing any entry already kept
        // for that id.
        completedCombatsDB.put(nextWorldID, new Array<>());

        bossSpawned = false;
        battleTokenForBoss = 0;
    }

    private void startNextWorld(final World world) {
        currentWorld = world;
        pickNewSelection();
    }

    private void pickRandomCombatSelection() {
        // Caps the pick count at the pool size: a pool of 2 gives 2 combats, an empty pool an
        // empty selection.
        int end = Math.min(SELECTION_MAX_SIZE, currentWorld.getUncompletedCombatPool().size);

        currentSelection.clear();

        // Works on a fresh array of the pool's values, so removing picks from it leaves the
        // world's pool untouched and never selects the same combat twice.
        Array<Combat> pool = currentWorld.getUncompletedCombatPool().values().toArray();
        for (int i = 0; i < end; i++) {
            int c = MathUtils.random(0, pool.size - 1);

            currentSelection.add(pool.removeIndex(c));
        }
    }

    void pickNormalSelection() {
        pickRandomCombatSelection();
    }

    void pickBossSelection() {
        // Replaces any normal selection with the single boss combat and marks the boss as spawned,
        // which onSave persists.
        bossSpawned = true;
        currentSelection.clear();
        currentSelection.add(currentWorld.getBossCombat());
    }

    /* Copies the state of the given manager through a save/load round trip. */
    public void copyForDebugScreen(final WorldManager other) {
        WorldData worldData = new WorldData();
        // This manager ends up with its own World loaded from the saved id instead of sharing the
        // other manager's instance.
        other.onSave(worldData);
        onLoad(worldData);
    }

    public void setupForVictoryScreenDebug() {
        bossSpawned = true;
    }
}
