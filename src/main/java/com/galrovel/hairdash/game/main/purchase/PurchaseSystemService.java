/*
 * Wraps a gdx-pay PurchaseManager for purchases, restores and price lookups. The constructor adds
 * six offers to the config and installs one permanent observer. That observer forwards restore and
 * purchase callbacks to the swappable observer field. purchase and restore each replace that field
 * with a one-shot observer before starting the store request, so only the latest request receives
 * results. Install callbacks are not forwarded and only reach PurchaseObserverImpl's logging.
 */
package com.galrovel.hairdash.game.main.purchase;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

public class PurchaseSystemService {

    private final PurchaseManager purchaseManager;
    private final AnalyticsManager analyticsManager;
    /**
     * Starts as the logging-only NULL_OBSERVER, so store callbacks that arrive before any request
     * are only printed.
     */
    private PurchaseObserver observer = PurchaseObserverImpl.NULL_OBSERVER;

    public PurchaseSystemService(PurchaseManager purchaseManager, PurchaseManagerConfig config,
                                 AnalyticsManager analyticsManager) {
        this.purchaseManager = purchaseManager;
        this.analyticsManager = analyticsManager;


        // Offers are added before install so the config handed to the manager already lists them.
        prepareConfiguration(config);
        // The true argument asks gdx-pay to fetch product information on install, which
        // getPriceFor later reads.
        purchaseManager.install(new PurchaseObserverImpl() {
            @Override
            public void handleRestore(Transaction[] transactions) {
                observer.handleRestore(transactions);
            }

            @Override
            public void handleRestoreError(Throwable throwable) {
                observer.handleRestoreError(throwable);
            }

            @Override
            public void handlePurchase(Transaction transaction) {
                observer.handlePurchase(transaction);
            }

            @Override
            public void handlePurchaseError(Throwable throwable) {
                observer.handlePurchaseError(throwable);
            }

            @Override
            public void handlePurchaseCanceled() {
                observer.handlePurchaseCanceled();
            }
        }, config, true);
    }

    /**
     * Registers two entitlements (no ads, double gems) and four consumable gem packs, all keyed by
     * the InAppPurchase identifiers.
     */
    private static void prepareConfiguration(PurchaseManagerConfig config) {
        // Platform independent offer to remove ads
        config.addOffer(new Offer()
                .setType(OfferType.ENTITLEMENT)
                .setIdentifier(InAppPurchase.NO_ADS.identifier));

        // Platform independent offer to double gems
        config.addOffer(new Offer()
                .setType(OfferType.ENTITLEMENT)
                .setIdentifier(InAppPurchase.GEMS_X2.identifier));

        config.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_1.identifier));
        config.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_2.identifier));
        config.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_3.identifier));
        config.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_4.identifier));
    }

    public void purchase(String purchaseId, final Runnable onPurchaseCompleted, final Runnable onPurchaseFailed) {
        observer = new PurchaseObserverImpl() {
            @Override
            public void handlePurchase(Transaction transaction) {
                // The caller's completion runs before analytics are sent.
                onPurchaseCompleted.run();
                String identifier = transaction.getIdentifier();

                // Maps the bought identifier to an analytics type: "gems_pack_3" gives "GoldPack",
                // "no_ads" gives "NoAds", and an unlisted identifier stays "unknown".
                String type = "unknown";
                if (identifier.equals(InAppPurchase.GEMS_PACK_1.identifier) || identifier.equals(InAppPurchase.GEMS_PACK_2.identifier) || identifier.equals(InAppPurchase.GEMS_PACK_3.identifier) || identifier.equals(InAppPurchase.GEMS_PACK_4.identifier)) {
                    type = "GoldPack";
                } else if (identifier.equals(InAppPurchase.NO_ADS.identifier)) {
                    type = "NoAds";
                } else if (identifier.equals(InAppPurchase.GEMS_X2.identifier)) {
                    type = "GoldX2";
                }
                analyticsManager.onIapBought(transaction.getPurchaseCostCurrency(), transaction.getPurchaseCost(), transaction.getIdentifier(), type, transaction.getTransactionDataSignature());

                // Reset after handling so later callbacks fall back to logging instead of
                // rerunning these runnables.
                observer = NULL_OBSERVER;
            }

            @Override
            public void handlePurchaseCanceled() {
                // A cancel and an error both count as failure for the caller.
                onPurchaseFailed.run();
                observer = NULL_OBSERVER;
            }

            @Override
            public void handlePurchaseError(Throwable throwable) {
                onPurchaseFailed.run();
                observer = NULL_OBSERVER;
            }
        };
        // Started only after the observer is set, so the result callback reaches this request's
        // observer.
        purchaseManager.purchase(purchaseId);
    }

    /**
     * Consumables are not restored
     */
    public void restore(final Consumer<InAppPurchase> onPermanentBought) {
        // Unlike the purchase observer, this one is not reset and stays in place until the next
        // purchase or restore replaces it.
        observer = new PurchaseObserverImpl() {
            @Override
            public void handleRestore(Transaction[] transactions) {
                for (Transaction transaction : transactions) {
                    InAppPurchase purchase = null;
                    // Linear scan of the enum for the matching identifier. An unmatched
                    // transaction leaves purchase null and is skipped by the check below.
                    for (InAppPurchase it : InAppPurchase.values()) {
                        if (it.identifier.equals(transaction.getIdentifier())) {
                            purchase = it;
                            break;
                        }
                    }
                    // Only the two entitlements are reported, and gem packs in a restore are
                    // ignored. Each matching transaction calls back once, so duplicates call back
                    // twice.
                    if (purchase == InAppPurchase.GEMS_X2 || purchase == InAppPurchase.NO_ADS) {
                        onPermanentBought.accept(purchase);
                    }
                }
            }

            @Override
            public void handleRestoreError(Throwable throwable) {
                // Failures are only logged, and onPermanentBought is not called.
                System.out.println("Error restoring");
                throwable.printStackTrace();
            }
        };
        purchaseManager.purchaseRestore();
    }

    public String getPriceFor(String identifier, String defaultPrice) {
        Information information = purchaseManager.getInformation(identifier);
        // Falls back to defaultPrice when the store has no information for the identifier yet, or
        // its local price is null or empty.
        if (information == null || information.getLocalPricing() == null || information.getLocalPricing().equals("")) {
            return defaultPrice;
        }
        return information.getLocalPricing();
    }

    /**
     * Store product identifiers, used both for the configured offers and to recognise
     * transactions.
     */
    public enum InAppPurchase {
        NO_ADS("no_ads"), GEMS_X2("gems_x2"), GEMS_PACK_1("gems_pack_1"), GEMS_PACK_2("gems_pack_2"),
        GEMS_PACK_3("gems_pack_3"), GEMS_PACK_4("gems_pack_4");
        private final String identifier;

        InAppPurchase(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }
}
