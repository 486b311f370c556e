/*
 * Background WorkManager job that runs once its delay has passed and posts one high-priority
 * notification whose text comes from the request's input data. Tapping the notification sends the
 * LAUNCH_GAME action to NotificationService through a pending intent, and the notification
 * dismisses itself.
 */
package com.galrovel.hairdash.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.R;

public class NotifyWorker extends Worker {

    /**
     * Tag attached to every scheduled request so that AndroidNotificationsScheduler can cancel all
     * pending ones at once.
     */
    static final String NOTIFY_WORKER_TAG = "notificationWork";

    public NotifyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), AndroidNotificationsScheduler.CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_launcher))
                        .setContentTitle("Hair Dash")
                        .setContentText(getInputData().getString("message"))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(createLaunchGameIntent())
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true);

        // The notification is posted under a random id from 0 to 500 000, and a distinct id makes
        // it appear beside earlier notifications instead of replacing them.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // random notification id
        notificationManager.notify(MathUtils.random(0, 500_000), builder.build());

        // Reporting success marks the work as finished, so WorkManager does not run it again.
        return ListenableWorker.Result.success();
    }

    private PendingIntent createLaunchGameIntent() {
        Intent intent = new Intent(getApplicationContext(), NotificationService.class);
        intent.setAction(AndroidNotificationsScheduler.LAUNCH_GAME);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place rather than created anew.
        return PendingIntent.getService(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
