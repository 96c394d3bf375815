// Stand-in for RxLife's Scope (com.github.liujingxing.rxlife is not served by Maven Central).
// A scope is told when a bound subscription starts (to dispose it later) and when it ends.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.disposables.Disposable;

public interface Scope {
    void onScopeStart(Disposable d);

    void onScopeEnd();
}
