/*
 * Shows a pull-to-refresh list of images for a content kind passed as the "data" argument.
 * getInstance stores that argument, onCreate reads it into mAbout, and onCreateView builds a
 * SwipeRefreshLayout wrapping a ListView in code, without a layout file. onViewCreated wires
 * refresh to loadData and starts the first load. Each reply is parsed into AboutUsOrInfo items and
 * installed as a new ImgAdapter, and the spinner is stopped on both success and error. Each row
 * treats its content string as an image path.
 */
package com.dalberix.gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.gallery.activity.SlideMenuMainActivity;
import com.dalberix.gallery.bean.AboutUsOrInfo;
import com.dalberix.gallery.constant.Constant;
import com.dalberix.gallery.httputils.YFAjaxCallBack;
import com.dalberix.gallery.httputils.YFHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * @Summary 资讯与关于我们或联系我们容器Fragment
 */
public class InfoAndAboutUsFragment extends BaseFragment {

    public static final String TYPE_GONGSI = "gongsi";

    private String mAbout;

    /**
     * Use this factory to create the fragment, because onCreate reads the "data" key from the
     * arguments bundle that this method sets.
     */
    public static InfoAndAboutUsFragment getInstance(String about) {
        InfoAndAboutUsFragment aboutUsFragment = new InfoAndAboutUsFragment();
        Bundle b = new Bundle();
        b.putString("data", about);
        aboutUsFragment.setArguments(b);
        return aboutUsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set through getInstance. Without them getArguments returns null and
        // this line throws.
        mAbout = getArguments().getString("data");
    }

    ListView mListView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mSwipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        mListView = new ListView(getActivity());
        // SwipeRefreshLayout holds a single child, here the list, and draws the pull gesture over
        // it.
        mSwipeRefreshLayout.addView(mListView);

        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        loadData();

    }

    private List<AboutUsOrInfo> mList;

    private void loadData() {
        YFHttpClient.getInstance().getInfoOrAboutUs(mAbout, Constant.SITE_ID,
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String data, String msg,
                                              int errorCode) {

                        // A null parse result is replaced with an empty list, so the adapter
                        // always gets a list and the screen shows no rows instead of failing.
                        mList = JsonUtils.parseList(data, AboutUsOrInfo.class);
                        if (mList == null) {
                            mList = new ArrayList<AboutUsOrInfo>();
                        }

                        // 添加adapter
                        mListView.setAdapter(new ImgAdapter(getActivity(),
                                mList));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onReceiveError(String msg, int errorCode) {
                        // The spinner is stopped on error too. Otherwise a failed pull would leave
                        // it running, and the old adapter stays in place.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    class ImgAdapter extends ListBaseAdapter<AboutUsOrInfo> {

        public ImgAdapter(Context context, List<AboutUsOrInfo> list) {
            super(context, list);
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is made on every call and convertView is not reused.
            // adjustViewBounds keeps the image's aspect ratio inside the row.
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            SlideMenuMainActivity.displayImgWithHeader(
                    imageView, getItem(position).getContent());
            return imageView;
        }
    }
}
