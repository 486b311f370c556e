/*
 * Builds two early enemy patterns that mix standard, archer, tank, shield and mage enemies, all
 * given the caller's Animations. patternEarlyMix_1v1 grows a tree by moving a few Node variables
 * down through it. It sets hit points on tanks and shields with hpNb, and joins two tank branches
 * with Node.synchronize before adding the last enemies. patternEarlyMix_2v1 is mostly a flat run
 * of enemies on the pattern's right queue, with mages attached under two of them. Both methods
 * return pattern.freeze().
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.early;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.MageBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class Mix {

    /**
     * Only patternEarlyMix_1v1 uses this value; patternEarlyMix_2v1 passes 30 directly.
     */
    private static final float MINIMAL_DISTANCE1 = 120f;


    public static EnemyPattern patternEarlyMix_1v1(Animations animations) {

        String debug = "patternEarlyMix_1v1";
        EnemyPattern pattern = new EnemyPattern(debug, MINIMAL_DISTANCE1);
        Node tempNode = pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        // secondNode is kept in its own variable so that left-queue archers can still be added
        // under it after tempNode moves on.
        Node secondNode = tempNode.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        tempNode.addToRightQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        // tempNode drops to a standard enemy under secondNode. secondNode then gets two more left
        // archers, at 45 and 130, as siblings of that standard.
        tempNode = secondNode.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        secondNode.addToLeftQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        secondNode.addToLeftQueue(ArcherBuilder.builder().x(130f).animations(animations).build());
        // Each level from here pairs a tank or shield with archers in one queue, then steps
        // tempNode down to the last archer added. The sides go right, left, right.
        tempNode.addToRightQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        tempNode = tempNode.addToRightQueue(ArcherBuilder.builder().x(50f).animations(animations).build());
        tempNode.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        tempNode.addToLeftQueue(ArcherBuilder.builder().x(50f).animations(animations).build());
        tempNode = tempNode.addToLeftQueue(ArcherBuilder.builder().x(95f).animations(animations).build());
        tempNode.addToRightQueue(ShieldBuilder.builder().hpNb(3).animations(animations).build());
        tempNode = tempNode.addToRightQueue(ArcherBuilder.builder().x(45f).animations(animations).build());
        // Two tanks with hpNb 4 are placed under the same archer, one in each queue, and their
        // nodes are kept for Node.synchronize.
        Node tempNode2 = tempNode.addToLeftQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        Node tempNode3 = tempNode.addToRightQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        Node tempNode4 = Node.synchronize(tempNode2, tempNode3);
        // The synchronized node is the parent of the final three enemies: two tanks on the left,
        // at the default x and at 100, and a mage on the right.
        tempNode4.addToLeftQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        tempNode4.addToLeftQueue(TankBuilder.builder().x(100f).hpNb(4).animations(animations).build());
        tempNode4.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternEarlyMix_2v1(Animations animations) {

        String debug = "patternEarlyMix_2v1";
        // The minimal distance here is 30, a quarter of the 120 used by patternEarlyMix_1v1.
        EnemyPattern pattern = new EnemyPattern(debug, 30f);
        // All 22 enemies go straight onto the pattern's right queue. x starts at 90, then 200, and
        // from there rises by 120 each step up to 2600.
        pattern.addToRightQueue(StandardBuilder.builder().x(90f).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(200f).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(320f).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(440f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(560f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(680f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(800f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(920f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(1040f).animations(animations).build());
        // The mage is the only enemy hung under one of the middle archers, in the left queue of
        // the x 1160 node. The Node returned for the mage is not kept.
        pattern.addToRightQueue(ArcherBuilder.builder().x(1160f).animations(animations).build()).addToLeftQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(1280f).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(1400f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(1520f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(1640f).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(1760f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(1880f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(2000f).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(2120f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(2240f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(2360f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(2480f).animations(animations).build());
        // Only the final archer's node is kept, so that two mages at x 125 can be attached to it,
        // one in each queue.
        Node node = pattern.addToRightQueue(ArcherBuilder.builder().x(2600f).animations(animations).build());
        node.addToLeftQueue(MageBuilder.builder().x(125f).animations(animations).build());
        node.addToRightQueue(MageBuilder.builder().x(125f).animations(animations).build());
        return pattern.freeze();
    }

}
