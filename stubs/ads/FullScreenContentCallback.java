// Stand-in for the ad SDK (not rebuilt here): b() is called when the ad is closed.
package ads;

public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
