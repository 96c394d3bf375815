// Stand-in for Play Core's review manager factory (Play Core needs the Play Store app, absent here).
// There is no store here: requestReviewFlow gives a ReviewInfo for the app, and launchReviewFlow completes
// at once without showing anything (as the store does when it decides not to show the sheet).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        String packageName = context.getPackageName();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.forResult(new ReviewInfo(packageName));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (reviewInfo == null) {
                    return Task.forException(new IllegalArgumentException("reviewInfo is null"));
                }
                return Task.forResult(null);
            }
        };
    }
}
