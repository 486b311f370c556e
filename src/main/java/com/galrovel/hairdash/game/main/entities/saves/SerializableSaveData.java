package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that inherits from this one should implement a creation of every fields as default,
 * as there is a fallback to that (initializeDefaultValues) when the fields cannot be read from the save-file
 */
public abstract class SerializableSaveData implements Json.Serializable {

    protected int version = 1;
    /**
     * Transient so commands are never written; subclasses must fill the list before read runs.
     */
    protected final transient List<SaveDataCommand> commands = new ArrayList<>();

    protected SerializableSaveData() {
        // Called from the base constructor before subclass field initializers, so those
        // initializers run after it and override what it sets.
        initializeDefaultValues();
    }

    @Override public void write(Json json) {
        json.writeFields(this);
    }

    @Override public void read(Json json, JsonValue jsonData) {
        try {
            // Changes the shared Json instance, so unknown fields are ignored for every later read
            // as well.
            json.setIgnoreUnknownFields(true);
            json.readFields(this, jsonData);

        } catch (Exception e) {
            // A read failure resets the version; fields set before the failure may keep the values
            // read.
            initializeDefaultValues();
        }

        // Commands run after both success and fallback, matching against the version now held.
        for (SaveDataCommand command : commands) {
            command.applyCommand(this);
        }
    }

    public abstract void initializeDefaultValues();
}
