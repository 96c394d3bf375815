/*
 * Mutable holder for five string settings used for storage uploads: a key id, a key secret, a
 * bucket, a resource host and an upload prefix. Each field has a plain getter and setter with no
 * checks, so any of them may stay null.
 */
package com.peldezo.android.test.net;

public class AwsS3Sign {
    private String oss_ak_id;
    private String oss_ak_secret;

    public String getOss_ak_id() {
        return oss_ak_id;
    }

    public void setOss_ak_id(String oss_ak_id) {
        this.oss_ak_id = oss_ak_id;
    }

    public String getOss_ak_secret() {
        return oss_ak_secret;
    }

    public void setOss_ak_secret(String oss_ak_secret) {
        this.oss_ak_secret = oss_ak_secret;
    }

    public String getOss_bucket() {
        return oss_bucket;
    }

    public void setOss_bucket(String oss_bucket) {
        this.oss_bucket = oss_bucket;
    }

    public String getOss_res_host() {
        return oss_res_host;
    }

    public void setOss_res_host(String oss_res_host) {
        this.oss_res_host = oss_res_host;
    }

    public String getUpload_prefix() {
        return upload_prefix;
    }

    public void setUpload_prefix(String upload_prefix) {
        this.upload_prefix = upload_prefix;
    }

    /**
     * These three fields sit below the accessors but form one group with the two above; the order
     * of field declarations has no effect on behaviour.
     */
    private String oss_bucket;
    private String oss_res_host;
    private String upload_prefix;

    @Override
    public String
    toString() {
        // String concatenation turns a null field into the word null, so unset values print as
        // 'null' inside their quotes.
        return "AwsS3Sign{" +
                "oss_ak_id='" + oss_ak_id + '\'' +
                ", oss_ak_secret='" + oss_ak_secret + '\'' +
                ", oss_bucket='" + oss_bucket + '\'' +
                ", oss_res_host='" + oss_res_host + '\'' +
                ", upload_prefix='" + upload_prefix + '\'' +
                '}';
    }
}
