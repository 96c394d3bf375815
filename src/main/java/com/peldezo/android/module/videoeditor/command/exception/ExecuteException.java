/*
 * Unchecked exception that extends IllegalArgumentException; its four constructors pass the
 * message and cause straight to the superclass.
 */
package com.peldezo.android.module.videoeditor.command.exception;

public class ExecuteException extends IllegalArgumentException{

    public ExecuteException() {
    }

    public ExecuteException(String s) {
        super(s);
    }

    public ExecuteException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExecuteException(Throwable cause) {
        super(cause);
    }
}
