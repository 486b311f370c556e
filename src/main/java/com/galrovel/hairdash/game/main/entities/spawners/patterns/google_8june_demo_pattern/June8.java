/*
 * Builds named enemy spawn patterns through static factories. Each factory takes the shared
 * Animations and an invert flag and returns a frozen EnemyPattern. Every method follows the same
 * order: create the pattern with a name and a number, queue builder-made enemies on its left and
 * right queues, keep some of the returned Nodes, and hang further enemies off those Nodes, either
 * directly or after joining two of them with Node.synchronize. The pattern is frozen last, and
 * passed through mirror when invert is true. The methods share no state, and each call builds a
 * new tree.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.google_8june_demo_pattern;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftHardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankGoldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static factories and declares no fields, so patterns are obtained without creating an
 * instance.
 */
public class June8 {

    /**
     * Two 3-hp swifts go on the right queue (x 120, 220). The left queue gets a swift, a shield,
     * two swifts and a shield, stepping by 100 from 160 to 560. The second right swift is joined
     * with the last left shield. The joined node gets four archers and a bomb on its left queue,
     * and the second of those archers starts its own right queue of four more archers.
     */
    public static EnemyPattern swiftSlapAroundTheTargetX4ArcherBombAfter(Animations anims,
            boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern(
                "swiftSlapAroundTheTargetX4ArcherBombAfter", 40);
        enemyPattern.addToRightQueue(SwiftBuilder.builder().x(120).hpNb(3)
                .animations(anims).build());
        // Only the second right node is kept, because it is one end of the join below; the first
        // right enemy needs no handle.
        final Node swiftRight = enemyPattern.addToRightQueue(
                SwiftBuilder.builder().x(220).hpNb(3).animations(anims).build());
        enemyPattern.addToLeftQueue(
                SwiftBuilder.builder().x(160).hpNb(2)
                        .animations(anims).build());
        enemyPattern.addToLeftQueue(ShieldBuilder.builder()
                .x(260).hpNb(2)
                .animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder()
                .x(360)
                .hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder()
                .x(460)
                .hpNb(2).animations(anims).build());
        // The shield at x 560 closes the left queue and is kept as the left-hand end of the join.
        final Node tail = enemyPattern.addToLeftQueue(ShieldBuilder.builder()
                .x(560)
                .hpNb(2).animations(anims).build());
        // Joins the right swift at x 220 and the left shield at x 560 into one node; everything
        // queued on synchronize below is attached to that joined node rather than to either
        // original queue.
        final Node synchronize = Node.synchronize(swiftRight, tail);
        synchronize.addToLeftQueue(ArcherBuilder.builder().x(30).animations(anims)
                .build());
        // The archer at x 80 is kept as a branch point; its own right queue is filled after the
        // left queue of the joined node is complete.
        final Node fork1 = synchronize
                .addToLeftQueue(ArcherBuilder.builder().x(80).animations(anims).build());
        synchronize
                .addToLeftQueue(ArcherBuilder.builder().x(130).animations(anims).build());
        synchronize.addToLeftQueue(ArcherBuilder.builder().x(180)
                .animations(anims).build());
        synchronize
                .addToLeftQueue(BombBuilder.builder().x(230).animations(anims).build());

        // These archers sit 10 units right of the ones on the joined node's left queue: 40 against
        // 30, 90 against 80, 140 against 130, 190 against 180.
        fork1.addToRightQueue(
                ArcherBuilder.builder().x(40).animations(anims).build());
        fork1.addToRightQueue(
                ArcherBuilder.builder().x(90).animations(anims).build());
        fork1.addToRightQueue(
                ArcherBuilder.builder().x(140).animations(anims).build());
        fork1.addToRightQueue(
                ArcherBuilder.builder().x(190).animations(anims).build());

        // freeze runs before mirror, so mirroring works on the finished tree; both branches build
        // the same tree and differ only in the mirror call.
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Opens like the archer variant, but the last three left nodes are all kept and paired into
     * two joins. Each join gets one shield, and those two shields are joined again into fork. fork
     * carries a single bomb on the right and six enemies on the left, ending with a 4-hp tank and
     * a bomb.
     */
    public static EnemyPattern swiftSlapAroundTheTargetX4SwiftBombAfter(Animations anims,
            boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern(
                "swiftSlapAroundTheTargetX4SwiftBombAfter", 40);
        enemyPattern.addToRightQueue(SwiftBuilder.builder().x(120).hpNb(3)
                .animations(anims).build());
        final Node swiftRight = enemyPattern.addToRightQueue(
                SwiftBuilder.builder().x(220).hpNb(3).animations(anims).build());
        enemyPattern.addToLeftQueue(
                SwiftBuilder.builder().x(160).hpNb(2)
                        .animations(anims).build());
        enemyPattern.addToLeftQueue(ShieldBuilder.builder()
                .x(260).hpNb(2)
                .animations(anims).build());
        final Node tail = enemyPattern.addToLeftQueue(SwiftBuilder.builder()
                .x(360)
                .hpNb(2).animations(anims).build());
        final Node tail2 = enemyPattern.addToLeftQueue(SwiftBuilder.builder()
                .x(460)
                .hpNb(2).animations(anims).build());
        final Node tail3 = enemyPattern.addToLeftQueue(ShieldBuilder.builder()
                .x(560)
                .hpNb(2).animations(anims).build());
        // The right swift at x 220 is paired with the left swift at x 360, which is the third left
        // enemy and not the end of the queue.
        final Node synchronize = Node.synchronize(swiftRight, tail);
        // The remaining two left nodes (swift at 460, shield at 560) form the second pair.
        final Node synchronize2 = Node.synchronize(tail2, tail3);

        // The two shields are added inline as arguments, so each lands on its own join's left
        // queue before the pair is joined again; the result is a two-level join feeding fork.
        final Node fork = Node.synchronize(
                synchronize.addToLeftQueue(ShieldBuilder.builder().x(60).hpNb(2)
                        .animations(anims).build()),
                synchronize2.addToLeftQueue(ShieldBuilder.builder().x(100).hpNb(2)
                        .animations(anims).build()));

        // Direction sequence handed to the SwiftHard enemy through dirs: one RIGHT followed by
        // four LEFTs.
        final List<Direction> movesRight = Arrays.asList(Direction.RIGHT, Direction.LEFT, Direction.LEFT,
                Direction.LEFT, Direction.LEFT);
        final List<Direction> movesLeft = Arrays.asList(Direction.RIGHT, Direction.LEFT, Direction.RIGHT,
                Direction.RIGHT);
        final List<Direction> movesNoBullet = Arrays.asList(Direction.RIGHT, Direction.LEFT, Direction.RIGHT);
        // fork's right queue holds only this bomb at x 50, while its left queue receives six
        // enemies below.
        fork.addToRightQueue(BombBuilder.builder().x(50).animations(anims).build());
        // The SwiftHard enemy at x 90 is the first on fork's left queue and takes the movesRight
        // sequence.
        fork.addToLeftQueue(SwiftHardBuilder.builder().x(90).dirs(movesRight).animations(anims).build());

        // Three 2-hp swifts spaced 60 apart: 170, 230, 290.
        fork.addToLeftQueue(SwiftBuilder.builder().x(170).hpNb(2).animations(anims).build());
        fork.addToLeftQueue(SwiftBuilder.builder().x(230).hpNb(2).animations(anims).build());
        fork.addToLeftQueue(SwiftBuilder.builder().x(290).hpNb(2).animations(anims).build());

        // A 4-hp tank at 370 and a bomb at 430 close fork's left queue.
        fork.addToLeftQueue(TankBuilder.builder().x(370).hpNb(4).animations(anims).build());
        fork.addToLeftQueue(BombBuilder.builder().x(430).animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * The smallest pattern here: two 3-hp swifts on the right (x 120, 220) and two 2-hp swifts on
     * the left (x 160, 260). No node is kept and no join or branch is made.
     */
    public static EnemyPattern swiftSlapAroundTheTargetX4(Animations anims, boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern("swiftSlapAroundTheTargetX4", 40);
        enemyPattern.addToRightQueue(SwiftBuilder.builder().x(120).hpNb(3)
                .animations(anims).build());
        enemyPattern.addToRightQueue(SwiftBuilder.builder().x(220).hpNb(3)
                .animations(anims).build());
        enemyPattern.addToLeftQueue(
                SwiftBuilder.builder().x(160).hpNb(2)
                        .animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder()
                .x(260).hpNb(2)
                .animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Each side opens with a gold tank at the same x 80 but with different hp, 3 on the left and
     * 20 on the right. Each tank is followed by one more enemy: a bomb at 130 on the left and an
     * archer at 140 on the right.
     */
    public static EnemyPattern hardTankAroundTheTargetX2TankPushRun(Animations anims, boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern("hardTankAroundTheTargetX2TankPushRun", 30);
        enemyPattern.addToLeftQueue(TankGoldBuilder.builder().x(80).hpNb(3)
                .animations(anims).build());
        enemyPattern.addToLeftQueue(BombBuilder.builder().x(130).animations(anims).build());
        enemyPattern.addToRightQueue(TankGoldBuilder.builder().x(80).hpNb(20)
                .animations(anims).build());
        enemyPattern.addToRightQueue(ArcherBuilder.builder().x(140).animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Same opening as the push-run pattern, but the right queue ends with a bomb at x 140 instead
     * of an archer. That bomb's node then gets both a left and a right queue.
     */
    public static EnemyPattern hardTankAroundTheTargetX2TankPushRunBomb(Animations anims,
            boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern(
                "hardTankAroundTheTargetX2TankPushRunBomb", 30);
        enemyPattern.addToLeftQueue(TankGoldBuilder.builder().x(80).hpNb(3)
                .animations(anims).build());
        enemyPattern.addToLeftQueue(BombBuilder.builder().x(130).animations(anims).build());
        enemyPattern.addToRightQueue(TankGoldBuilder.builder().x(80).hpNb(20)
                .animations(anims).build());
        // center is the bomb's node; the enemies queued on it branch from that bomb rather than
        // extending the pattern's right queue.
        final Node center = enemyPattern
                .addToRightQueue(BombBuilder.builder().x(140).animations(anims).build());
        // Both branches of center are identical: a 2-hp shield at 120, then an archer at 160.
        center.addToLeftQueue(ShieldBuilder.builder().x(120).hpNb(2).animations(anims).build());
        center.addToLeftQueue(ArcherBuilder.builder().x(160).animations(anims).build());

        center.addToRightQueue(ShieldBuilder.builder().x(120).hpNb(2).animations(anims).build());
        center.addToRightQueue(ArcherBuilder.builder().x(160).animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * The right queue holds one bomb, and the left queue runs from a SwiftHard enemy through four
     * swifts and a tank to a bomb. The first and last left nodes are joined. The joined node gets
     * the same four enemies on each side, and each side's bomb is kept to receive one extra bomb.
     */
    public static EnemyPattern swiftAroundTheTargetAndBombs(Animations anims, boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern("swiftAroundTheTargetAndBombs", 40);
        // The sequence is RIGHT then three LEFTs, one LEFT fewer than in the SwiftBombAfter
        // pattern.
        final List<Direction> movesRight = Arrays.asList(Direction.RIGHT, Direction.LEFT, Direction.LEFT,
                Direction.LEFT);


        enemyPattern.addToRightQueue(BombBuilder.builder().x(50).animations(anims).build());
        // The SwiftHard node opens the left queue. It is kept so it can be joined with the bomb
        // that closes that same queue, unlike the earlier patterns, which join across the two
        // queues.
        final Node swiftRight = enemyPattern.addToLeftQueue(SwiftHardBuilder.builder().x(90).dirs(movesRight).animations(anims).build());
        // Four 2-hp swifts at 170, 230, 290, 350, stepping by 60.
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(170).hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(230).hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(290).hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(350).hpNb(2).animations(anims).build());

        enemyPattern.addToLeftQueue(TankBuilder.builder().x(430).hpNb(3).animations(anims).build());

        // The bomb at x 490 ends the left queue and is the second end of the join.
        final Node tail = enemyPattern.addToLeftQueue(BombBuilder.builder().x(490).animations(anims).build());
        final Node synchronize = Node.synchronize(swiftRight, tail);

        // Each side of the join gets a 10-hp gold tank at 100, a bomb at 160, and archers at 220
        // and 280.
        synchronize.addToLeftQueue(TankGoldBuilder.builder().x(100).hpNb(10).animations(anims).build());
        // The left-side bomb is kept as transit so one more bomb can branch from it.
        final Node transit = synchronize.addToLeftQueue(BombBuilder.builder().x(160).animations(anims).build());
        synchronize.addToLeftQueue(ArcherBuilder.builder().x(220).animations(anims).build());
        synchronize.addToLeftQueue(ArcherBuilder.builder().x(280).animations(anims).build());

        synchronize.addToRightQueue(TankGoldBuilder.builder().x(100).hpNb(10).animations(anims).build());
        // The right-side bomb is kept for the same reason as transit.
        final Node transitRight = synchronize.addToRightQueue(BombBuilder.builder().x(160).animations(anims).build());
        synchronize.addToRightQueue(ArcherBuilder.builder().x(220).animations(anims).build());
        synchronize.addToRightQueue(ArcherBuilder.builder().x(280).animations(anims).build());

        // The extra bombs differ by side: x 180 on transit's left queue, x 240 on transitRight's
        // right queue. Mirroring the finished pattern therefore does not give the same tree back.
        transit.addToLeftQueue(BombBuilder.builder().x(180).animations(anims).build());
        transitRight.addToRightQueue(BombBuilder.builder().x(240).animations(anims).build());

        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Like swiftAroundTheTargetAndBombs, but the left queue is longer and mixes in archers, a 4-hp
     * shield and more swifts before the tank and bomb. Left-queue positions mostly step by 60; the
     * two 80-unit gaps are 90 to 170 and 530 to 610. After the first and last left nodes are
     * joined, each side gets a 12-hp gold tank, a bomb and an archer, with no further branches.
     */
    public static EnemyPattern swiftAroundTheTargetAndArcherAndBombs(Animations anims,
            boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern(
                "swiftAroundTheTargetAndArcherAndBombs", 40);
        final List<Direction> movesRight = Arrays.asList(Direction.RIGHT, Direction.LEFT, Direction.LEFT,
                Direction.LEFT);


        enemyPattern.addToRightQueue(BombBuilder.builder().x(50).animations(anims).build());
        final Node swiftRight = enemyPattern.addToLeftQueue(SwiftHardBuilder.builder().x(90).dirs(movesRight).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(170).hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(ArcherBuilder.builder().x(230).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(290).hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(ShieldBuilder.builder().x(350).hpNb(4).animations(anims).build());

        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(410).hpNb(2).animations(anims).build());
        enemyPattern.addToLeftQueue(ArcherBuilder.builder().x(470).animations(anims).build());
        enemyPattern.addToLeftQueue(SwiftBuilder.builder().x(530).hpNb(2).animations(anims).build());

        enemyPattern.addToLeftQueue(TankBuilder.builder().x(610).hpNb(3).animations(anims).build());
        // The bomb at x 670 closes the left queue and is joined with the SwiftHard node at x 90.
        final Node tail = enemyPattern.addToLeftQueue(BombBuilder.builder().x(670).animations(anims).build());
        final Node synchronize = Node.synchronize(swiftRight, tail);

        // Left and right sides of the join use the same enemies and x values: 100, 160, 220.
        synchronize.addToLeftQueue(TankGoldBuilder.builder().x(100).hpNb(12).animations(anims).build());
        synchronize.addToLeftQueue(BombBuilder.builder().x(160).animations(anims).build());
        synchronize.addToLeftQueue(ArcherBuilder.builder().x(220).animations(anims).build());

        synchronize.addToRightQueue(TankGoldBuilder.builder().x(100).hpNb(12).animations(anims).build());
        synchronize.addToRightQueue(BombBuilder.builder().x(160).animations(anims).build());
        synchronize.addToRightQueue(ArcherBuilder.builder().x(220).animations(anims).build());

        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Flat pattern with no kept nodes or joins. The right queue has five 2-hp shields every 50
     * units from 50 to 250, then an archer at 300. The left queue has archers at 20 and 50, then a
     * bomb at 100.
     */
    public static EnemyPattern shieldLineArcherBombRisk(Animations anims, boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern("shieldLineArcherBombRisk", 40);
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(50).hpNb(2)
                .animations(anims).build());
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(100).hpNb(2)
                .animations(anims).build());
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(150).hpNb(2)
                .animations(anims).build());
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(200).hpNb(2)
                .animations(anims).build());
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(250).hpNb(2)
                .animations(anims).build());
        enemyPattern.addToRightQueue(ArcherBuilder.builder().x(300).animations(anims).build());
        enemyPattern.addToLeftQueue(ArcherBuilder.builder().x(20).animations(anims).build());
        enemyPattern.addToLeftQueue(ArcherBuilder.builder().x(50).animations(anims).build());
        enemyPattern.addToLeftQueue(BombBuilder.builder().x(100).animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Each queue opens with a 10-hp shield at x 70, then an archer at x 110. The two archers are
     * joined. Each side of the joined node then gets an 8-hp shield at 70, a bomb at 110 and an
     * archer at 150.
     */
    public static EnemyPattern shieldAroundTargetPlusBombArcher(Animations anims, boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern("shieldAroundTargetPlusBombArcher", 30);
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(70).hpNb(10)
                .animations(anims).build());
        enemyPattern.addToLeftQueue(ShieldBuilder.builder().x(70).hpNb(10)
                .animations(anims).build());
        // The archers are queued inside the synchronize call. Java evaluates arguments left to
        // right, so the right archer is added before the left one, each on its own queue.
        final Node node = Node
                .synchronize(
                        enemyPattern.addToRightQueue(
                                ArcherBuilder.builder().x(110).animations(anims).build()),
                        enemyPattern.addToLeftQueue(
                                ArcherBuilder.builder().x(110).animations(anims).build()));

        // Left and right additions are interleaved here. The left side's shield comes before the
        // right side's three enemies, and its bomb and archer come after; both sides still end up
        // as shield, bomb, archer.
        node.addToLeftQueue(ShieldBuilder.builder().x(70).hpNb(8).animations(anims).build());
        node.addToRightQueue(ShieldBuilder.builder().x(70).hpNb(8).animations(anims).build());
        node.addToRightQueue(BombBuilder.builder().x(110).animations(anims).build());
        node.addToRightQueue(ArcherBuilder.builder().x(150).animations(anims).build());

        node.addToLeftQueue(BombBuilder.builder().x(110).animations(anims).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(150).animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }

    /**
     * Same opening and join as the bomb variant. After the join, the left side gets an 8-hp shield
     * at 90 and an archer at 150. The right side gets a shield at 90, a 4-hp swift at x 60 and an
     * archer at 150, so only the right side carries the swift.
     */
    public static EnemyPattern shieldAroundTargetPlusSwiftArcher(Animations anims, boolean invert) {
        final EnemyPattern enemyPattern = new EnemyPattern("shieldAroundTargetPlusSwiftArcher", 30);
        enemyPattern.addToRightQueue(ShieldBuilder.builder().x(70).hpNb(10)
                .animations(anims).build());
        enemyPattern.addToLeftQueue(ShieldBuilder.builder().x(70).hpNb(10)
                .animations(anims).build());
        final Node node = Node
                .synchronize(
                        enemyPattern.addToRightQueue(
                                ArcherBuilder.builder().x(110).animations(anims).build()),
                        enemyPattern.addToLeftQueue(
                                ArcherBuilder.builder().x(110).animations(anims).build()));

        node.addToLeftQueue(ShieldBuilder.builder().x(90).hpNb(8)
                .animations(anims).build());
        node.addToRightQueue(ShieldBuilder.builder().x(90).hpNb(8)
                .animations(anims).build());
        // This swift at x 60 has no counterpart on the left side, which goes straight from its
        // shield to its archer.
        node.addToRightQueue(
                SwiftBuilder.builder().x(60).hpNb(4).animations(anims).build());
        node.addToRightQueue(ArcherBuilder.builder().x(150).animations(anims).build());

        node.addToLeftQueue(ArcherBuilder.builder().x(150).animations(anims).build());
        return invert ? enemyPattern.freeze().mirror() : enemyPattern.freeze();
    }
}
