/*
 * Builds three fixed enemy patterns led by tanks, each through a static factory that takes the
 * shared animation set, fills an EnemyPattern and returns the result of freeze. Each pattern
 * starts from a node returned by adding a tank to the pattern's right queue, and further enemies
 * are added to that node's queues or to nodes it returns in turn, giving a chain of groups. The
 * first pattern tags one archer with a sword bonus message, and the third joins branches with
 * Node.synchronize. All three pass the same int minimum to the EnemyPattern constructor.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.mid1;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class TankPush {
    /**
     * Int minimum passed to the EnemyPattern constructor by every pattern in this class.
     */
    private static final int MINIMAL_DISTANCE = 50;

    public static EnemyPattern patternMid1TankPush_1(SpawnerScenarii.Animations animations) {
        EnemyPattern enemyPattern = new EnemyPattern("patternMid1TankPush_1", MINIMAL_DISTANCE);

        // The first tank (8 hp) is the root every later group in this pattern hangs from.
        Node startNode = enemyPattern.addToRightQueue(
                TankBuilder.builder().x(50).hpNb(8).animations(animations).build());

        // The second tank, also at x 50, goes on startNode's right queue, and its node becomes the
        // anchor for the next two groups.
        Node tankNode1 = startNode.addToRightQueue(
                TankBuilder.builder().x(50).hpNb(8).animations(animations).build());

        // The archer is added with Bonuses.BonusMessage.SWORD as a second argument, the only enemy
        // in this class built with a bonus message.
        startNode.addToLeftQueue(ArcherBuilder.builder().x(150).animations(animations).build(), Bonuses.BonusMessage.SWORD);

        // The third tank, again at x 50, continues the right-side chain and anchors the final left
        // group.
        Node tankNode2 = tankNode1.addToRightQueue(
                TankBuilder.builder().x(50).hpNb(8).animations(animations).build());

        // A fourth tank goes on tankNode1's right queue after tankNode2; its node is not kept.
        tankNode1.addToRightQueue(TankBuilder.builder().x(100).hpNb(8).animations(animations).build());

        // Two shields escort the second tank at x 40 (2 hp) and x 85 (1 hp).
        tankNode1.addToLeftQueue(ShieldBuilder.builder().x(40).hpNb(2).animations(animations).build());
        tankNode1.addToLeftQueue(ShieldBuilder.builder().x(85).hpNb(1).animations(animations).build());

        // Neither add sets hpNb, so the shield at x 0 and the archer at x 45 keep the builder's
        // default hp.
        tankNode2.addToLeftQueue(ShieldBuilder.builder().x(0).animations(animations).build());
        tankNode2.addToLeftQueue(ArcherBuilder.builder().x(45).animations(animations).build());

        return enemyPattern.freeze();
    }

    public static EnemyPattern patternMid1TankPush_2(SpawnerScenarii.Animations animations) {
        EnemyPattern enemyPattern = new EnemyPattern("patternMid1TankPush_2", MINIMAL_DISTANCE);

        // Every tank in this pattern gets 10 hp, except the one at x 0 further down.
        Node startNode = enemyPattern.addToRightQueue(
                TankBuilder.builder().x(100).hpNb(10).animations(animations).build());

        // This archer goes on the pattern's own right queue next to startNode, not under it.
        enemyPattern.addToRightQueue(ArcherBuilder.builder().x(170).animations(animations).build());

        startNode.addToRightQueue(TankBuilder.builder().x(100).hpNb(10).animations(animations).build());
        startNode.addToRightQueue(ArcherBuilder.builder().x(170).animations(animations).build());

        // The third add to startNode's right queue; its node anchors the last two groups.
        Node node2 = startNode.addToRightQueue(
                ArcherBuilder.builder().x(215).animations(animations).build());

        node2.addToRightQueue(TankBuilder.builder().x(100).hpNb(10).animations(animations).build());
        node2.addToRightQueue(ArcherBuilder.builder().x(170).animations(animations).build());
        node2.addToRightQueue(ArcherBuilder.builder().x(215).animations(animations).build());
        // The right group gets two archers, both at x 215.
        node2.addToRightQueue(ArcherBuilder.builder().x(215).animations(animations).build());

        // This tank has no hpNb, unlike the 10-hp tanks above, and starts a left row of one tank
        // and four archers spaced 45 apart from x 0 to 180.
        node2.addToLeftQueue(TankBuilder.builder().x(0).animations(animations).build());
        node2.addToLeftQueue(ArcherBuilder.builder().x(45).animations(animations).build());
        node2.addToLeftQueue(ArcherBuilder.builder().x(90).animations(animations).build());
        node2.addToLeftQueue(ArcherBuilder.builder().x(135).animations(animations).build());
        node2.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());

        return enemyPattern.freeze();
    }

    public static EnemyPattern patternMid1TankPush_3(SpawnerScenarii.Animations animations) {
        EnemyPattern enemyPattern = new EnemyPattern("patternMid1TankPush_3", MINIMAL_DISTANCE);

        // Heaviest tank in the class, 16 hp, at the head of the right queue.
        Node startNode1 = enemyPattern.addToRightQueue(
                TankBuilder.builder().x(100).hpNb(16).animations(animations).build());

        // Only the standard's node is kept; the bomb added next goes on the same left queue but is
        // not passed to Node.synchronize.
        Node startNode2 = enemyPattern.addToLeftQueue(
                StandardBuilder.builder().x(110).animations(animations).build());
        enemyPattern.addToLeftQueue(BombBuilder.builder().x(185).animations(animations).build());

        // The tank branch and the standard branch are joined here, and both middle groups hang
        // from the returned node.
        Node baseNode = Node.synchronize(startNode1, startNode2);

        Node tmpNode1 = baseNode.addToRightQueue(SwiftBuilder.builder().x(100).hpNb(4).animations(animations).build());
        // tmpNode2 is the second add to baseNode's right queue, after the 4-hp swift.
        Node tmpNode2 = baseNode.addToRightQueue(StandardBuilder.builder().x(200).animations(animations).build());

        // The second argument is a chain, so tmpNode1 is synchronized with the deepest node: a
        // standard at x 110 on tmpNode2's left queue, then a standard at x 110 on that node's
        // right queue.
        Node synchronizedNode = Node.synchronize(tmpNode1, tmpNode2
                .addToLeftQueue(StandardBuilder.builder().x(110).animations(animations).build())
                .addToRightQueue(StandardBuilder.builder().x(110).animations(animations).build()));

        // The pattern ends with a second 4-hp swift, at x 200, after the synchronized node.
        synchronizedNode.addToRightQueue(SwiftBuilder.builder().x(200).hpNb(4).animations(animations).build());

        return enemyPattern.freeze();
    }

}
