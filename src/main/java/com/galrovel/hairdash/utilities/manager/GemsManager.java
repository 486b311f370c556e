/*
 * Holds the player's gem count and keeps two kinds of listeners in step with it. Logic observers
 * get the new total followed by the change on every add or subtract, while view observers, typed
 * by the currency observer interface from the gold manager, receive the same change as an
 * increment. loadData replaces the total and rebuilds each view with a reset plus one increment,
 * but does not notify logic observers; reset only zeroes the field and notifies no one. A view
 * registered later is set to the current total right away.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;

public class GemsManager {

	public interface GemsObserver {
        void onGemsAmountReached(int gems);
		void onGemsAmountEarned(int gemsEarned);
	}

	private final ArrayList<GemsObserver> observers = new ArrayList<>(1);
	private final ArrayList<GoldManager.CurrencyObserver> views = new ArrayList<>();
    private int gemsAmount;

    /**
     * A price equal to the balance counts as affordable; subtraction does no check of its own, so
     * callers test this first.
     */
    public boolean hasEnoughGems(int price) {
        return price <= gemsAmount;
    }

	public void loadData(int gemsAmount) {
		this.gemsAmount = gemsAmount;
		for (GoldManager.CurrencyObserver view : views) {
            view.resetAmount();
            // The reset followed by an increment leaves each view showing exactly the loaded
            // amount.
            view.incrementAmount(gemsAmount);
		}
	}
	
	public void syncView() {
		for (GoldManager.CurrencyObserver view : views) {
            view.setAmount(gemsAmount);
		}
	}
	
	public void addObserver(GemsObserver observer) {
		this.observers.add(Utility.requireNonNull(observer));
	}
	
	public void removeObserver(GemsObserver observer) {
		this.observers.remove(observer);
	}

	public void addViewObserver(GoldManager.CurrencyObserver view) {
		this.views.add(Utility.requireNonNull(view));
		view.setAmount(gemsAmount);
	}

	public void removeViewObserver(GoldManager.CurrencyObserver view) {
		this.views.remove(Utility.requireNonNull(view));
	}
	
	public void addToGems(int number) {
		updateGemsAmount(number);
		for (GoldManager.CurrencyObserver view : views) {
            view.incrementAmount(number);
		}
	}
	
	public void substractToGems(int number) {
		// The amount is negated so the same update path is used, e.g. subtracting 5 sends -5 to
		// observers and views.
		int minusNumber = -number;
		updateGemsAmount(minusNumber);
		for (GoldManager.CurrencyObserver view : views) {
            view.incrementAmount(minusNumber);
		}
	}

	private void updateGemsAmount(int gemsEarned) {
		//update the model of gems
		this.gemsAmount += gemsEarned;
		//notify the logical observers
		for (GemsObserver observer : observers) {
            // Observers get the new total first and then the signed difference.
            observer.onGemsAmountReached(gemsAmount);
			//inform them about the gems difference
			observer.onGemsAmountEarned(gemsEarned);
		}
	}
	
	public int getGems() {
		return gemsAmount;
	}

	public void reset() {
        gemsAmount = 0;
	}

}
