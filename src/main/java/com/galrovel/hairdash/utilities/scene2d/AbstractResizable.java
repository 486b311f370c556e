/*
 * Base for full-size overlay layers: a tinted backdrop that swallows touches, an invisible blocker
 * kept above every child, and fade-in and fade-out sequences. show fades the backdrop to its
 * stored alpha, then the group, and only after that enables touches and calls resizableShown.
 * hideAction cancels any running show and fades the layer out before removing it. resize keeps the
 * backdrop and blocker the same size as the layer.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

public abstract class AbstractResizable extends Layer.Resizable {
    protected static final float FADE_IN_DURATION = 0.1f;
    protected static final Color BACKGROUND_COLOR = ColorConstants.BACKGROUND_BROWN;

    protected final TextureActor background;
    /**
     * Blocks touches to the internal components of this layer.
     */
    private final Actor toucheDisable;

    protected AbstractResizable(Skin skin) {
        this(skin, BACKGROUND_COLOR);
    }

    protected AbstractResizable(Skin skin, Color backgroundColor) {
        super(Touchable.enabled);

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        toucheDisable = new Actor();

        background.setColor(backgroundColor);

        Layouts.copySize(this, background);
        Layouts.copySize(toucheDisable, background);

        // Claiming touchDown marks presses on the backdrop as handled events instead of letting
        // them pass as unhandled input.
        background.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

        background.setTouchable(Touchable.enabled);
        toucheDisable.setTouchable(Touchable.disabled);

        addActor(background);
        // The blocker must already be assigned before the first addActor call, because the
        // override below uses it.
        addActor(toucheDisable);
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        // Raising the blocker after every add keeps it above children added later; while enabled
        // it is the topmost hit target and covers them.
        toucheDisable.toFront();
    }

    public void hideAction(final Runnable onFinish) {
        showLastResizableShown();
        // Stops an unfinished show sequence, which would otherwise re-enable touches and call
        // resizableShown during the fade-out; onFinish runs after the fade but before removal.
        clearActions();
        addAction(Actions.sequence(
                Actions.fadeOut(FADE_IN_DURATION),
                Actions.run(onFinish),
                Actions.removeActor()
        ));
    }

    protected void setInnerTouches(Touchable allow) {
        // Inverted on purpose: allowing inner touches disables the blocker, and blocking them
        // enables it.
        toucheDisable.setTouchable(allow.equals(Touchable.enabled) ? Touchable.disabled : Touchable.enabled);
    }

    @Override
    public void resize(float width, float height) {
        setSize(width, height);
        Layouts.copySize(background, this);
        Layouts.copySize(toucheDisable, this);
    }

    protected void resizableShown() {
        setNewMainResizableShown();
    }

    @Override
    public void show() {
        clearActions();
        // The backdrop's configured alpha is read before it is zeroed, so the fade returns to that
        // value rather than to 1.
        float finalAlpha = background.getColor().a;
        setTouchable(Touchable.disabled);
        background.getColor().a = 0.0f;
        background.addAction(Actions.alpha(finalAlpha, FADE_IN_DURATION));

        // Touches stay disabled for the whole entrance, about 0.3 s (a 0.1 s delay plus a 0.2 s
        // fade).
        addAction(Actions.sequence(
                Actions.delay(FADE_IN_DURATION),
                Actions.fadeIn(FADE_IN_DURATION + 0.1f),
                Actions.touchable(Touchable.enabled),
                Actions.run(this::resizableShown)
        ));
    }
}
