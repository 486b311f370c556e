/*
 * Covers the actor's whole area with four stretched copies of a white skin region placed around a
 * focus rectangle, so only that rectangle stays uncovered. focus stores the rectangle and setSize
 * lays the four strips out from it. Size changes made by other paths only set a flag, and act
 * turns that flag into a relayout on the next frame.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class HollowLayerActor extends HollowActor {

    private final TextureActor left;
    private final TextureActor top;
    private final TextureActor right;
    private final TextureActor bot;
    private final BoundsUtils.BoundsImpl focus;

    private boolean layoutNeeded;

    public HollowLayerActor(Skin skin) {
        TextureRegion background = skin.getRegion("UI/Transitions/white_background");

        this.left = new TextureActor(background);
        this.top =new TextureActor(background);
        this.right = new TextureActor(background);
        this.bot = new TextureActor(background);
        this.focus = new BoundsUtils.BoundsImpl();

        addActor(left);
        addActor(top);
        addActor(right);
        addActor(bot);

        // A zero rectangle at the origin leaves left, top and bot empty and lets right span the
        // full width, so the layer starts fully covered.
        focus(0, 0, 0, 0);
    }

    @Override
    public void focus(float x, float y, float width, float height) {
        focus.x = x;
        focus.y = y;
        focus.width = width;
        focus.height = height;

        // Re-applying the current size is how the new focus reaches the strips, because changing
        // focus alone resizes nothing.
        setSize(getWidth(), getHeight());
    }

    @Override
    public BoundsUtils.Bounds getFocus() {
        return focus;
    }

    @Override
    protected void sizeChanged() {
        layoutNeeded = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(layoutNeeded)
            setSize(getWidth(), getHeight());
        layoutNeeded = false;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        setSize(width, getHeight());
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        setSize(getWidth(), height);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        float focusRight = focus.x + focus.width;
        float focusTop = focus.y + focus.height;
        // Example: size 100x50 and focus (20,10,30,20) give left 0..20 at full height, right from
        // 50 to 100, top at x 20 and y 30 with height 20, and bot at x 20 and y 0 with height 10.
        left.setBounds(0, 0, focus.x, height);
        right.setBounds(focusRight, 0, width - focusRight, height);
        top.setBounds(left.getRight(), focusTop, focus.width, height - focusTop);
        bot.setBounds(left.getRight(), 0, focus.width, focus.y);
    }
}
