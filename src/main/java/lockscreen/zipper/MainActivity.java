/*
 * Shows the enable switch and two buttons. The switch mirrors the "enable" preference and starts
 * or stops LiveService, the wallpapers button opens WallpaperActivity with a key extra, and
 * moreApps opens moreZippersActivity.
 */
package lockscreen.zipper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import utils.Prefs;

import com.bestzippers.fish.lock.screen.R;

import base.BaseActivity;

/** The screen that SplashScreen opens: turns the lock screen on or off and leads to the other screens. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CompoundButton enable = findViewById(R.id.enable);
        // The state is set before the listener is attached, so restoring it neither saves the
        // value again nor starts the service.
        enable.setChecked(Prefs.getInt("enable", this) == 1);
        enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Stored as "1" or "0" so that Prefs.getInt reads it back; any value other than 1
                // shows the switch off.
                Prefs.save("enable", checked ? "1" : "0", MainActivity.this);
                if (checked)
                    LiveService.start(MainActivity.this);
                else
                    stopService(new Intent(MainActivity.this, LiveService.class));
            }
        });
        findViewById(R.id.wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, WallpaperActivity.class);
                // LiveService.showLock reads this same "zipperWallpaper" key to pick the
                // wallpaper.
                i.putExtra("pref", "zipperWallpaper");
                startActivity(i);
            }
        });
        findViewById(R.id.moreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, moreZippersActivity.class));
            }
        });
    }
}
