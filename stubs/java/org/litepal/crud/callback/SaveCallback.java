// Stand-in for LitePal's save callback (org.litepal:core is not served by Maven Central).
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
