/*
 * Analytics back end contract used by the core analytics manager. setupAndStart receives the build
 * label plus the currency and item type names that later source and sink calls refer to.
 * Progression events take one or three hierarchy levels, and completions and one-level failures
 * also carry a score. Design events take an id with an optional value, source and sink record a
 * currency gained or spent, and business records a real-money purchase.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.utils.Array;

public interface GameAnalyticsManager {
    void toggleManualSessionHandling(boolean manual);

    void setupAndStart(String build, Array<String> virtualCurrencies, Array<String> itemTypes);
    
    void progressionStart(String progression01);

    void progressionStart(String progression01, String progression02, String progression03);

    void progressionComplete(String progression01, String progression02, String progression03, double score);

    void progressionFail(String progression01, double score);

    void progressionFail(String progression01, String progression02, String progression03);

    void design(String eventId, double value);

    void design(String eventId);

    void business(String currency, int amount, String itemType, String itemId, String receipt, String store);

    void source(String currency, float amount, String itemType, String itemId);

    void sink(String currency, float amount, String itemType, String itemId);

    void error(String message);

    void warning(String message);
}
