// Stand-in for the ad SDK (not rebuilt here): an ad error.
package ads;

public class AdError {
    final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
