package com.peldezo.android.api.bean;

/**
 * data of api/checkupdate. musicver changes whenever the official music list changes.
 */
public class CheckUpdateResponse {

    private String musicver;

    public String getMusicver() {
        return musicver;
    }

    @Override
    public String toString() {
        return "CheckUpdateResponse{musicver='" + musicver + "'}";
    }
}
