/*
 * Boots the desktop game through GameHarness and checks what home does: replacing a corrupt save,
 * the console lines and save writes of pause, resume and exit, the settings frame, rankings, patch
 * notes and coming back home from a run. relaunch() boots once on a fresh save to get a real save
 * text, applies a string edit to it and boots again, so each test starts from a chosen save state
 * without building JSON by hand. Console output is caught with GameHarness.printed and checked by
 * contains, regular expressions or counts of split pieces.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.entities.game_modes.pause.RogueModePauseHUD;
import com.galrovel.hairdash.game.main.entities.options.Checkbox;
import com.galrovel.hairdash.game.main.entities.options.SettingsFrame;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.transition.FromOldScreenToMainScreenTransition;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialInterfacesNullCreator;
import com.galrovel.hairdash.utilities.social.SocialServices;
import org.junit.Test;
import org.mockito.MockedStatic;

import java.util.function.UnaryOperator;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

/** Save, life cycle, settings, rankings, patch notes and the curtain, from the game's start. */
public class HomeJobsTest {

    private static GameHarness boot() {
        // Not development mode; 3 seconds let the splash give way to home.
        return new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
    }

    /** Launches on a fresh save, then launches again on that save changed by the edit. */
    private static GameHarness relaunch(UnaryOperator<String> edit) {
        GameHarness.freshSave();
        // The first boot's save is the base text that the edit works on.
        String save = boot().save();
        new FileHandle(GameHarness.SAVE).writeString(edit.apply(save), false);
        return boot();
    }

    private static Label textContaining(GameHarness harness, String part) {
        // Gives null when no label contains the part, since a null cast is allowed.
        return (Label) harness.find(a -> a instanceof Label && ((Label) a).getText().toString().contains(part));
    }

    @Test
    public void aCorruptSaveIsReplacedByAFreshOneWithTheErrorLine() {
        // The JSON is cut off after an open brace, so reading it fails at boot.
        new FileHandle(GameHarness.SAVE).writeString("{\"version\": 1, \"profile\": {", false);
        GameHarness harness = new GameHarness(DesktopLauncher.createGame(false));
        String printed = GameHarness.printed(() -> harness.start().seconds(3));
        assertTrue(printed.contains("SERIALIZATION EXCEPTION"));
        // Zero golds here means the broken file was replaced by defaults rather than kept.
        assertTrue(harness.save().contains("\"golds\": 0")); // a whole default save
        assertNotNull(harness.findText("Adventure"));
    }

    @Test
    public void pauseResumeAndExitPrintTheirLinesSaveAndRemindTimersOncePerLeave() {
        long now = System.currentTimeMillis();
        // Energy 2 leaves one to refill, and the final timer ends 600_000 ms, that is 10 minutes,
        // from now; these give the reminder message counted at the end.
        GameHarness harness = relaunch(save -> save.replace("\"energy\": 3", "\"energy\": 2")
                .replace("\"finalTimer\": null", "\"finalTimer\": {\"endTime\": " + (now + 600_000) + ", \"delay\": 1500000}"));
        PlayerStats stats = ServiceProvider.get(PlayerStats.class);
        stats.setGolds(7);
        String printed = GameHarness.printed(() -> {
            harness.listener.pause();
            assertTrue(harness.save().contains("\"golds\": 7"));
            harness.listener.resume();
            harness.listener.pause(); // closing the window pauses, then disposes
            stats.setGolds(9);
            harness.listener.dispose();
        });
        // Golds set to 9 after the second pause still reach the file, so dispose writes the save
        // even though it skips the leave operations.
        assertTrue(harness.save().contains("\"golds\": 9"));
        assertTrue(printed, printed.matches("(?s)on pause.*on resume.*on pause.*on exit.*Already paused before, exitting without triggering leaveOperations.*"));
        // Since more lines follow the last message, the split gives occurrences plus one pieces: 3
        // pieces means two reminders, one for each pause and none on exit.
        assertEquals(printed, 3, printed.split("message = \\[Your energy is fully restored! Ready for the next battle\\?]").length); // one a pause
    }

    @Test
    public void settingsCheckboxesFlipTheSaveMusicStopsLinksOpenAndATapOutsideCloses() {
        SocialServices social = mock(SocialServices.class);
        Music music = mock(Music.class);
        GameHarness harness;
        // The static mock is only active while the game is created, so the game keeps the mocked
        // social services, and the real static method comes back when the block closes.
        try (MockedStatic<SocialInterfacesNullCreator> creator = mockStatic(SocialInterfacesNullCreator.class, CALLS_REAL_METHODS)) {
            creator.when(SocialInterfacesNullCreator::createEmptySocialService).thenReturn(social);
            GameHarness.freshSave();
            harness = new GameHarness(DesktopLauncher.createGame(false));
        }
        // Audio is replaced before start, and RETURNS_MOCKS answers other audio calls with mocks
        // while newMusic always returns the one music mock checked below.
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        harness.start().seconds(3).click(harness.findRegion("Hd/UI/Home/menu_setting")).seconds(1);

        // The checkboxes' parent holds the rows, with the three checkboxes at child indices 2, 4
        // and 6 in the order given.
        Group rows = harness.find(a -> a instanceof Checkbox).getParent(); // Music, Sounds, Notifications
        // Clears calls made during boot so stop() is counted only from the music checkbox's click.
        clearInvocations(music);
        harness.click(rows.getChildren().get(2));
        verify(music).stop();
        harness.click(rows.getChildren().get(4)).click(rows.getChildren().get(6));
        String[][] links = {{"discord", "https://discord.gg/examplecode"}, {"twitter", "https://twitter.com/ExampleStudio"},
                {"facebook", "https://www.facebook.com/ExampleStudio/"}, {"website", "http://studio.example"}};
        // Each community button must open its own exact address through the social services mock.
        for (String[] link : links) {
            harness.click(harness.findRegion("UI/Community/" + link[0] + "_button"));
            verify(social).openWebsite(link[1]);
        }
        Actor frame = harness.find(a -> a instanceof SettingsFrame);
        // A tap at (5, 320), at the left edge and outside the frame, must fade the frame to alpha
        // 0 within a second.
        harness.tap(5, 320).seconds(1);
        assertEquals(0, frame.getColor().a, 0);
        harness.click(harness.findRegion("Hd/UI/Home/menu_setting")).seconds(1);
        assertNotNull(harness.find(a -> a instanceof SettingsFrame && a != frame)); // the gear works again
        harness.listener.pause();
        // Whitespace is removed so the check depends only on the three flags being false and in
        // this order.
        assertTrue(harness.save().replaceAll("\\s", "").contains("\"musicEnabled\":false,\"sfxEnabled\":false,\"notificationsEnabled\":false"));
    }

    @Test
    public void rankingsCallsTheLeaderboardService() {
        GameHarness.freshSave();
        GameHarness harness = boot();
        String printed = GameHarness.printed(() -> harness.click(harness.button("RANKINGS")).seconds(1).click(harness.button("RANKINGS")).seconds(1));
        assertTrue(printed.contains("NULL LEADERBOARDSERVICE"));
        // A limit of -1 keeps empty trailing pieces, so 3 pieces means exactly two lines; the
        // second tap printing again shows the first released its lock.
        assertEquals(3, printed.split("SHOW INFINITE LEADERBOARD", -1).length); // each tap gives its lock back
    }

    @Test
    public void unreadPatchNotesShowOneAfterAnotherAndAreMarkedRead() {
        // lastRead 0 makes every patch note unread.
        GameHarness harness = relaunch(save -> save.replaceAll("\"lastRead\": \\d+", "\"lastRead\": 0"));
        assertNotNull(harness.findText("Update"));
        assertNotNull(textContaining(harness, "Tutorials are now active"));
        // Only the first unread note shows; the second waits for the close button.
        assertNull(textContaining(harness, "It does work"));
        harness.click(harness.findRegion("Hd/UI/Shop/popup_btn_close")).seconds(1);
        assertNotNull(textContaining(harness, "It does work"));
        harness.click(harness.findRegion("Hd/UI/Shop/popup_btn_close")).seconds(1);
        assertNull(harness.findText("Update"));
        harness.listener.pause();
        // After both notes are closed, lastRead is 2, and the pause writes it to the save.
        assertTrue(harness.save().contains("\"lastRead\": 2"));
    }

    @Test
    public void homeFromARunGoesBehindTheCurtainAndWritesTheSave() {
        GameHarness harness = relaunch(save -> save.replace("\"stage\": 1,", "\"stage\": 2,")); // HORDE unlocked
        Game game = (Game) harness.listener;
        // HORDE then OK on the challenges popup starts the run.
        harness.click(harness.button("HORDE")).seconds(2).click(harness.button("OK")).seconds(3);
        // A pause and resume during the run bring up the run's Paused screen.
        harness.listener.pause();
        harness.listener.resume();
        harness.seconds(1);
        assertNotNull(harness.findText("Paused"));
        // Golds changed after the pause, so 33 in the save shows it was written on the way home.
        ServiceProvider.get(PlayerStats.class).setGolds(33);
        Group pauseButtons = (Group) ((Group) harness.find(a -> a instanceof RogueModePauseHUD)).getChildren().first();
        harness.click(pauseButtons.getChildren().get(1)); // resume, home
        boolean curtain = false;
        // Polls 240 frames and notes whether the curtain transition was the screen at any of them,
        // since it only lasts a moment before home is shown.
        for (int frame = 0; frame < 240; frame++) {
            harness.frames(1);
            curtain |= game.getScreen() instanceof FromOldScreenToMainScreenTransition;
        }
        assertTrue(curtain);
        assertTrue(game.getScreen() instanceof MainScreen);
        assertNotNull(harness.findText("Adventure"));
        assertTrue(harness.save().contains("\"golds\": 33"));
    }
}
