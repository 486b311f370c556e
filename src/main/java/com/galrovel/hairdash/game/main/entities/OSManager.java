/*
 * Platform hooks for forcing an exit, showing toasts and checking network connectivity.
 */
package com.galrovel.hairdash.game.main.entities;

public interface OSManager {
    void forceExit();

    void toastMessage(String text);

    boolean isNetworkConnected();
}
