// Stand-in for the Baidu map view: draws no map, keeps what the app asks of its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private BaiduMap mMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onPause() {
        Log.i("BaiduMap", "MapView onPause");
    }

    public void onResume() {
        Log.i("BaiduMap", "MapView onResume");
    }

    public void onDestroy() {
        Log.i("BaiduMap", "MapView onDestroy");
    }
}
