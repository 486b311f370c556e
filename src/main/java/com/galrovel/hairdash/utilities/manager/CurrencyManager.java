/*
 * Declares an empty interface with no members to implement.
 */
package com.galrovel.hairdash.utilities.manager;

public interface CurrencyManager {
}
