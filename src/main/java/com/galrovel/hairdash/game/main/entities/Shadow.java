/*
 * Draws a ground shadow under an entity: on each act it places a small or big texture at a fixed
 * Y. Horizontally it follows the entity's view X, shifted by an offset that flips with facing
 * direction and centred on the texture. Scale and origin changes are passed to the inner texture
 * as well.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Shadow extends BaseGroup {

    private static final int MAX_HEIGHT_SHADOW_DISAPPEAR = 200;
    private static final int Y_POSITION = 118;
    private final Entity tracked;
    private final ShadowType shadowType;
    private TextureActor shadow;
    private int xOffset;

    /**
     * Copies the tracked entity, type and offset, but makes a new texture actor from the given
     * skin.
     */
    public Shadow(Shadow that, Skin skin) {
        this(that.tracked, that.shadowType, that.xOffset, skin);
    }

    public Shadow(Entity tracked, ShadowType shadowType, int xOffset, Skin skin) {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.tracked = tracked;
        this.shadowType = shadowType;
        this.xOffset = xOffset;

        Utility.requireNonNull(skin);

        // Any type without a case here fails at construction time.
        switch (shadowType) {
            case SMALL:
                shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_normal"));
                break;

            case BIG:
                shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big"));
                break;

            default:
                throw new IllegalArgumentException("Shadow type not managed : " + shadowType);
        }
        addActor(shadow);
    }

    private void positionShadow(Entity toTrack, int xOffset) {
        // For example viewX=300, v=1, xOffset=10 and width 80 gives x=270. Y stays 118 whatever
        // the entity's height.
        shadow.setPosition(toTrack.getViewX() + toTrack.getDir().v * xOffset - shadow.getWidth() / 2, Y_POSITION);
    }

    @Override
    public void setOrigin(int origin) {
        super.setOrigin(origin);
        shadow.setOrigin(origin);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        shadow.setScale(scale);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        shadow.setScale(scaleX, scaleY);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        positionShadow(tracked, xOffset);
    }

    /**
     * The new offset is used from the next act call.
     */
    void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }


    public enum ShadowType {
        SMALL,
        BIG,
    }
}
