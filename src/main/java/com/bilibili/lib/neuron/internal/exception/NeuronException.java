/*
 * Checked exception carrying a numeric error code and the number of events the failure affects;
 * the two-argument form counts one event.
 */
package com.bilibili.lib.neuron.internal.exception;

public class NeuronException extends Exception {
    private final int code;
    private final int count;

    public NeuronException(String message, int code) {
        this(message, code, 1);
    }

    public NeuronException(String message, int code, int count) {
        super(message);
        this.code = code;
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
