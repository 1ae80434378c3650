/*
 * Integer keys 1 to 3 that select a host in Api; TYPE_COUNT only presizes Api's map.
 */
package com.ixverex.nfc.api;

/**
 * host的类型列表
 */
public class HostType {
    //记得加哦
    public static final int TYPE_COUNT = 3;

    public static final int NETEASE_NEWS_VIDEO = 1;
    public static final int GANK_GIRL_PHOTO = 2;
    public static final int NEWS_DETAIL_HTML_PHOTO = 3;
}
