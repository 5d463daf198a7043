// Stand-in for the ad SDK's start-up call (the SDK is not rebuilt here).
package app;

public class AppInitializer {
    public static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
