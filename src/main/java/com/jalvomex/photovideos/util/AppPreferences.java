/*
 * One shared instance wraps the app's private app_preferences store. get reads by the requested
 * boxed class, and put writes by the value's runtime class. Each put applies at once in memory and
 * saves to disk in the background.
 */
package com.jalvomex.photovideos.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences.
 */
public class AppPreferences {
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        // Replaces the cached wrapper when the context's application hands back a different
        // SharedPreferences object than the one held.
        if (instance == null || instance.preferences != context.getApplicationContext()
                .getSharedPreferences("app_preferences", Context.MODE_PRIVATE)) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /** The stored value, or the type's zero value (0, false, "") when none is stored. */
    public <T> T get(String key, Class<T> type) {
        return get(key, type, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, T defaultValue) {
        // Classes other than Integer, Long, Float and Boolean fall through to a string read, so a
        // String with no default comes back as an empty string rather than null. Reading a key
        // that was stored under another type throws ClassCastException.
        if (type == Integer.class) {
            return (T) Integer.valueOf(preferences.getInt(key, defaultValue == null ? 0 : (Integer) defaultValue));
        } else if (type == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, defaultValue == null ? 0L : (Long) defaultValue));
        } else if (type == Float.class) {
            return (T) Float.valueOf(preferences.getFloat(key, defaultValue == null ? 0f : (Float) defaultValue));
        } else if (type == Boolean.class) {
            // A null default counts as false.
            return (T) Boolean.valueOf(preferences.getBoolean(key, defaultValue != null && (Boolean) defaultValue));
        }
        return (T) preferences.getString(key, defaultValue == null ? "" : (String) defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value, null included, is stored as its string form, so put(key, null)
            // stores the text null.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
