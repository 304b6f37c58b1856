package com.mitenia.sesame.composition.common.util.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an object from one screen to the next in memory: put once, taken once.
 */
public class MemCache {
    private static final Map<String, Object> sCache = new HashMap<>();

    public static synchronized void cacheForGetOnce(String key, Object value) {
        sCache.put(key, value);
    }

    /**
     * The cached object, or null; it is gone from the cache afterwards.
     */
    public static synchronized Object getAndRemoveCache(String key) {
        return sCache.remove(key);
    }
}
