// Stand-in for the ad SDK (not rebuilt here): an error that stopped an ad from loading.
package ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
