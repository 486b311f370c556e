/*
 * Builds a framed, word-wrapped text panel on a scene2d Stack. A background frame sits under a
 * padded, centred label whose font has colour markup turned on. Each new text flashes a pale
 * yellow and fades to white over one second. Optionally the whole box dips 24 units below its
 * stored anchor and springs back. The anchors store the resting position that the bounce returns
 * to.
 */
package com.galrovel.hairdash.game.main.tutorial.layers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

public class TextBox extends Stack {

    /**
     * The highlight colour a new text starts in before it fades to white.
     */
    private static final Color BLINK_COLOR = new Color(1f, 247f / 255f, 170 / 255f, 1f);

    private final Label txt;
    private float xAnchor;
    private float yAnchor;

    public TextBox() {
        final NinePatchActor background = UIS.frameBkg();
        txt = UIS.semiBoldText60("", UIS.BEIGE_LABEL_COLOR).setLineHeight(65f);
        txt.setWrap(true);
        txt.setAlignment(Align.center);
        // The markup flag lives on the font data, so it applies to every label drawn with the same
        // BitmapFont, not only this one.
        txt.getStyle().font.getData().markupEnabled = true;

        add(background);
        add(Layouts.container(txt).fill().pad(60f));
    }

    /**
     * Stores the resting y as well as moving there, because the bounce animation returns to this
     * value.
     */
    public void setYAnchor(float yAnchor) {
        this.yAnchor = yAnchor;
        setY(yAnchor);
    }

    public void setXAnchor(float xAnchor) {
        this.xAnchor = xAnchor;
        setX(xAnchor);
    }

    public void setText(String txt) {
        setText(txt, false);
    }

    public void setTextAndBounce(String txt) {
        setText(txt, true);
    }

    private void setText(String text, boolean bounce) {
        // Setting text on a hidden box makes it visible again.
        if (!isVisible()) {
            show();
        }
        txt.setText(text);
        // Clearing the label's actions first restarts the flash if a new text comes in while the
        // last fade is still running.
        txt.clearActions();
        txt.setColor(Color.WHITE);
        txt.addAction(Actions.sequence(Actions.color(BLINK_COLOR), Actions.color(Color.WHITE, 1f)));
        if (bounce) {
            clearActions();
            // The dip target is fixed at 24 below the anchor, not below the current position, so
            // quick repeated bounces do not drift downward.
            final float bounceY = yAnchor - 24f;
            // The move down takes computeSpeedFor(0.08, bounceY, 24) seconds, and the move back up
            // always takes 0.1 s.
            addAction(Actions.sequence(Actions.moveTo(xAnchor, bounceY, computeSpeedFor(0.08f, bounceY, 24f)), Actions.moveTo(xAnchor, yAnchor, 0.1f)));
        }
    }

    private float computeSpeedFor(float time, float dstY, float standardSpeed) {
        // Scales the base time by the ratio of Utility.dist(getY(), dstY) to the standard
        // distance. A result of 24 gives 0.08 s, and 12 gives 0.04 s.
        return time * Utility.dist(getY(), dstY) / standardSpeed;
    }

    public void reset() {
        // Stops only the box's own bounce. Any colour fade on the label keeps running.
        clearActions();
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
