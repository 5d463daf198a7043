/*
 * Wraps the private "prefs" SharedPreferences file with a string write, a string read and an int
 * read.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, all kept as strings in one preferences file. */
public class Prefs {
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value, Context context) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        // A missing key reads as "", which getInt turns into 0; "2" gives 2.
        return get(context).getString(key, "");
    }

    public static int getInt(String key, Context context) {
        String value = getString(key, context);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
