// Stand-in for the ad SDK (not rebuilt here): an ad request.
package ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
