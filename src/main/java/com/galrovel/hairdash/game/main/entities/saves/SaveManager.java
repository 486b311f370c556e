/*
 * Keeps save data objects by integer index, each paired with its observer, and moves them to and
 * from the parser's save file. Every data type must be registered before save or load. save lets
 * each observer fill its data through onSave, then writes it all in a fresh profile. load swaps
 * each stored object into its couple and calls onLoad, and createDefaultSaveFileData builds a
 * default file from fresh instances of the registered classes.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SaveManager {

    /**
     * Registered save data and their observers, keyed by save index.
     */
    private final ObjectMap<Integer, SaveDataObserverCouple> data = new ObjectMap<>();
    /**
     * Used only to reject a second registration of the same class; the index itself is the key of
     * data.
     */
    private final Map<Class<? extends SerializableSaveData>, Integer> dataIntegerMapping = new HashMap<>();

    private final Logger log = Utility.debugLog(SaveManager.class);


    public void register(Class<? extends SerializableSaveData> saveDataClass, SerializableSaveData datum, int index,
                         SaveDataIOObserver observer) {

        if (dataIntegerMapping.containsKey(saveDataClass)) {
            throw new IllegalStateException("Data already registered : " + datum);
        }
        if (data.containsKey(index)) {
            throw new IllegalStateException("Index already registered : " + index + " for data " + data.get(index));
        }

        dataIntegerMapping.put(saveDataClass, index);
        this.data.put(index, new SaveDataObserverCouple(observer, datum));
    }

    SaveFileData createDefaultSaveFileData() {
        final SaveFileData saveFileData = new SaveFileData();
        ProfileData profile = (ProfileData) saveFileData.getProfile();

        for (ObjectMap.Entry<Integer, SaveDataObserverCouple> entry : data) {
            final Integer index = entry.key;
            final SaveDataObserverCouple couple = entry.value;
            try {
                // Each registered object's runtime class needs a usable no-argument constructor;
                // the SerializableSaveData constructor then applies initializeDefaultValues, so
                // the file gets defaults rather than current values.
                final SerializableSaveData newInstance = couple.getData().getClass().newInstance();
                profile.getData().put(index, newInstance);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException("Error while trying to instanciate new " + couple.getData().getClass());
            }
        }

        return saveFileData;
    }

    public void save() {
        SaveFileData saveFileData = new SaveFileData();
        ProfileData profile = (ProfileData) saveFileData.getProfile();

        for (ObjectMap.Entry<Integer, SaveDataObserverCouple> entry : data) {
            final Integer index = entry.key;
            final SaveDataObserverCouple couple = entry.value;
            // onSave runs before the put so the observer can copy live state into the object that
            // gets written.
            couple.getObserver().onSave(couple.getData());
            profile.getData().put(index, couple.getData());
        }

        //serialize the data to the json file.
        new SaveParser().save(saveFileData);
    }


    public void load() {
        final SaveFileData saveFileData = new SaveParser().load();
        final ProfileData profile = (ProfileData) saveFileData.getProfile();

        for (Map.Entry<Integer, SerializableSaveData> entry : profile.getData().entrySet()) {
            final Integer index = entry.getKey();
            final SerializableSaveData loadData = entry.getValue();
            // An index in the file with no registration aborts the whole load, while registered
            // indices absent from the file keep their previous data and get no onLoad.
            final SaveDataObserverCouple couple = data.get(index);
            if (couple == null) {
                throw new IllegalStateException("There is no couple for a save index of " + index + " which should have held " + loadData);
            }
            couple.setData(loadData);
            couple.getObserver().onLoad(loadData);
        }
    }

}
