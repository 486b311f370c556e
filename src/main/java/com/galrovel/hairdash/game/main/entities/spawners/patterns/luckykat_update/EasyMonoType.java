/*
 * Static factories that each build one fixed enemy wave as an EnemyPattern. Each pattern has a
 * name and a float value, and holds enemies made by the EnemyBuilders builders, placed in its
 * right queue, its left queue or both. Every factory follows the same order of calls: construct
 * the pattern, add the enemies, call freeze(), then call mirror() on the frozen result only when
 * mirror is true, and return that. The Animations argument is passed unchanged to every builder,
 * so all enemies of one wave share the same reference. The class has no fields, so each call
 * builds fresh enemies and a fresh pattern independent of earlier calls.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.luckykat_update;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import java.util.Arrays;
import java.util.List;

public class EasyMonoType {

    /**
     * Two swifts, each with hpNb 2, both on the right queue at x 100 and 200. They are added in
     * ascending x.
     */
    public static EnemyPattern swiftSlapStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("swiftSlapStreamX2", 40f);
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(2).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    public static EnemyPattern swiftSlapStreamX3(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("swiftSlapStreamX3", 40f);
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(300).hpNb(2).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * Five swifts with hpNb 2 on the right queue, spaced 100 apart by the loop below.
     */
    public static EnemyPattern swiftSlapStream(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("swiftSlapStream", 40f);
        int startPos = 100;
        int iter = 100;
        for (int i = 0; i < 5; ++i) {
            // Because startPos += iter updates startPos before its value is passed to x(), the
            // first enemy sits at 200, not 100. The loop yields x = 200, 300, 400, 500, 600.
            pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(startPos += iter).hpNb(2).animations(animations).build());
        }
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * The right queue gets two swifts with hpNb 3 at x 100 and 200. The left queue gets one swift
     * with the lower hpNb 2 at x 160.
     */
    public static EnemyPattern swiftSlapAroundTheTarget(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("swiftSlapAroundTheTarget", 40f);
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(160).hpNb(2).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * A single swift on the right queue at x 100 with hpNb 6, the highest hpNb any plain swift
     * gets in this class.
     */
    public static EnemyPattern swiftBossLv1(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("swiftBossLv1", 40f);
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(6).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * Uses SwiftHardBuilder, which is given a direction list instead of an hpNb.
     */
    public static EnemyPattern hardSwiftBossLv1(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("hardSwiftBossLv1", 40f);
        // Arrays.asList gives a fixed-size list in exactly this order, so the enemy is built with
        // these eight directions in this sequence. Adding or removing entries changes what is
        // passed to dirs().
        List<Direction> dirs = Arrays.asList(Direction.LEFT, Direction.LEFT, Direction.RIGHT, Direction.RIGHT,
                Direction.LEFT, Direction.RIGHT, Direction.LEFT, Direction.RIGHT);
        pattern.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(100).dirs(dirs).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * Four shields with hpNb 2, all on the right queue, spaced 50 apart from x 50 to 200.
     */
    public static EnemyPattern shieldStreamX4(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("shieldStreamX4", 30f);
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(150).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(200).hpNb(2).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * One shield per side, each at x 50 with hpNb 2. Unlike shieldStreamX4, this pattern is
     * constructed with 40f rather than 30f.
     */
    public static EnemyPattern shieldAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern pattern = new EnemyPattern("shieldAroundTheTargetX2", 40f);
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(2).animations(animations).build());
        return mirror ? pattern.freeze().mirror() : pattern.freeze();
    }

    /**
     * The left queue gets one mage at x 100, and the loop below fills the right queue with ten
     * archers.
     */
    public static EnemyPattern archerStreamX6(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("archerStreamX6", 30f);
        p.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(100).animations(animations).build());
        for (int i = 0; i < 10; ++i) {
            // x = 100 * i + 100 for i from 0 to 9 gives 100, 200, up to 1000.
            p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(100 * i + 100).animations(animations).build());
        }
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Two archers on the right queue at x 40 and 80, a 40 step instead of the archer stream's 100.
     * No hpNb is set, so they take whatever ArcherBuilder defaults to.
     */
    public static EnemyPattern archerCloseStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("archerCloseStreamX2", 30f);
        p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Same as archerCloseStreamX2, with a third archer at x 120 that keeps the step of 40.
     */
    public static EnemyPattern archerCloseStreamX3(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("archerCloseStreamX3", 30f);
        p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(120).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * One archer per side, both at x 40. The left queue is filled first.
     */
    public static EnemyPattern archerAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("archerAroundTheTargetX2", 30f);
        p.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Eight standard enemies, all on the right queue.
     */
    public static EnemyPattern standardStream(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("standardStream", 30f);
        for (int i = 0; i < 8; ++i) {
            // x = 100 + 100 * i for i from 0 to 7 gives 100 through 800 in steps of 100.
            p.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100 + 100 * i).animations(animations).build());
        }
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Standard enemies at x 40 and 80 on the right queue, with no hpNb set.
     */
    public static EnemyPattern standardCloseStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("standardCloseStreamX2", 30f);
        p.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(40).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(80).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Same as standardCloseStreamX2, with a third enemy added at x 120.
     */
    public static EnemyPattern standardCloseStreamX3(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("standardCloseStreamX3", 30f);
        p.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(40).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(80).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(120).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Two tanks with hpNb 2 on the right queue.
     */
    public static EnemyPattern tankCloseStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("tankCloseStreamX2", 30f);
        for (int i = 0; i < 2; ++i) {
            // x = 100 + 40 * i gives 100 for the first tank and 140 for the second.
            p.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(100 + 40 * i).hpNb(2).animations(animations).build());
        }
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * One tank per side, each at x 40 with hpNb 2.
     */
    public static EnemyPattern tankAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("tankAroundTheTargetX2", 30f);
        p.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(40).hpNb(2).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(40).hpNb(2).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * A single tank on the right queue at x 40 with hpNb 6.
     */
    public static EnemyPattern tankBoss(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("tankBoss", 30f);
        p.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(40).hpNb(6).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * The left queue receives a gold tank with hpNb 2 at x 80, and then a bomb at x 130. The right
     * queue gets a single gold tank at x 80 with hpNb 20, ten times the left one.
     */
    public static EnemyPattern hardTankAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("hardTankAroundTheTargetX2", 30f);
        p.addToLeftQueue(EnemyBuilders.TankGoldBuilder.builder().x(80).hpNb(2).animations(animations).build());
        // The bomb is added after the left gold tank, so within the left queue it follows the tank
        // in call order.
        p.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(130).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.TankGoldBuilder.builder().x(80).hpNb(20).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * The right queue has a shield at x 200 followed by a dwarf gunner at x 260, and the left
     * queue has a lone shield at x 200. Neither shield calls hpNb, so both take ShieldBuilder's
     * default, unlike the hpNb 2 shields above.
     */
    public static EnemyPattern dwarfGunnerX1(SpawnerScenarii.Animations animations, boolean mirror) {
        EnemyPattern p = new EnemyPattern("dwarfGunnerX1", 30f);
        p.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(200).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.DwarfGunnerBuilder.builder().x(260).animations(animations).build());
        p.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(200).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }

    /**
     * Combines the gold tank pair from hardTankAroundTheTargetX2 (left hpNb 2, right hpNb 20, both
     * at x 80) with a dwarf gunner at x 130. The gunner is added to the right queue after the
     * right tank, and there is no bomb.
     */
    public static EnemyPattern dwarfGunnerX2(SpawnerScenarii.Animations animations, boolean mirror) {
        // The name string here is "dwarfGunnerX1", the same one dwarfGunnerX1 passes, so patterns
        // from the two methods carry identical names.
        EnemyPattern p = new EnemyPattern("dwarfGunnerX1", 30f);
        p.addToLeftQueue(EnemyBuilders.TankGoldBuilder.builder().x(80).hpNb(2).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.TankGoldBuilder.builder().x(80).hpNb(20).animations(animations).build());
        p.addToRightQueue(EnemyBuilders.DwarfGunnerBuilder.builder().x(130).animations(animations).build());
        return mirror ? p.freeze().mirror() : p.freeze();
    }
}
