// Stand-in for the Play Store's in-app review (not to be had here): what a review flow needs.
package com.google.android.play.core.review;

public class ReviewInfo {
}
