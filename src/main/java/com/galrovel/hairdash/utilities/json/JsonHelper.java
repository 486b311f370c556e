package com.galrovel.hairdash.utilities.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;

import java.io.BufferedReader;

/**
 * Static helpers only. The constructor throws to block instantiation, even by reflection.
 */
public final class JsonHelper {

    private JsonHelper() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static JsonValue parseJsonRoot(String file) {
        return parseJsonRoot(Gdx.files.internal(file));
    }

    public static JsonValue parseJsonRoot(FileHandle fileHandle) {
        // Parses the whole file into a tree through a buffered reader over the handle.
        return new JsonReader().parse(new BufferedReader(fileHandle.reader()));
    }

    /**
     * Extract an array of strings from a json value
     *
     * @param parent the parent json value
     * @param field  the field to extract
     * @param logger the logger to use in case of failure
     * @return the array of strings
     */
    public static Array<String> getStringArrayOrFail(JsonValue parent, String field, Logger logger) {
        // A missing field leaves fieldValue null, so reading its size fails. Any failure is logged
        // with the field name and then rethrown to the caller.
        try {
            JsonValue fieldValue = parent.get(field);
            Array<String> result = new Array<>(fieldValue.size);
            for (JsonValue value : fieldValue) {
                result.add(value.asString());
            }
            return result;
        } catch (Exception e) {
            logger.error("Field not found: " + field, e);
            throw e;
        }
    }

    /**
     * Extract a string from json if it exists
     *
     * @param parent       the parent json value
     * @param field        the field to extract
     * @param defaultValue the default value to return if the field does not exist
     * @param logger       the logger to use in case of failure
     * @return the field value or the default value
     */
    public static String getOr(JsonValue parent, String field, String defaultValue, Logger logger) {
        // An absent field returns the default silently. Only errors while reading an existing
        // field are logged, and those also fall back to the default.
        try {
            if (!parent.has(field)) {
                return defaultValue;
            }
            return parent.getString(field);
        } catch (Exception e) {
            logger.error("Field not found: " + field, e);
            return defaultValue;
        }
    }

    /**
     * Extract a float array from json if it exists
     *
     * @param parent       the parent json value
     * @param field        the field to extract
     * @param defaultValue the default value to return if the field does not exist
     * @param logger       the logger to use in case of failure
     * @return the field value or the default value
     */
    public static float[] getOr(JsonValue parent, String field, float[] defaultValue, Logger logger) {
        try {
            if (!parent.has(field)) {
                return defaultValue;
            }
            // A present field that cannot be converted to a float array is logged and gives the
            // default.
            return parent.get(field).asFloatArray();
        } catch (Exception e) {
            logger.error("Field not found: " + field, e);
            return defaultValue;
        }
    }
}
