package com.galrovel.hairdash.game.main.entities.timers;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Supplier;

/**
 * Keeps track of the created timers and updates them from the game loop.
 */
public class TimersManager {

    private final Array<Timer> timers = new Array<>();

    /**
     * Registers a timer so that it is updated with the game loop
     */
    private void register(Timer timer) {
        timers.add(timer);
    }

    //======CORE=====//

    /**
     * Game loop add-in function
     */
    public void update() {
        long currentTime = System.currentTimeMillis();
        // Timers stopped from a callback remove themselves from this Array while it is being
        // iterated.
        for (Timer timer : timers) {
            timer.update(currentTime);
        }
    }

    /**
     * Unregisters an instance of a stopped timer from updates;
     */
    private void removeTimer(Timer callback) {
        timers.removeValue(callback, true);
    }

    //======PUBLIC INTERFACE=====//
    public Timer createTimer(long delayInMs) {
        // Silent timer: the notification supplier always returns false and the callback is a no-op
        // until setCallback is called.
        Timer timer = new StandardTimer(System.currentTimeMillis() + delayInMs,
                new NotificationComponent("",
                        () -> false,
                        NullNotificationsScheduler.getInstance()),
                this::removeTimer
        );
        register(timer);
        return timer;
    }

    public Timer createTimerWithCallback(long delayInMs,
                                         Runnable callback,
                                         String notificationMessage,
                                         Supplier<Boolean> notificationsEnabled,
                                         NotificationsScheduler notificationsScheduler) {
        // The deadline is now plus delayInMs. For example, 60000 ends one minute after creation.
        Timer timer = new StandardTimer(System.currentTimeMillis() + delayInMs,
                new NotificationComponent(notificationMessage,
                        notificationsEnabled,
                        notificationsScheduler),
                this::removeTimer
        );
        timer.setCallback(callback);
        register(timer);
        return timer;
    }
}
