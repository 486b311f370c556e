package com.galrovel.hairdash.game.main.entities.saves;

/**
 * This interface is to signify that the class that is implementing it, will request to save
 * what it registered to the SaveManager.
 */
public interface SaveRequester {

    /**
     * Implementations ask for a save of their registered data.
     */
    void requestSave();
}
