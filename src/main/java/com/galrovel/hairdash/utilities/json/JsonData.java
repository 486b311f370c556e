/*
 * Wraps one parsed libGDX JsonValue and reads named fields from it; each getter looks up the key
 * and converts the value to the requested type.
 */
package com.galrovel.hairdash.utilities.json;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Data from a JSON file.
 */
public class JsonData {
     private final JsonValue data;

    JsonData(JsonValue data) {
        this.data = data;
    }

    public String getString(String string) {
        return data.getString(string);
    }

    public int[] getIntArray(String string) {
        // Reads the named value and converts it to an int array.
        return data.get(string).asIntArray();
    }

    public int getInt(String string) {
        return data.getInt(string);
    }

    public float getFloat(String string) {
        return data.getFloat(string);
    }
}
