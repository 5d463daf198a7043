/*
 * Decides what the app does on launch and then hands over to MainActivity. onCreate counts
 * launches in Prefs and requests an in-app review on the third launch, or loads an interstitial ad
 * on any other launch; it also records the screen size, writes first-run defaults, starts a
 * background fetch of the "more apps" JSON and posts a 5 second timeout. The timeout, or the end
 * of the review request, checks the draw-over-other-apps permission. If the permission is missing,
 * a dialog leads to system settings and a 500 ms poll brings this screen back once it is granted;
 * if granted, the loaded ad is shown before MainActivity opens. The flags resumed, movedOn,
 * showingAd, overlayRequested and awaitingOverlay link these callbacks with onResume and onPause.
 */
package lockscreen.zipper;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import utils.Callback;
import utils.DialogHelper;
import utils.Prefs;
import utils.ScreenSize;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

import com.bestzippers.fish.lock.screen.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import base.BaseActivity;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;
import app.AppInitializer;
import review.ReviewManager;
import tasks.OnCompleteListener;
import tasks.Task;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SplashScreen extends BaseActivity {
    ReviewManager reviewManager;
    String moreAppsJson ;
    /**
     * True only between onResume and onPause; the timeout and the ad are both skipped while it is
     * false.
     */
    boolean resumed = false;
    /**
     * The override does not call super, so Back is ignored and the splash can only be left through
     * the flow below or the dialog's finishing callback.
     */
    @Override
    public void onBackPressed() {

    }

    Handler handler = new Handler();
    /**
     * Makes timeoutRunnable act at most once, even though both the posted delay and the review
     * callbacks may call it.
     */
    boolean movedOn = false;
    /**
     * Fires 5 seconds after onCreate, or at the end of the review flow, and acts only the first
     * time and if the screen is still in the foreground; a paused screen is finished in onPause,
     * so nothing is started over another app.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("AdsLoader", "run");
            if(resumed && !movedOn) {
                movedOn = true;
                checkOverlayPermission();
            }
        }
    };
    boolean overlayGranted = false;

    /**
     * Below API 23 there is no runtime overlay check, so the flow goes straight to the ad or the
     * main screen.
     */
    private void checkOverlayPermission() {
        Log.i("AdsLoader", "checkDrawOnTop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
            } else
            {
                overlayGranted = true;
                showInterstitialOrNext();
            }
        }
        else
            showInterstitialOrNext();
    }

    /**
     * awaitingOverlay is set before the first recheck so that call schedules the next 500 ms poll,
     * and overlayRequested is set before the settings screen opens so the pause it causes does not
     * finish this activity.
     */
    private void requestOverlayPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                awaitingOverlay = true;
                recheckOverlayPermission();
                overlayRequested = true;
                startActivityForResult(intent, 1);
            }
        }


    }



    /**
     * Set when the ad fails to load; showInterstitialOrNext then skips the ad entirely.
     */
    boolean adFailed = false;
    /**
     * The first resume follows onCreate and leaves moving on to the timeout; only later resumes,
     * after settings or an ad, re-run the permission check.
     */
    boolean firstResumeDone = false;
    /**
     * Keeps the pause caused by the ad's own screen from finishing the splash.
     */
    boolean showingAd = false;
    boolean overlayRequested = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Any resume ends the 500 ms poll, for example when the user comes back from settings by
        // hand.
        awaitingOverlay = false;
        resumed = true;

       if(!firstResumeDone) {
           firstResumeDone=true;
           Log.i("AdsLoader","onResume firstResume");

       }
        else {
           Log.i("AdsLoader","onResume");
            // Coming back without the permission shows the dialog again; with the permission
            // granted, the flow moves on to the ad or the main screen.
            checkOverlayPermission();
        }



    }

    @Override
    protected void onPause() {

        super.onPause();
        resumed = false;
        // A pause for any other reason, such as the user switching away, ends the splash; both
        // flags are then cleared so each one covers only a single trip away.
        if(!overlayRequested && !showingAd)
            finish();
        showingAd = false;
        overlayRequested = false;
    }

    private void setDefaultPreferences() {
        // Runs only while firstOpen reads 0; saving firstOpen as "1" makes these defaults a
        // one-time write.
        if(Prefs.getInt("firstOpen",this)==0)
        {
            Prefs.save("zipperWallpaper","1",this);
            Prefs.save("firstOpen","1",this);
            Prefs.save("showDate","1",this);
            Prefs.save("vibration","1",this);
            Prefs.save("scrollToCenter","0",this);
        }
    }




    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize();
        Prefs.save("wallpaperPreview","-1",this);
        // For example, a stored count of 2 gives opens 3, so this launch asks for a review; every
        // other launch loads an ad.
        int opens = Prefs.getInt("openes1",this)+1;
        Prefs.save("openes1",""+opens,this);

        // The review branch never calls loadInterstitial, so on that launch interstitialAd stays
        // null and the flow opens MainActivity without an ad.
        if(opens==3)
            requestReview();
        else
            loadInterstitial();

        setContentView(R.layout.activity_splash_screen);
        storeScreenSize();

        ScreenSize.init(this);

            setDefaultPreferences();

        // The ad has until this delay to load; if it has not loaded by then, interstitialAd is
        // still null and the main screen opens without it.
        handler.postDelayed(timeoutRunnable,5000);
        fetchMoreApps();

    }



    /**
     * On a worker thread, reads the moreAppsLink response line by line into moreAppsJson, dropping
     * the line breaks, then stores it under "moreApps" for moreZippersActivity. If an exception
     * stops the read, whatever text was read so far is still checked and saved.
     */
    void fetchMoreApps() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                moreAppsJson = "";
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(getString(R.string.moreAppsLink));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(60000);
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;
                    while ((inputLine = br.readLine()) != null)
                        moreAppsJson += inputLine;
                    br.close();

                } catch (Exception e) {
                    Log.d("moreApps exception", e.toString());
                } finally {
                    if(urlConnection != null)
                        urlConnection.disconnect();
                }

                Log.e("moreApps", "result " + moreAppsJson);

                // only a response that looks like the apps list is kept, anything else clears it
                Prefs.save("moreApps",moreAppsJson!=null && moreAppsJson.indexOf("apps")!=-1?moreAppsJson:"",getApplicationContext());

            }
        }).start();




    }

    /**
     * getRealSize gives the full display size including system bars; it is kept both in Prefs as
     * strings and in the ScreenSize static fields.
     */
    void storeScreenSize()
    {
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getRealSize(size);

        Log.e("screenSize3",size.x+"/"+size.y);
        Prefs.save("screenHeight",""+size.y,this);
        Prefs.save("screenWidth",""+size.x,this);
        ScreenSize.width= size.x;
        ScreenSize.height=size.y;



    }

    /**
     * Returns true below API 23 and also when the check throws, so only a definite refusal counts
     * as missing.
     */
    public boolean canDrawOverlays()
    {
        boolean canDraw = true;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            } else {
                if (!Settings.canDrawOverlays(this)) {
                    canDraw = false;
                }
            }
        } catch (Exception e) {
        }
        return canDraw;
    }
    /**
     * True only between requestOverlayPermission and the next resume or the detected grant.
     */
    boolean awaitingOverlay = false;
    // polls every 500 ms while waiting for the overlay permission, then brings this screen back
    void recheckOverlayPermission()
    {
        // Once the grant is seen while settings is still on top, this screen is brought back, and
        // its resume then runs checkOverlayPermission, which now moves on.
        if(canDrawOverlays() && awaitingOverlay)
        {
            Log.e("tag7","startCheckingOverlayPermission truuuuuue");
            awaitingOverlay = false;


            {

                Intent intent = new Intent(this, SplashScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // CLEAR_TOP overrides REORDER_TO_FRONT; with SINGLE_TOP this same splash comes back
                // instead of a new one that counts the launch again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);

            }

        }
        else {
            if(awaitingOverlay)
            {
                Log.e("tag7","startCheckingOverlayPermission false");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("tag7","startCheckingOverlayPermission call");
                        recheckOverlayPermission();
                    }
                },500);
            }
        }
    }
    /**
     * The first callback opens the permission request and the second finishes the splash, leaving
     * the app without the permission.
     */
    void showOverlayPermissionDialog()
    {
        DialogHelper.showConfirmDialog(this, "Permission", "Draw on top permission is required to run this app", "Cancel", "Enable", new Callback() {
                    @Override
                    public void accept(Object val) {
                        requestOverlayPermission();
                    }
                }
                , new Callback() {
                    @Override
                    public void accept(Object val) {
                        finish();
                    }
                });
    }
    void launchReview(ReviewInfo reviewInfo)
    {
        // The overlay check runs once the flow completes, whatever its outcome.
        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);

        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                timeoutRunnable.run();
            }
        });
    }
    /**
     * Both outcomes end in timeoutRunnable, which acts only if the splash is resumed and has not
     * moved on; otherwise the 5 second post can still act later.
     */
    void requestReview()
    {
        reviewManager = ReviewManagerFactory.create(this);

        Task<ReviewInfo> managerInfoTask = reviewManager.requestReviewFlow();
        managerInfoTask.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if(task.g())
                {
                    ReviewInfo reviewInfo = task.getResult();
                    launchReview(reviewInfo);

                }
                else
                {
                    timeoutRunnable.run();
                }
            }
        });
    }

    /**
     * There are three outcomes: the ad is shown and MainActivity opens after it is dismissed or
     * fails to show; the ad is not loaded or the screen is paused and MainActivity opens at once;
     * or the load failed and MainActivity opens at once.
     */
    void showInterstitialOrNext()
    {
        Log.i("AdsLoader", "checkDrawOnTop");

        if(!adFailed) {

            if (resumed && interstitialAd != null) {
                Log.i("AdsLoader", "showing interstitial");
                // Set before show() so the pause from the ad's screen keeps this activity alive.
                showingAd = true;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void b() {
                        openMainActivity();
                        super.b();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        openMainActivity();
                        super.onAdFailedToShowFullScreenContent(adError);
                    }
                });
                interstitialAd.show(this);
            } else {
                Log.i("AdsLoader", "showInter passed to else nextActivity");
                openMainActivity();
            }
        }
        else
            openMainActivity();
    }

    void openMainActivity() {
        Log.i("AdsLoader", "checkDrawOnTop");

        Intent mainActivity = new Intent(SplashScreen.this, MainActivity.class);
        startActivity(mainActivity);
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }

    /**
     * The callbacks only set fields; nothing is shown here, because showing waits for the timeout
     * or review path.
     */
    public void loadInterstitial() {
        Log.i("AdsLoader", "loadInter");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdsLoader", "onAdFailedToLoad" + loadAdError.toString());
                interstitialAd = null;
                adFailed = true;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("AdsLoader", "onAdLoaded");
            }
        });
    }
}
