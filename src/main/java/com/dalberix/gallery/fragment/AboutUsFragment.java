/*
 * Shows the contact details (phone, website and address lines) and a map centered on the contact
 * location with a fixed marker. onActivityCreated binds the map view, then either requests contact
 * data from YFHttpClient or, if a record was already loaded, redraws from it at once. The success
 * callback keeps the first parsed record and calls refreshView. An empty or unparsable reply, or
 * an error, leaves the screen as it is. The fragment's pause, resume and destroy events are
 * forwarded to the map view, which needs them.
 */
package com.dalberix.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.gallery.R;
import com.dalberix.gallery.bean.ContactUs;
import com.dalberix.gallery.httputils.YFAjaxCallBack;
import com.dalberix.gallery.httputils.YFHttpClient;

import java.util.List;

/**
 * @Summary 关于我们或联系我们Fragment
 */
public class AboutUsFragment extends BaseFragment {

    private MapView mMapView;
    /**
     * Null until the first successful load, then kept for as long as this fragment instance lives,
     * so that a recreated view can redraw without a new request.
     */
    private ContactUs mContactUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This lookup has to come before loadData or refreshView, because refreshView reads
        // mMapView.
        mMapView = (MapView) findViewById(R.id.bmapView);

        if (mContactUs == null) {
            loadData();
        } else {
            refreshView();
        }
    }

    private void loadData() {
        YFHttpClient.getInstance().getContactUs(new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                List<ContactUs> temp = JsonUtils.parseList(data, ContactUs.class);
                if (temp == null || temp.isEmpty()) {
                    return;
                }
                // Only the first record is used, and any further ones are ignored.
                mContactUs = temp.get(0);
                refreshView();
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {

            }
        });
    }

    private void refreshView() {
        setTextViewText(R.id.phone, "电话：" + mContactUs.getNumber());
        setTextViewText(R.id.site, "网址：" + mContactUs.getWebsite());
        setTextViewText(R.id.addr, "地址：" + mContactUs.getAddress());
        BaiduMap baiduMap = mMapView.getMap();

        LatLng latLng = new LatLng(mContactUs.getLatitude(), mContactUs.getLongitude());
        // Zoom level 14 with the contact's latitude and longitude as center. The map animates
        // there rather than jumping.
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(latLng, 14);
        baiduMap.animateMapStatus(statusUpdate);

        // The marker is not draggable, so the shown position always matches the loaded record.
        OverlayOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_addr))
                .draggable(false);
        baiduMap.addOverlay(markerOptions);
    }

}
