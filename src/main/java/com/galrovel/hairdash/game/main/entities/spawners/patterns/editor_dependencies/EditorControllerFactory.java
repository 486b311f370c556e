/*
 * Declares the single factory method that builds an EditorController from a level's per-spawner
 * enemy configuration map, a UI skin and a pattern name, so that classes owning those dependencies
 * can create the editor.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;

import java.util.EnumMap;

/**
 * Allows EditorController to work with scenes or strongly dependent classes.
 */
public interface EditorControllerFactory {
    EditorController create(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> levelConfiguration, Skin skin, String patternName);
}
