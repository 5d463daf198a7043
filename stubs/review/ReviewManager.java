// Stand-in for the Play Store's in-app review (not to be had here): the request succeeds and the
// flow completes at once, showing nothing.
package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}
