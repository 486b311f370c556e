package com.galrovel.hairdash.game.main.entities.bonuses;

/**
 * Infinite dash bonus: on or off, with no duration.
 */
class InfiniteDashComponent {
    /**
     * Starts false, so the bonus is off until setActive(true).
     */
    private boolean active;

    void setActive(boolean active) {
        this.active = active;
    }

    boolean isActive() {
        return active;
    }
}
