/*
 * Tracks the current wave of ships for the game, moving between waves and timing when the next one
 * may arrive. Waves come from a ShipWaveSequencer, and a ShipWaveScheduler holds the next-wave
 * timer. When that timer expires, it either runs an observer set by the UI or raises a flag that
 * nextWaveSpawnedWhileAFKAndConsume later hands out once. Through onSave and onLoad, it stores the
 * wave id, completed ship ids, chest wait, AFK flag and timer, and rebuilds them later.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class ShipWaveManager implements SaveDataIOObserver {

    /**
     * One-shot flag meaning a next wave became due with no observer attached. It is cleared only
     * by nextWaveSpawnedWhileAFKAndConsume.
     */
    private boolean nextWaveTimerExpiredWhileAFK;
    private Runnable newDelayedWaveCallBack = Utility.nullRunnable();

    private final ShipWaveSequencer waveSequencer;
    private ShipWave currentWave;
    private final ShipWaveScheduler shipWaveScheduler;

    /**
     * The first wave is popped from the sequencer right away, so currentWave is never null once
     * construction ends.
     */
    private ShipWaveManager(ShipWaveSequencer backend, Supplier<Boolean> deathChecker) {
        waveSequencer = backend;
        currentWave = backend.popNextWave();
        shipWaveScheduler = ShipWaveScheduler.createShipWaveScheduler(deathChecker);
    }

    public static ShipWaveManager createShipManager(Supplier<Boolean> deathChecker) {
        return new ShipWaveManager(ShipWaveSequencer.createShipWaveSequencer(), deathChecker);
    }

    public Ship completeShip(String shipId) {
        return currentWave.completeShip(shipId);
    }

    /**
     * The scheduler gets the id of the wave that would follow. When its call returns true, the AFK
     * flag is raised instead of waiting for a timer.
     */
    public void scheduleNextWave() {
        if (shipWaveScheduler.onWaveCompletedAndScheduleIfNecessary(waveSequencer.nextWaveID())) {
            newDelayedWaveWhileAFK();
        }
    }

    int getCurrentWaveNbCompleted() {
        return currentWave.completed;
    }

    Array<Ship> getCurrentWave() {
        return currentWave.ships;
    }

    boolean isWaveCompleted() {
        return currentWave.isWaveCompleted();
    }

    void onChestOpened() {
        currentWave.setChestOpened();
    }

    boolean isWaveAwaitingChestOpening() {
        return currentWave.waitingForChestOpening;
    }

    int totalWaveSize() {
        return currentWave.totalWaveSize;
    }

    int shipSankNumber() {
        return currentWave.completed;
    }

    /**
     * Needs both a wave left in the sequencer and the scheduler's permission.
     */
    boolean nextWaveReady() {
        return nextWaveExists() && shipWaveScheduler.canSpawnNextWave();
    }

    boolean nextWaveExists() {
        return waveSequencer.nextWaveExists();
    }

    boolean isBossWave() {
        return currentWave.isBoss;
    }

    Array<Ship> launchNextWave() {
        currentWave = waveSequencer.launchNextWave();
        return currentWave.ships;
    }

    int waveID() {
        return currentWave.id;
    }

    int remainingWaveForBoss() {
        return waveSequencer.remainingWaveForBoss();
    }

    void observeNewDelayedWaveTimer(Runnable observer) {
        newDelayedWaveCallBack = observer;
    }

    /**
     * Restores the no-op, so later timer expiries fall back to raising the AFK flag.
     */
    void removeNewWaveTimerExpired() {
        newDelayedWaveCallBack = Utility.nullRunnable();
    }

    boolean isNextWaveTimerRunning() {
        return shipWaveScheduler.nextWaveTimer != null;
    }

    /**
     * With no timer running, it shows "00:00:00" rather than failing.
     */
    String nextWaveTimer() {
        Timer nextWaveTimer = shipWaveScheduler.nextWaveTimer;
        return nextWaveTimer == null ? "00:00:00" : nextWaveTimer.getFormattedRemainingTime();
    }

    /**
     * Returns the first uncompleted ship in wave order. Callers must check isWaveCompleted first,
     * or it throws.
     */
    Ship nextShipInWave() {
        for (Ship ship : currentWave.ships) {
            if (!ship.completed) {
                return ship;
            }
        }
        throw new IllegalStateException("Can't call this method if no ship is uncompleted in the current wave. Check if the wave is completed first.");
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        TimerSerializableData saveTimeLeft;//load next wave timer if there was one, and launch wave if timer expired.
        ShipWaveManagerData shipData = (ShipWaveManagerData) data;
        currentWave = loadWave(shipData.currentWaveID); // Important: must be set before the current shipCompleted!
        // Each id is replayed through completeShip, which rebuilds the completed count on the
        // fresh wave.
        for (String shipId : shipData.shipCompleted) {
            currentWave.completeShip(shipId);
        }
        // Set after the replay, because completing the last ship sets the chest wait. If 3 of 3
        // ships were saved as completed with the chest already opened, the replay sets it true and
        // this line puts back false.
        currentWave.waitingForChestOpening = shipData.waitingForChestOpening;

        nextWaveTimerExpiredWhileAFK = shipData.nextWaveTimerExpiredWhileAFK;

        saveTimeLeft = shipData.nextWaveTimer;
        // Expiry of the restored timer goes through newDelayedWaveHere.
        shipWaveScheduler.load(saveTimeLeft, () -> this.newDelayedWaveHere());

        // Covers a wave finished before saving whose next wave may already spawn: the flag is
        // raised at once.
        if (isWaveCompleted() && shipWaveScheduler.canSpawnNextWave() && nextWaveExists())
            newDelayedWaveWhileAFK();
    }

    private ShipWave loadWave(int waveID) {
        return waveSequencer.loadWave(waveID);
    }

    private void newDelayedWaveHere() {
        // The field is compared by reference with Utility.nullRunnable(). When it matches, no
        // observer is attached and the expiry is stored as the AFK flag; otherwise the observer
        // runs now.
        if (newDelayedWaveCallBack == Utility.nullRunnable()) newDelayedWaveWhileAFK(); //for equivalent afk. Custom callback if here.
        else newDelayedWaveCallBack.run();
    }

    private void newDelayedWaveWhileAFK() {
        nextWaveTimerExpiredWhileAFK = true;
    }

    /**
     * Returns true once per raised flag. While no next wave exists, the flag stays set and false
     * is returned.
     */
    boolean nextWaveSpawnedWhileAFKAndConsume() {
        if (nextWaveTimerExpiredWhileAFK && nextWaveExists()) {
            nextWaveTimerExpiredWhileAFK = false;
            return true;
        }
        return false;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        ShipWaveManagerData shipData = (ShipWaveManagerData) data;
        // A missing timer is saved as null, and onLoad passes that to the scheduler unchanged.
        shipData.nextWaveTimer = shipWaveScheduler.nextWaveTimer == null ?
                null : shipWaveScheduler.nextWaveTimer.getSerializableData();
        shipData.currentWaveID = currentWave.id;
        shipData.waitingForChestOpening = currentWave.waitingForChestOpening;

        shipData.nextWaveTimerExpiredWhileAFK = nextWaveTimerExpiredWhileAFK;
        Array<Ship> ships = currentWave.ships;
        // Only the ids of completed ships are stored, and the wave itself is rebuilt from
        // currentWaveID on load.
        shipData.shipCompleted = new Array<>();
        for (int i = 0; i < ships.size; i++) {
            if (ships.get(i).completed)
                shipData.shipCompleted.add(ships.get(i).id);
        }
    }

    public static class ShipWaveManagerData extends SerializableSaveData {
        private TimerSerializableData nextWaveTimer;
        private boolean waitingForChestOpening;
        private boolean nextWaveTimerExpiredWhileAFK;
        private Array<String> shipCompleted;
        private int currentWaveID;

        @Override
        public void initializeDefaultValues() {
            shipCompleted = new Array<>();
            currentWaveID = 10;
        }

    }


}
