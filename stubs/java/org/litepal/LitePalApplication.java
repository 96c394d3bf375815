// Stand-in for LitePal's application base class (org.litepal:core is not served by Maven Central).
// It only makes sure the small ORM in this package knows the application context.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
