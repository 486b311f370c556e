/*
 * Wraps a nested interface; neither the class nor the interface declares any members.
 */
package com.galrovel.hairdash.utilities.manager.iap;

public class PurchaseCompletionObserverBuilder {
    public interface PurchaseCompletionObserver {
    }
}
