/*
 * Shared constants: string keys for two search-history caches, plus integer request and result
 * codes passed between screens. The Bluetooth search screen returns
 * CONFIRM_BLUETOOTH_CODE_RESULT_OK as its result code.
 */
package com.ixverex.nfc.global;

public class AppConstant {

    public static final String LRUCACHE_ACTIVITY_BODY_SEARCH_HISTORY = "lrucache_activity_dmarket_body_search_history";
    public static final String LRUCACHE_ACTIVITY_BODY_SEARCH_BOSS_HISTORY = "lrucache_activity_body_search_boss_history";


    public static final int BODY_REQUEST_CODE_ONE = 1001;
    public static final int BODY_REQUEST_CODE_TWO = 1002;
    public static final int BODY_REQUEST_SEARCH_CODE_ONE = 1010;
    public static final int CONFIRM_BODY_REQUEST_CODE_RESULT_OK = 110;
    public static final int CONFIRM_BLUETOOTH_CODE_RESULT_OK = 120;

    public static final int BODY_REQUEST_BLUETOOTH_ONE = 1020;


}
