/*
 * Scheduler that shows nothing. Scheduling only prints the message and time to standard output,
 * cancelling does nothing, and one shared instance serves all callers.
 */
package com.galrovel.hairdash.game.main.entities.timers;

public class NullNotificationsScheduler implements NotificationsScheduler {

    private static final NotificationsScheduler instance = new NullNotificationsScheduler();

    public static NotificationsScheduler getInstance() {
        return instance;
    }

    @Override
    public void scheduleNotification(String message, long notificationTimeInMs) {
        System.out.println("Schedule notification called.");
        System.out.println(String.format("message = [%s], delay = [%s]", message, notificationTimeInMs));
    }

    @Override
    public void cancelPendingNotifications() {
    }
}
