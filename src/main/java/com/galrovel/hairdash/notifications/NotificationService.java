/*
 * Handles only the start path: every start, whether or not its action matches, ends by stopping
 * this start id, and binding is refused.
 */
package com.galrovel.hairdash.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.hairdash.AndroidLauncher;

/**
 * Started by a notification's content intent with action LAUNCH_GAME: opens the game, then stops.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && AndroidNotificationsScheduler.LAUNCH_GAME.equals(intent.getAction())) {
            // A service is not an activity context, so the launcher must be started in a new task.
            startActivity(new Intent(this, AndroidLauncher.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        stopSelf(startId);
        // After the service is killed, the system does not restart it just to redeliver a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
