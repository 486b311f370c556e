package com.galrovel.hairdash;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.galrovel.hairdash.desktop.UnpaidPurchaseManager;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.OSManager;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardServiceFactory;
import com.galrovel.hairdash.notifications.AndroidNotificationsScheduler;
import com.galrovel.hairdash.utilities.manager.SDKEmptyImplementations;
import com.galrovel.hairdash.utilities.social.SocialInterfacesNullCreator;

/**
 * Android start: the game with the same null services and unpaid store as the desktop start, the
 * WorkManager notification scheduler, and this activity as its OSManager (toast, exit).
 */
public class AndroidLauncher extends AndroidApplication implements OSManager {

    /**
     * Builds the same game as DesktopLauncher.createGame, except for this activity as OSManager,
     * no development tools and Android notifications.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize below needs the activity already created, so the super call comes first.
        super.onCreate(savedInstanceState);
        // Keep development mode false in the configuration below while the watcher and editor are
        // null.
        initialize(new MyGame(
                SDKEmptyImplementations.nullAdService(),
                new SDKEmptyImplementations.EmptyGameAnalyticsManager(),
                new SDKEmptyImplementations.EmptyFlurryAnalyticsManager(),
                new SDKEmptyImplementations.EmptyAppsFlyerAnalyticsManager(),
                SocialInterfacesNullCreator.createEmptySocialService(),
                LeaderboardServiceFactory.NULL_SERVICE(),
                SDKEmptyImplementations.nullFacebookService(),
                SDKEmptyImplementations.nullGameSparksService(),
                new UnpaidPurchaseManager(),
                new PurchaseManagerConfig(),
                // No network notifier (never called).
                null, this,
                // No directory watcher and no pattern editor: both serve development mode only.
                null, null,
                // not debug, no desktop arguments, packed assets, JSON cache on, no development mode, audio on
                new GameConfiguration(false, new String[0], true, true, false, true),
                new AndroidNotificationsScheduler(this)), new AndroidApplicationConfiguration());
    }

    @Override
    public void forceExit() {
        // This is libGDX's exit, which ends the app by finishing this activity.
        exit();
    }

    @Override
    public void toastMessage(String text) {
        // Toast needs the Android UI thread, and this may be called from the game's render thread.
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_LONG).show());
    }

    @Override
    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
