/*
 * Checks game rules mostly through the services the running game registers in ServiceProvider,
 * with few screen steps: star thresholds, energy loss and refill timers, the energy pop-up,
 * revives, the home XP gauge, Horde XP levels and mirrored enemy patterns. Most tests launch the
 * desktop game on a fresh save, sometimes edited to reach stage 2 with 100 gems, then call the
 * managers and read the compact save text. relaunchWhenDue rewrites every timer's endTime to 1 and
 * launches again, so the new game starts with every timer due.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.game.main.entities.enemies.levels.EnergyButtonController;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsEnergyManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelFailedResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.revive.ReviveHUD;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.Test;

import static com.galrovel.hairdash.game.HordeJobsTest.drawn;
import static com.galrovel.hairdash.game.HordeJobsTest.settled;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

/** Rules under the jobs: level stars, energy refills and infinite energy, a level's one revive, an ad that is not there, the level gauge, Horde XP levels, mirrored Horde patterns. */
public class GameRulesTest {

    private static GameHarness boot() {
        // Three seconds let the launch reach its home screen before a test acts.
        return new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
    }

    /** Launches on a new save that reached stage 2 and holds 100 gems. */
    private static GameHarness stage2() {
        GameHarness.freshSave();
        // These replaced texts keep the save's pretty-printed spacing, unlike the compact form
        // save(h) returns, so they must match the raw file exactly; a mismatch leaves stage 1 and
        // 0 gems.
        String save = boot().save().replace("\"stage\": 1,", "\"stage\": 2,").replace("\"golds\": 0", "\"golds\": 100");
        Gdx.files.local(GameHarness.SAVE).writeString(save, false);
        return boot();
    }

    /** Launches again on the game's save with every timer due, as after a long absence. */
    private static GameHarness relaunchWhenDue(GameHarness h) {
        // The compact save is written back with each endTime set to 1, and the game loads it on
        // the relaunch.
        Gdx.files.local(GameHarness.SAVE).writeString(save(h).replaceAll("\"endTime\":\\d+", "\"endTime\":1"), false);
        return boot();
    }

    private static LevelsEnergyManager energy() {
        // Looked up on every call, so after a relaunch it returns the new game's manager.
        return ServiceProvider.get(LevelsManager.class).getEnergyManager();
    }

    private static String save(GameHarness h) {
        // Pausing then resuming leaves the game running while the save read next holds its current
        // state.
        h.listener.pause();
        h.listener.resume();
        return h.save().replaceAll("\\s+", "");
    }

    @Test
    public void aLevelTimeEarnsAStarForEachGoalItMeets() {
        GameHarness.freshSave();
        boot();
        LevelsManager levels = ServiceProvider.get(LevelsManager.class); // stage 1 level 1: goals 60 s and 30 s
        // 60.01 s misses the 60 s goal and earns one star, exactly 60 s meets it for two, and 30 s
        // meets both goals for three, so a time equal to a goal counts as met.
        assertEquals(1, levels.nbStarsForTime(1, 1, 60.01f));
        assertEquals(2, levels.nbStarsForTime(1, 1, 60));
        assertEquals(3, levels.nbStarsForTime(1, 1, 30));
    }

    @Test
    public void lostEnergiesRefillOneAfterAnotherAndThoseDueWhileAwayAreBackAtLaunch() {
        GameHarness.freshSave();
        GameHarness h = boot();
        // The returned value equals the energy before each loss: 3, then 2, then 1, leaving 0.
        for (int left = 3; left > 0; left--) assertEquals(left, energy().decreaseEnergy());
        String save = save(h);
        // each refill waits for the one before: 25, 50 and 75 minutes; the full refill comes with the last
        assertTrue(save, save.matches(".*\"energy\":0,.*\"timers\":\\[\\{\"endTime\":\\d+,\"delay\":1[45]\\d{5},.*"
                + "\"delay\":(29|30)\\d{5},.*\"delay\":(44|45)\\d{5},.*\"finalTimer\":\\{\"endTime\":\\d+,\"delay\":(44|45)\\d{5},.*"));
        // All three refills are due at once, so the lost points come back in one launch.
        h = relaunchWhenDue(h);
        assertEquals(3, energy().energy());
        assertTrue(save(h).contains("\"timers\":[],\"finalTimer\":null"));
    }

    @Test
    public void theEnergyPopupRefillsTwoByAdAndSellsInfiniteEnergyThatClearsTheRefillsAndEnds() {
        // Stage 2 save with 100 gems, exactly the price of the infinite energy bought below.
        GameHarness h = stage2();
        for (int i = 0; i < 3; i++) energy().decreaseEnergy();
        h.click("Adventure").seconds(1);
        h.click(h.find(a -> a instanceof EnergyButtonController)).seconds(1);
        // The +2 button takes energy from 0 to 2.
        h.click("+2").seconds(1);
        assertEquals(2, energy().energy());
        // The label must match exactly, spaces included, since the button shows duration and price
        // together.
        h.click(h.find(a -> a instanceof EnergyButtonController)).seconds(1).click("15 MIN   100").seconds(1);
        // Infinite energy also fills energy to its maximum of 3.
        assertEquals(3, energy().energy());
        assertTrue(energy().infinite());
        String save = save(h);
        // The refill and final timers are cleared, and an infinite timer delay of 899 or 900
        // followed by three digits lies between 899,000 and 900,999 ms, about 15 minutes.
        assertTrue(save, save.matches(".*\"timers\":\\[],\"finalTimer\":null,\"infiniteEnergyTimer\":\\{\"endTime\":\\d+,\"delay\":(899|900)\\d{3}.*"));
        // 100 - 100 = 0 gems left.
        assertEquals(0, ServiceProvider.get(PlayerStats.class).getGolds());
        // The returned harness is not kept; the check reads the energy service of the relaunched
        // game.
        relaunchWhenDue(h);
        assertFalse(energy().infinite()); // its 15 minutes ended while away
    }

    @Test
    public void theAdRefillStopsTheRefillsItMakesNeedlessSoEnergyStopsAtItsMaximum() {
        GameHarness h = stage2();
        for (int i = 0; i < 3; i++) energy().decreaseEnergy();
        h.click("Adventure").seconds(1);
        h.click(h.find(a -> a instanceof EnergyButtonController)).seconds(1).click("+2").seconds(1);
        String[] save = new String[1];
        // Console output is captured while the save is read; splitting on the reminder text gives
        // one more piece than it has occurrences, so a length of 2 means exactly one reminder.
        String printed = GameHarness.printed(() -> save[0] = save(h));
        assertEquals(printed, 2, printed.split("fully restored").length); // only the kept refill reminds
        // One refill timer remains with autoRestart false, and the final timer ends around the
        // same 25 minutes, since one more point takes energy from 2 to 3.
        assertTrue(save[0], save[0].matches(".*\"energy\":2,.*\"timers\":\\[\\{\"endTime\":\\d+,\"delay\":1[45]\\d{5},\"autoRestart\":false}],"
                + "\"finalTimer\":\\{\"endTime\":\\d+,\"delay\":1[45]\\d{5},.*"));
        relaunchWhenDue(h);
        // The single due refill brings energy from 2 to its maximum of 3, not beyond.
        assertEquals(3, energy().energy());
    }

    @Test
    public void aLevelAllowsOneReviveAndAnAdThatIsNotThereLeavesTheChoiceOpen() {
        GameHarness h = stage2();
        AdService ads = mock(AdService.class, CALLS_REAL_METHODS); // no video is ever available
        // Replaces the game's AdService in ServiceProvider so the revive pop-up calls this mock.
        ServiceProvider.getINSTANCE().registerInterface(AdService.class, ads, true);
        h.click("Adventure").seconds(1).click("STAGE 2").seconds(1);
        // Requires the label's parent to be LevelView's nested ContentTable, so the level card's
        // title is clicked rather than any other LEVEL 1 text.
        h.click(h.find(a -> a instanceof Label && "LEVEL 1".contentEquals(((Label) a).getText())
                && a.getParent().getClass().getName().endsWith("LevelView$ContentTable")));
        for (int i = 0; i < 900 && !settled(h.findText("REVIVE?")); i++) h.frames(1); // no slap: the enemies win
        h.click("AD").seconds(1);
        verify(ads, never()).showRewardedVideo(any(), any());
        Actor hud = h.find(a -> a instanceof ReviveHUD);
        h.click(h.find(a -> a.isDescendantOf(hud) && drawn(a, "Hd/UI/Common/icon_gem"))).seconds(1);
        // The gem revive cost 10 here: 100 - 10 = 90.
        assertEquals(90, ServiceProvider.get(PlayerStats.class).getGolds());
        // For up to 1800 frames the revive HUD must not return, so the next death leads straight
        // to the level-failed screen.
        for (int i = 0; i < 1800 && h.find(a -> a instanceof LevelFailedResizable) == null; i++) {
            assertNull(h.find(a -> a instanceof ReviveHUD));
            h.frames(1);
        }
        assertNotNull(h.find(a -> a instanceof LevelFailedResizable));
    }

    @Test
    public void theHomeLevelGaugeShowsTheShareOfTheCurrentLevelsXp() {
        // Level 2 runs from 185 to 355 xp, so 270 xp fills half of it.
        GameHarness h = HordeJobsTest.relaunch(save -> save.replaceFirst("\"level\": 1,(\\s*)\"xp\": 0,", "\"level\": 2,$1\"xp\": 270,"));
        Actor hud = h.find(a -> a instanceof PlayerLevelHUDHD);
        // (270 - 185) / (355 - 185) = 85 / 170 = 0.5, with 0.01 of tolerance.
        assertEquals(.5f, ((ProgressBar) h.find(a -> a instanceof ProgressBar && a.isDescendantOf(hud))).getValue(), .01f);
    }

    @Test
    public void hordeXpLevelsCostTheirTableThenFifteenEach() {
        // Built without the game, so only its own XP table is under test.
        RogueLevelManager xp = new RogueLevelManager();
        // addXp returns true only when the addition reaches a new level: the first point does not,
        // the second does.
        assertFalse(xp.addXp(1));
        assertTrue(xp.addXp(1)); // 2: level 2, up to 6
        assertEquals(new RogueLevelManager.RogueLevelBounds(2, 6), xp.getCurrentLevelBounds());
        assertTrue(xp.addXp(73)); // 75: several levels at once, to 9
        assertEquals(9, xp.getCurrentLevel());
        // Level 9 spans 61 to 76, 15 xp wide, and 75 lies inside it.
        assertEquals(new RogueLevelManager.RogueLevelBounds(61, 76), xp.getCurrentLevelBounds());
        assertTrue(xp.addXp(15)); // 90: level 10, the table's end
        assertEquals(10, xp.getCurrentLevel());
        assertTrue(xp.addXp(1)); // 91: level 11, 15 more
        assertEquals(11, xp.getCurrentLevel());
        // Past the table each level is 15 wide: 91 to 106.
        assertEquals(new RogueLevelManager.RogueLevelBounds(91, 106), xp.getCurrentLevelBounds());
    }

    @Test
    public void aMirroredHordePatternKeepsItsGoldSwiftHardAndItsRelativeLevel() {
        GameHarness.freshSave();
        boot();
        // A gold hard swift one level above the base, placed only on the right queue.
        EnemyBuilders.SwiftHardGoldBuilder gold = EnemyBuilders.SwiftHardGoldBuilder.builder().build();
        gold.setRelativeLevel(2);
        EnemyPattern pattern = new EnemyPattern("mid_gold");
        pattern.addToRightQueue(gold);
        // freeze then mirror moves the right queue's builder to the left queue, so the left
        // queue's first element carries it.
        EnemyBuilders.Builder mirrored = pattern.freeze().mirror().getLeftQueue().first().getBuilder();
        assertTrue(mirrored instanceof EnemyBuilders.SwiftHardGoldBuilder);
        assertEquals(2, mirrored.getRelativeLevel());
    }
}
