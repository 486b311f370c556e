/*
 * Static factories that build tutorial and trial enemy patterns. Each one creates an EnemyPattern
 * with a name and 100f, puts enemies made by the EnemyBuilders builders with the shared animations
 * onto right and left queues, and returns the pattern's freeze() result. Builders take an x value,
 * sometimes hpNb, and the animations. One factory also sets a score victory condition, and two
 * pass the values that the add calls return on to later calls.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.tuto;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.Hint;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class PatternTuto {

    public static EnemyPattern patternTuto1(SpawnerScenarii.Animations anims) {
        EnemyPattern enemyPattern = new EnemyPattern("patternTuto1", 100f);
        // Each add after the first is called on the value the previous add returned, not on the
        // pattern. patternTuto2_2, by contrast, calls every add on the pattern itself. In call
        // order the right side gets standard, shield (3 hp), standard, standard and tank (4 hp).
        // The left side gets shield (3 hp), swift (2 hp) and three standards.
        enemyPattern
                .addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200f).animations(anims).build())
                .addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(80f).hpNb(3).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(80f).hpNb(3).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(80f).hpNb(2).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(200f).animations(anims).build())
                .addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200f).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100f).animations(anims).build())
                .addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(80f).animations(anims).build())
                .addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(60f).animations(anims).build())
                .addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80f).hpNb(4).animations(anims).build());

        return enemyPattern.freeze();
    }

    public static EnemyPattern patternTuto2_2(SpawnerScenarii.Animations anims) {
        EnemyPattern enemyPattern = new EnemyPattern("patternTuto2_2", 100f);
        // All four enemies go on the right queue with x rising 250, 350, 450, 510, the last being
        // a 3 hp tank. Each add is called on the pattern and its return value is ignored.
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(250f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(350f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(450f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(510f).hpNb(3).animations(anims).build());

        return enemyPattern.freeze();
    }

    // ***************************
    // ******* GENERAL TUTO ******
    // ***************************

    public static EnemyPattern patternGeneralTuto1(SpawnerScenarii.Animations anims) {
        EnemyPattern enemyPattern = new EnemyPattern("patternGeneralTuto1", 100f);
        // One 3 hp shield per side with equal x, so both sides mirror each other.
        enemyPattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(20f).hpNb(3).animations(anims).build());
        enemyPattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(20f).hpNb(3).animations(anims).build());
        return enemyPattern.freeze();
    }

    public static EnemyPattern patternTestBarrelBoss(SpawnerScenarii.Animations anims) {
        final EnemyPattern enemyPattern = new EnemyPattern("patternTestBarrelBoss", 100f);
        // A single right-side barrel boss with 15 hp.
        enemyPattern.addToRightQueue(EnemyBuilders.BarrelBossBuilder.builder().x(20f).hpNb(15).animations(anims).build());
        return enemyPattern.freeze();
    }

    public static EnemyPattern patternGeneralTuto2(SpawnerScenarii.Animations anims) {
        EnemyPattern enemyPattern = new EnemyPattern("patternGeneralTuto1", 100f);
        // synchronize joins the two nodes returned by the first shield adds, one per side.
        Node sync = Node.synchronize(
                enemyPattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(20f).hpNb(3).animations(anims).build()),
                enemyPattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(20f).hpNb(3).animations(anims).build())
        );
        // The second pair of shields is added to the node synchronize returned rather than to the
        // pattern.
        sync.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(20f).hpNb(3).animations(anims).build());
        sync.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(20f).hpNb(3).animations(anims).build());
        return enemyPattern.freeze();
    }

    public static EnemyPattern patternEasyTrial1(SpawnerScenarii.Animations anims) {
        EnemyPattern enemyPattern = new EnemyPattern("patternEasyTrial1", 100f);
        // The victory condition is a score target of 9 with an empty hint, set before any enemy is
        // queued.
        enemyPattern.setVictoryCondition(VictoryConditions.score(9, Hint.EMPTY_HINT));
        // Six standard enemies go on the right with x from 100 to 600 in steps of 100; the left
        // side holds a bomb, then a 3 hp shield.
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(300f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(400f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(500f).animations(anims).build());
        enemyPattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(600f).animations(anims).build());
        enemyPattern.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(100f).animations(anims).build());
        enemyPattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100f).hpNb(3).animations(anims).build());
        return enemyPattern.freeze();
    }
}
