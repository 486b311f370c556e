package com.galrovel.hairdash.game.main.entities.timers;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

import lombok.NonNull;
import lombok.ToString;

@ToString
class StandardTimer implements Timer {

    /**
     * User defined function that this timer will call on completion. Defaults to a null operation.
     */
    @NonNull
    private Runnable callback = Utility.nullRunnable();
    /**
     * Holds all the notification data and logic for delivering local push notifications to the user
     */
    private final NotificationComponent notificationComponent;
    
    /**
     * Time, in milliseconds, at which this timer calls its callback function; -1 once finished.
     */
    private long endTime;
    /**
     * Delay time in milliseconds. This is used to restart the timer
     */
    private long delay;
    /**
     * Time, in milliseconds, at which this timer was paused; 0 when not paused.
     */
    private long pausedSince;
    /**
     * Indicates whether or not this timer is permanently stopped. If true, it can't be paused or resumed.
     */
    private boolean isStopped;

    /**
     * Holds user defined function. Its use is to allow the timer to remove itself completely from the list of timers.
     */
    private final Consumer<Timer> removeTimer;
    /**
     * Indicates whether current instance should restart every time the callback is run.
     */
    private boolean autoRestart = false;

    /**
     * Initializes timer, starting the count down based on the current time.
     */
    StandardTimer(long endTime,
                  NotificationComponent notificationComponent,
                  Consumer<Timer> removeTimer) {
        long currentTime = System.currentTimeMillis();

        this.endTime = endTime;
        // Delay is measured from construction time. For example, endTime = now + 5000 gives delay
        // 5000, which is then reused by restart and autoRestart.
        this.delay = this.endTime -currentTime;

        this.notificationComponent = notificationComponent;
        this.removeTimer = removeTimer;
    }

    @Override
    public void pause() {
        // Calling pause again overwrites pausedSince, so the time already spent paused is dropped
        // from the later shift.
        pausedSince = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        if (isStopped) {
            throw new IllegalStateException("Can't restart or resume a stopped timer, only a paused timer. This timer shouldn't be used anymore.");
        }
        if (!isPaused() || isFinished()) {
            pausedSince = 0;
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timePaused = currentTime - pausedSince;

        // Shifts the deadline by the time spent paused. For example, a 3000 ms pause moves endTime
        // 3000 ms later.
        endTime += timePaused;
        pausedSince = 0;
    }

    private boolean isPaused() {
        return pausedSince != 0;
    }

    @Override
    public void restart() {
        resume();
        // Resume runs first so that pausedSince is cleared and the timer counts again from the
        // full delay.
        endTime = System.currentTimeMillis() + delay;
    }

    @Override
    public void stop() {
        // The timer unregisters from its manager before it is marked stopped. It is not removed
        // while TimersManager.update is iterating.
        removeTimer.accept(this);
        isStopped = true;
    }

    @Override
    public long remainingMs() {

        if (isPaused()) {
            // While paused, the value simplifies to endTime minus pausedSince, which stays frozen
            // at the remaining time when the pause started.
            return (endTime + System.currentTimeMillis() - pausedSince) - System.currentTimeMillis();
        } else if (isFinished()) {
            return 0;
        } else {
            return endTime - System.currentTimeMillis();
        }
    }

    /**
     * Update function for updating the countdown timer.
     */
    @Override
    public void update(long currentTime) {
        if(isFinished() || isPaused()) {
        	// timer is finished or paused
            return;
        }

        if (currentTime >= endTime) {
            // endTime is set before the callback runs, so a callback that calls restart or stop
            // sees the new state and is not overwritten.
            endTime = autoRestart ? (currentTime + delay) : -1;
            callback.run();
        }
    }

    private boolean isFinished() {
        return endTime == -1;
    }

    @Override
    public void onExit() {
        if (isPaused() || isFinished() || isStopped) {
            return;
        }

        long delayInMs = endTime - System.currentTimeMillis();
        notificationComponent.scheduleNotification(Math.max(delayInMs, 0));
    }

    @Override
    public String getFormattedRemainingTime() {
        // Whole seconds. The result is shown as [hh:]mm:ss, and hours are capped at 99. For
        // example, 3725 s gives "01:02:05".
        long remainingTime = (endTime - System.currentTimeMillis()) / 1000l;
        if (remainingTime < 0) {
            remainingTime = 0;
        }

        final int hours = MathUtils.clamp(MathUtils.floor(remainingTime / 60l / 60l), 0, 99);
        final int minutes = MathUtils.clamp(MathUtils.floor(remainingTime / 60l) - (hours * 60), 0, 59);
        final int seconds = MathUtils.clamp((int) (remainingTime - ((hours * 60 * 60) + (minutes * 60))), 0, 59);
        return (hours == 0 ? "" : (hours > 9 ? hours : ("0" + hours)) + ":") + // h
                (minutes > 9 ? minutes : ("0" + minutes)) + ":" + // m
                (seconds > 9 ? seconds : ("0" + seconds)); // s
    }

    @Override
    public StandardTimer setCallback(@NonNull Runnable callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void restoreSerializableData(TimerSerializableData data) {
        // Replaces the timing state as saved. Paused and stopped state are not part of the saved
        // data.
        delay = data.delay;
        endTime = data.endTime;
        autoRestart = data.autoRestart;
    }

    @Override
    public TimerSerializableData getSerializableData() {
        return new TimerSerializableData(endTime, delay, autoRestart);
    }
}
