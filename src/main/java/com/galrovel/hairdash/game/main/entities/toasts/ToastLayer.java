/*
 * A full-width, non-touchable group that wraps a single ToastView so toasts can be stacked above
 * the game and centred horizontally. ToastsManager owns it and forwards display and idle checks
 * straight to the view.
 */
package com.galrovel.hairdash.game.main.entities.toasts;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ToastLayer extends Group {

    private final ToastView toastView;

    /**
     * Touch is disabled so toasts never block input to actors underneath, and transform is off
     * because the layer only positions its child.
     */
    ToastLayer(Skin skin, ToastViewObserver toastViewObserver) {
        setTouchable(Touchable.disabled);
        setTransform(false);

        toastView = new ToastView(skin, toastViewObserver);
        addActor(toastView);
    }

    boolean isIdle() {
        return toastView.isIdle();
    }

    public void display(String text, float time) {
        toastView.display(text, time);
    }

    /**
     * The layer is centred in a 480-unit-wide space; for example a width of 400 gives an x of (480
     * - 400) / 2 = 40.
     */
    public void resize(float wantedWidth, float wantedHeight) {
        setBounds(0, 0, wantedWidth, wantedHeight);
        toastView.resize(wantedWidth);
        setX((480f - getWidth()) / 2f);
    }

}
