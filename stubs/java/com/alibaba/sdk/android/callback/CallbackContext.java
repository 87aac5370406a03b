// Stand-in for the Alibaba SDK's activity result hand-off: nothing waits for a result here.
package com.alibaba.sdk.android.callback;

import android.content.Intent;
import android.util.Log;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("AlibabaSDK", "onActivityResult " + requestCode + " " + resultCode);
    }
}
