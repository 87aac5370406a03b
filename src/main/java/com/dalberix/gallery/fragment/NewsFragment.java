/*
 * Paged vertical news list. onCreate creates an empty mNews and resets paging to page 1.
 * onViewCreated relies on the base class to bind the RecyclerView and its bottom-scroll listener,
 * then adds swipe refresh and a layout manager and loads. loadData requests page mPageNo. The
 * reply clears the list on page 1, appends results, ends paging on an empty page, and updates the
 * placeholder and the adapter. Scrolling to the bottom makes the base class advance mPageNo and
 * call loadData again. Tapping an item opens WebViewActivity with that item's id and title.
 */
package com.dalberix.gallery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.gallery.R;
import com.dalberix.gallery.activity.SlideMenuMainActivity;
import com.dalberix.gallery.activity.WebViewActivity;
import com.dalberix.gallery.bean.News;
import com.dalberix.gallery.httputils.YFAjaxCallBack;
import com.dalberix.gallery.httputils.YFHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻fragment
 */
public class NewsFragment extends BaseRecyclerViewFragment {

    private List<News> mNews;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNews = new ArrayList<>();
        // Starts at page 1 with more pages assumed, before any request runs.
        resetLoadConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recylcerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call must come first, because it assigns mRecyclerView, which is used below,
        // and installs the paging listener.
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        loadData();
    }

    @Override
    public void loadData() {
        // Set before the request, as the scroll listener reads it, and cleared in the reply.
        mIsLoading = true;
        YFHttpClient.getInstance().getNews("1",
                mPageNo, new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String data, String msg,
                                              int errorCode) {
                        mIsLoading = false;
                        // Page 1 replaces earlier items and later pages append. For example, pages
                        // 1 and 2 of 10 items each give 20 rows. A later reply for page 1 drops
                        // back to its own items.
                        if (mPageNo == 1) {
                            mNews.clear();
                        }
                        List<News> temp = JsonUtils.parseList(
                                data, News.class);
                        // A null or empty page sets mHasMore to false, so the listener stops
                        // asking for more. Any items already shown stay.
                        if (temp == null || temp.isEmpty()) {
                            mHasMore = false;
                        }
                        if (temp != null) {
                            mNews.addAll(temp);
                        }
                        // Runs after the append, so the placeholder reflects the combined list,
                        // not just this page.
                        showEmptyView(mNews);

                        // The adapter reads mNews directly, so it is created once and only
                        // notified after that.
                        if (mRecyclerView.getAdapter() != null) {
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            mRecyclerView.setAdapter(new DataAdapter());
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onReceiveError(String msg, int errorCode) {
                        // On error the existing items stay. The placeholder is refreshed and the
                        // loading flag is cleared, so a later scroll to the bottom can start
                        // another request.
                        mSwipeRefreshLayout.setRefreshing(false);
                        showEmptyView(mNews);
                        mIsLoading = false;
                    }
                });
    }

    class DataAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public int getItemCount() {
            return mNews.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final String img = mNews.get(position).getImgs();
            // Image paths starting with "http" go to displayImg as they are. All others go to
            // displayImgWithHeader. getImgs must not return null here.
            if (img.startsWith("http")) {
                SlideMenuMainActivity.displayImg(holder.img, mNews.get(position).getImgs());
            } else {
                SlideMenuMainActivity.displayImgWithHeader(holder.img, mNews.get(position).getImgs());
            }
            holder.subTitle.setText("来源：" + mNews.get(position).getSource());
            holder.title.setText(mNews.get(position).getTitle());
            holder.date.setText(mNews.get(position).getAddTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured at bind time and read from mNews when the item is
                    // clicked. islocal is true when the image URL is absolute, and the news id is
                    // sent under "data".
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("data", mNews.get(position).getId())
                            .putExtra("title", mNews.get(position).getTitle())
                            .putExtra("islocal", img.startsWith("http")));
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row layout params suited
            // to the RecyclerView.
            View v = getActivity().getLayoutInflater().inflate(R.layout.list_item_news, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            return holder;
        }

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView date;
        public TextView subTitle;
        public ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The child views are looked up once per holder, so binding only sets their contents.
            title = (TextView) itemView.findViewById(R.id.title);
            date = (TextView) itemView.findViewById(R.id.date);
            subTitle = (TextView) itemView.findViewById(R.id.subtitle);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

    }

}
