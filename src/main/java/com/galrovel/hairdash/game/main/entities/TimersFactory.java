/*
 * Builds timers through the TimersManager service and registers each new timer's onExit with
 * OnOSOperations as a one-time leave operation. A plain timer, a timer with a finish callback and
 * notification, and a timer restored from serialized data all follow this path. The restore method
 * reuses the callback variant.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.OnOSOperations;
import com.galrovel.hairdash.game.main.entities.timers.NotificationsScheduler;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class TimersFactory {

    private TimersFactory() {
        // Blocks instantiation, even through reflection, since the class holds only static
        // factories.
        throw new AssertionError();
    }

    public static Timer createTimer(long durationMillis) {
        Timer timer = ServiceProvider.get(TimersManager.class).createTimer(durationMillis);
        // Each timer's onExit is handed to the OS-operations service once, at creation.
        ServiceProvider.get(OnOSOperations.class).registerLeaveOneTimeOperation(timer::onExit);
        return timer;
    }

    public static Timer createTimer(long durationMillis, Runnable onFinished, String notificationContent,
                                    Supplier<Boolean> checkShouldNotify) {
        // Besides the text and the check that decides whether to notify, this also passes the
        // NotificationsScheduler service.
        Timer timer = ServiceProvider.get(TimersManager.class).createTimerWithCallback(durationMillis, onFinished,
                notificationContent, checkShouldNotify, ServiceProvider.get(NotificationsScheduler.class));
        ServiceProvider.get(OnOSOperations.class).registerLeaveOneTimeOperation(timer::onExit);
        return timer;
    }

    public static Timer restoreTimerFromSerializedData(TimerSerializableData serializableData,
                                                       Runnable onFinished, String notificationContent,
                                                       Supplier<Boolean> checkShouldNotify) {
        // Creates the timer with a 1000 ms duration and then applies the serialized data. The
        // restored timer gets the same callback, notification and onExit registration as timers
        // from the method above.
        Timer timer = createTimer(1_000L, onFinished, notificationContent, checkShouldNotify);
        timer.restoreSerializableData(serializableData);
        return timer;
    }
}
