/*
 * Puts a full-screen overlay of the chosen wallpaper up on screen-off. The receiver registered in
 * onCreate calls showLock on each ACTION_SCREEN_OFF, showLock adds one ImageView to the
 * WindowManager and records it in lockView, and removeLock takes the view away after a long enough
 * downward pull. lockView is the shared state that keeps at most one overlay added at a time.
 */
package lockscreen.zipper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import data.AssetLoader;

import utils.Prefs;
import utils.ScreenSize;

/**
 * The lock screen: while it runs, each time the screen turns off it puts the chosen wallpaper over
 * everything, and a pull down by a third of the screen height opens it.
 */
public class LiveService extends Service {
    WindowManager windowManager;
    View lockView;

    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLock();
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, LiveService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    void showLock() {
        // A screen-off while already locked adds nothing, so overlays never stack.
        if (lockView != null)
            return;
        // Rereads the saved size on each lock; if it was never saved, height is 0 and any pull
        // that does not move up opens the lock.
        ScreenSize.init(this);
        ImageView wallpaper = new ImageView(this);
        wallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The saved index picks from the sorted asset list; an unset key reads as 0, the first
        // wallpaper.
        t1.c_2.u(this).r("file:///android_asset/wallpapers/" + AssetLoader.getWallpapers(this).get(Prefs.getInt("zipperWallpaper", this))).r(wallpaper);
        wallpaper.setOnTouchListener(new View.OnTouchListener() {
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    downY = event.getRawY();
                else if (event.getAction() == MotionEvent.ACTION_UP && event.getRawY() - downY >= ScreenSize.height / 3f)
                    removeLock();
                // Returning true for ACTION_DOWN is what lets this listener receive the ACTION_UP
                // of the same gesture.
                return true;
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowManager.addView(wallpaper, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE));
        lockView = wallpaper;
    }

    void removeLock() {
        if (lockView != null)
            windowManager.removeView(lockView);
        lockView = null;
    }

    @Override
    public void onDestroy() {
        // Unregistering before removeLock means no later broadcast can add a new overlay to a
        // stopping service.
        unregisterReceiver(screenOffReceiver);
        removeLock();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
