package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Root object of the save file, holding the profile data.
 */
@Data @EqualsAndHashCode(callSuper = true)
public class SaveFileData extends SerializableSaveData {

    /**
     * Written on every new save file, since the constructor calls initializeDefaultValues.
     */
    public static final int CURRENT_VERSION = 1;

    /**
     * Always a ProfileData; SaveManager casts it without checking.
     */
    private SerializableSaveData profile = new ProfileData();

    public SaveFileData() {
        super();
    }

    @Override public void initializeDefaultValues() {
        version = CURRENT_VERSION;
    }
}
