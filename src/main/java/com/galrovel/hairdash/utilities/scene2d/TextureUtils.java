/*
 * Finds texture regions in a skin by numbered names such as base + animation + "_1", "_2" and so
 * on, for animations and for JSON-listed region sets. getRegion is the lookup the frame search
 * uses: it accepts a region or a plain texture, and stores any region it wraps around a texture
 * back in the skin.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class TextureUtils {

    public static TextureRegion[] getAnimationsRegionsArray(String baseTextureName, String animationName, Skin skin) {
        List<TextureRegion> textureRegions = findAllAnimationFrames(baseTextureName, animationName, skin);
        return textureRegions.toArray(new TextureRegion[textureRegions.size()]);
    }

    /**
     * Only the length of the float array under name in the JSON entry json + id is used; it sets
     * how many regions, json + name + "_1" onward, are fetched.
     */
    public static TextureRegion[] getRegions(String json, String id, String name, Skin skin) {
        float[] regionsArray = (float[]) ServiceProvider.get(JsonDataReader.class).getFloatArrays(json + id).get(name);
        List<TextureRegion> textureRegions = new ArrayList<>();

        for (int i = 1; i <= regionsArray.length; i++) {
            textureRegions.add(skin.getRegion(json + name + "_" + i));
        }

        return textureRegions.toArray(new TextureRegion[textureRegions.size()]);
    }


    public static List<TextureRegion> findAllAnimationFrames(String baseTextureName, String animationName, Skin skin) {
        List<TextureRegion> animationFrames = new ArrayList<>();
        // Numbering starts at 1 and stops at the first missing frame, so frames after a gap are
        // never found.
        TextureRegion frame = getRegion(baseTextureName + animationName + "_" + 1, skin);
        int currentFrame = 1;
        while (frame != null) {
            animationFrames.add(frame);
            currentFrame++;
            frame = getRegion(baseTextureName + animationName + "_" + currentFrame, skin);
        }

        // Fall back to placeholder frames when none are found
        if (animationFrames.size() == 0) {
            // With no frames found, two copies of a white placeholder region are returned, so
            // callers still get a non-empty list.
            System.err.println("Warning, no animations found for " + baseTextureName + animationName);
            animationFrames.add(skin.getRegion("UI/Transitions/white_background"));
            animationFrames.add(skin.getRegion("UI/Transitions/white_background"));
        }
        return animationFrames;
    }


    public static TextureRegion getRegion(String name, Skin skin) {
        final TextureRegion textureRegion = skin.optional(name, TextureRegion.class);
        if (textureRegion != null) {
            return textureRegion;
        }
        // Wrap a plain texture in a region and cache it in the skin
        final Texture texture = skin.optional(name, Texture.class);
        if (texture == null) {
            return null;
        }
        final TextureRegion region = new TextureRegion(texture);
        // Adding the wrapped region to the skin lets the next lookup of this name return it from
        // the first check.
        skin.add(name, region, TextureRegion.class);
        return region;
    }


}
