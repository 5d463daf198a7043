/*
 * Lists other apps in a three-column grid. It prefers the JSON that SplashScreen stored under
 * "moreApps" if that text is longer than 5 characters and parses to at least one entry; otherwise
 * it uses AssetLoader.getLocalApps(). isBg tells ZipperAdapter which of the two sources it was
 * given.
 */
package lockscreen.zipper;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ZipperAdapter;

import data.AssetLoader;

import utils.Prefs;

import com.bestzippers.fish.lock.screen.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ZipperApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class moreZippersActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zipper_styles);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        List<ZipperApp> moreApps;
        boolean isBg=false;

        String moreAppsFromPref = Prefs.getString("moreApps",this);
        // A failed fetch is stored as "", which has length 0 and selects the local list.
        if(moreAppsFromPref.length()>5)
        {
            Log.e("tag3","more themes from prefloader");
            moreApps = parseMoreApps(moreAppsFromPref);

            // A parse error (null) and an empty "apps" array both fall back to the local list.
            if(moreApps==null || moreApps.size()==0)
            {
                Log.e("tag3","more themes parsed "+(moreApps==null ? 0 : moreApps.size()));
                moreApps = AssetLoader.getLocalApps();
            }
            else
                isBg = true;

        }
        else
        {
            Log.e("tag3","more themes from local");
            moreApps = AssetLoader.getLocalApps();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ZipperAdapter adapter = new ZipperAdapter(moreApps, isBg);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);
        ((TextView)findViewById(R.id.title)).setText("More Zipper Apps");

    }
    /**
     * Expects an object with an "apps" array whose entries each have name, icon, link and ticket
     * strings. If any entry lacks one of these, or the JSON is malformed, the whole result is null
     * rather than a partial list; for example, a single entry without "link" makes the screen show
     * the local apps.
     */
    List<ZipperApp> parseMoreApps(String json)
    {
        List<ZipperApp> result;

        try {
            JSONObject obj = new JSONObject(json);
            JSONArray moreApps = obj.getJSONArray("apps");
            result = new ArrayList<>();
            for(int i=0;i<moreApps.length();i++) {
                String name = moreApps.getJSONObject(i).getString("name");
                String icon = moreApps.getJSONObject(i).getString("icon");
                String link = moreApps.getJSONObject(i).getString("link");
                String ticket = moreApps.getJSONObject(i).getString("ticket");
                result.add(new ZipperApp(name,icon,link,ticket));
            }


        } catch (Exception e) {
            Log.e("tag6",e.getMessage());
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
