package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;

/**
 * A resizable texture.
 * If the {@code width} is equal to the left + right width, mid is not displayed.
 * If the {@code width} is shorter, mid is removed and right is placed next to left.
 * If the {@code width} is larger, mid is stretched.
 *
 */
public class ResizableTextureActor extends BaseGroup {

    private final TextureActor left;
    private final TextureActor mid;
    private final TextureActor right;


    /**
     * Expects three skin regions named nineTexName plus "_left", "_mid" and "_right".
     */
    public ResizableTextureActor(String nineTexName, Skin skin) {
        this(skin.getRegion(nineTexName + "_left"),
                skin.getRegion(nineTexName + "_mid"),
                skin.getRegion(nineTexName + "_right"));
    }

    public ResizableTextureActor(TextureRegion left, TextureRegion mid, TextureRegion right) {
        this.left = new TextureActor(left);
        this.mid = new TextureActor(mid);
        this.right = new TextureActor(right);
        addActor(this.left);
        addActor(this.mid);
        addActor(this.right);
        // Height follows the left piece, so all three pieces should share its height.
        setDefaultWidth();
        setHeight(this.left.getHeight());
    }

    /**
     * Routed through setWidth so the pieces are laid out again on every resize.
     */
    @Override
    public void setSize(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        layout(width);
    }

    public void setDefaultWidth() {
        setWidth(left.getWidth() + right.getWidth());
    }

    /**
     * Example: edges 20 + 20, width 100 gives mid 60 at x 20 and right at x 80. Width 30 drops mid
     * and right sits at x 20, so the drawn width stays 40.
     */
    private void layout(float width) {
        float edgesWidth = left.getWidth() + right.getWidth();

        right.setX(left.getRight());
        if (width < edgesWidth) {
            mid.remove();
        } else {
            // Re-added each time because a smaller width earlier may have removed it; re-adding
            // also moves it to the top of the draw order.
            addActor(mid);
            mid.setWidth(width - edgesWidth);
            mid.setX(left.getRight());

            right.setX(mid.getRight());
        }
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        left.setHeight(height);
        mid.setHeight(height);
        right.setHeight(height);
    }
}
