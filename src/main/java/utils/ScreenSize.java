/*
 * Holds the screen width and height as static ints that init reads from preferences; both stay 0
 * until init runs.
 */
package utils;

import android.content.Context;

public class ScreenSize {
    public static int width;
    public static int height;

    /** Loads the size that SplashScreen saved. */
    public static void init(Context context) {
        width = Prefs.getInt("screenWidth", context);
        height = Prefs.getInt("screenHeight", context);
    }
}
