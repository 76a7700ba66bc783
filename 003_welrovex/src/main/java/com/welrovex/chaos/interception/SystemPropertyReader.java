/*
 * Reads Android system properties by reflectively calling get on android.os.SystemProperties,
 * caching the class after the first lookup; any failure returns the caller's default value.
 */
package com.welrovex.chaos.interception;

import com.welrovex.chaos.core.util.ObjectReflector;

/**
 * SystemProperty
 */
public class SystemPropertyReader {

    private static Class<?> systemPropertiesClass;

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            return readSystemProperty(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    private static String readSystemProperty(String key, String defaultValue) {
        return (String) ObjectReflector.on(getSystemPropertiesClass())
                .call("get", key, defaultValue)
                .get();
    }

    /**
     * The cache is lazy and unsynchronized, so concurrent first calls may each look the class up,
     * getting the same result. A lookup failure is rethrown unchecked and caught by
     * getSystemProperty.
     */
    public static Class getSystemPropertiesClass() {
        if (systemPropertiesClass == null) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
        return systemPropertiesClass;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unwrapped. The
        // RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

}
