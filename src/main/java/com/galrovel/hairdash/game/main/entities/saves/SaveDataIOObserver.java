package com.galrovel.hairdash.game.main.entities.saves;

/**
 * Notified when its registered save data is loaded or about to be saved.
 */
public interface SaveDataIOObserver {

    /**
     * Receives the instance read from the file, which replaces the one registered.
     */
    void onLoad(SerializableSaveData loadData);

    void onSave(SerializableSaveData saveData);
}
