/*
 * Schedules a chain of gifts with growing waits. Each startNextGiftTimer call advances lastGiftID
 * and creates a timer whose delay comes from a fixed table. The registered callback runs when the
 * mechanism starts and whenever a timer finishes. isGiftAvailable and formattedGiftTimer report on
 * the current timer, and lastGiftID and the timer are persisted through GiftData.
 */
package com.galrovel.hairdash.game.main.entities.gifts;

import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import lombok.ToString;

@ToString
public class GiftsManager implements SaveDataIOObserver {

    /**
     * Six hours in milliseconds: 60 * 60 * 1000 * 6 = 21,600,000.
     */
    private static final int MAX_GIFT_DELAY = 60 * 60 * 1000 * 6;
    /**
     * Indexed by lastGiftID: the first gift is immediate, then come 3 minutes, 6 minutes, 1 hour,
     * 3 hours, and 6 hours for the last two entries.
     */
    private static final long[] FIRST_GIFTS_DELAYS = new long[]{0, 60 * 1000 * 3, 60 * 1000 * 6, 60 * 1000 * 60, 60 * 1000 * 60 * 3, MAX_GIFT_DELAY, MAX_GIFT_DELAY};
    private static final String NOTIFICATION_MESSAGE = "Your gift is available! Come get it!";

    private final Supplier<Boolean> notificationsEnabled;
    /**
     * Starts as a no-op, so startGiftsMechanism and timerOver can run before registerCallback
     * without a null check.
     */
    private Runnable timerStateChanged = Utility.nullRunnable();
    private Timer timer;
    private int lastGiftID = -1;

    public GiftsManager(Supplier<Boolean> notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * Starts the first gift timer; throws if the mechanism was already started.
     */
    public void startGiftsMechanism() {

        // Together the two guards allow one start from a fresh state; after a load whose
        // lastGiftID is 0 or above, this throws.
        if (lastGiftID != -1) {
            throw new IllegalStateException("Can't start the gifts mechanism if it has already been started before : " + lastGiftID);
        }

        if (timer != null) {
            throw new IllegalStateException("Timer should be null if we have never started the gifts mechanism before. " + timer);
        }

        startNextGiftTimer();

        timerStateChanged.run();
    }

    void startNextGiftTimer() {
        // The first call moves -1 to 0 and picks delay 0, so the first gift is ready at once;
        // index 7 and later fall back to MAX_GIFT_DELAY.
        lastGiftID++;

        if (timer != null) {
            timer.pause();
        }


        final long delay;

        if (lastGiftID >= FIRST_GIFTS_DELAYS.length) {
            delay = MAX_GIFT_DELAY;
        } else {
            delay = FIRST_GIFTS_DELAYS[lastGiftID];
        }

        timer = TimersFactory.createTimer(delay,
                this::timerOver,
                NOTIFICATION_MESSAGE,
                notificationsEnabled);

    }

    void registerCallback(Runnable timerStateChanged) {
        this.timerStateChanged = timerStateChanged;
    }

    String formattedGiftTimer() {
        // Shows a zero time until a timer exists.
        return timer == null ? "00:00:00" : timer.getFormattedRemainingTime();
    }

    boolean isGiftAvailable() {
        // A gift counts as available once the remaining time is zero or negative; without a timer,
        // no gift is available.
        return timer != null && timer.remainingMs() <= 0;
    }

    public boolean isGiftProcessStarted() {
        return lastGiftID != -1;
    }

    private void timerOver() {
        timerStateChanged.run();
    }


    @Override
    public void onLoad(SerializableSaveData data) {
        final GiftData giftData = (GiftData) data;

        // lastGiftID is restored even when no timer data was saved.
        this.lastGiftID = giftData.getLastGiftID();

        final TimerSerializableData timerData = giftData.getTimerData();



        // Without saved timer data, the timer keeps its current value, which is null on a fresh
        // instance.
        if(timerData == null) {
            return;
        }

        this.timer = TimersFactory.restoreTimerFromSerializedData(timerData,
                this::timerOver,
                NOTIFICATION_MESSAGE,
                notificationsEnabled);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        final GiftData giftData = (GiftData) data;

        giftData.setLastGiftID(this.lastGiftID);

        // With no timer, the record's timerData is left as it already was.
        if(timer == null) {
            return;
        }

        giftData.setTimerData(this.timer.getSerializableData());
    }
}
