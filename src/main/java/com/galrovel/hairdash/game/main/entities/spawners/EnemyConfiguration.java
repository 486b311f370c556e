/*
 * Immutable value tying an enemy animation to the function that turns an animation into an enemy
 * builder. It also holds a supplier of the editor HP view and a passive controller factory.
 * Lombok's @Value generates the getters, equals, hashCode and toString from these four fields.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.EnemyPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHPView;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;

import lombok.Value;

@Value
public class EnemyConfiguration {

    private final Function<EnemyAnimation, EnemyBuilders.Builder> builder;
    private final Supplier<EditorNodeHPView> editorHPView;
    private final EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory;
    private final EnemyAnimation animation;

    public EnemyConfiguration(Function<EnemyAnimation, EnemyBuilders.Builder> builder,
                              Supplier<EditorNodeHPView> editorHPView,
                              EnemyAnimation animation) {

        // The three-argument form fills in EnemyPassiveController.NULL as the factory and keeps
        // the animation as the last argument.
        this(builder,editorHPView, EnemyPassiveController.NULL,animation);

    }

    /**
     * Full constructor; every argument is stored exactly as given, with no checks.
     */
    public EnemyConfiguration(Function<EnemyAnimation, EnemyBuilders.Builder> builder,
                              Supplier<EditorNodeHPView> editorHPView,
                              EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory,
                              EnemyAnimation animation) {
        this.builder = builder;
        this.editorHPView = editorHPView;
        this.passiveControllerFactory = passiveControllerFactory;
        this.animation = animation;
    }
}
