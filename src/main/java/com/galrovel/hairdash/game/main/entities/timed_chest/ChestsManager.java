/*
 * Schedules the timed free chests. Each startNextChestTimer call advances lastChestID and creates
 * a new timer whose delay comes from a rising schedule capped at four hours. Availability is read
 * from the current timer alone. One registered callback fires when the mechanism starts and
 * whenever a timer runs out. State is kept across sessions through ChestData via the onLoad and
 * onSave hooks.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import lombok.ToString;

@ToString
public class ChestsManager implements SaveDataIOObserver {

    /**
     * Four hours in milliseconds: 1000 * 60 * 60 * 4 = 14,400,000.
     */
    private static final int MAX_CHEST_DELAY = 1000 * 60 * 60 * 4;
    private static final String NOTIFICATION_MESSAGE = "Your chest is available! Come get it!";
    /**
     * Delay indexed by chest id: id 0 is immediate, 1 is 2 minutes, 2 is 30 minutes, 3 is 1 hour
     * and 4 is four hours.
     */
    private static final long[] FIRST_CHESTS_DELAYS = new long[]{
            0,
            1000 * 60 * 2,
            1000 * 60 * 30,
            1000 * 60 * 60,
            MAX_CHEST_DELAY
    };

    private final Supplier<Boolean> notificationsEnabled;

    private Runnable timerStateChanged = Utility.nullRunnable();
    private Timer timer;
    private int lastChestID = -1;

    public ChestsManager(Supplier<Boolean> notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * Allowed once per save: a lastChestID other than -1 or an existing timer throws
     * IllegalStateException.
     */
    public void startChestsMechanism() {
        if (lastChestID != -1)
            throw new IllegalStateException("Can't start the chests mechanism if it has already been started before : " + lastChestID);

        if (timer != null)
            throw new IllegalStateException("Timer should be null if we have never started the chests " +
                    "mechanism before. " + timer);

        // From -1 this gives chest id 0, whose delay is 0, so the first chest is ready at once;
        // the callback then refreshes the button.
        startNextChestTimer();
        timerStateChanged.run();
    }

    public void startNextChestTimer() {
        lastChestID++;

        // The outgoing timer is paused before the field is replaced.
        if (timer != null)
            timer.pause();

        // Ids past the five-entry table use the maximum: for example, lastChestID 7 gets a
        // four-hour delay.
        long delay = lastChestID >= FIRST_CHESTS_DELAYS.length ? MAX_CHEST_DELAY : FIRST_CHESTS_DELAYS[lastChestID];
        timer = TimersFactory.createTimer(delay, this::timerOver, NOTIFICATION_MESSAGE, notificationsEnabled);
    }

    void registerCallback(Runnable code) {
        timerStateChanged = code;
    }

    String formattedChestTimer() {
        return timer == null ? "00:00:00" : timer.getFormattedRemainingTime();
    }

    public boolean isChestAvailable() {
        // A null timer counts as available, so the chest reads as ready before the mechanism has
        // started.
        return timer == null || timer.remainingMs() <= 0;
    }

    public boolean isChestProcessStarted() {
        return lastChestID != -1;
    }

    private void timerOver() {
        timerStateChanged.run();
    }

    @Override
    public void onLoad(SerializableSaveData loadedDataUntyped) {
        ChestData loadedData = (ChestData) loadedDataUntyped;
        lastChestID = loadedData.getLastChestID();

        final TimerSerializableData timerData = loadedData.getTimerData();
        // Without saved timer data the timer field keeps its current value, which is null on a
        // fresh manager.
        if (timerData == null) return;

        timer = TimersFactory.restoreTimerFromSerializedData(
                timerData,
                this::timerOver,
                NOTIFICATION_MESSAGE, notificationsEnabled
        );
    }

    @Override
    public void onSave(SerializableSaveData save) {
        ChestData loadedData = (ChestData) save;
        loadedData.setLastChestID(lastChestID);

        // With no timer, the save's timerData is left as it was.
        if (timer == null) return;
        loadedData.setTimerData(timer.getSerializableData());
    }
}
