/*
 * Draws a resizable bordered panel from nine atlas pieces: four edges, four corners and a tinted
 * one-pixel fill. Every size change is routed into setSize. setSize stretches the edges and the
 * fill to the space between the corners. It then pins each piece to its side or corner, so the
 * frame stays correct at any width or height.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;

public class Frame extends BaseGroup {
    private final Actor bot;
    private final Actor top;
    private final Actor right;
    private final Actor left;

    private final Actor topLeft;
    private final Actor topRight;
    private final Actor botLeft;
    private final Actor botRight;
    private final TextureActor background;

    public static Frame createFrame(Skin atlas) {
        // The default prefix means the atlas must hold regions named with the suffixes used below.
        return new Frame("UI/GameUI/tutorial/frame", atlas);
    }

    public Frame(String prefix, Skin atlas) {
        bot = new TextureActor(atlas.getRegion(prefix + "_bottom"));
        top = new TextureActor(atlas.getRegion(prefix + "_top"));
        right = new TextureActor(atlas.getRegion(prefix + "_right"));
        left = new TextureActor(atlas.getRegion(prefix + "_left"));

        topLeft = new TextureActor(atlas.getRegion(prefix + "_top_left"));
        topRight = new TextureActor(atlas.getRegion(prefix + "_top_right"));
        botLeft = new TextureActor(atlas.getRegion(prefix + "_bottom_left"));
        botRight = new TextureActor(atlas.getRegion(prefix + "_bottom_right"));

        background = new TextureActor(atlas.getRegion("UI/GameUI/tutorial/white_pixel"));
        // The white pixel is tinted to give the panel fill its colour.
        background.setColor(74f / 255f, 54f / 255f, 51f / 255f, 1f);

        // The fill is added first so the edges and corners draw on top of it.
        addActor(background);

        addActor(this.bot);
        addActor(this.top);
        addActor(this.right);
        addActor(this.left);

        addActor(this.topLeft);
        addActor(this.topRight);
        addActor(this.botLeft);
        addActor(this.botRight);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Setting the width alone also goes through setSize, so the pieces are laid out again.
        this.setSize(width, this.getHeight());
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // If called before the constructor has created the pieces, it returns without storing the
        // bounds, which keeps setSize from using null pieces.
        if (top == null)
            return;
        super.setBounds(x, y, width, height);
        this.setSize(width, height);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        this.setSize(this.getWidth(), height);
    }


    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // With height 100, width 200 and corners of 10x10, computedHeight is 100 - 10 - 10 + 1 =
        // 81 and computedWidth is 180.
        float computedHeight = height - botLeft.getHeight() - topLeft.getHeight() + 1;
        float computedWidth = width - topLeft.getWidth() - topRight.getWidth();
        // The fill is two units larger than the inner area, 182x83 in that example, and is centred
        // so it slips under the edges instead of leaving a seam.
        this.background.setSize(computedWidth + 2, computedHeight + 2);
        Layouts.centerInParent(this.background, this);
        this.left.setHeight(computedHeight);
        this.right.setHeight(computedHeight);
        this.top.setWidth(computedWidth);
        this.bot.setWidth(computedWidth);

        this.left.setX(0);
        this.right.setX(width - this.right.getWidth());
        // The side edges are centred vertically, and the top and bottom edges horizontally, so
        // each spans the gap between its corners.
        Layouts.centerYInParent(this.left, this);
        Layouts.centerYInParent(this.right, this);
        this.top.setY(height - this.top.getHeight());
        this.bot.setY(0);
        Layouts.centerXInParent(this.top, this);
        Layouts.centerXInParent(this.bot, this);

        this.botLeft.setPosition(0, 0);
        this.topLeft.setPosition(0, height - this.topLeft.getHeight());
        this.botRight.setPosition(width - this.botRight.getWidth(), 0);
        this.topRight.setPosition(width - this.topRight.getWidth(), height - this.topLeft.getHeight());
    }
}
