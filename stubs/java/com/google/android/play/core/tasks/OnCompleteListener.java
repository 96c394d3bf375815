// Stand-in for Play Core's task listener (Play Core needs the Play Store app, absent here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
