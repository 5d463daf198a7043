package lockscreen.zipper;

import android.os.Bundle;

import utils.Callback;

import base.BaseActivity;

/** A screen with no layout that runs startCallback from the foreground, then closes. */
public class ForgroudActivity extends BaseActivity {
    public static Callback startCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startCallback must be set before this screen starts, and it receives this activity.
        startCallback.accept(this);
        finish();
    }
}
