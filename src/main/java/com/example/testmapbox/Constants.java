package com.example.testmapbox;

public class Constants {

    /** 广告初始化状态，应用启动时置为 -1 */
    public static int AD_IS_INTI_STATUS;

    /**
     * 后端基础地址。默认 https://map.example/，运行时可用系统属性 findmapbox.baseUrl 改写
     * （例如 http://127.0.0.1:8080/），每个 Retrofit 构建处都读这里。
     */
    public static String getBaseUrl() {
        return System.getProperty("findmapbox.baseUrl", "https://map.example/");
    }
}
