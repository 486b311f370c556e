/*
 * Schedules timed notification messages and cancels any still pending.
 */
package com.galrovel.hairdash.game.main.entities.timers;

public interface NotificationsScheduler {

    void scheduleNotification(String message, long notificationTimeInMs);

    void cancelPendingNotifications();
}
