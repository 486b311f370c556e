package com.galrovel.hairdash.utilities.security;

/**
 * A flag that UI code holds while an action runs, so a second touch cannot start another.
 */
public class Lock {
    private boolean locked;

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Locks and returns true, or returns false if the lock was already held.
     */
    public boolean take() {
        // Check and set happen in one call; lock() instead sets the flag whether or not it was
        // already held.
        if (locked)
            return false;
        locked = true;
        return true;
    }
}
