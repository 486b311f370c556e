/*
 * Full-view colour overlays. The flash starts at 0.85 alpha and fades out in 0.15 seconds; the
 * tint starts clear and fades up to a given alpha. Both stretch a white region, tinted with the
 * colour, to the parent's size on every act and centre it on the stage camera, so they cover the
 * view even while the camera moves. The whole group removes itself when its fade ends.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class FlashFXActor extends BaseGroup {

    FlashFXActor(Group parent, Color color, Skin skin) {
        super(0, 0,0,  0, Touchable.disabled, false);

        TextureActor flash = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);

                // Size and position are recomputed each frame because the parent's size and the
                // camera position may change while the effect plays.
                float w = parent.getWidth();
                float h = parent.getHeight();

                setSize(w, h);
                Stage stage = getStage();
                // Before the actor is on a stage there is no camera, so only the size is updated.
                if(stage != null) {
                    Camera cam = stage.getCamera();
                    Vector3 pos = cam.position;

                    setPosition(pos.x - w/2, pos.y - h/2);
                }
            }
        };
        flash.setColor(color);
        // Setting alpha after setColor overrides the colour's own alpha.
        flash.getColor().a = 0.85f;
        addActor(flash);
        // removeActor(this) removes the enclosing group, not just the flash.
        flash.addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.removeActor(this)));
    }

    static class TintFXActor extends BaseGroup {

        TintFXActor(Group parent, Color color, float fadeInDuration, float fadeInAlpha, Skin skin) {
            super(0, 0,0,  0, Touchable.disabled, false);

            TextureActor flash = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
                @Override
                public void act(float delta) {
                    super.act(delta);

                    float w = parent.getWidth();
                    float h = parent.getHeight();

                    setSize(w, h);
                    Stage stage = getStage();
                    if(stage != null) {
                        Camera cam = stage.getCamera();
                        Vector3 pos = cam.position;

                        setPosition(pos.x - w/2, pos.y - h/2);
                    }
                }
            };
            flash.setColor(color);
            // Starting at alpha 0 means the tint fades in from fully clear.
            flash.getColor().a = 0f;
            addActor(flash);
            // The group is removed as soon as the target alpha is reached; it does not stay on
            // screen.
            flash.addAction(Actions.sequence(Actions.alpha(fadeInAlpha, fadeInDuration), Actions.removeActor(this)));
        }
    }
}
