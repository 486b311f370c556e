/*
 * Shows a supplied table inside a frame as a popin that slides up from below on show and drops
 * back down on close. The parent constructor gets a no-op close callback, so until the slide-in
 * ends a touch on the black background closes without running onClose. When the slide-in action
 * finishes, allPopinCloseTheFrameTouchable moves closing onto the whole popin with the real
 * onClose.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class MessagePopinResizable extends Popin {

    private final Runnable onClose;
    private final Stack rootStack;

    public MessagePopinResizable(Table mainTable, Runnable onClose, Skin skin) {
        super(Utility.nullRunnable(), skin);
        this.onClose = onClose;

        rootStack = new Stack();
        rootStack.add(new Container<>(Frame.createFrame(skin)).fill());
        rootStack.add(mainTable);
        // The frame and content take no input, so touches fall through to the popin or background
        // that carries the close listener.
        rootStack.setTouchable(Touchable.disabled);

        addActor(rootStack);
    }

    @Override
    protected void hide() {
        // Drops the content to y = -300 over 0.1s; Popin.closeAction runs the fade-out and removal
        // alongside it.
        setTouchable(Touchable.disabled);
        rootStack.addAction(Actions.moveTo(
                rootStack.getX(),
                -300,
                0.1f, Interpolation.exp5In));
    }

    @Override
    public void show() {
        super.show();
        getColor().a = 0f;
        addAction(Actions.fadeIn(0.1f));
        // Clears any whole-popin close listener left by an earlier show, so showing again does not
        // stack duplicate close listeners.
        clearListeners();
        setTouchable(Touchable.enabled);
        MessagePopinResizable popin = this;

        // moveTo captures rootStack's current Y as its target now; setY(-300) afterwards puts it
        // offscreen, so the action slides it back up to where it was laid out.
        rootStack.addAction(Actions.sequence(
                Actions.moveTo(
                        rootStack.getX(),
                        rootStack.getY(),
                        0.15f, Interpolation.exp5Out),
                Actions.run(() -> popin.allPopinCloseTheFrameTouchable(onClose))));
        rootStack.setY(-300);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // The content is inset from the popin, for example 1920x1080 gives 1770x1030, and is then
        // centred.
        rootStack.setSize(width - 150, height - 50);
        rootStack.invalidateHierarchy();
        Layouts.centerInParent(rootStack, this);
    }
}
