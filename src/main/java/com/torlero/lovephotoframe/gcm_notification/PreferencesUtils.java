/*
 * Wraps the app-private SharedPreferences file named after the package. Each getInstance call
 * builds a new wrapper, and setPrefString saves one string with apply, which writes in the
 * background.
 */
package com.torlero.lovephotoframe.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils
{
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context)
    {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context)
    {
        return new PreferencesUtils(context);
    }

    public void setPrefString(String key, String value)
    {
        preferences.edit().putString(key, value).apply();
    }
}
