package com.galrovel.hairdash.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.timers.NullNotificationsScheduler;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardServiceFactory;
import com.galrovel.hairdash.utilities.manager.SDKEmptyImplementations;
import com.galrovel.hairdash.utilities.social.SocialInterfacesNullCreator;

import java.util.Arrays;

/**
 * Desktop start. Run it with android/assets as the working directory: internal and local files
 * resolve from there. The program argument {@code dev} switches on development mode, which opens
 * the dev menu instead of the home screen.
 */
public class DesktopLauncher {
    /**
     * Lwjgl3Application runs the game loop and returns only once the window closes.
     */
    public static void main(String[] args) {
        // Matches an exact, case-sensitive "dev" in any position; other arguments are ignored.
        boolean development = Arrays.asList(args).contains("dev");
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Hair Dash");
        // 960 by 640 is a 3:2 window.
        config.setWindowedMode(960, 640);
        new Lwjgl3Application(createGame(development), config);
    }

    /** The game with the desktop's services; the tests start it the same way. */
    public static MyGame createGame(boolean development) {
        // Each game gets its own billing manager, so tests that use this overload share no
        // purchase state.
        return createGame(development, new UnpaidPurchaseManager());
    }

    /** The same with a given billing stand-in, so that a test can reach its test-only calls. */
    public static MyGame createGame(boolean development, UnpaidPurchaseManager purchaseManager) {
        // Same services as Android except the OSManager, the watcher, the editor factory and the
        // notifications.
        return new MyGame(
                SDKEmptyImplementations.nullAdService(),
                new SDKEmptyImplementations.EmptyGameAnalyticsManager(),
                new SDKEmptyImplementations.EmptyFlurryAnalyticsManager(),
                new SDKEmptyImplementations.EmptyAppsFlyerAnalyticsManager(),
                SocialInterfacesNullCreator.createEmptySocialService(),
                LeaderboardServiceFactory.NULL_SERVICE(),
                SDKEmptyImplementations.nullFacebookService(),
                SDKEmptyImplementations.nullGameSparksService(),
                purchaseManager,
                new PurchaseManagerConfig(),
                // No network notifier (never called) and no OSManager (used only off the desktop).
                null, null,
                new NioDirectoryModificationWatcher(),
                PatternEditorStandIn::new,
                // not debug, no desktop arguments (empty JSON path prefix), packed assets, JSON cache on, development as asked, audio on
                new GameConfiguration(false, new String[0], true, true, development, true),
                NullNotificationsScheduler.getInstance());
    }
}
