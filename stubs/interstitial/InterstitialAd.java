// Stand-in for the ad SDK (not rebuilt here): loads once the SDK is initialized; show() shows
// nothing and reports the ad closed.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import app.AppInitializer;

public class InterstitialAd {
    FullScreenContentCallback callback;

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (AppInitializer.initialized)
            loadCallback.onAdLoaded(new InterstitialAd());
        else
            loadCallback.onAdFailedToLoad(new LoadAdError("ads not initialized"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.b();
    }
}
