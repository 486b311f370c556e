/*
 * A toast banner that slides down into view, stays for a given time, slides back up and then
 * reports back through its observer. A small state machine (HIDDEN, MOVING_TO_SCREEN, VISIBLE,
 * MOVING_OFF_SCREEN) is advanced by run actions inside one action sequence, and only HIDDEN counts
 * as idle. The observer callback at the end is what lets the next queued toast start.
 */
package com.galrovel.hairdash.game.main.entities.toasts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class ToastView extends Group {

    private final ToastViewObserver observer;
    private DisplayState state;
    private final TextureActor background;
    private final ScalableLabel message;

    ToastView(Skin skin, ToastViewObserver toastViewObserver) {
        // The height of 20 is also copied onto the background just below, so both share the same
        // box.
        setSize(480f, 20);
        observer = toastViewObserver;

        state = DisplayState.HIDDEN;

        background = new TextureActor(skin.getRegion("UI/black_pixel_darker"));
        final BitmapFontWrap message_font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        message = new ScalableLabel(message_font, 22);

        addActor(background);
        addActor(message);

        Layouts.copySize(background, this);
        // 340 is the resting y while hidden; display slides down 40 from here to 300.
        setY(340f);
        setVisible(false);
        message.setY(7);
    }

    boolean isIdle() {
        return state == DisplayState.HIDDEN;
    }

    /**
     * Can be called while another toast is animating: clearActions cancels that sequence, so its
     * closing callback never runs and the new text replaces it at once.
     */
    void display(String text, float time) {
        message.setText(text);
        Layouts.centerXInParent(message, this);

        setVisible(true);
        state = DisplayState.MOVING_TO_SCREEN;
        final Interpolation.Exp interpolation = Interpolation.exp5;

        clearActions();
        final ToastView toastView = this;
        // The first moveTo puts the view back at y 340 over 0.1s, so a toast interrupted mid-slide
        // restarts from the hidden position instead of drifting 40 lower each time.
        addAction(Actions.sequence(
                Actions.moveTo(getX(), 340f, 0.1f),
                Actions.moveBy(0, -40, 0.5f, interpolation),
                Actions.run(() -> toastView.state = DisplayState.VISIBLE),
                Actions.delay(time),
                Actions.run(() -> toastView.state = DisplayState.MOVING_OFF_SCREEN),
                Actions.moveBy(0, 40, 0.5f, interpolation),
                Actions.run(() -> {
                    // HIDDEN is set before the observer is told, so a new display started from
                    // inside that callback sees the view as idle.
                    toastView.state = DisplayState.HIDDEN;
                    toastView.setVisible(false);
                    observer.notifyViewIdle();
                })
        ));
    }

    /**
     * Only the width follows the screen; the message and background are re-centred because their x
     * depends on it.
     */
    public void resize(float wantedWidth) {
        setWidth(wantedWidth);
        background.setWidth(wantedWidth);

        Layouts.centerXInParent(message, this);
        Layouts.centerXInParent(background, this);
    }

    enum DisplayState {
        HIDDEN,
        MOVING_TO_SCREEN,
        VISIBLE, MOVING_OFF_SCREEN

    }

}
