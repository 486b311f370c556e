/*
 * Builds a scene2d actor that plays a dash smoke animation made of fourteen numbered regions taken
 * from the skin's atlas.
 */
package com.galrovel.hairdash.utilities.scene2d.effect_factories;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

public class Dusts {

    public static AnimationActor createDustFootLongTraing(Skin skin) {
        // Fourteen frames at 0.1 seconds each give one pass of 1.4 seconds, and the frames play in
        // the order listed, so renumbering the regions changes the animation.
        final Animation<TextureRegion> dustAnimation = new Animation<TextureRegion>(.1f,
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_1"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_2"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_3"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_4"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_5"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_6"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_7"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_8"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_9"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_10"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_11"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_12"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_13"),
                getRegion(skin, "Entities/FX/FX_Dash_Smoke/" + "FX_Dash_Smoke_14")
        );
        // Each call builds a new animation and a new actor, so callers never share playback state.
        return new AnimationActor(dustAnimation);
    }

    /**
     * Every frame name goes through this one lookup on the skin, so all fourteen regions are
     * resolved when the actor is built, not when it plays.
     */
    private static TextureRegion getRegion(Skin skin, String name) {
        return skin.getRegion(name);
    }
}
