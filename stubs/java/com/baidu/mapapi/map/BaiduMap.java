// Stand-in for the Baidu map: renders nothing, keeps the last status and the overlays it is given.
package com.baidu.mapapi.map;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public MapStatusUpdate status;
    public final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

    public void animateMapStatus(MapStatusUpdate update) {
        status = update;
        Log.i("BaiduMap", "animateMapStatus " + update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        Log.i("BaiduMap", "addOverlay " + options);
    }
}
