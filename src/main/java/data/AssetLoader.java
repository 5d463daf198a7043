package data;

import android.content.Context;

import app.ZipperApp;

import com.bestzippers.fish.lock.screen.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetLoader {
    /** The file names in assets/wallpapers, sorted, so that a saved index keeps its wallpaper. */
    public static List<String> getWallpapers(Context context) {
        try {
            String[] names = context.getAssets().list("wallpapers");
            Arrays.sort(names);
            // This is a fixed-size list over the sorted array, so adding to it throws.
            return Arrays.asList(names);
        } catch (IOException e) {
            // An unreadable folder gives an empty list rather than an error.
            return new ArrayList<>();
        }
    }

    /** The list shown when no downloaded one is usable. */
    public static List<ZipperApp> getLocalApps() {
        String store = "https://play.google.com/store/apps/details?id=com.bestzippers.";
        List<ZipperApp> apps = new ArrayList<>();
        // The drawable id is stored as a decimal string, which ZipperAdapter turns back with
        // Integer.parseInt.
        apps.add(new ZipperApp("Gold Zipper", "" + R.drawable.app_gold, store + "gold.lock.screen", "NEW"));
        apps.add(new ZipperApp("Jeans Zipper", "" + R.drawable.app_jeans, store + "jeans.lock.screen", "HOT"));
        apps.add(new ZipperApp("Rose Zipper", "" + R.drawable.app_rose, store + "rose.lock.screen", "FREE"));
        return apps;
    }
}
