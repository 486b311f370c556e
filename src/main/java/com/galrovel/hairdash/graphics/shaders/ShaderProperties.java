package com.galrovel.hairdash.graphics.shaders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Wrapper class for the different properties that can be applied to the uber-shader
 */
class ShaderProperties {
    float mode;
    Vector2 viewportInverse;
    float outlineThickness;
    float outlineStep;
    Color outlineColor;

    ShaderProperties() {
        mode = ShadersConstants.PASSTHROUGH_MODE;
        viewportInverse = new Vector2(1f, 1f);
        outlineThickness = 1f;
        outlineStep = 1f;
        outlineColor = new Color(Color.WHITE);
    }

    void initPassthrough() {
        mode = ShadersConstants.PASSTHROUGH_MODE;
    }

    void initOutline(float width, float height, float outlineThickness, Color outlineColor) {
        mode = ShadersConstants.OUTLINE_MODE;
        // Inverse viewport size converts pixel offsets to texture space; width or height of zero
        // gives infinity.
        viewportInverse.set(1/width, 1/height);
        this.outlineThickness = outlineThickness;
        // based on the width, so as to maintain more or less the same thickness when zooming
        this.outlineStep = Math.min(1f, width/70f);
        // Copies the colour into the owned instance so later changes to the caller's Color have no
        // effect.
        this.outlineColor.set(outlineColor);
    }

    void initPlainColor() {
        mode = ShadersConstants.PLAIN_COLOR_MODE;
    }

}
