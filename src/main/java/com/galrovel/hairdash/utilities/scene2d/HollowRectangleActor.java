/*
 * Draws a rectangular frame of four strips, cut from a white skin region, along the edges of the
 * actor's bounds. The constructor fixes each strip's thickness, and setSize stretches and places
 * the strips. Size changes from other paths are flagged in sizeChanged and applied on the next
 * act.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class HollowRectangleActor extends HollowActor {

    private final TextureActor left;
    private final TextureActor top;
    private final TextureActor right;
    private final TextureActor bot;

    private boolean layoutNeeded;

    public HollowRectangleActor(float width, Skin skin) {

        TextureRegion background = skin.getRegion("UI/Transitions/white_background");

        this.left = new TextureActor(background);
        this.top =new TextureActor(background);
        this.right = new TextureActor(background);
        this.bot = new TextureActor(background);

        // Left and right get their thickness as width, and top and bot get it as height; their
        // lengths stay zero until setSize supplies the actor's size.
        left.setSize(width, 0);
        top.setSize(0, width);
        right.setSize(width, 0);
        bot.setSize(0, width);

        addActor(left);
        addActor(top);
        addActor(right);
        addActor(bot);
    }

    @Override
    public void focus(float x, float y, float width, float height) {
        throw new IllegalStateException("NotImplementedException");
    }

    @Override
    public BoundsUtils.Bounds getFocus() {
        throw new IllegalStateException("NotImplementedException");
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
        // Example: thickness 4 and size 100x60 put left at (0,0) and right at (96,0), both 60
        // tall, and put top at (0,56) and bot at (0,0), both 100 wide; the strips overlap at the
        // corners.
        super.setSize(width, height);
        left.setHeight(height);
        right.setHeight(height);
        top.setWidth(width);
        bot.setWidth(width);
        left.setPosition(0, 0);
        right.setPosition(width - right.getWidth(), 0);
        top.setPosition(0, height - top.getHeight());
        bot.setPosition(0, 0);
    }
}
