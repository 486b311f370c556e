/*
 * Callback for the online version; true makes PopUpManager skip the update pop-up.
 */
package com.galrovel.hairdash.game.main.pop_ups;

public interface VersionObserver {

    void onOnlineVersionReceived(boolean internalVersion);
}
