/*
 * Shows the bundled wallpaper assets in a three-column grid. Tapping one opens a preview dialog,
 * and confirming saves the chosen index under the preference key the caller passed as the "pref"
 * extra, then closes the screen.
 */
package lockscreen.zipper;

import adapters.WallpaperAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.AssetLoader;

import utils.Callback;
import utils.Prefs;
import utils.ScreenSize;

import com.bestzippers.fish.lock.screen.R;

import base.BaseActivity;

public class WallpaperActivity extends BaseActivity {

    public WallpaperAdapter adapter;
    RecyclerView recyclerView;
    String prefKey;
    /**
     * Sizes the dialog to 90% of the stored screen width, so 1080 px gives 972, and loads the
     * image at that index from the assets' wallpapers folder.
     */
    void showWallpaperPreview(int index)
    {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.wallpaper_viewer);

        dialog.show();


        ViewGroup.LayoutParams params = dialog.findViewById(R.id.bg).getLayoutParams();
        params.width=(int)(ScreenSize.width*0.9);

        dialog.findViewById(R.id.Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        ImageView wallpaper = dialog.findViewById(R.id.wallpaper);
        t1.c_2.u(this).r("file:///android_asset/wallpapers/"+ AssetLoader.getWallpapers(this).get(index)).r(wallpaper);

        dialog.findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored as the index in text, for example "4"; closing the dialog and then this
                // activity returns the user to the caller.
                Prefs.save(prefKey,""+index,WallpaperActivity.this);

                dialog.dismiss();
                finish();
            }
        });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The caller must pass "pref"; the same key goes to the adapter and is the one written
        // when a wallpaper is set.
        prefKey = getIntent().getExtras().getString("pref");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new WallpaperAdapter(AssetLoader.getWallpapers(this), new Callback() {
            @Override
            public void accept(Object val) {


                showWallpaperPreview((int)val);

            }
        },prefKey);

        recyclerView.setAdapter(adapter);

    }
}
