// Stand-in for Umeng's update agent: asks no server and offers no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update: no update offered");
    }
}
