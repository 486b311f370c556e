/*
 * Holds two purchase flags in memory, one for disabled interstitials and one for the gold
 * multiplier, and copies them to and from an InAppPurchasesData save record. onLoad overwrites
 * both flags from the record and onSave writes both back. The nested data class gives a new record
 * version 1 and sets both flags to false.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import lombok.Getter;
import lombok.Setter;

public class InAppPurchasesManager implements SaveDataIOObserver {

    private boolean interstitialsDisabled;
    private boolean goldMultiplier;

    public boolean isInterstitialsDisabled() {
        return interstitialsDisabled;
    }

    public void setInterstitialsDisabled(boolean interstitialsDisabled) {
        this.interstitialsDisabled = interstitialsDisabled;
    }

    public boolean isGoldMultiplier() {
        return goldMultiplier;
    }

    public void setGoldMultiplier(boolean goldMultiplier) {
        this.goldMultiplier = goldMultiplier;
    }

    /*
    SaveData stuff
     */
    @Override
    public void onLoad(SerializableSaveData data) {
        // The cast expects the save system to pass an InAppPurchasesData; any other record type
        // throws ClassCastException.
        final InAppPurchasesData castedData = (InAppPurchasesData) data;

        interstitialsDisabled = castedData.isInterstitialsDisabled();
        goldMultiplier = castedData.isGoldMultiplier();
    }

    @Override
    public void onSave(SerializableSaveData data) {
        final InAppPurchasesData castedData = (InAppPurchasesData) data;

        castedData.setInterstitialsDisabled(interstitialsDisabled);
        castedData.setGoldMultiplier(goldMultiplier);
    }

    /**
     * Lombok generates the getters and setters that onLoad and onSave call on this record.
     */
    @Getter
    @Setter
    public static class InAppPurchasesData extends SerializableSaveData {
        public static final int CURRENT_VERSION = 1;

        private boolean interstitialsDisabled;
        private boolean goldMultiplier;

        @Override
        public void initializeDefaultValues() {
            // Stamps new records with the current format version alongside the false defaults.
            version = CURRENT_VERSION;
            interstitialsDisabled = false;
            goldMultiplier = false;
        }
    }
}
