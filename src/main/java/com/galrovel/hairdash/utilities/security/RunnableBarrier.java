/*
 * Counts down calls to completed() from a starting number and runs a stored action once the count
 * reaches zero.
 */
package com.galrovel.hairdash.utilities.security;

import com.galrovel.hairdash.utilities.Utility;

public class RunnableBarrier {
    private final Runnable action;
    private int actionsNumber;

    public RunnableBarrier(int actionsNumber, Runnable action) {
        this.actionsNumber = Utility.requirePositive(actionsNumber);
        this.action = Utility.requireNonNull(action);
    }

    public void completed() {
        // Example: starting at 2, the second call runs the action and a third throws.
        actionsNumber--;
        if (actionsNumber < 0)
            throw new IllegalStateException("The action number is negative : " + actionsNumber + " barrier: " + action);
        if (actionsNumber <= 0) {
            action.run();
        }
    }
}
