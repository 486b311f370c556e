/*
 * Checks on Robolectric that a timer made while the game runs is turned into an Android
 * notification once the game pauses and the timer's delay has passed. The launcher activity is
 * built with the GL check shadowed, then the service provider gets a timers manager, the
 * OS-operations object and an Android notifications scheduler bound to that activity. A 60-second
 * timer is created and onPause is called, after which the main looper is advanced by simulated
 * time and the notification manager's shadow is read back.
 */
package com.galrovel.hairdash.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.galrovel.hairdash.AndroidLauncher;
import com.galrovel.hairdash.ShadowAndroidGraphics;
import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.timers.NotificationsScheduler;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.notifications.AndroidNotificationsScheduler;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidReminderTest {

    @Test
    public void timerReminderIsPostedAfterItsDelayWhenTheGamePauses() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        NotificationManager notifications = launcher.getSystemService(NotificationManager.class);
        OnOSOperations onOSOperations = new OnOSOperations();
        // init() sets up the provider first, and the two following registrations go through
        // getINSTANCE() on it.
        ServiceProvider.init().registerInterface(TimersManager.class, new TimersManager());
        ServiceProvider.getINSTANCE().registerInterface(OnOSOperations.class, onOSOperations);
        ServiceProvider.getINSTANCE().registerInterface(NotificationsScheduler.class, new AndroidNotificationsScheduler(launcher));

        // As a chest timer is made (GiftsManager), then the game is paused.
        TimersFactory.createTimer(60_000, () -> { }, "Your chest is ready", () -> true);
        onOSOperations.onPause();

        // 50 s is 10 s short of the 60_000 ms delay, so the manager must still hold no
        // notification; the next 10 s bring the total to exactly 60 s.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertEquals(0, shadowOf(notifications).size());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // get(0) throws when the list is empty, so this line also fails the test if nothing was
        // posted.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your chest is ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
