/*
 * Builds two fixed enemy patterns, each through a static factory that takes the shared animation
 * set, fills an EnemyPattern with builder-made enemies and returns the result of freeze. Enemies
 * go either onto the pattern's own right and left queues or onto the queues of a Node returned by
 * an earlier add, so later groups are attached under earlier enemies. The first pattern also joins
 * a right-queue node and a left-queue node with Node.synchronize and hangs its next group off the
 * node that call returns.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.mid1;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class BombRuns {
    /**
     * Float minimum passed to the EnemyPattern constructor by both patterns in this class.
     */
    private static final float MINIMAL_DISTANCE2 = 80;

    /**
     * Uses one bomb on the right and a row of eleven standards on the left, whose last node is
     * synchronized with the bomb before two more groups follow.
     */
    public static EnemyPattern patternMid1BombRun_1(SpawnerScenarii.Animations animations) {
        EnemyPattern enemyPattern = new EnemyPattern("patternMid1BombRun_1", MINIMAL_DISTANCE2);

        // The x is integer arithmetic, 100 * 3 = 300, / 2 = 150, - 20 = 130; the node is kept so
        // it can be synchronized below.
        Node lastBombNode = enemyPattern.addToRightQueue(BombBuilder.builder().x(100 * 3 / 2 - 20).animations(animations).build());

        // The left row runs from x 50 to 1050 in steps of 100, eleven standards in all.
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(50).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(150).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(250).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(350).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(450).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(550).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(650).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(750).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(850).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(950).animations(animations).build());

        // The 1050 standard is added here rather than in the row above so its node can be passed
        // to Node.synchronize together with the bomb node.
        Node baseNode = Node.synchronize(lastBombNode, enemyPattern.addToLeftQueue(StandardBuilder.builder().x(1050).animations(animations).build()));

        // No x is set here, so this enemy keeps whatever position the builder gives by default.
        baseNode.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        baseNode.addToLeftQueue(StandardBuilder.builder().x(70).animations(animations).build());
        baseNode.addToLeftQueue(StandardBuilder.builder().x(140).animations(animations).build());
        baseNode.addToLeftQueue(SwiftBuilder.builder().x(210).hpNb(3).animations(animations).build());
        // This node is the fifth enemy on baseNode's left queue (x 280) and is kept so the last
        // group can hang off it; the two adds after it still go to baseNode.
        Node endBase = baseNode.addToLeftQueue(StandardBuilder.builder().x(280).animations(animations).build());
        baseNode.addToLeftQueue(StandardBuilder.builder().x(350).animations(animations).build());
        // Closes baseNode's left queue with a bomb at x 490, after a 140 gap instead of the 70
        // used between the standards.
        baseNode.addToLeftQueue(BombBuilder.builder().x(490).animations(animations).build());

        // Five standards spaced 70 apart, from x 35 to 315, offset by half a step from baseNode's
        // row (0, 70, 140, …).
        endBase.addToRightQueue(StandardBuilder.builder().x(35).animations(animations).build());
        endBase.addToRightQueue(StandardBuilder.builder().x(105).animations(animations).build());
        endBase.addToRightQueue(StandardBuilder.builder().x(175).animations(animations).build());
        endBase.addToRightQueue(StandardBuilder.builder().x(245).animations(animations).build());
        endBase.addToRightQueue(StandardBuilder.builder().x(315).animations(animations).build());

        // The frozen pattern is returned; the local EnemyPattern is not used after this.
        return enemyPattern.freeze();
    }

    /**
     * Flat pattern with no kept nodes, so every enemy sits directly on one of the pattern's two
     * queues.
     */
    public static EnemyPattern patternMid1BombRun_2(SpawnerScenarii.Animations animations) {
        EnemyPattern enemyPattern = new EnemyPattern("patternMid1BombRun_2", MINIMAL_DISTANCE2);

        // Three bombs on the right queue at x 100, 200 and 300.
        enemyPattern.addToRightQueue(BombBuilder.builder().x(100).animations(animations).build());
        enemyPattern.addToRightQueue(BombBuilder.builder().x(200).animations(animations).build());
        enemyPattern.addToRightQueue(BombBuilder.builder().x(300).animations(animations).build());

        // Eleven standards on the left queue at x 100 through 1100, 100 apart; the first three
        // share x with the bombs.
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(200).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(300).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(400).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(500).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(600).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(700).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(800).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(900).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(1000).animations(animations).build());
        enemyPattern.addToLeftQueue(StandardBuilder.builder().x(1100).animations(animations).build());

        return enemyPattern.freeze();
    }

}
