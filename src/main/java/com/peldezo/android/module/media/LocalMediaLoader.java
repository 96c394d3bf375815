package com.peldezo.android.module.media;

import android.content.Context;

/**
 * Entry to the media store queries: init(activity) gives a Filter bound to the activity's
 * LoaderManager (the context must be a FragmentActivity).
 */
public class LocalMediaLoader {

    public static Filter init(Context context) {
        return new Filter().create(context);
    }
}
