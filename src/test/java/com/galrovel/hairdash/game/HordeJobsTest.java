package com.galrovel.hairdash.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.game_modes.pause.RogueModePauseHUD;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.revive.ReviveHUD;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import static org.junit.Assert.*;

/** A whole Horde run from the home HORDE button, played with taps the way a person plays it. */
public class HordeJobsTest {
    /**
     * Every enemy the infinite patterns send up to stage 5, arrows and parrots included, but the
     * hard swifts: the mirror of mid_gold sends a SwiftHardEnemy where the pattern has a SwiftHardGoldEnemy.
     */
    static final List<String> ENEMIES = Arrays.asList("ArcherEnemy", "ArcherHardEnemy", "BarrelBoss", "BombEnemy", "BossEnemy",
            "DwarfGunnerEnemy", "HardFogEnemy", "MageEnemy", "MageGoldEnemy", "Projectile", "ProjectileGoldEnemy", "ShieldEnemy",
            "StandardEnemy", "StandardHardEnemy", "SwiftEnemy", "SwiftGoldEnemy", "TankEnemy", "TankGoldEnemy", "TripleArcherHardEnemy");

    /** Launches on a fresh save, then again on that save changed by the edit. */
    static GameHarness relaunch(UnaryOperator<String> edit) {
        GameHarness.freshSave();
        String save = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(2).save();
        new FileHandle(GameHarness.SAVE).writeString(edit.apply(save), false);
        return new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
    }

    /** A Horde run started from home on a save that reached stage 2, past the challenges popup. */
    static GameHarness horde(UnaryOperator<String> edit) {
        GameHarness h = relaunch(save -> edit.apply(save.replace("\"stage\": 1,", "\"stage\": 2,")));
        return h.click(h.button("HORDE")).seconds(2).click("OK");
    }

    static Actor type(GameHarness h, String simpleName) {
        return h.find(a -> a.getClass().getSimpleName().equals(simpleName));
    }

    static Array<Actor> all(GameHarness h, Predicate<Actor> test) {
        Array<Actor> found = new Array<>();
        h.find(a -> {
            if (test.test(a)) found.add(a);
            return false;
        });
        return found;
    }

    /** The texts of the visible labels (of those inside the given actor, if any), each in brackets. */
    static String texts(GameHarness h, Actor... inside) {
        StringBuilder texts = new StringBuilder();
        for (Actor label : all(h, a -> a instanceof Label && (inside.length == 0 || a.isDescendantOf(inside[0]))))
            texts.append('[').append(((Label) label).getText()).append(']');
        return texts.toString();
    }

    static boolean drawn(Actor actor, String region) {
        return actor instanceof TextureActor && ((TextureActor) actor).getRegion() instanceof AtlasRegion
                && region.equals(((AtlasRegion) ((TextureActor) actor).getRegion()).name);
    }

    /** Shown at full size and opacity, its pop-in animations done. */
    static boolean settled(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent()) if (a.getScaleX() != 1 || a.getColor().a < 1) return false;
        return actor != null;
    }

    /** Plays a run: taps toward the nearest enemy, reads tutorials away, shops, revives, then goes home. */
    static class Bot {
        final GameHarness h;
        final Set<String> enemies = new TreeSet<>();
        Actor reviveHUD;
        int shopStep, shops, stage = 1, deaths, gemsSpent;
        boolean powerUpUsed, chest, home;

        Bot(GameHarness h) {
            this.h = h;
        }

        void step() {
            h.frames(6);
            String texts = texts(h);
            Actor revive = h.find(a -> a instanceof ReviveHUD), claim = h.findText("CLAIM");
            chest |= texts.contains("CHEST REWARD!");
            if (h.find(a -> a instanceof TextBox) != null) {
                // The first run's shop tutorial: each text goes on a tap, the claim step on a tap of the
                // highlighted lower part of CLAIM.
                if (!texts.contains("Click on this button")) h.tap(480, 30);
                else if (settled(claim)) tap(h.button(claim).localToScreenCoordinates(new Vector2(150, 10)));
            } else if (texts.contains("Buy abilities")) {
                shop();
            } else if (revive != null) {
                revive(revive);
            } else if (settled(h.findText("Tap to see rankings"))) {
                home = true;
                h.click(h.findRegion("Hd/UI/Icons/bottom_icon_home"));
            } else if (!clickAny("OK", "CLAIM", "NEXT", "TAP!", "CONTINUE", "SELECT")) {
                fight(texts);
            }
        }

        void tap(Vector2 screen) {
            h.tap(Math.round(screen.x), Math.round(screen.y));
        }

        boolean clickAny(String... texts) {
            for (String text : texts) if (h.findText(text) != null) return h.click(text) != null;
            return false;
        }

        void fight(String texts) {
            Actor hero = h.find(a -> a instanceof Player), nearest = null;
            for (Actor enemy : all(h, a -> a instanceof Enemy)) {
                enemies.add(enemy.getClass().getSimpleName());
                if (nearest == null || Math.abs(enemy.getX() - hero.getX()) < Math.abs(nearest.getX() - hero.getX())) nearest = enemy;
            }
            Actor slot = type(h, "PowerUpController");
            if (!powerUpUsed && slot != null && nearest != null && !texts.contains("GO!")) {
                // A tap on the bought power-up's slot triggers it, which uses up one of its count.
                String count = texts(h, slot);
                h.click(((Group) slot).getChildren().first()).seconds(1);
                powerUpUsed = !count.equals(texts(h, slot));
            } else if (nearest != null) {
                h.tap(nearest.getX() < hero.getX() ? 100 : 860, 560);
            }
        }

        /** Takes the +100 coins gift, buys the first power-up, refreshes once for 5 gems, then goes on. */
        void shop() {
            Label next = (Label) h.find(a -> a instanceof Label && ((Label) a).getText().toString().startsWith("STAGE "));
            if (!settled(next)) return;
            if (stage != Integer.parseInt(next.getText().toString().substring(6))) {
                stage = Integer.parseInt(next.getText().toString().substring(6));
                shopStep = 0;
                shops++;
            }
            Actor item = type(h, "ShopItemView");
            switch (shopStep++) {
                case 0:
                    h.click(h.findRegion("Hd/UI/Chest/icon_video_ad"));
                    break;
                case 1:
                    h.click(h.button(item));
                    break;
                case 2:
                    if (shops == 1) h.click(h.findRegion("Hd/UI/Icons/btnIconReset"));
                    break;
                default:
                    h.click(next);
            }
        }

        /** The first death is revived by an ad, the next ones with gems until stage 5, then declined. */
        void revive(Actor hud) {
            if (hud != reviveHUD) deaths++;
            reviveHUD = hud;
            if (!settled(h.findText("REVIVE?"))) return;
            if (deaths == 1) {
                h.click("AD");
            } else if (stage < 5) {
                gemsSpent += 10 * deaths;
                h.click(h.find(a -> a.isDescendantOf(hud) && drawn(a, "Hd/UI/Common/icon_gem")));
            } else {
                h.click(h.findRegion("Hd/UI/Icons/btnIconCancel"));
            }
        }
    }

    @Test
    public void hordeIsLockedUntilStageTwo() {
        GameHarness.freshSave();
        GameHarness h = new GameHarness(DesktopLauncher.createGame(false)).start().seconds(3);
        h.click(h.button("HORDE")).seconds(2);
        assertNotNull(h.findText("Adventure"));
        assertNull(h.findText("CHALLENGES"));
    }

    /** A save whose only challenge is "Revive 1 times in a round" (id 89), which the first revive completes. */
    static final String REVIVE_CHALLENGE = "\"selectedChallenges\": {\"class\": \"java.util.HashMap\", \"89\": {\"class\": \"java.util.HashMap\", "
            + "\"reward\": {\"class\": \"java.lang.String\", \"value\": \"1\"}, \"total\": {\"class\": \"java.lang.String\", \"value\": \"0\"}}}, "
            + "\"incompleteChallenges\": [89],";

    @Test
    public void aRunPlaysFiveStagesWithShopsAndRevivesThenRewardsAndRateUs() {
        GameHarness h = horde(save -> save.replace("\"golds\": 0", "\"golds\": 5000")
                .replace("\"nbGameOverBeforeRating\": -1", "\"nbGameOverBeforeRating\": 1")
                .replaceFirst("\"selectedChallenges\": \\{[^}]*},\\s*\"incompleteChallenges\": \\[],", REVIVE_CHALLENGE));
        Bot bot = new Bot(h.seconds(1));
        for (int step = 0; step < 20000 && !bot.home; step++) bot.step();
        assertTrue(bot.home);
        assertTrue(bot.enemies.toString(), bot.enemies.containsAll(ENEMIES)
                && (bot.enemies.contains("SwiftHardEnemy") || bot.enemies.contains("SwiftHardGoldEnemy")));
        assertEquals(5, bot.stage);
        assertTrue(bot.powerUpUsed);
        assertTrue(bot.chest);
        // With the counter at 1, the new best brings up the rate-us pop-up before home; Later re-arms it at 3.
        h.seconds(1).click("Later").seconds(3);
        assertNotNull(h.findText("Adventure"));
        h.listener.pause();
        String save = h.save();
        assertTrue(save.contains("\"golds\": " + (5000 - 5 - bot.gemsSpent)));
        assertFalse(save.contains("\"best\": 0"));
        assertTrue(save.contains("\"nbGameOverBeforeRating\": 3"));
        assertTrue(save.contains("\"challengeLevelLocalStar\": 1"));
        String equipped = save.substring(save.indexOf("currentAccessories") + 20, save.indexOf("unseenCustomizationElements"));
        assertTrue(equipped, equipped.replaceAll("\"charming[^\"]*\"", "").contains("\""));
    }

    /** The road circles that a miss draws on that side of the hero (the left ones are mirrored). */
    static boolean missShown(GameHarness h, float side) {
        return h.find(a -> drawn(a, "UI/GameUI/range_road_circle") && Math.signum(a.getX()) == side) != null;
    }

    static void controller(GameHarness h, int button) {
        for (ControllerListener listener : Controllers.getListeners()) listener.buttonDown(null, button);
        h.frames(2);
    }

    @Test
    public void tapsKeysAndControllerButtonsAttackTheirSideAndMissWithNoEnemyInRange() {
        GameHarness h = horde(save -> save);
        // Before the first pattern comes within range, every way to attack a side is a miss there.
        Runnable[][] inputs = {
                {() -> h.tap(100, 560), () -> h.tap(860, 560)},
                {() -> h.key(Input.Keys.LEFT), () -> h.key(Input.Keys.RIGHT)},
                {() -> controller(h, 8), () -> controller(h, 9)},
                {() -> controller(h, 13), () -> controller(h, 12)}};
        for (Runnable[] leftAndRight : inputs) {
            leftAndRight[0].run();
            assertTrue(missShown(h, -1) && !missShown(h, 1));
            leftAndRight[1].run();
            assertTrue(missShown(h, 1));
            h.seconds(.25f);
        }
    }

    @Test
    public void thePauseButtonFreezesTheRunUntilResumed() {
        GameHarness h = horde(save -> save);
        while (h.find(a -> a instanceof Enemy) == null) h.frames(1);
        Actor enemy = h.find(a -> a instanceof Enemy);
        for (float spawnX = enemy.getX(); enemy.getX() == spawnX; ) h.frames(1); // it runs in
        float x = enemy.getX();
        h.click(h.findRegion("UI/GameUI/pause_button")).seconds(1);
        assertNotNull(h.findText("Paused"));
        assertEquals(x, enemy.getX(), 1);
        Group pauseButtons = (Group) ((Group) h.find(a -> a instanceof RogueModePauseHUD)).getChildren().first();
        h.click(pauseButtons.getChildren().first()).seconds(1.5f); // resume, home; the challenges slide out first
        assertNull(h.findText("Paused"));
        assertNotEquals(x, enemy.getX(), 1);
    }

    @Test
    public void withTooFewGemsReviveOpensTheShopThenDeclineEndsTheRunAndRetryStartsAnother() {
        GameHarness h = horde(save -> save);
        // The hero does not attack, so the first enemies kill him.
        for (int frame = 0; frame < 3600 && !settled(h.findText("REVIVE?")); frame++) h.frames(1);
        Actor hud = h.find(a -> a instanceof ReviveHUD);
        Label score = (Label) h.find(a -> a.isDescendantOf(hud) && a instanceof Label && "0".contentEquals(((Label) a).getText()));
        assertSame(FontManager.getInstance().getFont("changa_semibold_70.fnt"), score.getStyle().font);
        h.click(h.find(a -> a.isDescendantOf(hud) && drawn(a, "Hd/UI/Common/icon_gem"))).seconds(1);
        assertNotNull(h.findText("$0.99"));
        h.click(h.findRegion("Hd/UI/Shop/popup_btn_close")).seconds(1);
        h.click(h.findRegion("Hd/UI/Icons/btnIconCancel"));
        for (int frame = 0; frame < 1800 && !settled(h.findText("Tap to see rankings")); frame++) {
            h.frames(1);
            if (settled(h.findText("NEXT"))) h.click("NEXT");
        }
        h.click(h.findRegion("Hd/UI/GameOver/bottom_icon_restart")).seconds(4);
        assertNotNull(h.findText("CHALLENGES"));
        h.listener.pause();
        assertTrue(h.save().contains("\"golds\": 0"));
    }

    @Test
    public void aKillAllWhileTheNextPatternWaitsForItsBannerSpawnsThatPatternOnce() {
        GameHarness h = horde(save -> save);
        Bot bot = new Bot(h);
        for (int step = 0; step < 3000 && h.findText("DEFEAT THEM") == null; step++) bot.step();
        // The revive's kill-all, while the collect pattern waits for its banner: the enemies of that
        // pattern must all be counted once, or the first one to die ends the game with an exception.
        ((Player) h.find(a -> a instanceof Player)).killAll();
        for (int step = 0; step < 3000 && h.findText("WARNING") == null; step++) bot.step();
        assertNotNull(h.findText("BOSS"));
    }

    @Test
    public void theCollectPhaseIntroShowsWhatItsEnemiesGive() {
        GameHarness h = horde(save -> save);
        Bot bot = new Bot(h);
        for (int step = 0; step < 3000 && h.findText("DEFEAT THEM") == null; step++) bot.step();
        assertTrue(settled(h.seconds(1.2f).findText("DEFEAT THEM"))); // the lower line has faded in
    }

    @Test
    public void aReviveKillAllWithTheRunningChestBossOnScreenStillEndsTheStage() {
        GameHarness h = horde(save -> save);
        Bot bot = new Bot(h);
        Predicate<Actor> bossRunning = a -> a.getClass().getSimpleName().equals("BossEnemy") && ((Enemy) a).getState() == Enemy.EnemyState.RUNNING;
        for (int step = 0; step < 6000 && h.find(bossRunning) == null; step++) bot.step();
        ((Player) h.find(a -> a instanceof Player)).killAll();
        for (int step = 0; step < 3000 && h.findText("Stage completed") == null; step++) bot.step();
        assertNotNull(h.findText("Stage completed"));
    }

    @Test
    public void aTapOnTheClaimHintBeforeClaimShowsStillLetsClaimOpenTheShop() {
        GameHarness h = horde(save -> save);
        Bot bot = new Bot(h);
        for (int step = 0; step < 6000 && !texts(h).contains("Click on this button"); step++) bot.step();
        h.tap(590, 395).seconds(2); // inside the hint's frame, where CLAIM is about to show
        h.click(h.button("CLAIM")).seconds(2); // claiming the gold is what opens the shop
        assertNotNull(h.findText("Buy abilities to survive longer!"));
    }
}
