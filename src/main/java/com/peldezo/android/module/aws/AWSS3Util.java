package com.peldezo.android.module.aws;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.api.PeldezoApi;
import com.peldezo.android.api.bean.AwsKeysResponse;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.RetrofitError;
import com.peldezo.android.lib.common.http.ServerUrl;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads music to the storage bucket (ServerUrl.api_s3_upload) with the AWS TransferUtility.
 * The credentials, bucket and region come from viddupop/api/awsrequest. Objects are keyed
 * "<md5 of the file>.<extension>", so the MIR request can name the upload by its key.
 */
public class AWSS3Util {
    private static final String TAG = "AWSS3Util";

    private static volatile AWSS3Util instance;

    private volatile TransferUtility transferUtility;
    private String bucket;
    private TransferObserver currentObserver;

    private AWSS3Util() {
    }

    public static AWSS3Util getInstance() {
        if (instance == null) {
            synchronized (AWSS3Util.class) {
                if (instance == null) {
                    instance = new AWSS3Util();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server for upload credentials once; until they arrive uploadFileToS3 returns null.
     */
    public void initClientAndFetchAwsKeys() {
        if (transferUtility != null) {
            return;
        }
        PeldezoApi.awsRequest(new RespCallback<AwsKeysResponse>() {
            @Override
            public void onSuccess(String requestType, AwsKeysResponse keys, String desc) {
                if (keys == null || TextUtils.isEmpty(keys.getAccessKey()) || TextUtils.isEmpty(keys.getBucket())) {
                    Logger.LOGE(TAG, "aws keys missing");
                    return;
                }
                initClient(keys);
            }

            @Override
            public void onDataError(String requestType, Object data, String desc) {
                Logger.LOGE(TAG, "aws keys onDataError " + desc);
            }

            @Override
            public void onError(RetrofitError e) {
                Logger.LOGE(TAG, "aws keys onError " + e);
            }
        });
    }

    private synchronized void initClient(AwsKeysResponse keys) {
        Region region = Region.getRegion(Regions.fromName(TextUtils.isEmpty(keys.getRegion()) ? "us-east-1" : keys.getRegion()));
        AmazonS3Client s3 = new AmazonS3Client(new BasicAWSCredentials(keys.getAccessKey(), keys.getSecretKey()), region);
        s3.setEndpoint(ServerUrl.api_s3_upload);
        // The bucket URL is one host; buckets are addressed as its first path segment.
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build());
        bucket = keys.getBucket();
        // UploadTask asks this handler whether the network is up; without it every upload logs an error.
        TransferNetworkLossHandler.getInstance(VidaApplication.getContext());
        transferUtility = TransferUtility.builder()
                .context(VidaApplication.getContext())
                .s3Client(s3)
                .defaultBucket(bucket)
                .build();
    }

    /**
     * Starts the upload of a file path or content uri. Returns null before the credentials are
     * known or when the file cannot be read.
     */
    public synchronized TransferObserver uploadFileToS3(String filePath) {
        if (transferUtility == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = toLocalFile(VidaApplication.getContext(), filePath);
        if (file == null || !file.isFile()) {
            return null;
        }
        String md5 = Md5Utils.getMD5Three(file.getAbsolutePath());
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String key = dot > 0 ? md5 + name.substring(dot) : md5;
        currentObserver = transferUtility.upload(bucket, key, file);
        return currentObserver;
    }

    public synchronized void cancelUploadTask() {
        if (transferUtility != null && currentObserver != null) {
            transferUtility.cancel(currentObserver.getId());
        }
        currentObserver = null;
    }

    /**
     * A content uri is copied into the cache dir first, under the last segment of its path.
     */
    private static File toLocalFile(Context context, String filePath) {
        Uri uri = Uri.parse(filePath);
        if (!"content".equals(uri.getScheme())) {
            return new File("file".equals(uri.getScheme()) ? uri.getPath() : filePath);
        }
        File dir = new File(context.getCacheDir(), "s3_upload");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            Logger.LOGE(TAG, "copy " + filePath + " failed " + e);
            return null;
        }
        return out;
    }
}
