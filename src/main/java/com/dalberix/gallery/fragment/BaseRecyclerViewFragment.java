/*
 * Base for paged list screens. It keeps the next page number, a loading flag and a has-more flag.
 * When the view is created it installs a scroll listener that, on reaching the bottom with no load
 * running, advances the page and calls loadData. Subclasses override loadData, set the flags
 * around their request, and call showEmptyView with their data list.
 */
package com.dalberix.gallery.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalberix.gallery.R;
import com.dalberix.gallery.listeners.OnRcvScrollListener;

import java.util.List;

public abstract class BaseRecyclerViewFragment extends BaseFragment {

    protected RecyclerView mRecyclerView;
    /**
     * NewsFragment treats the value 1 as a fresh load. resetLoadConfig sets it to 1.
     */
    protected int mPageNo;
    protected boolean mIsLoading;
    protected boolean mHasMore;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recylcerview, container, false);
    }

    /**
     * 重置分布加载参数
     */
    public void resetLoadConfig() {
        mPageNo = 1;
        mHasMore = true;
    }

    public void setEmptyMessage(CharSequence msg) {

    }

    public void loadData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mEmptyView = findViewById(R.id.empty);

        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {

            @Override
            public void onBottom() {
                // This guard stops a second page request while one is running. A subclass must set
                // mIsLoading to true before sending its request and back to false when the reply
                // or error arrives.
                if (!mIsLoading) {
                    ++mPageNo;
                    loadData();
                }
            }

            @Override
            public boolean hasMore() {
                // Reported to the scroll listener. Subclasses set it to false when a page comes
                // back empty.
                return mHasMore;
            }
        });


    }

    public void showEmptyView(List list) {
        // The list must not be null. An empty list shows the placeholder with a fixed message and
        // hides its progress bar. A non-empty list hides the placeholder.
        if (!list.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.empty_msg)).setText("暂无数据");
            findViewById(R.id.pb).setVisibility(View.GONE);
        }
    }
}
