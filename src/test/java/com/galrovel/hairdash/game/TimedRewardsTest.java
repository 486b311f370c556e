/*
 * Tests play the game through GameHarness to check timed chests, gifts, the ship wave timer and
 * the reminders scheduled when the game is left. The first test wins level 1 to get the win chest,
 * then opens the home chest as a free gift and by the gift button, comparing the saved timer
 * sections. The second edits a fresh save to preset timers, gold multiplier and completed ships,
 * restarts from it and captures System.out to read the scheduler's printed calls. Saves are read
 * after listener.pause() with whitespace stripped and cut into sections by numeric key.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.game.main.entities.options.Checkbox;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestButton;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.*;

/** Jobs J67/J18 (timed chests, gifts, ship waves) and J05 (reminders through the desktop null scheduler). */
public class TimedRewardsTest {

    /**
     * The lambdas passed to openChest read this field, so they see the game created at 227 rather
     * than the first one.
     */
    private GameHarness h;

    /** Taps the falling chest open and collects; returns the gems it gave. */
    private int openChest(Runnable open) {
        // The result is the gold difference around the whole open-and-collect sequence, so any
        // other gold change in those seconds is counted too.
        int before = ServiceProvider.get(PlayerStats.class).getGolds();
        open.run();
        h.seconds(2).tap(480, 320).seconds(3).click("COLLECT").seconds(1);
        return ServiceProvider.get(PlayerStats.class).getGolds() - before;
    }

    /**
     * Strips all whitespace so the tests compare compact JSON; if from is absent, indexOf gives -1
     * and substring throws.
     */
    private String save(String from) {
        h.listener.pause();
        String save = h.save();
        return save.substring(save.indexOf(from)).replaceAll("\\s+", "");
    }

    /**
     * For "8" this returns the text from "8":{ up to "9":{; both keys must exist, so section "9"
     * also needs a "10":{ key after it.
     */
    private static String section(String save, String index) {
        return save.substring(save.indexOf("\"" + index + "\":{"), save.indexOf("\"" + (Integer.parseInt(index) + 1) + "\":{"));
    }

    @Test
    public void levelWinChestStartsTheChestsAndGiftsThenTheHomeChestOpensFreeOrByAd() {
        GameHarness.freshSave();
        h = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
        h.click("Adventure").seconds(1).click("Introduction").seconds(1);
        // Picks the Label reading LEVEL 1 inside the nested LevelView$ContentTable, matched by
        // class name.
        h.click(h.find(a -> a instanceof Label && a.getParent().getClass().getName().endsWith("LevelView$ContentTable")
                && "LEVEL 1".contentEquals(((Label) a).getText()))).seconds(4);
        // Taps left then right until the win text shows, at most 60 rounds of 0.6 s, about 36 s of
        // game time.
        for (int i = 0; i < 60 && h.findText("Congratulation!") == null; i++) h.tap(200, 600).seconds(.3f).tap(760, 600).seconds(.3f);
        h.seconds(6);
        int gems = openChest(() -> h.click(h.findRegion("Hd/UI/Chest/luckybox_diamond")));
        assertTrue(gems >= 5 && gems <= 10);

        h.click(h.findRegion("Hd/UI/Icons/bottom_icon_resume")).seconds(6).click(h.findRegion("Hd/UI/CurrencyBar/stage_btn_home")).seconds(2);
        // Captured once and reused for both openings.
        Actor chestButton = h.find(a -> a instanceof ChestButton);
        gems = openChest(() -> h.click(chestButton).seconds(2).click("FREE GIFT"));
        assertTrue(gems >= 5 && gems <= 10);
        String save = save("\"8\":");
        // Opening the free gift sets lastGiftID to 0.
        assertTrue(section(save, "8"), section(save, "8").contains("\"lastGiftID\":0"));
        // A delay of 110000 to 129999 ms, with lastChestID 1.
        assertTrue(section(save, "9"), section(save, "9").matches(".*\"delay\":1[12]\\d{4}.*\"lastChestID\":1.*"));

        // The pause in save must be undone before playing on.
        h.listener.resume();
        gems = openChest(() -> h.click(chestButton).seconds(2).click("GIFT"));
        assertTrue(gems >= 5 && gems <= 10);
        // Compares section 9 from the first save read with a fresh read: the gift leaves the chest
        // timer as it was.
        assertEquals(section(save, "9"), section(save("\"8\":"), "9"));
    }

    @Test
    public void savedTimersAreKeptAndRemindedOnLeaveOnlyWhenNotificationsAreOnAndGemsX2DoublesTheChest() {
        GameHarness.freshSave();
        h = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
        // The save is written before it is edited.
        h.listener.pause();
        long now = System.currentTimeMillis();
        String ship = "\"nextWaveTimer\":{\"endTime\":" + (now + 600_000) + ",\"delay\":600000,\"autoRestart\":false}";
        // The save is compacted so each replace matches. Any target that is absent leaves the text
        // unchanged. The wave timer gets ten minutes, the gift timer three minutes with lastGiftID
        // 1, and the chest timer ends now with lastChestID 1. The false argument overwrites the
        // file.
        Gdx.files.local(GameHarness.SAVE).writeString(h.save().replaceAll("\\s+", "")
                .replace("\"nextWaveTimer\":null", ship).replace("\"shipCompleted\":[]", "\"shipCompleted\":[\"10\",\"11\"]")
                .replace("\"timerData\":null,\"lastGiftID\":-1", "\"timerData\":{\"endTime\":" + (now + 180_000) + ",\"delay\":180000},\"lastGiftID\":1")
                .replace("\"timerData\":null,\"lastChestID\":-1", "\"timerData\":{\"endTime\":" + now + ",\"delay\":120000},\"lastChestID\":1")
                .replace("\"goldMultiplier\":false", "\"goldMultiplier\":true"), false);

        // The new game loads the edited save.
        h = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
        int gems = openChest(() -> h.click(h.find(a -> a instanceof ChestButton)).seconds(2).click("FREE GIFT"));
        // Doubled by goldMultiplier: an even number from 10 to 20.
        assertTrue(gems >= 10 && gems <= 20 && gems % 2 == 0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        String save;
        try {
            save = save("\"6\":");
            h.listener.resume();
            h.click(h.findRegion("Hd/UI/Home/menu_setting")).seconds(1);
            Array<Actor> checkboxes = new Array<>();
            // Collects the first Checkbox's siblings in child order, so index 2 below is the third
            // one.
            for (Actor a : h.find(a -> a instanceof Checkbox).getParent().getChildren()) if (a instanceof Checkbox) checkboxes.add(a);
            h.click(checkboxes.get(2)); // Music, Sounds, Notifications
            // Disposing leaves the game, which triggers the on-exit schedule.
            h.listener.dispose();
        } finally {
            // Restored in finally, so a failure does not leave output redirected.
            System.setOut(out);
        }
        assertTrue(save, section(save, "6").contains(ship) && section(save, "6").contains("[\"10\",\"11\"]"));
        // 1700000 to 1899999 ms, with lastChestID 2 after the chest was opened.
        assertTrue(section(save, "9").matches(".*\"delay\":1[78]\\d{5}.*\"lastChestID\":2.*")); // 30 minutes, to the ms the timer is built in
        String[] lines = printed.toString().split("Schedule notification called.");
        // Four pieces mean three schedule calls, and the last piece holds the on-exit call.
        assertEquals(printed.toString(), 4, lines.length);
        assertTrue(lines[3].contains("on exit"));
        // Only the first digit of each delay is checked, so elapsed time does not break the match.
        for (String message : new String[]{"A new wave of gold galleons approaching! Play to beat them.], delay = [5",
                "Your gift is available! Come get it!], delay = [1", "Your chest is available! Come get it!], delay = [1"})
            assertTrue(printed.toString().contains("message = [" + message));
    }
}
