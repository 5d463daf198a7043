// Stand-in for the Play Store's in-app review (not to be had here).
package com.google.android.play.core.review;

import android.content.Context;

import review.ReviewManager;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
