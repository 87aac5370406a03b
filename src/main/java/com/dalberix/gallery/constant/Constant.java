package com.dalberix.gallery.constant;

/**
 * @Summary 常量
 */
public interface Constant {

    /**
     * Sent as the site id with every request that names a site.
     */
    public static final String SITE_ID = "16";// 频道id

    /**
     * The server that answers every request, on this machine's loopback.
     */
    public static final String SERVER = "http://127.0.0.1:8600/";

    public static final String TAOBAO_KEY = "YOUR_TAOBAO_APP_KEY";// 阿里百川appkey
    public static final String TAOBAO_SECRET_KEY = "YOUR_TAOBAO_SECRET_KEY";

}
