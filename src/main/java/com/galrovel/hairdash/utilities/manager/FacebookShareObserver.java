/*
 * Callback contract told whether a website share happened or not.
 */
package com.galrovel.hairdash.utilities.manager;

public interface FacebookShareObserver {
    void onWebsiteShared();

    void onWebsiteNotShared();
}
