/*
 * Runs the Android launcher under Robolectric and checks three paths. First, the launcher becomes
 * the libGDX application running the game and creates the notification channel. Second, cancelling
 * removes scheduled reminders before they are posted. Third, tapping a posted reminder goes
 * through NotificationService to reopen the launcher in a new task. Each test gets a launcher
 * built through the full activity lifecycle, and schedulers are built on it, so reminders go to
 * its NotificationManager.
 */
package com.galrovel.hairdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.notifications.AndroidNotificationsScheduler;
import com.galrovel.hairdash.notifications.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The shadow class stands in for Android graphics calls, and the libGDX Android backend package is
 * instrumented so Robolectric shadows apply to its classes too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    private AndroidLauncher launcher;
    private NotificationManager notifications;

    /**
     * Runs before each test, so every test starts from its own launcher taken through create,
     * start and resume.
     */
    @Before
    public void startLauncher() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        notifications = launcher.getSystemService(NotificationManager.class);
    }

    @Test
    public void launcherStartsTheGameAndCreatesTheChannel() {
        // Setting up the activity must have installed it as the global libGDX application.
        assertSame(launcher, Gdx.app);
        assertTrue(launcher.getApplicationListener() instanceof MyGame);
        // The channel with this id must exist once the launcher is set up.
        assertNotNull(notifications.getNotificationChannel("hairdash"));
    }

    @Test
    public void cancellingRemovesPendingReminders() {
        AndroidNotificationsScheduler scheduler = new AndroidNotificationsScheduler(launcher);
        // Two reminders with different delays, so cancelling has to clear more than one.
        scheduler.scheduleNotification("first", 1_000);
        scheduler.scheduleNotification("second", 5_000);
        scheduler.cancelPendingNotifications();
        // Advancing the main looper a full minute passes both delays. An empty notification list
        // then shows that neither was left to be posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void tappingTheReminderOpensTheGame() throws Exception {
        // A zero delay lets a plain idle of the main looper post the reminder.
        new AndroidNotificationsScheduler(launcher).scheduleNotification("Come back", 0);
        ShadowLooper.idleMainLooper();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Firing the content intent makes Robolectric record the service start instead of running
        // the service.
        posted.contentIntent.send();

        Application app = RuntimeEnvironment.getApplication();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), serviceIntent.getComponent().getClassName());
        // Builds the service from the recorded intent and drives onStartCommand with flags 0 and
        // start id 1.
        ServiceController<NotificationService> service =
                Robolectric.buildService(NotificationService.class, serviceIntent).create().startCommand(0, 1);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), opened.getComponent().getClassName());
        // The activity must be started with the new-task flag because it is started from a
        // service.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The service must stop itself after handling the start.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
