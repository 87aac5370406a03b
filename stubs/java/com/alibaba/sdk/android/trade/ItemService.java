// Stand-in for the Alibaba SDK's item service: opens no item page and reports a failure.
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

public class ItemService {
    public void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
            UiSettings settings, String openItemId, int type, Map<String, String> params) {
        Log.i("AlibabaSDK", "showItemDetailByOpenItemId " + openItemId);
        callback.onFailure(10, "no item page here");
    }
}
