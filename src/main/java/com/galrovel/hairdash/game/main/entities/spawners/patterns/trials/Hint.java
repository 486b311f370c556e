/*
 * Holds hint text together with a list of upgrade hints. The shorter constructors supply an empty
 * list or wrap the varargs array as a list.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.Supplier;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Hint {
    /**
     * A supplier, so each call builds a fresh hint with empty text and no upgrade hints.
     */
    public static final Supplier<Hint> EMPTY_HINT = () -> new Hint("");
    private final String hintText;
    private final List<UpgradeHint> upgradeHints;

    public String getHintText() {
        return hintText;
    }

    public List<UpgradeHint> getUpgradeHints() {
        return upgradeHints;
    }

    public Hint(String hintText) {
        this(hintText, Collections.emptyList());
    }

    public Hint(String hintText, UpgradeHint... hints) {
        this(hintText, Arrays.asList(hints));
    }

    public Hint(String hintText, List<UpgradeHint> upgradeHints) {
        this.hintText = hintText;
        this.upgradeHints = upgradeHints;
    }
}
