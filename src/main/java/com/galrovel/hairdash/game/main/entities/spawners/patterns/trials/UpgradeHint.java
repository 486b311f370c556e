/*
 * A hint for an upgrade that renders itself as display text.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

public interface UpgradeHint {

    String createDescription();
}
