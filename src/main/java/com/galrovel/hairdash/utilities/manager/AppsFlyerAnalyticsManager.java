/*
 * Declares a single no-argument operation that sets up and starts analytics.
 */
package com.galrovel.hairdash.utilities.manager;

public interface AppsFlyerAnalyticsManager {

    void setupAndStart();

}
