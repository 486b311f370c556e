/*
 * Builds a brief hit effect at a world point. It loads the blunt or slash frames and their
 * per-frame timings from the shared FX animation data and plays them once. It then centres the
 * first frame on the point, shrinks it, tilts it at a random angle and fades it out. The
 * constructor is package-private, so only code in this package can create these effects.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;

public class HitFXActor extends FXActor {
    private static final String HIT_BLUNT_NAME = "FX_impact";
    private static final String HIT_SLASH_NAME = "FX_slash";

    HitFXActor(FXType fxType, float worldX, float worldY, Direction direction, Skin skin) {
        super(direction);
        // The timings and the texture regions both come from the same JSON and are looked up by
        // the same name, so each name needs an entry for both.
        final Map<String, float[]> frameDuration = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/fx_animation_data.json");

        float[] animationDuration;

        switch (fxType) {
            case BLUNT:
                animationDuration = frameDuration.get(HIT_BLUNT_NAME);
                animation = new CustomDurationAnimation(animationDuration, TextureUtils.getRegions("Entities/FX/", "fx_animation_data.json", HIT_BLUNT_NAME, skin));
                break;
            case SLASH:
                animationDuration = frameDuration.get(HIT_SLASH_NAME);
                animation = new CustomDurationAnimation(animationDuration, TextureUtils.getRegions("Entities/FX/", "fx_animation_data.json", HIT_SLASH_NAME, skin));
                break;
        }
        // NORMAL plays the frames once and then holds on the last one.
        animation.setPlayMode(Animation.PlayMode.NORMAL);

        TextureRegion baseFrame = animation.getKeyFrame(0);
        // The cast needs atlas frames, and originalWidth/Height is the untrimmed frame size. For
        // example, with width 100 at worldX 500, a dir of 1 gives x 450 and a dir of -1 gives x
        // 550.
        setX(worldX - (dir * ((AtlasRegion) baseFrame).originalWidth) / 2f);
        setY(worldY - ((AtlasRegion) baseFrame).originalHeight / 2f);
        setOrigin(worldX, worldY);
        Layouts.scaleSize(this, 0.8f);
        // The effect stays fully visible for 0.15 s, then fades over 0.05 s, so it is transparent
        // 0.2 s after creation.
        addAction(delay(0.15f, fadeOut(0.05f)));
        // Each hit gets its own angle, anywhere from -80 to 80 degrees.
        setRotation(random(-80f, 80f));

    }


    public enum FXType {
        BLUNT, SLASH
    }
}
