/*
 * Schedules delayed game notifications on Android through WorkManager. Each call queues a one-time
 * NotifyWorker job that carries the message text, and cancelling drops every queued job that
 * shares the worker's tag. The constructor registers the notification channel that the worker
 * posts to, so the scheduler should be built before any notification fires.
 */
package com.galrovel.hairdash.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galrovel.hairdash.game.main.entities.timers.NotificationsScheduler;

import java.util.concurrent.TimeUnit;

public class AndroidNotificationsScheduler implements NotificationsScheduler {

    /**
     * NotifyWorker posts on this channel id too, so changing one without the other detaches
     * notifications from the registered channel.
     */
    static final String CHANNEL_ID = "hairdash";
    static final String LAUNCH_GAME = "LAUNCH_GAME";

    private final Activity activity;

    public AndroidNotificationsScheduler(Activity activity) {
        this.activity = activity;

        createNotificationChannel();
    }

    @Override
    public void scheduleNotification(String message, long delay) {
        // The key "message" must match the one NotifyWorker reads back through getInputData.
        Data data = new Data.Builder()
                .putString("message", message)
                .build();

        // The delay is in milliseconds, so 3_600_000 shows the notification about an hour later.
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(NotifyWorker.class)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .setInputData(data)
                        .addTag(NotifyWorker.NOTIFY_WORKER_TAG)
                        .build();
        WorkManager.getInstance().enqueue(request);
    }

    @Override
    public void cancelPendingNotifications() {
        WorkManager.getInstance().cancelAllWorkByTag(NotifyWorker.NOTIFY_WORKER_TAG);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); older versions post without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Hair Dash Channel", importance);
            channel.setDescription("Notifications channel for the Hair Dash game");

            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                System.err.println("Notification manager can't be fetched !");
                return;
            }
            notificationManager.createNotificationChannel(channel);
        }
    }
}
