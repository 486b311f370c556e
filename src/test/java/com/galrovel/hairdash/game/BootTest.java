package com.galrovel.hairdash.game;

import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import org.junit.Test;

import static org.junit.Assert.*;

public class BootTest {
    @Test
    public void bootsToHomeAndWritesTheSave() {
        GameHarness.freshSave();
        GameHarness harness = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
        assertNotNull(harness.findText("Adventure"));
        harness.listener.pause();
        assertTrue(harness.save().contains("golds"));
    }
}
