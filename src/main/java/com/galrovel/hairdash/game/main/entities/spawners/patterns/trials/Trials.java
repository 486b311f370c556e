/*
 * Builds fixed enemy layouts for trial encounters, each returned by a static factory that takes
 * one animations object and hands it to every enemy builder it calls. A factory creates an
 * EnemyPattern whose title is a translated string fetched at build time. It may attach a victory
 * condition whose hint comes from a supplier lambda, then adds enemies to the pattern's left and
 * right queues. Adding an enemy returns a Node, and enemies added through that Node nest beneath
 * it, so each pattern is a tree rooted at the pattern itself. Every factory ends by returning the
 * result of freeze() on the pattern it filled.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state and only groups the static pattern factories into nested classes by difficulty
 * tier, listed here from Difficulty4 down to Difficulty1. Each factory call builds a fresh
 * EnemyPattern before freezing it, so callers get a new pattern every time.
 */
public class Trials {
    /**
     * Factories of the Difficulty4 tier; each one is independent and shares nothing with the
     * others beyond the animations argument.
     */
    public static class Difficulty4{
        /**
         * Builds a three-level tree. One archer on the root's left queue is the parent of six
         * children, and five of those children each get one shield of hpNb 6 at x 10 beneath them,
         * giving 12 enemies in total.
         */
        public static EnemyPattern patternBadNews(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialRainPour"), 30F);
            // The hint is wrapped in a lambda, so its translated text and the Hint with its
            // KillAllUpgradeHint are only created when the victory condition invokes the supplier,
            // not while this pattern is assembled.
            enemies.setVictoryCondition(VictoryConditions.survive(
                    () -> new Hint(TranslationManager.getTranslationBundle().get("trialRainPourHint"),
                            new KillAllUpgradeHint(1f))));
            // The returned Node is kept so the following calls attach to this archer rather than
            // to the pattern root; calling enemies.addToLeftQueue instead would place them beside
            // it on the root queue.
            Node top = enemies.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            Node l1 = top.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            Node l2 = top.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(90).animations(animations).build());
            Node l3 = top.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(130).animations(animations).build());
            // Only this child is passed Bonuses.BonusMessage.SWORD as a second argument, and its
            // Node is not kept because nothing is attached beneath it.
            top.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(170).animations(animations).build(), Bonuses.BonusMessage.SWORD);
            Node r1 = top.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(60).animations(animations).build());
            Node r2 = top.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(100).animations(animations).build());
            // Each of the five kept child nodes receives exactly one shield on the same side it
            // sits on: l1 to l3 on their left queues, r1 and r2 on their right queues. The x 170
            // archer gets none.
            l1.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            l2.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            l3.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            r1.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            r2.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            // Every enemy is attached before freeze() is called, and the method returns what
            // freeze() gives back; the other factories end the same way.
            return enemies.freeze();
        }

        /**
         * Builds a flat pattern with every enemy on the root. Five shields go on the left queue,
         * spaced 40 apart from x 70 to x 230, with hpNb rising 4, 4, 5, 6, 6, and a single
         * standard enemy goes on the right queue at x 120.
         */
        public static EnemyPattern patternBigShieldLine(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialLookAboveShoulder"), 30F);
            // makeXEnemiesMiss is given a count of 5, the same as the number of shields placed
            // below; this hint carries only the translated text, with no upgrade hint.
            enemies.setVictoryCondition(VictoryConditions.makeXEnemiesMiss(5,
                    () -> new Hint(TranslationManager.getTranslationBundle().get("trialLookAboveShoulderHint"))));
            enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(70).hpNb(4).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(110).hpNb(4).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(150).hpNb(5).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(190).hpNb(6).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(230).hpNb(6).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(120).animations(animations).build());
            return enemies.freeze();
        }

        /**
         * No setVictoryCondition call is made here, unlike the other two Difficulty4 factories.
         * Both root queues start with a shield of hpNb 20 at x 130 and then an archer at x 180.
         */
        public static EnemyPattern  patternStuckBetweenShields(SpawnerScenarii.Animations animations){
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialArena"),30f);
            // Left and right calls alternate, so each root queue receives its shield first and its
            // archer second; moving a line changes the order of calls on that side only.
            enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(20).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(20).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(180).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(180).animations(animations).build());
            // The chain nests three levels deep. The x 20 standard goes on the root's left queue,
            // the x -15 standard on that node's right queue, and the x -15 swift on the second
            // standard's left queue, so top is the swift's Node, not the first standard's.
            Node top = enemies.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(20).animations(animations).build())
                    .addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(-15).animations(animations).build())
                    .addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(-15).hpNb(3).animations(animations).build());
            // These three enemies hang under the swift: a tank of hpNb 3 and an archer at x 100 on
            // its right queue, and a mirrored archer at x 100 on its left.
            top.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(-15).hpNb(3).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            return enemies.freeze();
        }
    }
    public static class Difficulty3 {

        /**
         * Uses the root only on the right side. A sword-bonus standard at x 100 becomes top, then
         * a tank of hpNb 9 and a shield of hpNb 1 follow it on the root's right queue. All ten
         * left-side enemies are children of top, so the pattern holds 13 enemies.
         */
        public static EnemyPattern  patternHardTankAndShieldTrap(SpawnerScenarii.Animations animations){
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"), 30F);
            // killXWithSword asks for 12 kills, one fewer than the 13 enemies placed here; the
            // supplier pairs the text with a SwordTimeUpgradeHint built with 1f.
            enemies.setVictoryCondition(VictoryConditions.killXWithSword(12,
                    () -> new Hint(TranslationManager.getTranslationBundle().get("trialTrappedHint"), new SwordTimeUpgradeHint(1f))));
            Node top = enemies.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build(), Bonuses.BonusMessage.SWORD);
            // This call and the next one go to enemies, not top, so the tank and shield are
            // siblings of the sword standard on the root's right queue.
            enemies.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(140).hpNb(9).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(180).hpNb(1).animations(animations).build());
            // From here every call targets top's left queue in listed order. The x values run 70,
            // 100, 130, 200, 230, then jump to 400 and step by 110 up to 840.
            top.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(70).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(130).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(200).hpNb(10).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(230).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(400).hpNb(3).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(510).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(620).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(730).hpNb(5).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(840).animations(animations).build());
            return enemies.freeze();
        }

        /**
         * Builds two root nodes at x 100, a shield of hpNb 3 on each side, and hangs the other
         * enemies under them. The right node is added first, so r1 precedes l1 in call order.
         */
        public static EnemyPattern patternFakeTutorial(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTutorial"), 30F);
            enemies.setVictoryCondition(VictoryConditions.survive(
                    () -> new Hint(TranslationManager.getTranslationBundle().get("trialTutorial1Hint"))));
            Node r1 = enemies.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
            Node l1 = enemies.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
            // r1 receives three children on its right queue, a tank of hpNb 9, a triple archer and
            // a shield of hpNb 1, plus a shield of hpNb 7 on its left.
            r1.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(9).animations(animations).build());
            r1.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(140).animations(animations).build());
            r1.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(110).hpNb(1).animations(animations).build());
            r1.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(80).hpNb(7).animations(animations).build());
            // l1bis keeps this archer's Node so a swift and a mage can nest one level deeper under
            // it; the triple archer and the bomb after it stay direct children of l1.
            Node l1bis = l1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
            l1.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(110).animations(animations).build());
            // countDownEndOffset is given 0 here, while patternCrazyParrots passes 1f and
            // patternBigSwift 0F to the same setter.
            l1.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(140).countDownEndOffset(0).animations(animations).build());
            // A swift with hpNb 6 at x 60 and a mage at x 120 go on the right queue of the
            // left-side archer, making this the deepest branch of the pattern at three levels
            // below the root.
            l1bis.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(60).hpNb(6).animations(animations).build());
            l1bis.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(120).animations(animations).build());
            return enemies.freeze();
        }
    }

    /**
     * Factories of the Difficulty2 tier. The first five share one small layout of two x 0 shields
     * plus archers and differ only in numbers; the rest are larger hand-placed layouts.
     */
    public static class Difficulty2 {

        /**
         * Uses the single-argument EnemyPattern constructor and sets no victory condition. Two
         * shields of hpNb 9 at x 0 open both root queues, and one archer at x 40 follows on the
         * left only.
         */
        public static EnemyPattern patternTutoArchers6HP(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"));

            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(9).x(0).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(9).x(0).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());

            return pattern.freeze();
        }

        /**
         * Same layout as patternTutoArchers6HP, with both shields raised from hpNb 9 to hpNb 11.
         */
        public static EnemyPattern patternTutoArchers8HP(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"));

            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(11).x(0).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(11).x(0).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());

            return pattern.freeze();
        }

        /**
         * Adds a second archer on the right and moves both archers to x 50, with shields of hpNb
         * 9. The two variants that follow change only the shield hpNb, to 10 and then 12.
         */
        public static EnemyPattern patternTutoArchersHarder6HP(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"));

            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());

            return pattern.freeze();
        }

        public static EnemyPattern patternTutoArchersHarder7HP(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"));

            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(10).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(10).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());

            return pattern.freeze();
        }

        public static EnemyPattern patternTutoArchersHarder9HP(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"));

            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(12).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(12).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());

            return pattern.freeze();
        }

        /**
         * The shield and the first standard set no x, so the builders' own default applies to
         * them; the remaining standards on the right are spaced 100 apart from x 200 to x 400.
         */
        public static EnemyPattern patternArchersHard(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialAmbushBehind"));
            // Hint.EMPTY_HINT is passed directly where other factories pass a lambda, so no
            // translation lookup is made for this hint.
            pattern.setVictoryCondition(VictoryConditions.survive(Hint.EMPTY_HINT));

            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(10).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(400).animations(animations).build());

            return pattern.freeze();
        }

        /**
         * Puts five hard swifts on the root's right queue, each with its own direction list,
         * interleaved with an archer, a triple archer and a mage. The left queue holds five mages,
         * a tank of hpNb 6 and a triple archer.
         */
        public static EnemyPattern patternDifferentSwifts(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialHounds"));
            pattern.setVictoryCondition(VictoryConditions.survive(
                    () -> new Hint(TranslationManager.getTranslationBundle().get("trialHoundsHint"))));
            // Each swift gets a separate list object built just before it; the ArrayList capacity
            // only sizes the initial storage and does not cap how many directions are added.
            final List<Direction> dirs = new ArrayList<>(3);

            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);

            // The first swift takes x -30 and the sword bonus message. Its list reads LEFT, LEFT,
            // RIGHT, while dirs2 below has the opposite mix, LEFT, RIGHT, RIGHT.
            pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(-30).dirs(dirs).animations(animations).build(), Bonuses.BonusMessage.SWORD);

            final List<Direction> dirs2 = new ArrayList<>(3);

            dirs2.add(Direction.LEFT);
            dirs2.add(Direction.RIGHT);
            dirs2.add(Direction.RIGHT);

            pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(200).dirs(dirs2).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(250).animations(animations).build());


            final List<Direction> dirs3 = new ArrayList<>(4);

            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.RIGHT);

            pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(450).dirs(dirs3).animations(animations).build());

            final List<Direction> dirs4 = new ArrayList<>(4);

            dirs4.add(Direction.LEFT);
            dirs4.add(Direction.RIGHT);
            dirs4.add(Direction.LEFT);
            dirs4.add(Direction.RIGHT);

            pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(700).dirs(dirs4).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(750).animations(animations).build());

            final List<Direction> dirs5 = new ArrayList<>(4);

            dirs5.add(Direction.LEFT);
            dirs5.add(Direction.RIGHT);
            dirs5.add(Direction.RIGHT);
            dirs5.add(Direction.RIGHT);

            pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(900).dirs(dirs5).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(950).animations(animations).build());
            // Left-queue enemies are added after all right-queue ones. The first mage sets no x
            // and so takes the builder default, then x rises to 900.
            pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(150).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(200).hpNb(6).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(300).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(350).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(600).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(900).animations(animations).build());

            return pattern.freeze();
        }

        /**
         * Builds a two-level tree. A hard swift and a mage at x 150 sit on the root's left queue,
         * and the mage node top carries three mages on its left and eight enemies on its right,
         * where swifts, triple archers and mages alternate with x rising from 100 to 410.
         */
        public static EnemyPattern patternLotsOfMagesAndSwifts(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialEpicBrawl"), 30F);
            // attackXTimes is given 40, and the supplier builds a Hint with translated text only.
            pattern.setVictoryCondition(VictoryConditions.attackXTimes(40,
                    () -> new Hint(TranslationManager.getTranslationBundle().get("trialEpicBrawlHint"))));
            // dirs feeds the root-level swift; dirs3, dirs2 and dirs4, built later in that order,
            // go to top's three right-side swifts with 6, 9 and 5 entries.
            final ArrayList<Direction> dirs = new ArrayList<>(5);

            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);

            pattern.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(100).dirs(dirs).animations(animations).build());
            // top is the mage's Node; the swift above it stays a direct child of the root because
            // its returned Node is discarded.
            Node top = pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(150).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(50).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(100).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(150).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(100).animations(animations).build());
            final ArrayList<Direction> dirs3 = new ArrayList<>(6);
            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.LEFT);
            dirs3.add(Direction.RIGHT);
            dirs3.add(Direction.LEFT);
            top.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(150).dirs(dirs3).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(190).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(230).animations(animations).build());

            final ArrayList<Direction> dirs2 = new ArrayList<>(9);
            dirs2.add(Direction.LEFT);
            dirs2.add(Direction.LEFT);
            dirs2.add(Direction.LEFT);
            dirs2.add(Direction.LEFT);
            dirs2.add(Direction.RIGHT);
            dirs2.add(Direction.RIGHT);
            dirs2.add(Direction.RIGHT);
            dirs2.add(Direction.LEFT);
            dirs2.add(Direction.LEFT);
            top.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(290).dirs(dirs2).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(340).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(370).animations(animations).build());

            final ArrayList<Direction> dirs4 = new ArrayList<>(5);
            dirs4.add(Direction.LEFT);
            dirs4.add(Direction.LEFT);
            dirs4.add(Direction.LEFT);
            dirs4.add(Direction.RIGHT);
            dirs4.add(Direction.RIGHT);
            top.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(410).dirs(dirs4).animations(animations).build());


            return pattern.freeze();
        }


        /**
         * Passes 130F as the second constructor argument, where the other two-argument patterns
         * pass 30F, and sets no victory condition. Each root queue gets three enemies: the first
         * uses the builder's default x, then x 40 and x 80.
         */
        public static EnemyPattern patternTankShieldArcher(SpawnerScenarii.Animations animations) {
            EnemyPattern pattern = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialTrapped"), 130F);
            pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(2).x(40).animations(animations).build());
            pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(40).hpNb(6).animations(animations).build());
            pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(2).x(80).animations(animations).build());

            return pattern.freeze();
        }

        /**
         * Builds a two-level tree from two root nodes: l1, a tank of hpNb 7 on the left, and r1, a
         * shield of hpNb 8 on the right. l1 then carries two left and six right children, three of
         * them hard mages, and r1 carries a tank, a hard mage and a bomb on its left.
         */
        public static EnemyPattern patternCrazyParrots(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialCrazyParrots"), 30F);
            // getXCriticalHits needs 9. The supplier adds a SwordCritsUpgradeHint built with the
            // int literal 1, where the other upgrade hints here use 1f.
            enemies.setVictoryCondition(
                    VictoryConditions.getXCriticalHits(9, () -> new Hint(TranslationManager.getTranslationBundle().get("trialCrazyParrotsHint"), new SwordCritsUpgradeHint(1))));
            Node l1 = enemies.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(130).hpNb(7).animations(animations).build());
            // This triple archer and the mage after it are siblings of l1 on the root's left
            // queue; only the triple archer carries the sword bonus message.
            enemies.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(160).animations(animations).build(), Bonuses.BonusMessage.SWORD);
            enemies.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(200).animations(animations).build());
            Node r1 = enemies.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(8).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(170).animations(animations).build());


            l1.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(4).animations(animations).build());
            l1.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(220).animations(animations).build());
            l1.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(80).animations(animations).build());
            l1.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(3).animations(animations).build());
            l1.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(280).animations(animations).build());
            l1.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(320).hpNb(4).animations(animations).build());
            l1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(360).animations(animations).build());
            l1.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(400).animations(animations).build());

            // All of r1's children go on its left queue even though r1 sits on the root's right
            // queue; the bomb here uses countDownEndOffset 1f.
            r1.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(130).hpNb(6).animations(animations).build());
            r1.addToLeftQueue(EnemyBuilders.MageHardBuilder.builder().x(170).animations(animations).build());
            r1.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(210).countDownEndOffset(1f).animations(animations).build());

            return enemies.freeze();
        }


        /**
         * Builds a chain. A hard swift and a standard at x 150 sit on the root's left queue, and
         * from the standard each kept Node leads one step deeper: archer, then bomb, then triple
         * archer, four levels below the root.
         */
        public static EnemyPattern patternBigSwift(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialBigSwift"), 30F);
            enemies.setVictoryCondition(
                    VictoryConditions.survive(() -> new Hint(TranslationManager.getTranslationBundle().get("trialBigSwiftHint")))
            );
            // The list ends with 26 directions, more than the initial capacity of 20 given here;
            // ArrayList grows as needed, so all 26 are present when the list is passed to dirs.
            final ArrayList<Direction> dirs = new ArrayList<>(20);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.RIGHT);
            dirs.add(Direction.LEFT);
            dirs.add(Direction.RIGHT);
            enemies.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().dirs(dirs).x(100).animations(animations).build());
            Node l1 = enemies.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(150).animations(animations).build());
            // m1 is an archer on l1's right queue; it takes a tank of hpNb 5 on its left and the
            // bomb node m2 on its right.
            Node m1 = l1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
            m1.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(200).hpNb(5).animations(animations).build());
            // The bomb uses countDownEndOffset 0F and becomes m2, whose single right-queue child,
            // a triple archer at x 150, ends the chain.
            Node m2 = m1.addToRightQueue(EnemyBuilders.BombBuilder.builder().x(80).countDownEndOffset(0F).animations(animations).build());
            m2.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(150).animations(animations).build());
            return enemies.freeze();
        }
    }


    /**
     * Factories of the Difficulty1 tier; every factory here sets its victory condition through
     * VictoryConditions.survive.
     */
    public static class Difficulty1 {

        /**
         * Six enemies go on the root's left queue, with x from 100 to 480. The fourth, a standard
         * at x 310, is kept as top and receives three right-queue children. The last of these,
         * mid, gets a tank of hpNb 8 and an archer on each of its two queues.
         */
        public static EnemyPattern patternAllAboard(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialAllAboard"), 30F);
            enemies.setVictoryCondition(
                    VictoryConditions.survive(Hint.EMPTY_HINT)
            );
            enemies.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(150).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(220).animations(animations).build());
            Node top = enemies.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(310).animations(animations).build());
            // These two calls target enemies, not top, so the tank and mage are further root-level
            // siblings placed after top.
            enemies.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(440).hpNb(5).animations(animations).build());
            enemies.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(480).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(80).animations(animations).build());
            top.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(5).animations(animations).build());
            Node mid = top.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(160).animations(animations).build());
            mid.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(30).hpNb(8).animations(animations).build());
            mid.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(30).hpNb(8).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            return enemies.freeze();
        }

        /**
         * The root's right queue gets a tank, a shield of hpNb 1, and three tanks whose hpNb
         * climbs 2, 3, 4 at x 400, 440, 480. The left side is a tree: top, a tank of hpNb 5, holds
         * mid and two more enemies, and mid holds three right children and one left.
         */
        public static EnemyPattern patternDumbDumber(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialDumbAndDumber"), 30F);
            enemies.setVictoryCondition(
                    VictoryConditions.survive(Hint.EMPTY_HINT));
            enemies.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(6).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(120).hpNb(1).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(400).hpNb(2).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(440).hpNb(3).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(480).hpNb(4).animations(animations).build());
            Node top = enemies.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(5).animations(animations).build());
            Node mid = top.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(160).hpNb(8).animations(animations).build());
            top.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(200).hpNb(1).animations(animations).build());
            mid.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(300).animations(animations).build());
            mid.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(350).animations(animations).build());
            // This tank sets no hpNb, so unlike every other tank in this factory it uses the
            // builder default.
            mid.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(400).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(300).animations(animations).build());
            return enemies.freeze();
        }


        /**
         * Builds an archer-heavy tree three levels deep: eight root right-queue entries, seven
         * left children under mid, and six on each side of mid2, 27 enemies in all. Shields of
         * hpNb 15 at x 680 and x 550 sit between the archers.
         */
        public static EnemyPattern patternDinnerTime(SpawnerScenarii.Animations animations) {
            EnemyPattern enemies = new EnemyPattern(TranslationManager.getTranslationBundle().get("trialDinnerTime"), 30F);
            // The supplier pairs the translated text with a SlowmoUpgradeHint built with 1f.
            enemies.setVictoryCondition(
                    VictoryConditions.survive(() -> new Hint(TranslationManager.getTranslationBundle().get("trialDinnerTimeHint"), new SlowmoUpgradeHint(1f))));
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(220).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(340).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(460).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(560).animations(animations).build());
            // mid is the sixth archer on the root's right queue, at x 640; the shield and archer
            // after it remain root-level siblings.
            Node mid = enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(640).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(680).hpNb(15).animations(animations).build());
            enemies.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(710).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(200).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(300).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(400).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(500).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(550).hpNb(15).animations(animations).build());
            // mid2 is the sixth of mid's left children; the x 610 archer after it is still added
            // to mid, not to mid2.
            Node mid2 = mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(580).animations(animations).build());
            mid.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(610).animations(animations).build());
            mid2.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            mid2.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(110).animations(animations).build());
            mid2.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
            mid2.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(190).animations(animations).build());
            mid2.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(230).hpNb(7).animations(animations).build());
            // The two shields closing mid2's queues set no hpNb and so use the builder default;
            // this one sits at x 260 on the right, the left one at x 270.
            mid2.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(260).animations(animations).build());
            mid2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            mid2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(110).animations(animations).build());
            mid2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
            mid2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(190).animations(animations).build());
            mid2.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(230).hpNb(7).animations(animations).build());
            mid2.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(270).animations(animations).build());
            return enemies.freeze();
        }
    }
}
