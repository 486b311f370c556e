/*
 * Builds four early enemy patterns, each shaped as a tree. Each method creates an EnemyPattern
 * with a debug name and MINIMAL_DISTANCE1, and puts root enemies into its right or left queue.
 * Every add call returns a Node under which further enemies can be queued. Keeping a Node
 * reference makes the next enemies siblings under one parent, while reassigning it builds a chain
 * that goes down one level at a time. Every enemy gets the caller's Animations, and each method
 * returns pattern.freeze().
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.early;

import static com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage.SWORD;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class IncrementalV2 {

    /**
     * All four factories in this class pass this as the second EnemyPattern argument.
     */
    private static final float MINIMAL_DISTANCE1 = 90f;
    private static final float MINIMAL_DISTANCE2 = 90f;


    public static EnemyPattern patternEarlyIncremental_1v2(Animations animations) {

        String debug = "patternEarlyIncremental_1v2";
        EnemyPattern pattern = new EnemyPattern(debug, MINIMAL_DISTANCE1);
        // The standard enemy at x 30 is the single root, and every other enemy in this pattern
        // hangs beneath it.
        Node lastNodeRow1 = pattern.addToRightQueue(StandardBuilder.builder().x(30f).animations(animations).build());
        Node lastNode = null;
        // x is an int, so each compound += with a float literal narrows the result back to int.
        // The offsets used here are whole numbers, so nothing is lost.
        int x = 0;
        for (int i = 1; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                // Offsets run 55, 110 and 165 in the first row, then jump by 80 between rows: 300,
                // 355 and 410, then 545, 600 and 655.
                x += 55f;
                // All nine enemies are siblings under the same root rather than a chain. lastNode
                // ends on the last of them, at x 655.
                lastNode = lastNodeRow1
                        .addToRightQueue(StandardBuilder.builder().x(x).animations(animations).build());
            }
            x += 80f;
        }

        int x2 = 0;
        // Ten pairs hang off the x 655 node, one enemy in each queue. Their offsets are x2 - 10
        // for x2 = 45..450, so 35, 80, and so on up to 440.
        for (int i = 0; i < 10; i++) {
            x2 += 45f;
            lastNode.addToLeftQueue(StandardBuilder.builder().x(x2 - 10f).animations(animations).build());
            lastNode.addToRightQueue(StandardBuilder.builder().x(x2 - 10f).animations(animations).build());
        }
        return pattern.freeze();
    }

    public static EnemyPattern patternEarlyIncremental_2v2(Animations animations) {

        String debug = "patternEarlyIncremental_2v2";
        EnemyPattern pattern = new EnemyPattern(debug, MINIMAL_DISTANCE1);
        Node nodeRight = pattern.addToRightQueue(TankBuilder.builder().animations(animations).build());
        // Only the left root is given the SWORD argument.
        Node nodeLeft = pattern.addToLeftQueue(TankBuilder.builder().animations(animations).build(), SWORD);

        for (int i = 2; i < 4; i++) {
            // Row i holds i tanks, spaced 45 apart and shifted 5 further left per row: row 2 sits
            // at -10 and 35, row 3 at -15, 30 and 75.
            int x = -i * 5;
            // every enemy of a row hangs off the last node of the previous row
            Node rowRight = nodeRight;
            Node rowLeft = nodeLeft;
            for (int j = 0; j < i; j++) {
                nodeRight = rowRight.addToRightQueue(
                        TankBuilder.builder().x(j * 45 + x).animations(animations).build()
                );
                nodeLeft = rowLeft.addToLeftQueue(
                        TankBuilder.builder().x(j * 45 + x).animations(animations).build()
                );
            }
        }
        return pattern.freeze();
    }

    public static EnemyPattern patternEarlyIncremental_3v2(Animations animations) {

        String debug = "patternEarlyIncremental_3v2";
        EnemyPattern pattern = new EnemyPattern(debug, MINIMAL_DISTANCE1);
        Node node = pattern.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        // Three archers at x 20 are chained one under another, so node ends three levels below the
        // root.
        for (int i = 1; i < 4; i++) {
            node = node.addToRightQueue(ArcherBuilder.builder().x(20f).animations(animations).build());
        }
        // From here, each step adds archers at 0 and 45 to one queue and moves down to the one at
        // 45, switching sides left, right, left.
        node.addToLeftQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node = node.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node = node.addToRightQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node = node.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        // The last two steps add triples at 0, 45 and 90. The left archer at 90 becomes the parent
        // of the final right triple.
        node.addToLeftQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node = node.addToLeftQueue(ArcherBuilder.builder().x(90f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(90f).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternEarlyIncremental_4v2(Animations animations) {

        String debug = "patternEarlyIncremental_4v2";
        EnemyPattern pattern = new EnemyPattern(debug, MINIMAL_DISTANCE1);
        Node node = pattern.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        // This is the only difference from patternEarlyIncremental_3v2: the three chained archers
        // sit at x 0 instead of 20.
        for (int i = 1; i < 4; i++) {
            node = node.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        }
        node.addToLeftQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node = node.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node = node.addToRightQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node = node.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node = node.addToLeftQueue(ArcherBuilder.builder().x(90f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(0f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(90f).animations(animations).build());

        return pattern.freeze();
    }

}
