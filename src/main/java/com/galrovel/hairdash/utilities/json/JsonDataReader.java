package com.galrovel.hairdash.utilities.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.configuration.GameConfiguration;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets the JSON data files. See {@link JsonData} for more info about the file contents.
 */
public class JsonDataReader {
    /**
     * Path to the location of dynamically loaded skins.
     */
    private final String pathsPrefix;
    /**
     * Whether to use a json data cache.
     */
    private final boolean useCache;
    /**
     * The cached json files used if caching is enabled.
     */
    private final Map<String, JsonValue> files = new HashMap<>();

    /**
     * Both settings are read once here and are fixed for the reader's lifetime.
     */
    public JsonDataReader(GameConfiguration configuration) {
        useCache = configuration.isCacheJSON();
        pathsPrefix = configuration.getDynamicSkinPrefix();
    }

    /**
     * Puts all JSON data into the cache.
     */
    public void cacheAllJson() {
        // When caching is off, nothing is preloaded and each read parses its source again.
        if (!useCache) {
            return;
        }
        //parse packed JSON
        JsonValue val;
        switch (Gdx.app.getType()) {
            case Android:
            case iOS:
                val = new JsonReader().parse(Gdx.files.internal("data/packedJSON.json").readString());
                break;
            case Desktop:
                // on desktop, the pack file is loaded from the Android assets folder
                val = new JsonReader().parse(Gdx.files.internal("../../android/assets/data/packedJSON.json").readString());
                break;
            default:
                throw new IllegalStateException("This platform is not supported : " + Gdx.app.getType());
        }

        //put each JSON file into the cache
        for (JsonValue value = val.child(); value != null; value = value.next()) {
            files.put(value.name(), value);
        }
    }


    private JsonValue openOrObtainFileRoot(String fileName) {
        String prefixedFileName = pathsPrefix + fileName;
        JsonValue fileRoot = null;
        // Loads when the key is absent or caching is disabled. On mobile the whole pack is parsed
        // even to fetch one file.
        if (!files.containsKey(prefixedFileName) || !useCache) {
            String jsonContent;
            switch (Gdx.app.getType()) {
                case Android:
                case iOS:
                    jsonContent = Gdx.files.internal("data/packedJSON.json").readString();
                    JsonValue jsonPack = new JsonReader().parse(jsonContent);
                    fileRoot = jsonPack.get(fileName);
                    files.put(fileName, fileRoot);
                    break;
                case Desktop:
                    // On desktop the file is read as a loose local file, with the skin prefix
                    // prepended to its name.
                    jsonContent = Gdx.files.local(prefixedFileName).readString();
                    fileRoot = new JsonReader().parse(jsonContent);
                    files.put(fileName, fileRoot);
                    break;
                default:
                    break;
            }
        }
        // The result is always taken from the map, so the map is filled even when caching is off.
        fileRoot = files.get(fileName);
        return fileRoot;
    }

    /**
     * Gets an object from a JSON file based on the path in the file
     * @param fileName The name of the JSON file as specified at the asset path
     * @param category the name of the category to return
     * @return A list of the category entries
     */
    public List<JsonData> getCategory(String fileName, String category) {
        JsonValue fileRoot = openOrObtainFileRoot(fileName);
        // The category must be a JSON array. Each element becomes one entry, so an empty array
        // gives an empty list.
        JsonValue jsonCategory = fileRoot.get(category);
        List<JsonData> list = new ArrayList<>(jsonCategory.size);
        for (int i = 0; i < jsonCategory.size; i++) {
            list.add(new JsonData(jsonCategory.get(i)));
        }
        return list;
    }


    public Map<String, float[]> getFloatArrays(String fileName) {
        JsonValue fileRoot = openOrObtainFileRoot(fileName);
        Map<String, float[]> floatArrays = new HashMap<>(fileRoot.size);
        // Every top-level field must be an array of numbers, keyed by the field's name.
        for (JsonValue item : fileRoot) {
            floatArrays.put(item.name, item.asFloatArray());
        }
        return floatArrays;
    }

    /**
     * Gets all JSON files which contain a given substring in their path, and returns them in a map
     */
    public Map<String, JsonData> getAllDataWithPath(String pathWithoutExtension) {
        Map<String, JsonData> map = new HashMap<>();
        // Searches only files already in the map, filled by cacheAllJson or earlier reads.
        // Matching is by substring, so one path can return several entries.
        for (Map.Entry<String, JsonValue> entry : this.files.entrySet()) {
            if (!entry.getKey().contains(pathWithoutExtension)) {
                continue;
            }
            map.put(entry.getKey(), new JsonData(entry.getValue()));
        }
        return map;
    }

    /**
     * Expects "accessories" to be an array of objects, each with "character" and "sets". Every set
     * has "set", "rarity" and "parts". A repeated character, or a repeated set and rarity pair,
     * replaces the earlier entry.
     */
    public Map<String, Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>>> getAccessoriesData(String fileName) {
        JsonValue fileRoot = this.openOrObtainFileRoot(fileName);
        Map<String, Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>>> map = new HashMap<>(fileRoot.get("accessories").size);
        for (JsonValue value : fileRoot.get("accessories")) {
            String character = value.getString("character");
            Map<AbstractMap.SimpleImmutableEntry<String, String>, List<JsonData>> map1 = new HashMap<>(value.get("sets").size);
            for (JsonValue value1 : value.get("sets")) {
                AbstractMap.SimpleImmutableEntry<String, String> entry = new AbstractMap.SimpleImmutableEntry<>(value1.getString("set"), value1.getString("rarity"));
                List<JsonData> list = new ArrayList<>(value1.get("parts").size);
                for (JsonValue value2 : value1.get("parts")) {
                    list.add(new JsonData(value2));
                }
                map1.put(entry, list);
            }
            map.put(character, map1);
        }
        return map;
    }

    public Map<String, String[]> getStringArrays(String fileName) {
        JsonValue fileRoot = this.openOrObtainFileRoot(fileName);
        Map<String, String[]> stringArrays = new HashMap<>(fileRoot.size);
        // Every top-level field must be an array of strings, keyed by the field's name.
        for (JsonValue item : fileRoot) {
            stringArrays.put(item.name, item.asStringArray());
        }
        return stringArrays;
    }
}
