/*
 * Drives the whole game through a GameHarness to check Adventure mode the way a player meets it.
 * Each test boots on a fresh save whose progress text is rewritten, then clicks, taps and waits
 * frames, finding actors in the scene by class, label text or skin region. The helpers chain: boot
 * writes the edited save and relaunches through reboot, openLevel walks home, stage tab and level
 * card, and playUntil slaps enemies and clears tutorial boxes until a label appears. Saves are
 * read with whitespace stripped so asserts can match exact JSON fragments, and the field h is
 * replaced on every relaunch.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.RandomCosmeticButton;
import com.galrovel.hairdash.game.main.home.TutorialResizable;
import com.galrovel.hairdash.game.main.tests_screen.DynamicBackgroundLayer;
import com.galrovel.hairdash.game.main.tutorial.FTUEResizable;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.transition.FromOldScreenToMainScreenTransition;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.Test;


import static org.junit.Assert.*;

/** Adventure (level mode): stage and level tabs, level intros, wins, losses, energy and tutorials. */
public class AdventureJobsTest {
    /**
     * The running game under test; each boot or reboot assigns a new harness, so actors found
     * through an older one belong to a discarded game.
     */
    private GameHarness h;

    /** Boots on a new save whose progress ("stage":1,"level":1,"energy":3) is replaced by this text. */
    private void boot(String progress) {
        GameHarness.freshSave();
        h = new GameHarness(DesktopLauncher.createGame(false)).start();
        // The replace in reboot works on the whitespace-free save, so the fresh save's default
        // progress must read exactly as this fragment for the edit to take; without a match the
        // save is written back unchanged.
        reboot("\"stage\":1,\"level\":1,\"energy\":3", progress);
    }

    private void reboot(String from, String to) {
        // Pausing the listener before reading the save, as save() below also does, is what the
        // tests rely on to have current progress on disk.
        h.listener.pause();
        // Whitespace is stripped before the replace so the fragment matches whatever the
        // pretty-printing was; the file is overwritten, not appended, and a new game is launched
        // on it with 3 seconds to reach its home screen.
        Gdx.files.local(GameHarness.SAVE).writeString(h.save().replaceAll("\\s+", "").replace(from, to), false);
        h = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
    }

    private String save() {
        h.listener.pause();
        // Resuming after the pause leaves the game running, so a test can keep playing after
        // reading the save.
        h.listener.resume();
        return h.save().replaceAll("\\s+", "");
    }

    private Label shown(String part) {
        // Matches by substring and takes the first label found; tests treat a null result as the
        // text not being on screen.
        return (Label) h.find(a -> a instanceof Label && ((Label) a).getText().toString().contains(part));
    }

    private Actor icon(String region) {
        TextureRegion wanted = ServiceProvider.get(HDSkin.class).getRegion(region);
        // Compared by identity with the skin's region instance, so only actors drawing that exact
        // region object count.
        return h.find(a -> a instanceof TextureActor && ((TextureActor) a).getRegion() == wanted);
    }

    /** The stage or level card (LevelStageView, LevelView) showing this title. */
    private Actor card(String type, String title) {
        // Finds a label whose whole text equals the title and that sits inside an actor of the
        // given simple class name, then climbs to that actor; the exact match keeps "LEVEL 1" from
        // matching "LEVEL 10".
        return ancestor(h.find(a -> a instanceof Label && title.contentEquals(((Label) a).getText()) && ancestor(a, type) != null), type);
    }

    /**
     * Walks up parents comparing simple class names, so any class with that simple name matches; a
     * null actor, or a climb past the root without a match, returns null.
     */
    private static Actor ancestor(Actor actor, String type) {
        while (actor != null && !actor.getClass().getSimpleName().equals(type)) actor = actor.getParent();
        return actor;
    }

    private void openLevel(int stage, int level) {
        // The waits let each tab transition finish before the next find; the caller must be on the
        // home screen and the level unlocked, since a disabled card ignores the click.
        h.click("Adventure").seconds(1).click("STAGE " + stage).seconds(1).click(card("LevelView", "LEVEL " + level)).seconds(1.5f);
    }

    /**
     * Plays as a person does: slaps the side of the nearest enemy, and taps tutorial boxes away; while a tutorial
     * runs, slaps only when attacked or when a box stays after a tap (it asks for a slap).
     */
    private void playUntil(String text) {
        // The prompt as it was on the previous pass; seeing the same prompt again means the tap
        // did not dismiss the box, which the slap rule below takes as the box asking for a slap.
        String tapped = "";
        // Bounded at 3000 passes so a stuck run ends in the assert below instead of hanging.
        for (int i = 0; i < 3000 && shown(text) == null; i++) {
            Actor player = h.find(a -> a instanceof Player), box = h.find(a -> a instanceof TextBox);
            // Reads the box's text from the label held in its second child's container; the casts
            // assume that TextBox layout.
            String prompt = box == null ? "" : ((Label) ((Container<?>) ((TextBox) box).getChildren().get(1)).getActor()).getText().toString();
            Enemy[] near = {null};
            if (player != null) h.find(a -> {
                // Keeps the living enemy closest to the player in x, starting from a 160 pixel
                // limit: one 200 away is ignored, one at 120 is taken, and after that only a
                // nearer one replaces it. The lambda returns false so every actor is visited.
                if (a instanceof Enemy && !((Enemy) a).isDying() && Math.abs(a.getX() - player.getX()) < (near[0] == null ? 160 : Math.abs(near[0].getX() - player.getX()))) near[0] = (Enemy) a;
                return false;
            });
            Enemy enemy = near[0];
            boolean slap = enemy != null && (h.find(a -> a instanceof FTUEResizable) == null
                    || enemy.getState() == Enemy.EnemyState.ATTACKING || !prompt.isEmpty() && prompt.equals(tapped));
            // A RIGHT-facing enemy gets a tap near the left edge at x 30, any other near the right
            // edge at 930; the 12 frames let the slap play out.
            if (slap) h.tap(enemy.getDir() == Direction.RIGHT ? 30 : 930, 600).frames(12);
            else if (!prompt.isEmpty()) h.tap(480, 300).frames(20);
            else h.frames(3);
            tapped = prompt;
        }
        // The message is the awaited text, so a failure names what never appeared.
        assertNotNull(text, shown(text));
    }

    @Test
    public void adventureOpensStagesAndLevelsWhereOnlyReachedOnesAreTappableAndHomeClosesThem() {
        // Same text as the default, so this runs on untouched progress while still going through
        // the reboot path.
        boot("\"stage\":1,\"level\":1,\"energy\":3");
        h.click("Adventure").seconds(1);
        assertNotNull(shown("Introduction"));
        assertNotNull(shown("0/30"));
        assertEquals(Touchable.enabled, card("LevelStageView", "STAGE 1").getTouchable());
        for (int stage = 2; stage <= 5; stage++) {
            assertEquals(Touchable.disabled, card("LevelStageView", "STAGE " + stage).getTouchable());
            assertTrue(card("LevelStageView", "STAGE " + (stage - 1)).getX() < card("LevelStageView", "STAGE " + stage).getX()); // in order
        }
        h.click("STAGE 1").seconds(1);
        assertNotNull(shown("Infinite"));
        for (int level = 2; level <= 10; level++) assertTrue(card("LevelView", "LEVEL " + (level - 1)).getX() < card("LevelView", "LEVEL " + level).getX());
        assertEquals(Touchable.enabled, card("LevelView", "LEVEL 1").getTouchable());
        Actor locked = card("LevelView", "LEVEL 2");
        assertEquals(Touchable.disabled, locked.getTouchable());
        // Clicks the card even though it is disabled, to show that a locked level launches
        // nothing.
        h.click(locked).seconds(1);
        assertNotNull(shown("STAGE 1")); // still on the level tab: nothing launched
        h.click(icon("Hd/UI/CurrencyBar/stage_btn_home")).seconds(1);
        assertNull(shown("STAGE 1"));
        h.click("Adventure").seconds(1);
        assertNotNull(shown("Introduction"));
    }

    @Test
    public void firstLevelTutorialFreezesTheGameAndItsWinUnlocksLevel2WithStarsGemsAndTheHomeCeremony() {
        boot("\"stage\":1,\"level\":1,\"energy\":3");
        openLevel(1, 1);
        assertNotNull(shown("Welcome aboard"));
        Actor enemy = h.find(a -> a instanceof Enemy);
        float x = enemy.getX();
        h.seconds(2);
        assertEquals(x, enemy.getX(), 0); // frozen until the text box is tapped
        assertNotNull(shown("Welcome aboard"));
        playUntil("Congratulation!");
        assertNotNull(shown("TIME"));
        // Waits for the end screen to settle before reading the save.
        h.seconds(6);
        String save = save();
        // Progress moved to level 2, and stage 1 level 1 holds 3 stars; the nested maps with class
        // markers are the save's own serialization, so the match is on exact text.
        assertTrue(save, save.contains("\"stage\":1,\"level\":2,\"energy\":3,\"stageLevelsStarsCompletion\":{\"class\":\"java.util.HashMap\",\"1\":{\"class\":\"java.util.HashMap\",\"1\":{\"class\":\"java.lang.Integer\",\"value\":3}}"));
        assertTrue(save, save.contains("\"level\":1,\"xp\":5,\"golds\":5"));
        ServiceProvider.get(PlayerStats.class).setGolds(25); // the random cosmetic (20 gems) from the pop-up: chest, roulette
        h.click(h.find(a -> a instanceof RandomCosmeticButton)).seconds(3).tap(480, 320).seconds(2).tap(480, 320).seconds(2);
        // Gems were set to 25 so the 20 gem cosmetic is affordable; 25 - 20 = 5 is what remains.
        assertEquals(5, ServiceProvider.get(PlayerStats.class).getGolds());
        // Keeps only the text between the brackets of availableAccessories; splitting it on commas
        // counts the owned parts.
        String parts = save().replaceAll(".*\"availableAccessories\":\\[([^]]*)].*", "$1");
        assertEquals(parts, 12, parts.split(",").length); // a new part beside the 11 first ones
        // Closes the pop-ups in order and resumes from the end screen to reach the level tab.
        h.click("CONTINUE").seconds(1).click("LATER").seconds(1).click(icon("Hd/UI/Icons/bottom_icon_resume")).seconds(3);
        // back home, the level tab reopens and level 2 unlocks; the first win of 1-1 starts the gifts
        assertEquals(Touchable.enabled, card("LevelView", "LEVEL 2").getTouchable());
        assertTrue(save().contains("\"lastGiftID\":0"));
    }

    @Test
    public void eachLevelModeStartsWithItsIntroBeforeTheTimerRuns() {
        // Each row pairs a stage 2 level with a text its intro shows; levels 1, 2 and 5 cover
        // three level modes.
        for (String[] mode : new String[][]{{"1", "30 seconds"}, {"2", "BLITZ!"}, {"5", "WARNING"}}) {
            boot("\"stage\":2,\"level\":" + mode[0] + ",\"energy\":3");
            String bridge = ServiceProvider.get(LandscapesManager.class).getBackgroundForStage(2).getBridgeAsset();
            // Progress at stage 2 already has home drawing that stage's bridge; the bridge
            // region's grandparent is the home landscape layer, kept to compare once the level
            // opens.
            Actor home = h.findRegion(bridge).getParent().getParent();
            openLevel(2, Integer.parseInt(mode[0]));
            Actor landscape = h.findRegion(bridge).getParent().getParent(); // stage 2's landscape swapped in, behind all
            assertTrue(landscape instanceof DynamicBackgroundLayer && landscape != home && home.getStage() == null && landscape.getZIndex() == 0);
            assertNotNull(mode[1], shown(mode[1]));
            // Both timer labels are found by their exact text, 0 and 00, which holds only while
            // the clock is stopped.
            Label seconds = timer("0"), hundredths = timer("00"); // stopped during the intro
            h.seconds(3);
            // Joined they read "000" at the start; any other text after 3 seconds shows the timer
            // ran.
            assertNotEquals("000", seconds.getText() + "" + hundredths.getText());
        }
    }

    @Test
    public void aLevelLostFromStage2SpendsEnergyAndStartsItsRefillAndZeroEnergyKeepsLevelsShut() {
        // Stage 2 progress with energy at 3, the amount the FULL label reflects.
        boot("\"stage\":2,\"level\":1,\"energy\":3");
        h.click("Adventure").seconds(1);
        assertNotNull(shown("FULL"));
        h.click("STAGE 2").seconds(1).click(card("LevelView", "LEVEL 1"));
        for (int i = 0; i < 900 && shown("REVIVE?") == null; i++) h.frames(1); // no slap: the enemies win
        // Declines the revive with the cancel icon, then waits for the failure screen to lead back
        // to the stage tab.
        h.seconds(1).click(icon("Hd/UI/Icons/btnIconCancel")).seconds(3);
        assertNotNull(shown("Stage 2"));
        // Energy fell from 3 to 2 and a refill timer started; a delay of 14 or 15 followed by five
        // digits lies between 1,400,000 and 1,599,999 ms, which holds 1,500,000 ms.
        assertTrue(save().matches(".*\"energy\":2,.*\"timers\":\\[\\{\"endTime\":\\d+,\"delay\":1[45]\\d{5},.*")); // 25 minutes
        h.click(icon("Hd/UI/Icons/bottom_icon_home")).seconds(3);
        // Home shows the running refill as a countdown of 24 or 25 minutes with two-digit seconds.
        assertNotNull(h.find(a -> a instanceof Label && ((Label) a).getText().toString().matches("2[45]:\\d\\d")));
        // Only the energy text is rewritten before the relaunch; the refill timers in the save
        // stay as they are.
        reboot("\"energy\":2", "\"energy\":0");
        h.click("Adventure").seconds(1).click("STAGE 2").seconds(1).click(card("LevelView", "LEVEL 1")).seconds(1);
        assertNotNull(shown("NO MORE ENERGY"));
        // With no energy the level does not launch, so the level tab is still showing.
        assertNotNull(shown("STAGE 2"));
    }

    @Test
    public void clearingStage1UnlocksStage2AndHordeAndSpotlightsTheHomeButton() {
        // Progress at the last level of stage 1, so a win here clears the stage.
        boot("\"stage\":1,\"level\":10,\"energy\":3");
        assertEquals(Touchable.disabled, ancestor(h.findText("HORDE"), "View").getTouchable());
        openLevel(1, 10);
        playUntil("Congratulation!");
        // Retry: the same level, through the transition
        assertTrue(GameHarness.printed(() -> h.seconds(6).click(icon("Hd/UI/GameOver/bottom_icon_restart")).seconds(1)).contains("MODE: LEVEL"));
        assertTrue(((Game) h.listener).getScreen() instanceof FromOldScreenToMainScreenTransition);
        assertNotNull(shown("WARNING")); // level 10's boss intro again
        assertNotNull(shown("LEVEL 10"));
        playUntil("Congratulation!");
        // The 8 seconds let the stage tab play the stage 2 unlock.
        h.seconds(6).click(icon("Hd/UI/Icons/bottom_icon_resume")).seconds(8);
        assertNotNull(shown("Beach Brawl")); // the stage tab played the unlock of stage 2
        assertNotNull(h.find(a -> a instanceof TutorialResizable));
        // childrenOnly lets HORDE's view pass touches to its children, where before the whole view
        // was disabled.
        assertEquals(Touchable.childrenOnly, ancestor(h.findText("HORDE"), "View").getTouchable());
        h.click(icon("Hd/UI/CurrencyBar/stage_btn_home")).seconds(1); // through the spotlight's hole
        assertNull(h.find(a -> a instanceof TutorialResizable));
        assertNull(shown("Beach Brawl"));
    }

    @Test
    public void theOtherStage1TutorialsShowOnTheirLevels() {
        // level 5's tutorial has no step
        for (String[] tutorial : new String[][]{{"4", "knife thrower"}, {"6", "Knive throwers are deadly"}, {"7", "special movement"}, {"8", "boat dodge"}, {"9", "parrot pop"}}) {
            // Each case boots with that level as the newest reached one and full energy.
            boot("\"stage\":1,\"level\":" + tutorial[0] + ",\"energy\":3");
            openLevel(1, Integer.parseInt(tutorial[0]));
            playUntil(tutorial[1]);
            // The message names the level so a failure says which case broke; the check holds when
            // the HUD is present exactly for level 9.
            assertEquals("level " + tutorial[0], tutorial[0].equals("9"), h.find(a -> a.getClass().getSimpleName().equals("TutorialHUD")) != null); // only level 9 keeps the input HUD
        }
    }

    private Label timer(String text) {
        // The RogueModeLevelProgressionHUD ancestor tells the timer labels apart from any other
        // label reading 0 or 00.
        return (Label) h.find(a -> a instanceof Label && text.contentEquals(((Label) a).getText()) && ancestor(a, "RogueModeLevelProgressionHUD") != null);
    }
}
