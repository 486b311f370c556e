package com.galrovel.hairdash.graphics.shaders;

/**
 * Constants used in shaders and transmitted to them as uniform floats
 */
class ShadersConstants {
    // When the pixel size has no effect
    static final float PASSTHROUGH_MODE = 0f;

    // When all the non transparent pixels are replaced with a custom color. (ex: you can completely flash the sprite with white by setting its u_color to "1,1,1,1")
    static final float PLAIN_COLOR_MODE = 1f;

    // When the shader provides an outline over the sprite's especially usefull when combined with a tint
    static final float OUTLINE_MODE = 2f;
}
