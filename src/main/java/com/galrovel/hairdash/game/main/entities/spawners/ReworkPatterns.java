/*
 * Builds a catalogue of enemy layouts as static factories, each returning an EnemyPattern that has
 * been passed through freeze(). Each base method creates a new EnemyPattern and adds enemies made
 * by the EnemyBuilders builders to the pattern's left and right queues, giving every builder the
 * same Animations object. Some add calls return a Node, which is kept so that later calls can hang
 * enemies beneath that entry; this builds a tree several levels deep. Each Mirrored method
 * rebuilds its base pattern, calls mirror() on the finished result and freezes it again, so an
 * edit to a base layout also changes its mirror. The class holds no fields, so nothing carries
 * over between calls except the Animations object the caller passes in.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or instance methods, so every factory is called statically and two calls to the
 * same factory build two separate patterns.
 */
public class ReworkPatterns {

    /**
     * Template for a new layout: construct with a display name and the number 30 that most
     * patterns here use, add enemies to the queues, then return freeze(). As written, it returns a
     * pattern with nothing added to either queue.
     */
    public static EnemyPattern patternExample(Animations anims) {
        EnemyPattern example = new EnemyPattern("Pattern Example", 30);
        //Create your pattern here

        //Call freeze() to finish
        return example.freeze();
    }

    /**
     * The top level holds one SwiftHard enemy in the left queue, with a 20-step direction list,
     * and one TripleArcher at x 370 in the right queue that carries the SWORD bonus. The Node
     * returned for that archer receives the other five enemies: two in its right queue and three
     * in its left.
     */
    public static EnemyPattern patternExtraLongSwiftHardAndBombs(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Bombing madness!", 30);
        // Base x of 100, used directly by the SwiftHard and by the first Shield under the archer
        // node.
        final int X = 100;

        // The capacity of 20 matches the twenty directions added below; the list keeps them in the
        // order added, and that sequence is what dirs() receives.
        List<Direction> directionSwiftIsHard = new ArrayList<>(20);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.LEFT);

        // The builder is held in s only to shorten the next statement; it is used once.
        EnemyBuilders.SwiftHardBuilder.SwiftHardBuilderBuilder s = EnemyBuilders.SwiftHardBuilder.builder();
        pattern.addToLeftQueue(s.x(X).dirs(directionSwiftIsHard).animations(anims).build());

        // The add call with two arguments attaches SWORD to this entry, and keeping its Node is
        // what lets the next five calls nest under the archer instead of landing in the pattern's
        // own queues.
        Node n = pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(370).animations(anims)
                .build(), Bonuses.BonusMessage.SWORD);
        // In the node's right queue, the Shield (hpNb 9, x 100) is added before the TripleArcher
        // at 180.
        n.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X).hpNb(9).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(180).animations(anims).build());
        // In the node's left queue, a Shield at 200 comes first, then archers at 240 and 280, each
        // 40 apart.
        n.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(200).hpNb(9).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(240).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(280).animations(anims).build());

        return pattern.freeze();
    }

    /**
     * Builds the base layout afresh, then calls mirror() on the pattern freeze() already returned,
     * and freezes the result again before returning it.
     */
    public static EnemyPattern patternExtraLongSwiftHardAndBombsMirrored(Animations anims) {
        return patternExtraLongSwiftHardAndBombs(anims).mirror().freeze();
    }

    /**
     * The pattern's left queue holds one SwiftHard and then a Mage, and the Mage's Node takes most
     * of the layout: four mages in its left queue and eight mixed enemies in its right queue.
     */
    public static EnemyPattern patternLotsOfMagesAndSwifts(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Epic brawl!", 30);
        final int X = 100;
        // Works out to 150. The three left-queue mages under n are placed relative to it at 50,
        // 100 and 150.
        final int MAGE_X = X + 50;

        // Five entries fill the capacity of 5: RIGHT, RIGHT, LEFT, LEFT, RIGHT.
        List<Direction> standardSwiftDirs = new ArrayList<>(5);
        standardSwiftDirs.add(Direction.RIGHT);
        standardSwiftDirs.add(Direction.RIGHT);
        standardSwiftDirs.add(Direction.LEFT);
        standardSwiftDirs.add(Direction.LEFT);
        standardSwiftDirs.add(Direction.RIGHT);

        pattern.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X).dirs(standardSwiftDirs)
                .animations(anims).build());

        // n is the Mage at x 150. It is the second entry of the top-level left queue, after the
        // SwiftHard added above.
        Node n = pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(MAGE_X).animations(anims)
                .build());
        // With MAGE_X at 150, these three mages sit at 50, 100 and 150 in n's left queue, in that
        // order.
        n.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(MAGE_X - 100).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(MAGE_X - 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(MAGE_X).animations(anims).build());
        // This is the first of eight right-queue entries under n. Its x is X (100), not MAGE_X.
        n.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(X).animations(anims).build());

        // The capacity of 6 is only a starting size; five directions are stored.
        List<Direction> swiftIsAnnoyingDirs = new ArrayList<>(6);
        swiftIsAnnoyingDirs.add(Direction.LEFT);
        swiftIsAnnoyingDirs.add(Direction.LEFT);
        swiftIsAnnoyingDirs.add(Direction.LEFT);
        swiftIsAnnoyingDirs.add(Direction.RIGHT);
        swiftIsAnnoyingDirs.add(Direction.LEFT);
        n.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(MAGE_X).dirs(swiftIsAnnoyingDirs)
                .animations(anims).build());
        n.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(190).animations(anims).build());
        // X + 130 gives 230, the same x the Standard gets further down this queue. This Swift is
        // given hpNb 4.
        n.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(X + 130).hpNb(4).animations(anims)
                .build());

        // Six directions are stored against a starting capacity of 9; the capacity has no effect
        // on the contents.
        List<Direction> letsMessWithYou = new ArrayList<>(9);
        letsMessWithYou.add(Direction.LEFT);
        letsMessWithYou.add(Direction.LEFT);
        letsMessWithYou.add(Direction.LEFT);
        letsMessWithYou.add(Direction.RIGHT);
        letsMessWithYou.add(Direction.RIGHT);
        letsMessWithYou.add(Direction.LEFT);
        // x is 290 for this SwiftHard, then 340 for the TripleArcher and 230 for the Standard that
        // follow.
        n.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 190).dirs(letsMessWithYou)
                .animations(anims).build());
        n.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 240).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 130).animations(anims).build());

        // Four directions are stored, even though 5 slots are reserved.
        List<Direction> lastStand = new ArrayList<>(5);
        lastStand.add(Direction.LEFT);
        lastStand.add(Direction.LEFT);
        lastStand.add(Direction.RIGHT);
        lastStand.add(Direction.LEFT);
        // This is the eighth and last entry in n's right queue, at x 410.
        n.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 310).dirs(lastStand).animations(anims)
                .build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLotsOfMagesAndSwiftsMirrored(Animations anims) {
        return patternLotsOfMagesAndSwifts(anims).mirror().freeze();
    }

    /**
     * Puts ten Standards in the left queue and one Mage at x 200 in the right queue. No Node is
     * kept, so the tree stays one level deep.
     */
    public static EnemyPattern patternDebugArcher(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("patternDebugArcher!", 30);

        // g is the running x that the loop below bumps by 110 before each use.
        int g = 100;
        for (int i = 0; i < 10; i++) {
            // A compound assignment gives back the updated value, so the first Standard sits at
            // 210 and the tenth at 1200; none is placed at 100.
            pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(g += 110).animations(anims).build());
        }
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(200).animations(anims).build());

        return pattern.freeze();
    }

    /**
     * Named node, but this variable is the EnemyPattern itself. No Node handles are kept, so every
     * enemy sits directly in one of the two top-level queues.
     */
    public static EnemyPattern patternHardArcherWall(Animations anims) {
        EnemyPattern node = new EnemyPattern("Ambush from behind!", 30);
        final int X = 100;

        // The right queue holds only a Shield with hpNb 30 at 100, followed by a TripleArcher at
        // 140.
        node.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X).hpNb(30).animations(anims).build());
        node.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 40).animations(anims).build());
        node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X).animations(anims).build());

        // The capacity of 6 matches the six directions added.
        List<Direction> directionSwiftIsHard = new ArrayList<>(6);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.RIGHT);

        // 580 + X places this SwiftHard at 680, after the left TripleArcher at 100.
        node.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(580 + X).dirs(directionSwiftIsHard)
                .animations(anims).build());
        // MageHard at 800. The archers that follow sit at 1000, then at 1400, 1500 and 1600: a gap
        // of 400, then steps of 100.
        node.addToLeftQueue(EnemyBuilders.MageHardBuilder.builder().x(700 + X).animations(anims).build());

        node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(900 + X).animations(anims).build());
        node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(1300 + X).animations(anims)
                .build());
        node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(1400 + X).animations(anims)
                .build());
        node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(1500 + X).animations(anims)
                .build());


        return node.freeze();
    }

    public static EnemyPattern patternHardArcherWallMirrored(Animations anims) {
        return patternHardArcherWall(anims).mirror().freeze();
    }

    /**
     * Every enemy goes directly into a top-level queue. The right queue runs from a Shield at 100
     * to a MageHard at 600, and the left queue runs from a SwiftHard at 600 to a TripleArcher at
     * 1050.
     */
    public static EnemyPattern patternInsaneArrowRainWithLines(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Insane Arrow Rain With Lines", 30);
        final int X = 100;

        // This Shield's hpNb of 3 is lower than the 6 of the Shield later in the left queue.
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X).hpNb(3).animations(anims).build());
        // The pattern-level add also takes a bonus; the Node it returns is not kept, so nothing
        // nests under this archer.
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 40).animations(anims).build(),
                Bonuses.BonusMessage.SWORD);
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 80).animations(anims).build());

        List<Direction> directionSwiftIsHard = new ArrayList<>(5);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.LEFT);
        directionSwiftIsHard.add(Direction.RIGHT);
        directionSwiftIsHard.add(Direction.LEFT);

        // Multiplication binds first, so x is 100 + 200 = 300. The TripleArcher after it goes at
        // 250 + X = 350.
        pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(100 + X * 2).dirs(directionSwiftIsHard)
                .animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(250 + X).animations(anims).build());

        // Set to 600. Every left-queue x below is an offset from it: 600, 700, 900, 1000 and 1050.
        final int MAGE_X = X + 500;

        pattern.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(MAGE_X).animations(anims).build());

        // Four directions fill the capacity of 4.
        List<Direction> swift1 = new ArrayList<>(4);
        swift1.add(Direction.RIGHT);
        swift1.add(Direction.RIGHT);
        swift1.add(Direction.LEFT);
        swift1.add(Direction.LEFT);

        // Shares x 600 with the MageHard at the end of the right queue, but sits in the other
        // queue.
        pattern.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(MAGE_X).dirs(swift1).animations(anims)
                .build());

        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(100 + MAGE_X).animations(anims)
                .build());

        // Five directions fill the capacity of 5.
        List<Direction> swift2 = new ArrayList<>(5);
        swift2.add(Direction.RIGHT);
        swift2.add(Direction.LEFT);
        swift2.add(Direction.RIGHT);
        swift2.add(Direction.LEFT);
        swift2.add(Direction.LEFT);
        pattern.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(300 + MAGE_X).dirs(swift2)
                .animations(anims).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(400 + MAGE_X).hpNb(6).animations(anims)
                .build());

        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(450 + MAGE_X).animations(anims)
                .build());

        return pattern.freeze();
    }

    public static EnemyPattern patternInsaneArrowRainWithLinesMirrored(Animations anims) {
        return patternInsaneArrowRainWithLines(anims).mirror().freeze();
    }

    /**
     * n is the first right-queue entry, a Standard at 100. The two enemies added after it still go
     * to the pattern's right queue, while the five left-queue enemies hang under n.
     */
    public static EnemyPattern patternHardTankAndShieldTrap(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Trapped!", 30);
        final int X = 100;

        Node n = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims)
                .build());
        // Added to the pattern, not to n, so this Tank with hpNb 9 at 140 follows the Standard at
        // the top level, and the Shield with hpNb 1 at 180 comes after it.
        pattern.addToRightQueue(EnemyBuilders.TankGoldBuilder.builder().x(X + 40).hpNb(9).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 80).hpNb(1).animations(anims)
                .build());

        // X - 30 gives 70, so the three archers under n sit at 70, 100 and 130. A Shield with hpNb
        // 10 at 200 and a TripleArcher at 230 follow them.
        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X - 30).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 30).animations(anims).build());

        n.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 100).hpNb(10).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 130).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternHardTankAndShieldTrapMirrored(Animations anims) {
        return patternHardTankAndShieldTrap(anims).mirror().freeze();
    }


    /**
     * The tree goes three levels deep. The top-level right queue holds three archers and then a
     * SwiftHard (n) and a Mage. n has two SwiftHard children (n1 and n2) plus TripleArchers in
     * both of its queues. n1 and n2 each carry an Archer and a MageHard.
     */
    public static EnemyPattern patternSwiftHardAndMageHardTraps(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Swift Hard And Mage Hard Traps", 30);
        final int X = 100;

        // Archer, TripleArcher and Archer at 100, 150 and 200, all in the top-level right queue.
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 50).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 100).animations(anims).build());

        // Only 4 slots are reserved, but six directions are added; an ArrayList grows as needed,
        // so all six are kept in order.
        List<Direction> swift0Dirs = new ArrayList<>(4);
        swift0Dirs.add(Direction.LEFT);
        swift0Dirs.add(Direction.LEFT);
        swift0Dirs.add(Direction.LEFT);
        swift0Dirs.add(Direction.RIGHT);
        swift0Dirs.add(Direction.LEFT);
        swift0Dirs.add(Direction.RIGHT);

        // n is the SwiftHard at 400. The Mage at 450 is added to the pattern after it, not beneath
        // it.
        Node n = pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 300).dirs(swift0Dirs)
                .animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(X + 350).animations(anims).build());

        // Three directions fill the capacity of 3.
        List<Direction> swift1 = new ArrayList<>(3);
        swift1.add(Direction.RIGHT);
        swift1.add(Direction.LEFT);
        swift1.add(Direction.LEFT);

        // n1 is the first entry of n's left queue, at x 100.
        Node n1 = n.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X).dirs(swift1).animations(anims)
                .build());
        List<Direction> swift2 = new ArrayList<>(3);
        swift2.add(Direction.RIGHT);
        swift2.add(Direction.RIGHT);
        swift2.add(Direction.LEFT);
        // n2 is the second entry of n's left queue, at x 170.
        Node n2 = n.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 70).dirs(swift2).animations(anims).build());

        // Both of n's queues get a TripleArcher at 300. In the left queue it comes third, after n1
        // and n2.
        n.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 200).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 200).animations(anims).build());


        // n1's right queue and n2's left queue each get an Archer at 50 and then a MageHard at 70.
        // Only the queue side differs between the two.
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X - 50).animations(anims).build());
        n1.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(X - 30).animations(anims).build());

        n2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X - 50).animations(anims).build());
        n2.addToLeftQueue(EnemyBuilders.MageHardBuilder.builder().x(X - 30).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftHardAndMageHardTrapsMirrored(Animations anims) {
        return patternSwiftHardAndMageHardTraps(anims).mirror().freeze();
    }

    /**
     * The top-level right queue holds two Standards, a SwiftHard and a TripleArcher (n). n's left
     * queue holds a second line of six enemies, from 100 to 600.
     */
    public static EnemyPattern patternSwiftAndArcherAndBombClusterfuck(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Swift And Archer And Bomb Clusterfuck", 30);
        final int X = 100;

        // Built before the add calls that use it, and passed to the SwiftHard at 300; four
        // directions fill the capacity of 4.
        List<Direction> swift0Dir = new ArrayList<>(4);
        swift0Dir.add(Direction.LEFT);
        swift0Dir.add(Direction.LEFT);
        swift0Dir.add(Direction.RIGHT);
        swift0Dir.add(Direction.RIGHT);
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 100).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 200).dirs(swift0Dir).animations(anims).build());
        // n is the TripleArcher at 400, the last entry of the right queue.
        Node n = pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 300).animations(anims).build());

        // The Standards in n's left queue sit at 100, 200 and 300, the same spacing as the
        // top-level line.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 100).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 200).animations(anims).build());

        // Three directions for the SwiftHard at 400.
        List<Direction> swift1Dir = new ArrayList<>(3);
        swift1Dir.add(Direction.RIGHT);
        swift1Dir.add(Direction.RIGHT);
        swift1Dir.add(Direction.LEFT);
        n.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 300).dirs(swift1Dir).animations(anims)
                .build());


        // Four directions for the SwiftHard at 500; a TripleArcher at 600 ends n's left queue.
        List<Direction> swift2Dir = new ArrayList<>(4);
        swift2Dir.add(Direction.RIGHT);
        swift2Dir.add(Direction.LEFT);
        swift2Dir.add(Direction.RIGHT);
        swift2Dir.add(Direction.RIGHT);
        n.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(X + 400).dirs(swift2Dir).animations(anims)
                .build());

        n.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 500).animations(anims).build());

        return pattern.freeze();
    }

    /**
     * Built the same way as the other mirrored factories, from a freshly made base pattern.
     */
    public static EnemyPattern patternSwiftAndArcherAndBombClusterfuckMirorred(Animations anims) {
        return patternSwiftAndArcherAndBombClusterfuck(anims).mirror().freeze();
    }

    /**
     * The top-level right queue places archers from 100 to 500 at steps of 100, then a Tank at
     * 600, two archers at 630 and 660, and a second Tank at 690. That second Tank's Node carries a
     * five-enemy left queue.
     */
    public static EnemyPattern patternArcherLineAndBombsChasing(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Archer Line And Bombs Chasing", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 100).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 200).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 300).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 400).animations(anims).build());

        // This Tank has hpNb 5. The Tank at 690 below gets no hpNb call.
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 500).hpNb(5).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 530).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 560).animations(anims).build());

        // n is the last right-queue entry, at x 690.
        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 590).animations(anims).build());

        // n's left queue repeats the archer spacing of 100, 200 and 300, then a Shield with hpNb 6
        // at 400 and one more Archer at 440.
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 100).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 200).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 300).hpNb(6).animations(anims).build());


        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 340).animations(anims).build());


        return pattern.freeze();
    }

    public static EnemyPattern patternArcherLineAndBombsChasingMirrored(Animations anims) {
        return patternArcherLineAndBombsChasing(anims).mirror().freeze();
    }

    /**
     * The top-level left queue holds eight enemies, from 100 to 900. The second of them, a
     * Standard at 200, is kept as n and has two archers in its right queue.
     */
    public static EnemyPattern patternSwiftsAndArchersTriggering(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Swifts And Archers Triggering", 30);
        final int X = 100;

        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        // X * 2 gives 200. Everything added to the pattern after this line still goes to the
        // top-level left queue.
        Node n = pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());

        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 3).hpNb(4).animations(anims)
                .build());
        // X * 3.5f is float arithmetic, giving 350.0; the Swift at 7.5f lands at 750.0 in the same
        // way.
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(X * 3.5f).hpNb(3).animations(anims)
                .build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 6).animations(anims).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 7).animations(anims).build());
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(X * 7.5f).hpNb(5).animations(anims)
                .build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X * 9).animations(anims).build());

        // The two archers under n are at 0 and 40.0.
        n.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X * 0.4f).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftsAndArchersTriggeringMirrored(Animations anims) {
        return patternSwiftsAndArchersTriggering(anims).mirror().freeze();
    }

    /**
     * The layout is symmetric. On each side, a Tank is followed by a Shield with hpNb 8, and each
     * Tank's Node holds two TripleArchers at 100 and 140. Only the right-side Tank carries SWORD.
     */
    public static EnemyPattern patternHarderArcherTriggeringBehindShields(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Harder Archer Triggering Behind Shields", 30);
        final int X = 100;

        // n is the right-side Tank at 100 with the SWORD bonus. The Shield at 150 follows it at
        // the top level.
        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X).animations(anims).build(),
                Bonuses.BonusMessage.SWORD);
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 50).hpNb(8).animations(anims)
                .build());

        n.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 40).animations(anims).build());
        // left is the Tank at 200 in the top-level left queue. Its Shield sits at 2.5 × 100 =
        // 250.0.
        Node left = pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 2).animations(anims)
                .build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x((X * 2.5f)).hpNb(8).animations(anims)
                .build());

        left.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X).animations(anims).build());
        left.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(X + 40).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternHarderArcherTriggeringBehindShieldsMirrored(Animations anims) {
        return patternHarderArcherTriggeringBehindShields(anims).mirror().freeze();
    }

    /**
     * All 23 enemies go into the top-level right queue, at x values from 100 to 2300 in steps of
     * 100, and no Node is kept. Tanks are at 600, 1000, 1300, 1700 and 2300, with Standards
     * between them.
     */
    public static EnemyPattern patternLineAlternatingAndTriggerBombs(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Line Alternating And Trigger Bombs", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 100).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 200).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 300).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 400).animations(anims).build());
        // This Tank at 600 has hpNb 2. The tanks at 1300 and 1700 also have 2, and the last one at
        // 2300 has 4.
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 500).hpNb(2).animations(anims)
                .build());

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 600).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 700).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 800).animations(anims).build());
        // The Tank at 1000 is the only one in this line with no hpNb call.
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 900).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1000).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1100).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 1200).hpNb(2).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1300).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1400).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1500).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 1600).hpNb(2).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1700).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1800).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 1900).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 2000).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 2100).animations(anims).build());


        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 2200).hpNb(4).animations(anims)
                .build());


        return pattern.freeze();
    }

    public static EnemyPattern patternLineAlternatingAndTriggerBombsMirrored(Animations anims) {
        return patternLineAlternatingAndTriggerBombs(anims).mirror().freeze();
    }

    /**
     * Builds three lines that hang one under another. The top line has six Standards and a Tank
     * (n). n's left queue holds the second line, which ends in a Tank (n2). n2's right queue holds
     * the third line.
     */
    public static EnemyPattern patternTripleLineBombTrigger(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Triple Line Bomb Trigger", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 5).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 6).animations(anims).build());
        // n is the Tank at 700 with hpNb 3, the last entry of the top line.
        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 7).hpNb(3).animations(anims)
                .build());

        // n's right queue has one Standard at X * 0.7f = 70.0. Its left queue starts with a Tank
        // with hpNb 2 at 80.0.
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 0.7f).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 0.8f).hpNb(2).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 5).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 6).animations(anims).build());
        // n2 is at the end of n's left queue, so the enemies added to it sit three levels down.
        Node n2 = n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 7).hpNb(3).animations(anims)
                .build());

        // n2's left queue holds one Standard at 50.0. Its right queue holds Standards from 100 to
        // 700 and a Tank at 800.
        n2.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 0.5f).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 5).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 6).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 7).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 8).animations(anims).build());


        return pattern.freeze();
    }

    public static EnemyPattern patternTripleLineBombTriggerMirrored(Animations anims) {
        return patternTripleLineBombTrigger(anims).mirror().freeze();
    }

    /**
     * Mirrors the structure of patternHarderArcherTriggeringBehindShields. Here plain Archers
     * replace the TripleArchers, the Shields have hpNb 4 instead of 8, and no bonus is attached.
     */
    public static EnemyPattern patternStandardTriggeringArchersBehindShield(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Standard Triggering Archers Behind Shield", 30);
        final int X = 100;

        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 50).hpNb(4).animations(anims)
                .build());

        n.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 40).animations(anims).build());
        // left is the top-level left-queue Tank at 200. Its two archers sit at 100 and 140, like
        // those under n.
        Node left = pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 2).animations(anims).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(X * 2.5f).hpNb(4).animations(anims)
                .build());

        left.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        left.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 40).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternStandardTriggeringArchersBehindShieldMirrored(Animations anims) {
        return patternStandardTriggeringArchersBehindShield(anims).mirror().freeze();
    }

    /**
     * The top-level right queue places ten enemies from 100 to 900. Four of them are kept (n1, n,
     * m and p), and each receives exactly one Archer at x 0 in its left queue.
     */
    public static EnemyPattern patternLineAlternatingStandardTankArcher(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Line Alternating Standard Tank Archer", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 50).animations(anims).build());
        // n1 is the Standard at 200, the third entry.
        Node n1 = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 100).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 200).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 300).animations(anims).build());
        // n is the Tank at 500, m is the Standard at 600 and p is the Archer at 800.
        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 400).animations(anims)
                .build());
        Node m = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 500).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 600).animations(anims).build());
        Node p = pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 700).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 800).hpNb(5).animations(anims)
                .build());

        // Each call goes to a different node, so the p-before-m order below does not change which
        // queue either archer lands in.
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(anims).build());

        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(anims).build());

        p.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(anims).build());
        m.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLineAlternatingStandardTankArcherMirrored(Animations anims) {
        return patternLineAlternatingStandardTankArcher(anims).mirror().freeze();
    }

    /**
     * Everything is in the top-level right queue. There are three groups, each a Shield and two
     * archers 40 and 80 to its right, placed at 100, 400 and 800. The Shields' hpNb rises from 3
     * to 4 to 5. A final run of six archers follows.
     */
    public static EnemyPattern patternShieldArchersMultipleTimes(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Shield Archers Multiple Times", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X).hpNb(3).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 40).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 80).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 300).hpNb(4).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 340).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 380).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(X + 700).hpNb(5).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 740).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 780).animations(anims).build());

        // BORDER is 1200 and INTERVAL is 50, so the six archers sit at 1200, 1250, 1300, 1350,
        // 1400 and 1450.
        final int BORDER = X + 1100;
        final int INTERVAL = 50;
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(BORDER).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(BORDER + INTERVAL).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(BORDER + INTERVAL * 2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(BORDER + INTERVAL * 3).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(BORDER + INTERVAL * 4).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(BORDER + INTERVAL * 5).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternShieldArchersMultipleTimesMirrored(Animations anims) {
        return patternShieldArchersMultipleTimes(anims).mirror().freeze();
    }

    /**
     * Builds three lines nested two deep. The top right line ends in a Tank (n). n's left line
     * ends in a Tank (n2). n2's right line ends in a Tank with hpNb 4.
     */
    public static EnemyPattern patternTripleStandardLine(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Triple Standard Line", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 3).hpNb(2).animations(anims)
                .build());
        // n is the Tank at 450.0 with hpNb 3, the fourth right-queue entry.
        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 4.5f).hpNb(3).animations(anims)
                .build());

        // The bonus overload is also available on a Node, so SWORD rides on this Tank at 100 with
        // hpNb 2, the first entry of n's left queue.
        n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X).hpNb(2).animations(anims).build(),
                Bonuses.BonusMessage.SWORD);
        // Standards at 250.0, 350.0 and 450.0 fill the gaps between the left-queue tanks at 100
        // and 550.0.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2.5f).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3.5f).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4.5f).animations(anims).build());
        Node n2 = n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 5.5f).hpNb(3).animations(anims)
                .build());

        // n2's right queue holds Standards from 100 to 500 and ends in a Tank at 600.
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 5).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 6).hpNb(4).animations(anims)
                .build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTripleStandardLineMirrored(Animations anims) {
        return patternTripleStandardLine(anims).mirror().freeze();
    }

    /**
     * The only top-level entry is a Tank with hpNb 4 at 100. Seven enemies hang under it: four in
     * its left queue and three in its right.
     */
    public static EnemyPattern patternTankTrapLotsOfStandards(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Tank Trap Lots Of Standards", 30);
        final int X = 100;

        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X).hpNb(4).animations(anims)
                .build());
        // X - 40 gives 60. The left queue then takes a Tank with hpNb 3 at 100 and Standards at
        // 150 and 200.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X - 40).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X).hpNb(3).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 100).animations(anims).build());

        // The right queue takes Standards at 100 and 150, then a Tank at 200 with no hpNb call.
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 50).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 100).animations(anims).build());


        return pattern.freeze();
    }

    public static EnemyPattern patternTankTrapLotsOfStandardsMirrored(Animations anims) {
        return patternTankTrapLotsOfStandards(anims).mirror().freeze();
    }

    /**
     * Seven enemies in the top-level right queue. Each Tank is followed by two Standards, and the
     * tanks' hpNb goes 2, 3, 4 at x 100, 400 and 750.0.
     */
    public static EnemyPattern patternLineAlternateStandardTank(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Line Alternate Standard Tank", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X).hpNb(2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 4).hpNb(3).animations(anims).build());
        // The float multipliers put these Standards at 550.0 and 650.0, leaving wider gaps after
        // the Tank at 400.
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 5.5f).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 6.5f).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 7.5f).hpNb(4).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLineAlternateStandardTankMirrored(Animations anims) {
        return patternLineAlternateStandardTank(anims).mirror().freeze();
    }

    /**
     * Seven Standards form the top right line from 100 to 700, and the sixth one also carries a
     * second line of five enemies in its left queue.
     */
    public static EnemyPattern patternDoubleStandardLineWithTrigger(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Double Standard Line With Trigger", 30);
        final int X = 100;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 5).animations(anims).build());
        // n is the Standard at 600. The Standard at 700 is added to the pattern after it, so it
        // follows n at the top level rather than sitting under it.
        Node n = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 6).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 7).animations(anims).build());

        // n's left line starts at x 30, then runs 100, 200 and 300, and ends with a Tank at 400.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(30).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X * 4).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternDoubleStandardLineWithTriggerMirrored(Animations anims) {
        return patternDoubleStandardLineWithTrigger(anims).mirror().freeze();
    }

    /**
     * Builds a chain five levels deep, with a Tank closing each stage. A Tank with hpNb 2 at the
     * top level leads to three Standards, which lead to a Tank, which leads to four Standards,
     * which lead to a Tank with hpNb 4.
     */
    public static EnemyPattern patternGradualSimpleTanks(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Gradual Simple Tanks", 30);
        final int X = 100;

        Node n = pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X).hpNb(2).animations(anims).build());

        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        // n1 is the third Standard in n's right queue (x 300), and n2, the Tank at 100, hangs
        // under it.
        Node n1 = n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        Node n2 = n1.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X).animations(anims).build());

        n2.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n2.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        n2.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());
        // The Node of the Standard at 400 is used right away: the final Tank, with hpNb 4, goes
        // into that Standard's left queue, one level below n2.
        n2.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X * 4).animations(anims).build()).addToLeftQueue(EnemyBuilders.
                TankBuilder.builder().x(X).hpNb(4).animations(anims).build());


        return pattern.freeze();
    }

    public static EnemyPattern patternGradualSimpleTanksMirrored(Animations anims) {
        return patternGradualSimpleTanks(anims).mirror().freeze();
    }

    /**
     * The top level has a Tank in the left queue and, in the right queue, three Standards followed
     * by a Tank (n). n gets the same pair of Standards, at 80 and 150, in each of its queues.
     */
    public static EnemyPattern patternSimpleTankBrawlWithTrigger(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("SimpleTankBrawlWithTrigger", 30);
        final int X = 100;

        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 2).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X * 3).animations(anims).build());

        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X * 4).animations(anims).build());

        // X - 20 gives 80 and X + 50 gives 150. The right queue repeats these values exactly.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X - 20).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 50).animations(anims).build());

        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X - 20).animations(anims).build());
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 50).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSimpleTankBrawlWithTriggerMirrored(Animations anims) {
        return patternSimpleTankBrawlWithTrigger(anims).mirror().freeze();
    }

    /**
     * Builds a five-level chain, from n through n2, n3 and n4. Each level branches into both
     * queues and adds stronger enemies, ending with eight enemies under n4.
     */
    public static EnemyPattern patternGradualIncrease(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Gradual Increase", 30);
        final int X = 100;

        // n is a single Standard at 150, the only top-level entry.
        Node n = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 50).animations(anims)
                .build());

        // n's right queue holds a Standard at 50. Its left queue holds a Standard at 60 and then
        // n2 at 160.
        n.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X - 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X - 40).animations(anims).build());
        Node n2 = n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 60).animations(anims)
                .build());
        // n2's left queue holds a Tank at 60. Its right queue holds a Tank at 70 with SWORD, then
        // n3, an Archer at 110.
        n2.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X - 40).animations(anims).build());
        n2.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X - 30).animations(anims).build(),
                Bonuses.BonusMessage.SWORD);
        Node n3 = n2.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 10).animations(anims)
                .build());
        // n3's left queue holds a Swift at 50, then n4, an Archer at 90. Its right queue holds a
        // Swift with hpNb 2 at 60 and a Standard at 90.
        n3.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(X - 50).animations(anims).build());
        Node n4 = n3.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X - 10).animations(anims)
                .build());
        n3.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(X - 40).hpNb(2).animations(anims).build());
        n3.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X - 10).animations(anims).build());
        // n4's left queue holds a Shield with hpNb 5 at 50, a Standard at 100 and an Archer at
        // 150. Its right queue holds five archers from 50 to 450, 100 apart.
        n4.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(X - 50).hpNb(5).animations(anims).build());
        n4.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X).animations(anims).build());
        n4.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 50).animations(anims).build());
        n4.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X - 50).animations(anims).build());
        n4.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 50).animations(anims).build());
        n4.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 150).animations(anims).build());
        n4.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 250).animations(anims).build());
        n4.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 350).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternGradualIncreaseMirrored(Animations anims) {
        return patternGradualIncrease(anims).mirror().freeze();
    }

    /**
     * The top-level right queue holds a Swift, two archers and a Tank with hpNb 5 at 500 (n). n's
     * left queue holds seven mixed enemies, from 50 to 600.
     */
    public static EnemyPattern patternBombTriggerApparition(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Bomb Trigger Apparition", 30);
        final int X = 100;

        // A Swift with hpNb 2 at 150 opens the line, followed by archers at 250 and 400.
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(X + 50).hpNb(2).animations(anims)
                .build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 150).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 300).animations(anims).build());

        Node n = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(X + 400).hpNb(5).animations(anims)
                .build());

        // n's left queue runs Standard 50, Tank 150, Archer 180, Swift 280, Standards at 400 and
        // 500, and Archer 600.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X - 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X + 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 80).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(X + 180).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 300).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 400).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 500).animations(anims).build());


        return pattern.freeze();
    }

    public static EnemyPattern patternBombTriggerApparitionMirrored(Animations anims) {
        return patternBombTriggerApparition(anims).mirror().freeze();
    }

    /**
     * The top-level right queue holds nine enemies from 100 to 1000. The last, an Archer, has a
     * Mage in its right queue and a five-enemy line in its left queue.
     */
    public static EnemyPattern patternDoubleLineWithTriggerAndArrowTrap(Animations anims) {
        EnemyPattern pattern = new EnemyPattern("Double Line With Trigger And Arrow Trap", 30);
        final int X = 100;

        // The groups are spaced 150 apart: two archers at 100 and 200, then Standard, Standard,
        // Archer at 350 to 550, and again at 700 to 900.
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 100).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 250).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 350).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 450).animations(anims).build());

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 600).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(X + 700).animations(anims).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 800).animations(anims).build());

        // n is the Archer at 1000, the last top-level entry.
        Node n = pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 900).animations(anims)
                .build());

        // The Mage at x 20 is the only entry in n's right queue.
        n.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(20).animations(anims).build());

        // n's left queue runs Standard 50, Tank 150, Archers at 180 and 280, and a Standard at
        // 400.
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X - 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(X + 50).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 80).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(X + 180).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(X + 300).animations(anims).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternDoubleLineWithTriggerAndArrowTrapMirrored(Animations anims) {
        return patternDoubleLineWithTriggerAndArrowTrap(anims).mirror().freeze();
    }

    // =======================================MISC FUNCTIONS================================

    private static EnemyPattern standardMediumStreamPlusTankLeft(Animations anims) {
        // Unlike the other layouts, this one is constructed with 100 instead of 30. It builds a
        // branching tree whose deepest node receives twenty archers from a loop.
        EnemyPattern pattern = new EnemyPattern("Standard Medium Stream Left", 100);
        // n starts as the first Shield at 10 in the top-level right queue; none of the Shields
        // here has an hpNb call.
        Node n = pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(10).animations(anims).build());
        // The second Shield at 40 gets a Shield at 0 in its left queue through the returned Node,
        // which is not kept.
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(40).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).animations(anims).build());
        // The first Shield's right queue gets a Tank at 20 and then an Archer at 40.
        n.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(20).animations(anims).build());
        // n is moved down two levels, to the Tank at 40 in the left queue of that Archer.
        n = n.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(40).animations(anims).build());
        // That Tank gets a Mage at 40 on the right and archers at 40 and 70 on the left; n then
        // moves to the Archer at 70.
        n.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(40).animations(anims).build());
        n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(anims).build());
        n = n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(anims).build());
        // For i from 0 to 9, i * 50 gives 0, 50, …, 450. Each step adds one Archer to each queue
        // of the Archer at 70, twenty in all.
        for (int i = 0; i < 10; i++) {
            n.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(i * 50).animations(anims).build());
            n.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(i * 50).animations(anims).build());
        }
        return pattern.freeze();
    }

    /**
     * The Left builder is private, so outside this class the layout is only reachable through this
     * mirrored form.
     */
    public static EnemyPattern standardMediumStreamPlusTankRight(Animations anims) {
        return standardMediumStreamPlusTankLeft(anims).mirror().freeze();
    }
    //=======================================MID-GAME LEVEL===============================

    public static class MidGame2 {
        /**
         * Constructed with 40. Both top-level queues get five Tanks at the same x values, with no
         * nested nodes and no hpNb calls.
         */
        static EnemyPattern massTankNode(Animations anims) {
            EnemyPattern pattern = new EnemyPattern("Tank Node", 40);
            final int X = 60;

            // With X at 60, i * X gives 0, 60, 120, 180 and 240. Each iteration adds to the left
            // queue first, then to the right.
            for (int i = 0; i < 5; i++) {
                pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(i * X).animations(anims).build());
                pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(i * X).animations(anims).build());
            }
            return pattern.freeze();
        }
    }
}
