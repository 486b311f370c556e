/*
 * Event logger contract: start it once, then log named events, events with one numeric parameter,
 * and errors.
 */
package com.galrovel.hairdash.utilities.manager;

public interface FlurryAnalyticsManager {
    void setupAndStart();

    void logEvent(String name);

    void logEvent(String name, String paramKey, float paramValue);

    void logEvent(String name, String paramKey, int paramValue);

    void logError(String errorName);

}
