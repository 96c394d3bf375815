/*
 * Holds one process-wide delegate that decides whether network access is allowed, answering true
 * when none is set. It also tells whether a failure is a UserControlNetworkPermissionIOException.
 */
package com.bilibili.base.util

class GlobalNetworkController {

    /**
     * 返回是否全局网络是否允许
     */
    public interface GlobalNetwrokControllerDelegate {
        fun isNetworkAllowed() : Boolean
    }

    companion object {
        private var sdelegate : GlobalNetworkController.GlobalNetwrokControllerDelegate? = null

        @JvmStatic
        fun isNetworkAllowed() : Boolean {
            return sdelegate?.isNetworkAllowed() ?: true
        }

        @JvmStatic
        fun setControllerDelegate(delegate: GlobalNetworkController.GlobalNetwrokControllerDelegate) {
            // A later call replaces the earlier delegate.
            sdelegate = delegate
        }

        @JvmStatic
        fun isNetworkFailedByUserControl(exception: Throwable): Boolean {
            return exception is UserControlNetworkPermissionIOException
        }
    }
}
