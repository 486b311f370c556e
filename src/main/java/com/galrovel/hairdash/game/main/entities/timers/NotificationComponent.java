package com.galrovel.hairdash.game.main.entities.timers;

import com.galrovel.hairdash.utilities.Supplier;

/**
 * NotificationComponent holds a notification message and schedules it through a user-provided scheduler, but only
 * when notifications are enabled. No assumptions are made about platforms.
 */
class NotificationComponent {

    private final String message;
    private final Supplier<Boolean> notificationsEnabled;
    private final NotificationsScheduler notificationsScheduler;

    public NotificationComponent(String message,
                                 Supplier<Boolean> notificationsEnabled,
                                 NotificationsScheduler notificationsScheduler) {
        this.message = message;
        this.notificationsEnabled = notificationsEnabled;
        this.notificationsScheduler = notificationsScheduler;
    }

    /**
     * The argument is a delay from now in ms, not an absolute time. onExit passes endTime minus
     * now, clamped to 0 or more.
     */
    void scheduleNotification(long notificationTimeInMillis) {
        if (!notificationsEnabled.get()) {
            return;
        }
        notificationsScheduler.scheduleNotification(message, notificationTimeInMillis);
    }
}
