/*
 * Callback that receives the ConsumeResult of consuming events.
 */
package com.bilibili.lib.neuron.internal.consumer;

public interface OnConsumed {
    void onConsumed(ConsumeResult result);
}
