package com.galrovel.hairdash.game.main.entities.toasts;

/**
 * Told when the toast view has finished showing a toast and can take the next one.
 */
public interface ToastViewObserver {
    /**
     * No arguments: the observer learns only that the view is idle.
     */
    void notifyViewIdle();
}
