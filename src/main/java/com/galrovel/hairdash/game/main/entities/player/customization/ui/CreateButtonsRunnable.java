/*
 * Wraps one call to PartUnlockedScreenBuilder._lambda$createButtons$5 so it can be passed around
 * as a plain Runnable. The constructor captures all eight arguments. Each run passes them,
 * unchanged and in the same order, to that static method.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.security.Lock;

public final class CreateButtonsRunnable  implements Runnable {
    private final ProfileManager profileManager;
    private final Integer playerLevel;
    private final Lock lock;
    private final CharacterSet characterSet;
    private final SkinsManager skinsManager;
    private final CustomButton firstButton;
    private final CustomButton secondButton;
    private final Mutables.MutableRunnable mutableRunnable;

    /**
     * Stores every reference exactly as given, with no null checks. Each run reuses these same
     * captured values, so running the object twice makes the identical call twice.
     */
    public CreateButtonsRunnable(ProfileManager profileManager,
                                 Integer playerLevel, Lock lock,
                                 CharacterSet characterSet, SkinsManager skinsManager, CustomButton firstButton, CustomButton secondButton, Mutables.MutableRunnable mutableRunnable) {
        this.profileManager = profileManager;
        this.playerLevel = playerLevel;
        this.lock = lock;
        this.characterSet = characterSet;
        this.skinsManager = skinsManager;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.mutableRunnable = mutableRunnable;
    }

    @Override
    public final void run() {
        // Arguments are forwarded in constructor order, and nothing else happens before or after
        // the call.
        PartUnlockedScreenBuilder._lambda$createButtons$5(profileManager, playerLevel, lock, characterSet, skinsManager, firstButton, secondButton, mutableRunnable);
    }
}
