/*
 * Runs the game created with development mode on through GameHarness. dev() boots it on a fresh
 * save and waits 3 seconds for the dev menu, screen() reads the Game's current screen, and
 * square() finds a home debug square by color. The tests open each dev-menu entry by key and come
 * back with F1, watch the parallax screen rebuild after a file appears in its folder, use the home
 * debug squares and HORDE, and play-test a pattern from the editor. Several checks read the
 * console through GameHarness.printed.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.game.main.RoguePatternTestScreen;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.tests_screen.BuilderModeSelectionScreen;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

/** Development mode (program argument dev): the dev menu, its test screens, the home debug squares and the editor play-test. */
public class DevelopmentJobsTest {

    private static GameHarness dev() {
        GameHarness.freshSave();
        return new GameHarness(DesktopLauncher.createGame(true)).start().seconds(3);
    }

    private static Screen screen(GameHarness h) {
        return ((Game) h.listener).getScreen();
    }

    /** A home debug square (20 x 20). */
    private static Actor square(GameHarness h, Color color) {
        // The color must be equal, not just close, and the width exactly 20; find gives null when
        // nothing matches.
        return h.find(a -> a.getColor().equals(color) && a.getWidth() == 20);
    }

    @Test
    public void devMenuOpensEachEntryAndF1ComesBack() {
        GameHarness.freshSave();
        // A one-element array lets the anonymous subclass's exit override set a flag that the test
        // reads after ESC.
        boolean[] exited = {false};
        GameHarness h = new GameHarness(DesktopLauncher.createGame(true)) {
            @Override public void exit() { exited[0] = true; }
        }.start().seconds(3);
        for (String entry : new String[]{"1: CHALLENGE UI", "2: TEXT EFFECTS", "3: NO MORE ENERGY", "4: POWER UP SHOP", "5: GAME"}) {
            assertNotNull(entry, h.findText(entry));
        }
        // Index i goes with key NUM_1 + i: null skips the text check for the challenge UI,
        // "\\+\\d+" is a regex for a text like "+25", and the last two are whole texts; the fifth
        // entry is reached by a click instead.
        String[] shown = {null, "\\+\\d+", "NO MORE ENERGY", "CLAIM"};
        for (int i = 0; i < shown.length; i++) {
            String text = shown[i];
            h.key(Input.Keys.NUM_1 + i).seconds(2);
            assertTrue(screen(h) instanceof DynamicParallaxScreen);
            // String.matches needs the whole label text to fit the pattern, so "+25" passes but
            // "+25 gold" would not.
            assertTrue(text == null || h.find(a -> a instanceof Label && ((Label) a).getText().toString().matches(text)) != null);
            h.hold(Input.Keys.F1);
            assertTrue(screen(h) instanceof BuilderModeSelectionScreen);
        }
        h.click("5: GAME").seconds(3);
        assertNotNull(h.findText("Adventure"));
        // The challenge screen once more, after the game registered its own stages.
        h.hold(Input.Keys.F1).key(Input.Keys.NUM_1);
        assertTrue(screen(h) instanceof DynamicParallaxScreen);
        // ESC on the selection screen goes through the harness's exit, which the override turns
        // into the flag.
        h.hold(Input.Keys.F1).key(Input.Keys.ESCAPE);
        assertTrue(exited[0]);
    }

    @Test
    public void parallaxScreenRebuildsWhenAFileInItsFolderChanges() throws Exception {
        GameHarness h = dev().key(Input.Keys.NUM_2);
        // The private scene field is read by reflection so that a rebuild can be told by a change
        // of object identity.
        Field scene = DynamicParallaxScreen.class.getDeclaredField("scene");
        scene.setAccessible(true);
        Object before = scene.get(screen(h));
        h.frames(5);
        // With no file changed, five frames must keep the very same scene object.
        assertSame(before, scene.get(screen(h)));
        FileHandle file = Gdx.files.local("Backgrounds/BackgroundSunnyDynamic/changed.tmp");
        try {
            file.writeString("", false);
            // Polls at most 100 times, 20 ms of sleep and one frame each, so about 2 s, and stops
            // as soon as the field holds a different object.
            for (int i = 0; i < 100 && scene.get(screen(h)) == before; i++) {
                Thread.sleep(20);
                h.frames(1);
            }
        } finally {
            // The temporary file is removed even if polling throws, leaving the folder as it was
            // for later runs.
            file.delete();
        }
        assertNotSame(before, scene.get(screen(h)));
    }

    @Test
    public void devHomeHasDebugSquaresFpsAndAnOpenHorde() {
        GameHarness h = dev().click("5: GAME").seconds(3);
        assertNotNull(square(h, Color.CYAN));
        // The FPS label is told apart from other numbers by its half alpha and a text made only of
        // digits.
        assertNotNull(h.find(a -> a instanceof Label && a.getColor().a == .5f && ((Label) a).getText().toString().matches("\\d+")));
        // On a fresh save in development mode, HORDE still starts a run, seen by the printed mode
        // line.
        assertTrue(GameHarness.printed(() -> h.click(h.button("HORDE")).seconds(3)).contains("MODE: ROGUE"));
        // F1 then NUM_5 goes back through the dev menu to the game's home before the next square
        // is used.
        h.hold(Input.Keys.F1).key(Input.Keys.NUM_5).seconds(3);
        assertTrue(GameHarness.printed(() -> h.click(square(h, Color.GREEN)).seconds(3)).contains("MODE: ROGUE"));
        h.hold(Input.Keys.F1).key(Input.Keys.NUM_5).seconds(3);
        h.click(square(h, Color.RED)).seconds(12);
        assertNotNull(h.findText("NEXT"));
    }

    @Test
    public void editorPlayTestRunsThePatternAndSpaceReturnsToTheEditor() {
        GameHarness h = dev().click("5: GAME").seconds(3);
        FileHandle debugData = Gdx.files.local("data/files/debugData.json");
        // Deleting the debug file first makes the cyan square take its no-file path, which the
        // printed line checks.
        debugData.delete();
        assertTrue(GameHarness.printed(() -> h.click(square(h, Color.CYAN)).seconds(2)).contains("No debug file"));
        Screen editor = screen(h);
        // The yellow 50-wide actor on the editor screen starts the play-test, after which both the
        // debug file and the temporary pattern file must exist.
        h.click(h.find(a -> a.getColor().equals(Color.YELLOW) && a.getWidth() == 50));
        assertTrue(screen(h) instanceof RoguePatternTestScreen);
        assertTrue(debugData.exists() && Gdx.files.local("data/files/TMP/_DEBUG_p.json").exists());
        // Slaps the side of each enemy as it comes.
        assertTrue(GameHarness.printed(() -> {
            // Up to 120 turns, each either waiting 5 frames when no living enemy is shown or
            // tapping one side; dying enemies are skipped so one already hit is not tapped again.
            for (int i = 0; i < 120; i++) {
                Actor enemy = h.find(a -> a instanceof Enemy && !((Enemy) a).isDying());
                if (enemy == null) h.frames(5);
                else h.tap(((Enemy) enemy).getDir() == Direction.RIGHT ? 30 : 930, 600);
            }
        }).contains("DEBUG PATTERN COMPLETED TIME"));
        // SPACE must bring back the same editor object, not a new one, and ENTER then starts the
        // play-test again.
        h.hold(Input.Keys.SPACE);
        assertSame(editor, screen(h));
        h.hold(Input.Keys.ENTER);
        assertTrue(screen(h) instanceof RoguePatternTestScreen);
    }
}
