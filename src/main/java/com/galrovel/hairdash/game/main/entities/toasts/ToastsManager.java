/*
 * Queues toast requests and feeds them one at a time to its ToastLayer, acting as the view's
 * observer so each finished toast pulls the next one. The queue is capped by forcing the oldest
 * entry onto the screen early when it is full.
 */
package com.galrovel.hairdash.game.main.entities.toasts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Queue;

public class ToastsManager implements ToastViewObserver {
    public static final float SHORT_TOAST = 2f;
    public static final float MEDIUM_TOAST = 3f;
    public static final float LONG_TOAST = 4f;

    /**
     * When a third toast arrives, the oldest queued one is shown at once, which keeps at most two
     * entries waiting.
     */
    private static final int MAXIMUM_NB_OF_TOASTS_IN_QUEUE = 2;

    private final Queue<ToastData> messages = new Queue<>();

    private TextureRegion defaultIcon;

    private final ToastLayer toastLayer;

    public ToastsManager(Skin skin) {
        try {
            defaultIcon = skin.getRegion("UI/Toasts/test_icon");
        } catch (Exception e) {
            System.err.println("EXCEPTION! " + e.toString());
        }
        toastLayer = new ToastLayer(skin, this);
    }


    // API functions

    public void displayToast(String text, float time) {
        // Only the most recently queued text is compared, so the same text is still accepted while
        // it is on screen and no longer queued.
        if (messages.size > 0 && messages.get(messages.size - 1).message.equals(text)) {
            return;
        }

        // Trace with queue [A, B] and C arriving: A is removed and displayed over the current
        // toast, then C is appended, giving [B, C].
        if (messages.size == MAXIMUM_NB_OF_TOASTS_IN_QUEUE) {
            notifyViewIdle();
        }

        messages.addLast(new ToastData(text, time));
        // With nothing animating, no callback will come, so the new toast is started directly.
        if (toastLayer.isIdle()) {
            notifyViewIdle();
        }
    }

    public ToastLayer getLayer() {
        return toastLayer;
    }



    // Internal functions

    @Override
    public void notifyViewIdle() {
        if (messages.size == 0) {
            return;
        }
        ToastData toast = messages.removeFirst();

        toastLayer.display(toast.message, toast.duration);
    }

    private static class ToastData {

        final String message;
        final float duration;

        ToastData(String message, float duration) {
            this.message = message;
            this.duration = duration;
        }
    }
}
