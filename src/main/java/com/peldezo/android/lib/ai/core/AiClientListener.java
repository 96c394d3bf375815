/*
 * Receives AiClient's start, video progress and end notifications.
 */
package com.peldezo.android.lib.ai.core;

public interface AiClientListener {

    void onAiStart();

    void onAiProgress(int progress, int total);

    void onAiEnd();
}
