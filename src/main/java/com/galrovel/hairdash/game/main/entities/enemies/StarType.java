package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.utilities.constants.AssetsConstants;

/**
 * Look of the star count shown above an enemy: the font of the number and the star region.
 */
public enum StarType {
    /**
     * The font is a .fnt path; the texture is a region name from AssetsConstants.
     */
    GOLDEN("data/fonts/awesome_16_style11_complete.fnt", AssetsConstants.ENEMY_STAR_GOLDEN);

    private final String font;
    private final String texture;

    StarType(String font, String texture) {
        this.font = font;
        this.texture = texture;
    }

    public String getFont() {
        return font;
    }

    public String getTexture() {
        return texture;
    }
}
