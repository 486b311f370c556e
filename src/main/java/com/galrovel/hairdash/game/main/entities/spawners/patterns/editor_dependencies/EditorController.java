package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.scene2d.Layer;

/**
 * Defines interactions between a Pattern Editor and the Main Game.
 */
public interface EditorController {
    /**
     * Start the editor logics.
     */
    void start();
    /**
     * Make this controller the InputListner Current instance.
     */
    void focus();
    /**
     * Set of HUD elements needed for the editor.
     * @return A Layer that will be displayed over the Level HUD.
     */
    Layer getHUD();
    /**
     * The root actor of the editor, as opposed to the HUD layer returned by getHUD.
     */
    Actor actor();

    /**
     * Dumps the current pattern for testing.
     * @param patternName Name of the current pattern.
     * @param patternFile JSON String representation of the pattern.
     */
    void dumpCurrentPatternForTesting(String patternName, String patternFile);

    /**
     * Dummy controller to disable features.
     */
    class EditorControllerNull implements EditorController {
        /**
         * A new layer on each call, not touchable, so it never takes input away from the level
         * HUD.
         */
        public Layer getHUD() { return new Layer(Touchable.disabled); }
        public Actor actor() { return new Actor(); }
        public void dumpCurrentPatternForTesting(String patternName, String patternFile) {}
        public void focus() {}
        public void start() {}
    }
}
