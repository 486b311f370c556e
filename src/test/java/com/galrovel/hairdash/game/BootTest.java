/*
 * Boots the desktop game on a fresh save and checks the splash text, then the home menu's texts
 * and regions after 3 seconds, and that the save already holds a zero best and zero golds. It then
 * writes 321 and 500 into that save file, boots a new game and finds both numbers on the home
 * screen, which shows the save is read at launch.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.files.FileHandle;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import org.junit.Test;

import static org.junit.Assert.*;

public class BootTest {
    @Test
    public void splashThenHomeAndTheSaveIsCreatedThenLoadedOnTheNextLaunch() {
        GameHarness.freshSave();
        GameHarness harness = new GameHarness(DesktopLauncher.createGame(false));
        // The harness is driven by hand here rather than through start(), so the splash text can
        // be checked before any time passes.
        harness.listener.create();
        assertNotNull(harness.findText("Loading..."));
        harness.listener.resize(960, 640);
        harness.seconds(3);
        for (String text : new String[]{"SHOP", "RANKINGS", "HORDE", "Adventure", "ARMORY", "LEVEL 1"}) assertNotNull(text, harness.findText(text));
        assertNotNull(harness.findRegion("UI/MainMenuUI/title"));
        assertNotNull(harness.findRegion("Hd/UI/Home/menu_setting"));
        String save = harness.save(); // written at boot, before any pause
        assertTrue(save.contains("\"best\": 0") && save.contains("\"golds\": 0"));

        // The replacements match the exact JSON text with its single space, and writeString with
        // false overwrites the whole file.
        new FileHandle(GameHarness.SAVE).writeString(save.replace("\"best\": 0", "\"best\": 321").replace("\"golds\": 0", "\"golds\": 500"), false);
        harness = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
        assertNotNull(harness.findText("321")); // the ranking slot shows the best score
        assertNotNull(harness.findText("500")); // the gem counter
    }
}
