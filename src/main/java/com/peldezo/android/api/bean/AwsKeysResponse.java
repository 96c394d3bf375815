package com.peldezo.android.api.bean;

/**
 * data of viddupop/api/awsrequest: the credentials, bucket and region AWSS3Util uploads with.
 */
public class AwsKeysResponse {

    private String accessKey;
    private String secretKey;
    private String bucket;
    private String region;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }
}
