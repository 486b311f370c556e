/*
 * Declares an empty interface with no methods to implement.
 */
package com.galrovel.hairdash.utilities.manager.gifts;

public interface GiftDataObserver {
}
