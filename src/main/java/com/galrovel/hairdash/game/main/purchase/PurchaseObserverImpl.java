/*
 * Implements gdx-pay's PurchaseObserver, with every callback just printing a "PURCHASEOBS" line to
 * standard output. It is the base for PurchaseSystemService's anonymous observers, which override
 * only the callbacks they act on and inherit this logging for the rest.
 */
package com.galrovel.hairdash.game.main.purchase;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Arrays;

public class PurchaseObserverImpl implements PurchaseObserver {
    /**
     * Shared logging-only instance that PurchaseSystemService uses whenever no purchase or restore
     * is waiting for a result.
     */
    static final PurchaseObserver NULL_OBSERVER = new PurchaseObserverImpl();

    @Override
    public void    handleInstall() {
        System.out.println(
                "PURCHASEOBS : handleInstall");
    }

    @Override
    public void    handleInstallError(
            Throwable e) {
        // String concatenation prints "null" when the throwable has no message.
        System.out.println(
                "PURCHASEOBS : handleInstallError "+e.getMessage());
    }

    @Override
    public void    handleRestore(
            Transaction[] transactions) {
        System.out.println(
                "PURCHASEOBS : handleRestore "+ Arrays.toString(transactions));

    }

    @Override
    public void    handleRestoreError(
            Throwable e) {
        System.out.println(
                "PURCHASEOBS : handleRestoreError "+e.getMessage());
    }

    @Override
    public void    handlePurchase(
            Transaction transaction) {
        System.out.println(
                "PURCHASEOBS : handlePurchase "+ transaction.toString());

    }

    @Override
    public void    handlePurchaseError(
            Throwable e) {
        System.out.println(
                "PURCHASEOBS : handlePurchaseError "+e.getMessage());
    }

    @Override
    public void    handlePurchaseCanceled() {
        System.out.println(
                "PURCHASEOBS : handlePurchaseCanceled");
    }
}
