/*
 * Looks up a key in a map and, on a miss, computes the value with the given function and stores
 * it.
 */
package com.galrovel.hairdash.utilities.structures;

import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.utilities.Function;

import java.util.Map;

public class Utils {
    public static <T, R> R getOrCompute(Map<T, R> map, T key, Function<T, R> function) {
        final R result = map.get(key);
        // A stored null counts as a miss, so the function runs again and overwrites it.
        if (result != null) return result;
        final R value = function.apply(key);
        map.put(key, value);
        return value;
    }

    public static <R> R getOrCompute(IntMap<R> map, int key, Function<Integer, R> function) {
        final R result = map.get(key);
        if (result != null) return result;
        final R value = function.apply(key);
        map.put(key, value);
        return value;
    }
}
