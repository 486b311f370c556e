package com.galrovel.hairdash.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;

/**
 * A group that contains elements in "border layout" mode.
 */
public class UIBorderLayout extends BaseGroup {

    private final HashMap<Actor, BorderConfiguration> layouts;
    private final float border;

    private UIBorderLayout(float x, float y, float width, float height, float BORDER) {
        super(x, y, width, height, Touchable.enabled, false);
        this.border = BORDER;
        this.layouts = new HashMap<>();
    }

    /**
     * Shrinks by the border on both sides and treats x, y as the centre, e.g. 800 wide at x 400
     * with border 10 gives width 780 at x 10.
     */
    public static UIBorderLayout createUIBorderLayout(float x, float y, float width, float height, float BORDER) {
        final float xcar = x, ycar = y;
        width += -2 * BORDER;
        height += -2 * BORDER;
        x = xcar - width / 2f;
        y = ycar - height / 2f;
        return new UIBorderLayout(x, y, width, height, BORDER);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Resizing comes before following the camera because the position uses the new width and
        // height.
        calibrateSizeLAZY();
        // Recentres on the camera every frame so the layout stays fixed on screen while the camera
        // moves.
        followStageCamera();
    }

    /**
     * Enum of all the possible layouts in a UIBorderLayout
     */
    public enum BorderLayout {
        RIGHT, LEFT, TOP, BOTTOM, MID, TOP_MID, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT,
        BOTTOM_LEFT, BOTTOM_MID, RIGHT_MID, LEFT_MID, FREE
    }

    /**
     * Convenience method for adding an UI element at a given position of the group on
     * the Y axis, on the border
     *
     * @param component the actor we want to add
     * @param borderPos the position on the border where the actor is located
     */
    public void addUIElementY(Actor component, BorderLayout borderPos, float percentY) {
        // The percentage is 0 to 100 and is read only for LEFT and RIGHT layouts.
        addUIElement(component, borderPos, 0, percentY);
    }

    /**
     * Convenience method for adding an UI element at a given position of the group on
     * the X axis, on the border
     *
     * @param component the actor we want to add
     * @param borderPos the position on the border where the actor is located
     */
    public void addUIElementX(Actor component, BorderLayout borderPos, float percentX) {
        // The percentage is 0 to 100 and is read only for TOP and BOTTOM layouts.
        addUIElement(component, borderPos, percentX, 0);
    }

    public void addUIElement(Actor component, BorderLayout borderPos) {
        addUIElement(component, borderPos, 0, 0);
    }

    /**
     * Adds an actor to the UIBorderLayout, according to the prefenreces provided by
     * the BorderLayout configuration.
     *
     * @param component the actor we want to add
     * @param borderPos the position on the border where the actor is located
     * @param percentX  when the layout is {@link BorderLayout BOTTOM} or
     *                  {@link BorderLayout TOP}, this
     *                  represents the position of interest on the width axis, or
     *                  otherwise ignored.
     * @param percentY  when the layout is {@link BorderLayout LEFT} or
     *                  {@link BorderLayout RIGHT}, this
     *                  represents the position of interest on the height axis, or
     *                  otherwise ignored.
     */
    public void addUIElement(Actor component, BorderLayout borderPos, float percentX, float percentY) {
        // Detaches the actor from any previous parent first so it is added to this group only
        // once.
        component.remove();
        BorderConfiguration configuration = new BorderConfiguration(borderPos, percentX, percentY);
        attachElementOnBorder(component, configuration);
        // Every child must be registered here; a child added any other way makes the next resize
        // throw.
        layouts.put(component, configuration);
        this.addActor(component);
    }

    /**
     * Updates the dimensions of the border layout if the screen size changes. I use
     * the word LAZY because this check is done on every act, where it could be
     * done only when the window is resized.
     */
    private void calibrateSizeLAZY() {
        // getStage returns null until the group is on a stage, so acting before that fails here.
        Stage stage = getStage();
        float newWidth = stage.getWidth();
        float newHeigth = stage.getHeight();

        // The check runs every frame but layout is only redone when the stage size differs from
        // the stored size.
        if (newWidth != getWidth() || newHeigth != getHeight()) {
            float totalBorder = 2 * border;
            setSize(newWidth - totalBorder, newHeigth - totalBorder);
            for (Actor actor : getChildren()) {
                reattachElementOnBorder(actor);
            }
        }

    }

    private void followStageCamera() {
        Stage stage = getStage();
        float x = stage.getCamera().position.x;
        float y = stage.getCamera().position.y;
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }

    private void attachElementOnBorder(Actor component, BorderConfiguration configuration) {
        BorderLayout borderPos = configuration.layout;

        // FREE children keep whatever position they already had and are never moved on resize.
        if (borderPos == BorderLayout.FREE)
            return;

        // attach on left or right
        switch (borderPos) {
            case BOTTOM_LEFT:
            case TOP_LEFT:
            case LEFT_MID:
            case LEFT:
                component.setX(0);
                break;
            default:
                break;
        }

        switch (borderPos) {
            case BOTTOM_RIGHT:
            case TOP_RIGHT:
            case RIGHT_MID:
            case RIGHT:
                component.setX(getWidth() - component.getWidth());
                break;
            default:
                break;
        }

        // attach on top and on bottom
        switch (borderPos) {
            case TOP:
            case TOP_MID:
            case TOP_LEFT:
            case TOP_RIGHT:
                component.setY(getHeight() - component.getHeight());
                break;
            default:
                break;
        }

        switch (borderPos) {
            case BOTTOM:
            case BOTTOM_MID:
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                component.setY(0);
                break;
            default:
                break;
        }

        // attach on left or right at a specified height
        switch (borderPos) {
            case RIGHT:
            case LEFT:
                float xHalfHeight = component.getHeight() / 2f;
                // Centres the actor on the percentage, e.g. 50 on a height of 400 with an actor 40
                // high gives y 180.
                component.setY(getHeight() * configuration.percentY / 100 - xHalfHeight);
                break;

            case TOP:
            case BOTTOM:
                // attach on top or bottom at a specified width
                float yHalfWidth = component.getWidth() / 2f;
                // Centres the actor on the percentage along the width, as the vertical case does
                // on the height.
                component.setX(getWidth() * configuration.percentX / 100 - yHalfWidth);
                break;

            case MID:
                xHalfHeight = component.getHeight() / 2f;
                yHalfWidth = component.getWidth() / 2f;
                component.setX(getWidth() * 50 / 100 - yHalfWidth);
                component.setY(getHeight() * 50 / 100 - xHalfHeight);
                break;
            case TOP_MID:
            case BOTTOM_MID:
                // center horizontally
                yHalfWidth = component.getWidth() / 2f;
                component.setX(getWidth() * 50 / 100 - yHalfWidth);
                break;
            case LEFT_MID:
            case RIGHT_MID:
                xHalfHeight = component.getHeight() / 2f;
                component.setY(getHeight() * 50 / 100 - xHalfHeight);
                break;
            default:
                break;
        }
    }

    private void reattachElementOnBorder(Actor component) {
        BorderConfiguration configuration = layouts.get(component);
        if (configuration == null) {
            // Fails fast when a child has no stored configuration, which happens for actors added
            // with plain addActor.
            throw new IllegalStateException(
                    "Actor " + component + " has no border defaultLayout in the current group : " + this.getChildren());
        }
        attachElementOnBorder(component, configuration);
    }

    /**
     * Wrapper class for the layout configuration of border layouts
     */
    private class BorderConfiguration {
        private final float percentX;
        private final float percentY;

        private final BorderLayout layout;

        private BorderConfiguration(BorderLayout layout, float percentX, float percentY) {
            this.percentX = percentX;
            this.percentY = percentY;
            this.layout = layout;
        }
    }
}
