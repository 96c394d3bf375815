// Stand-in for Firebase Instance ID's result (an outside Google service; its SDK needs Google Play services).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
