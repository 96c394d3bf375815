// Stand-in for Play Core's review handle (Play Core needs the Play Store app, absent here).
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
