/*
 * Wraps one private SharedPreferences file, named by APP_KEY, with typed getters and setters keyed
 * by string. Each method reopens the file by APP_KEY and writes with apply, so writes are saved
 * asynchronously; reads fall back to defaults when a key is absent.
 */
package com.alrozo;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUserData {

    public static String APP_KEY;
    private final Context parentActivity;
    /**
     * Holds only the last preferences object opened; every method fetches it again before using
     * it.
     */
    private SharedPreferences pref = null;

    public StoreUserData(Context parentActivity) {
        this.parentActivity = parentActivity;
        // The file name comes from the package name, e.g. "com.alrozo" becomes "com_alrozo".
        // APP_KEY is static and is rewritten by every construction.
        APP_KEY = parentActivity.getPackageName().replaceAll("\\.", "_").toLowerCase();
    }

    public void setString(String key, String value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Stores the double as text, so 2.5 is saved as "2.5" and getDouble parses it back; getString
     * on the same key returns that text.
     */
    public void setDouble(String key, double value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, "" + value);
        editor.apply();
    }

    /**
     * Returns null when the key is missing or holds empty text; text that is not a number makes
     * parseDouble throw NumberFormatException.
     */
    public Double getDouble(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        if (pref.getString(key, "").length() > 0) {
            return Double.parseDouble(pref.getString(key, ""));
        } else {
            return null;
        }
    }

    public void setBoolean(String key, boolean value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Absent keys read as false here, as 0 in getInt and as empty text in getString.
     */
    public boolean getBoolean(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }


    public void setInt(String key, int value) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    public boolean is_exist(String key) {
        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return pref.contains(key);

    }

    /**
     * Removes every key from the file named by APP_KEY, opened through the given context rather
     * than the stored one.
     */
    public void clearData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }
}
