/*
 * Wraps a check that either returns a result or throws VerifyException. verify runs the check,
 * passes the result to onSuccess and returns true, or passes the exception to onFailed and returns
 * false. Any other exception, including a runtime exception thrown by onSuccess, propagates to the
 * caller.
 */
package com.peldezo.android.lib.common.utils;

public abstract class ExceptionVerifier<Param, Result> {
    public static class VerifyException extends Exception {
        public VerifyException() {

        }

        public VerifyException(String msg) {
            super(msg);
        }

        public VerifyException(String msg, Throwable cause) {
            super(msg, cause);
        }

        public VerifyException(Throwable cause) {
            super(cause);
        }

    }

    protected abstract Result run(Param... params) throws VerifyException;
    protected void onFailed(VerifyException e) {}
    protected void onSuccess(Result result) {}
    public boolean verify(Param... params) {
        try {
            onSuccess(run(params));
            return true;
        } catch(VerifyException e) {
            onFailed(e);
            return false;
        }
    }
}
