/*
 * Holds one shared EditorCache instance, reached through a static getter, which carries a settable
 * callback that receives resizable layers.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data public class EditorCache {
    @Setter private Consumer<Layer.Resizable> addResizable;

    @Getter private static final EditorCache cache = new EditorCache();
}
