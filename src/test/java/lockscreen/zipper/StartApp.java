package lockscreen.zipper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The app's start, with Robolectric as the phone: launches the manifest's launcher activity with the
 * draw-on-top permission granted, lets its 5 s timer pass, follows each screen it opens and prints
 * each screen's texts. Run it by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // The launcher activity declared in the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when a screen starts no further activity.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Five seconds let the splash timer fire before the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println(screen.getSimpleName() + " shows:" + texts(activity.getWindow().getDecorView()));
            // Only one started activity is taken each round; any others stay queued for the next
            // rounds.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Walks depth first; a TextView, buttons included, ends the walk on its branch.
     */
    static String texts(View view) {
        if (view instanceof TextView)
            return " [" + ((TextView) view).getText() + "]";
        String texts = "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts += texts(((ViewGroup) view).getChildAt(i));
        return texts;
    }
}
