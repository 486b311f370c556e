// Stand-in for the pattern editor (a separate tool, not in these sources) behind EditorControllerFactory:
// it has no editing UI; its current pattern is one enemy on each side, of the first enemy type in the
// configuration it was given that has a builder, with the hit points of that type's editor HP view.
package com.galrovel.hairdash.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHPView;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.EnumMap;
import java.util.Map;

public class PatternEditorStandIn implements EditorController {
    private final Map.Entry<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemy;
    // childrenOnly: the editor mode puts its play square and debug HUD in this layer.
    private final Layer hud = new Layer(Touchable.childrenOnly);
    private final Actor actor = new Actor();

    public PatternEditorStandIn(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> levelConfiguration, Skin skin, String patternName) {
        Map.Entry<Spawner.EnemySpawnerEnum, EnemyConfiguration> first = null;
        for (Map.Entry<Spawner.EnemySpawnerEnum, EnemyConfiguration> entry : levelConfiguration.entrySet()) {
            if (entry.getValue().getBuilder() != null) {
                first = entry;
                break;
            }
        }
        enemy = first;
    }

    @Override public void start() {}

    @Override public void focus() {}

    @Override public Layer getHUD() { return hud; }

    @Override public Actor actor() { return actor; }

    /** Writes the pattern as a local file patternName + patternFile (the caller passes folder and file name). */
    @Override public void dumpCurrentPatternForTesting(String patternName, String patternFile) {
        StringBuilder nodes = new StringBuilder();
        for (Direction side : Direction.values()) {
            EditorNodeHPView hp = enemy.getValue().getEditorHPView().get();
            hp.switchSide(side);
            nodes.append(nodes.length() == 0 ? "" : ",").append(String.format(
                    "\"e%d\":{\"type\":\"%s\",\"queue\":\"%s\",\"x\":150,\"hp\":[\"%s\"],\"hp_%s\":true}",
                    side.ordinal(), enemy.getKey(), side, String.join("\",\"", hp.getHPs()), hp.getHPType()));
        }
        Gdx.files.local(patternName + patternFile).writeString(
                "{\"name\":\"" + patternFile + "\",\"author\":\"editor stand-in\",\"nodes\":{" + nodes + "}}", false);
    }
}
