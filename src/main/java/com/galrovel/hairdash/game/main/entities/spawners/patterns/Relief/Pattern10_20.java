/*
 * Defines one enemy pattern, named BarrelStandardEmbushes, that queues two enemies on the left
 * side: a standard enemy at x 20, then a shield enemy at x 40. Both use the caller's animations,
 * and the pattern is returned as built.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.Relief;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

public class Pattern10_20 {

    public static EnemyPattern barrelStandardEmbushes(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("BarrelStandardEmbushes");
        pattern.addToLeftQueue(StandardBuilder.builder().x(20f).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(40f).animations(animations).build());
        return pattern;
    }
}
