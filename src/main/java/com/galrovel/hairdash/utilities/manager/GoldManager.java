/*
 * Holds the player's gold count and keeps two kinds of listeners in step with it. It also defines
 * the currency observer interface that views implement and that the gem manager reuses. On every
 * add or subtract the model is updated first and logic observers get the new total then the
 * difference, after which each view receives the same difference as an increment. loadData
 * replaces the total and rebuilds views without notifying logic observers, and reset only zeroes
 * the field. A view registered later is set to the current total right away.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;

public class GoldManager {
	
	/**
	 * Views follow the amount either by a full set or by a reset plus increments; a negative
	 * increment is a spend.
	 */
	public interface CurrencyObserver {
        void resetAmount();
		void setAmount(int amount);
		void incrementAmount(int earnedGold);
	}
	
	public interface GoldObserver {
		void onGoldAmountReached(int newTotalOfGolds);
		void onGoldAmountEarned(int diffenceOfGolds);
	}

	private int goldAmount;
	private final ArrayList<GoldObserver> observers = new ArrayList<>(1);
	
	private final ArrayList<CurrencyObserver> views = new ArrayList<>();
	
	/**
	 * Views are cleared and then incremented by the loaded amount, so they end up showing exactly
	 * that value; logic observers are not told.
	 */
	public void loadData(int gold) {
		goldAmount = gold;
		for (CurrencyObserver view : views) {
            view.resetAmount();
            view.incrementAmount(gold);
		}
	}
	
	public void syncView() {
		for (CurrencyObserver view : views) {
            view.setAmount(goldAmount);
		}
	}
	
	/**
	 * A price equal to the balance counts as affordable; substractToGold does not check this
	 * itself.
	 */
	public boolean hasEnoughGold(int price) {
        return price <= goldAmount;
	}
	
	public void addObserver(GoldObserver observer) {
		this.observers.add(Utility.requireNonNull(observer));
	}
	
	public void removeObserver(GoldObserver observer) {
		this.observers.remove(observer);
	}

	public void addViewObserver(CurrencyObserver view) {
		this.views.add(Utility.requireNonNull(view));
		view.setAmount(goldAmount);
	}

	public void removeViewObserver(CurrencyObserver view) {
		this.views.remove(Utility.requireNonNull(view));
	}
	
	public void addToGold(int amount) {
		updateGoldAmount(amount);
		for (CurrencyObserver view : views) {
            view.incrementAmount(amount);
		}
	}
	
	public void substractToGold(int number) {
		// Negated so spending goes through the same update path, e.g. spending 20 sends -20 to
		// observers and views.
		int minusNumber = -number;
		updateGoldAmount(minusNumber);
		for (CurrencyObserver view : views) {
            view.incrementAmount(minusNumber);
		}
	}

	private void updateGoldAmount(int goldEarned) {
		//update the model of gold
		this.goldAmount += goldEarned;
		//notify the logical observers
		for (GoldObserver observer : observers) {
            observer.onGoldAmountReached(goldAmount);
			//inform them about the gold difference
			observer.onGoldAmountEarned(goldEarned);
		}
	}
	
	public int getGold() {
		return goldAmount;
	}
	
	public void reset() {
        goldAmount = 0;
	}

}
