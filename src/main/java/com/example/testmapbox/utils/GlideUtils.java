package com.example.testmapbox.utils;

/**
 * 图片加载的 HTTPS 握手设置
 */
public class GlideUtils {

    /**
     * 保持系统默认的证书与主机名校验（不安装信任全部证书的 TrustManager），因此这里无需改动。
     */
    public static void handleSSLHandshake() {
    }
}
