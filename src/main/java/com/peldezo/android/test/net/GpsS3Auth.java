package com.peldezo.android.test.net;

public class GpsS3Auth {

    public com.peldezo.android.test.net.GpsS3Auth.Sign sign; //签名相关数据

    /**
     * Sign is a non-static inner class, so each instance is tied to an enclosing GpsS3Auth.
     */
    public class Sign {
        public String acl; // 合法设置值：private 、public-read 、public-read-write 三个值
        public String content_type; // 文件上传类型（必须保持和 AWS 后台配置项一致)
        public String credential; // 证书
        public String date; // 时间
        public String path; // 上传前缀
        public String policy; // 策略
        public String sign_nature; // 签名数据
        public String uuid; // 文件名称
    }

}
