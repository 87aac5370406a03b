// Stand-in for the Alibaba SDK's entry point: hands out the login and item stand-ins.
package com.alibaba.sdk.android;

import android.util.Log;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;

public class AlibabaSDK {
    public static <T> T getService(Class<T> clazz) {
        Log.i("AlibabaSDK", "getService " + clazz.getSimpleName());
        return clazz.cast(clazz == LoginService.class ? new LoginService() : new ItemService());
    }
}
