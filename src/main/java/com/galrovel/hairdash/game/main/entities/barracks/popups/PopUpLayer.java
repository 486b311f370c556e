/*
 * Provides a full-stage, touchable layer with a translucent black backdrop. Each frame it matches
 * itself to the stage size and centres each child, such as a PopUp, within it.
 */
package com.galrovel.hairdash.game.main.entities.barracks.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PopUpLayer extends BaseGroup {

    private final Actor bkg;

    PopUpLayer(Skin skin) {
        super(Touchable.enabled);
        bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        bkg.setColor(new Color(0, 0, 0, 0.4f));
        addActor(bkg);
    }

    @Override
    public void act(float dt) {
        trackStageSize();
        super.act(dt);
    }

    /**
     * Runs on every act, so the layer must be on a stage. It only lays itself out again when the
     * stage size differs from its own.
     */
    private void trackStageSize() {
        Stage stage = getStage();
        float w = stage.getWidth();
        float h = stage.getHeight();
        if (w != getWidth() || h != getHeight()) {
            resize(w, h);
            Layouts.center(this, stage, 480, 320);
        }
    }

    private void resize(float w, float h) {
        setBounds(0, 0, w, h);
        for (Actor a : getChildren()) {
            Layouts.center(a, this);
        }
        // Must come after the loop, which also centres the backdrop, so the backdrop is stretched
        // back over the whole layer.
        bkg.setBounds(0, 0, w, h);
    }
}
