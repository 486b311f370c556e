/*
 * Tracks energy refills with up to three chained refill timers, one final "full energy" timer and
 * an optional 15-minute infinite-energy timer. Each new refill timer ends 25 minutes after the
 * current final timer, and the final timer is then rebuilt to end with that newest refill. When a
 * refill timer fires, the oldest entry is dropped and newEnergyObserver runs. When the final timer
 * fires it only clears itself, and it is the only timer given the notification message and the
 * notificationEnabled check. Starting infinite energy stops every other timer, and
 * infiniteEnergyEndedObserver runs when the infinite period ends.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class LevelsEnergyScheduler {

    /**
     * 25 minutes per energy point, in milliseconds (1,500,000, well inside int range).
     */
    private static final int ENERGY_DELAY_MS = 25 * 60 * 1000;
    /**
     * One infinite-energy period: 15 minutes, or 900,000 ms.
     */
    private static final int INFINITE_ENERGY_DELAY_MS = 15 * 60 * 1000;
    private static final String NOTIFICATION_MESSAGE = "Your energy is fully restored! Ready for the next battle?";
    /**
     * Check handed to every timer except the final one; it always answers false.
     */
    private static final Supplier<Boolean> NOTIFICATION_DISABLED = () -> false;
    private final Logger log = Utility.debugLog(LevelsEnergyScheduler.class);
    private final Supplier<Boolean> notificationEnabled;
    private final Runnable newEnergyObserver;
    private final Runnable infiniteEnergyEndedObserver;
    private final Supplier<Integer> getCurrentStage;
    /**
     * Pending refill timers, oldest first; scheduleNewEnergyTimer caps the count at three.
     */
    private final Array<Timer> timers;
    /**
     * Ends together with the newest refill timer; null means no refill is pending, which
     * finalTimerCompleted reports as full energy.
     */
    private Timer finalTimer;
    private Timer infiniteEnergyTimer;

    LevelsEnergyScheduler(Supplier<Boolean> notificationEnabled, Runnable newEnergyObserver, Runnable infiniteEnergyEndedObserver, Supplier<Integer> getCurrentStage) {
        this.notificationEnabled = notificationEnabled;
        this.newEnergyObserver = newEnergyObserver;
        this.infiniteEnergyEndedObserver = infiniteEnergyEndedObserver;
        this.getCurrentStage = getCurrentStage;
        // Ordered array sized for the maximum of three, so removeIndex(0) keeps the remaining
        // timers in schedule order.
        this.timers = new Array<>(true, 3);
    }

    Array<Timer> getTimers() {
        return timers;
    }

    Timer getFinalTimer() {
        return finalTimer;
    }

    Timer getInfiniteEnergyTimer() {
        return infiniteEnergyTimer;
    }

    /**
     * Refill timers are replaced first, then the final and infinite timers are restored; a null
     * entry leaves that timer null.
     */
    void load(Array<TimerSerializableData> deserializedTimers, TimerSerializableData finalTimer, TimerSerializableData infiniteTimer) {
        loadNewEnergyTimers(deserializedTimers);
        loadFinalTimer(finalTimer);
        loadInfiniteEnergyTimer(infiniteTimer);
        log.debug("Loaded data: " + deserializedTimers + " finalTimer: " + finalTimer + " InfiniteTimer: " + infiniteTimer);
    }

    /**
     * Example: with no timers the delay is 25 minutes and the final timer gets 25 minutes; ten
     * minutes later a second call sees 15 minutes left, so the new timer and the new final timer
     * both get 40 minutes, ending 25 minutes after the first.
     */
    void scheduleNewEnergyTimer() {
        if (timers.size < 3) {
            long delayMs = computeNewTimerDelay();
            Timer newTimer = createNewEnergyTimer(delayMs);
            timers.add(newTimer);
            updateNewFullEnergyTimer(delayMs);
            log.debug("Creating new timer delay: " + delayMs + " timers count: " + timers.size);
        } else {
            log.debug("No new timer scheduled since Max timer count are already allocated.");
        }
    }

    void clearTimers() {
        keepTimers(0);
        resetInfiniteTimer();
    }

    /**
     * Keeps the oldest count refill timers and stops the others, so that their callbacks no longer
     * add energy; the final timer then ends with the last refill kept.
     */
    void keepTimers(int count) {
        // pop takes from the end, so the newest timers are the ones stopped.
        while (timers.size > count) {
            timers.pop().stop();
        }
        if (finalTimer != null) {
            finalTimer.stop();
        }
        // The new final timer copies the last kept refill's remaining time so both end together;
        // with none kept, energy counts as full.
        finalTimer = timers.isEmpty() ? null : createFullEnergyTimer(timers.peek().remainingMs());
    }

    boolean finalTimerCompleted() {
        return finalTimer == null;
    }

    /**
     * True during an infinite-energy timer, or while the current stage has not unlocked infinite
     * mode.
     */
    boolean isInfinite() {
        return infiniteEnergyTimer != null || isTutorialInfinite();
    }

    String getNextEnergyTimer() {
        if (timers.isEmpty()) {
            return "00:00";
        } else {
            // The first entry is the oldest, so it fires next.
            return timers.first().getFormattedRemainingTime();
        }
    }

    String getInfiniteRemainingTimer() {
        if (!isInfinite()) {
            return "00:00";
        } else if(isTutorialInfinite()) {
            return "Infinite";
        } else {
            return infiniteEnergyTimer.getFormattedRemainingTime();
        }
    }

    /**
     * The stage is read on every call, so the answer follows stage changes.
     */
    private boolean isTutorialInfinite() {
        return !ServiceProvider.get(UserExperienceManager.class).isInfiniteModeUnlocked(getCurrentStage.get());
    }

    /**
     * The old final timer is stopped before the replacement is assigned, so two final timers do
     * not run at once.
     */
    private void updateNewFullEnergyTimer(long delayMs) {
        if (finalTimer != null) {
            log.debug("Stopping final timer");
            finalTimer.stop();
        }
        log.debug("New final timer: " + delayMs);
        finalTimer = createFullEnergyTimer(delayMs);
    }

    private long computeNewTimerDelay() {
        // With no final timer the delay is just 25 minutes; otherwise the new refill starts
        // counting once the current last refill ends.
        long pendingFinalTimerRemainingTime = finalTimer == null ? 0 : finalTimer.remainingMs();
        return ENERGY_DELAY_MS + pendingFinalTimerRemainingTime;
    }

    /**
     * Removes the front entry rather than the timer that fired, which matches because each refill
     * ends after the ones added before it; the observer runs even when the array was empty.
     */
    private void popTimer () {
        if (timers.isEmpty()) {
            log.error("Popping empty timer! ");
        } else {
            timers.removeIndex(0);
            log.debug("Popping oldest timer. Timer count: " + timers.size);
        }
        newEnergyObserver.run();
    }

    void startInfiniteEnergy() {
        clearTimers();
        log.debug("New infinite timer");
        infiniteEnergyTimer = createInfiniteEnergyTimer();
    }

    /**
     * The infinite timer is cleared before the observer runs, so isInfinite is already false then
     * unless the tutorial case holds.
     */
    private void onInfiniteTimerEnded() {
        resetInfiniteTimer();
        log.debug("Infinite timer ended.");
        infiniteEnergyEndedObserver.run();
    }

    private Timer createNewEnergyTimer(long delayMs) {
        return TimersFactory.createTimer(delayMs,
                this::popTimer,
                "",
                NOTIFICATION_DISABLED);
    }

    private Timer restoreNewEnergyTimer(TimerSerializableData timerSerializableData) {
        return TimersFactory.restoreTimerFromSerializedData(timerSerializableData,
                this::popTimer,
                "",
                NOTIFICATION_DISABLED);
    }

    private Timer createFullEnergyTimer(long delayMs) {
        return TimersFactory.createTimer(delayMs,
                this::onFullTimer,
                NOTIFICATION_MESSAGE, notificationEnabled);
    }

    private Timer restoreFullEnergyTimer(TimerSerializableData timerSerializableData) {
        return TimersFactory.restoreTimerFromSerializedData(timerSerializableData,
                this::onFullTimer,
                NOTIFICATION_MESSAGE, notificationEnabled);
    }

    private Timer createInfiniteEnergyTimer() {
        return TimersFactory.createTimer(INFINITE_ENERGY_DELAY_MS,
                this::onInfiniteTimerEnded,
                "",
                NOTIFICATION_DISABLED);
    }

    private Timer restoreInfiniteEnergyTimer(TimerSerializableData timerSerializableData) {
        return TimersFactory.restoreTimerFromSerializedData(timerSerializableData,
                this::onInfiniteTimerEnded,
                "",
                NOTIFICATION_DISABLED);
    }

    /**
     * The final timer adds no energy itself; it only marks that refilling is over.
     */
    private void onFullTimer() {
        log.debug("Full energy");
        resetFinalTimer();
    }

    private void resetFinalTimer() {
        finalTimer = null;
    }

    private void resetInfiniteTimer() {
        if (infiniteEnergyTimer != null) {
            infiniteEnergyTimer.stop();
        }
        infiniteEnergyTimer = null;
    }

    private void loadFinalTimer(TimerSerializableData finalTimer) {
        this.finalTimer = finalTimer == null ? null : restoreFullEnergyTimer(finalTimer);
    }

    private void loadInfiniteEnergyTimer(TimerSerializableData infiniteTimer) {
        this.infiniteEnergyTimer = infiniteTimer == null ? null : restoreInfiniteEnergyTimer(infiniteTimer);
    }

    /**
     * Timers are restored in saved order, which popTimer relies on to remove the oldest first.
     */
    private void loadNewEnergyTimers(Array<TimerSerializableData> deserializedTimers) {
        timers.clear();
        for (TimerSerializableData timerSerializableData : deserializedTimers) {
            timers.add(restoreNewEnergyTimer(timerSerializableData));
        }
    }


}
