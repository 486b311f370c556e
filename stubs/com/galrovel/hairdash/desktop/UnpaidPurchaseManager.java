// Stand-in for a gdx-pay store (PurchaseManager); the desktop has no store, so it answers unpaid:
// install reports installed, a purchase is cancelled, a restore finds nothing, no price is known.
// Only a test's own call to completePurchaseForTest or restoreForTest hands a transaction to the observer.
package com.galrovel.hairdash.desktop;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

public class UnpaidPurchaseManager implements PurchaseManager {
    private PurchaseObserver observer;

    @Override public String storeName() { return "desktop"; }

    @Override public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override public boolean installed() { return observer != null; }

    @Override public void dispose() { observer = null; }

    @Override public void purchase(String identifier) { observer.handlePurchaseCanceled(); }

    @Override public void purchaseRestore() { observer.handleRestore(new Transaction[0]); }

    @Override public Information getInformation(String identifier) { return Information.UNAVAILABLE; }

    /** For tests only: completes the purchase of identifier as a store would. */
    public void completePurchaseForTest(String identifier) {
        observer.handlePurchase(transaction(identifier));
    }

    /** For tests only: answers a restore with the purchase of identifier as a store would. */
    public void restoreForTest(String identifier) {
        observer.handleRestore(new Transaction[]{transaction(identifier)});
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setPurchaseTime(new Date());
        return transaction;
    }
}
