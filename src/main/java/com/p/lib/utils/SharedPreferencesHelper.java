/*
 * Holds one app-private SharedPreferences file named after the package; init replaces it and must
 * run before sp is used.
 */
package com.p.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
