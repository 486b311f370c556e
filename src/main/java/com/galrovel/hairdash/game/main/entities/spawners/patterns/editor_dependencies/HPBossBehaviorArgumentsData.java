/*
 * Bundles a boss behavior type with its float arguments and an animation label that defaults to
 * "DEFAULT". Lombok generates chained setters, getters, toString and field-based equality, and
 * copy yields an instance whose argument list can change independently.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class HPBossBehaviorArgumentsData {
    @Setter
    @Getter
    private BossBehaviors.BossBehaviorType behavior;
    @Setter
    @Getter
    private Array<Float> arguments;
    @Setter
    @Getter
    private String animation = "DEFAULT";

    public HPBossBehaviorArgumentsData(BossBehaviors.BossBehaviorType behavior, Array<Float> arguments) {
        this.behavior = behavior;
        this.arguments = arguments;
    }

    /**
     * Requires non-null arguments, since arguments.size is read first. The behavior reference is
     * shared rather than copied.
     */
    public HPBossBehaviorArgumentsData copy() {
        Array<Float> copy = new Array<>(arguments.size);
        for (Float flt: arguments) {
            copy.add(flt);
        }

        HPBossBehaviorArgumentsData data = new HPBossBehaviorArgumentsData(behavior, copy);
        // The constructor resets animation to "DEFAULT", so it must be copied here or the copy
        // would lose a custom animation.
        data.animation = animation;
        return data;
    }
}
