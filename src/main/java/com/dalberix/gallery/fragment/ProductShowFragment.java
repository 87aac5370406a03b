/*
 * Shows a server-fed, paged staggered grid of products for one site, with a slide-down category
 * panel and a search action view as filters. Picking a category, submitting or closing a search,
 * and pull-to-refresh each call resetLoadConfig and then loadData, which sends mCurrentId,
 * mSearchText and mPageNo with the request. Replies are either put in place of the list or added
 * to it, depending on whether mPageNo is 1. A null at index 0 of mProducts stands for the ads
 * header, and DataAdapter appends a loading footer while mHasMore is true. The product list and
 * page number go into the saved-instance Bundle, and categories stay on the fragment across view
 * recreation.
 */
package com.dalberix.gallery.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.webview.UiSettings;
import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.ly.quickdev.library.app.BaseAppContext;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.gallery.R;
import com.dalberix.gallery.bean.Product;
import com.dalberix.gallery.bean.ProductType;
import com.dalberix.gallery.constant.Constant;
import com.dalberix.gallery.httputils.YFAjaxCallBack;
import com.dalberix.gallery.httputils.YFHttpClient;
import com.dalberix.gallery.manager.AdsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * mRecyclerView, mPageNo, mHasMore and mIsLoading are inherited from BaseRecyclerViewFragment and
 * drive the paging used throughout this class.
 */
public class ProductShowFragment extends BaseRecyclerViewFragment {

    /**
     * Bundle key for the product list, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    public static final String DATA = "data";
    /**
     * Bundle key for mPageNo, so a restored list keeps paging from the page it had reached.
     */
    public static final String KEY_PAGE = "page";
    /**
     * Once the first page has arrived, index 0 holds null for the ads header and products start at
     * index 1, which DataAdapter relies on.
     */
    private List<Product> mProducts;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private GridView mGridView;
    /**
     * Pull-to-refresh wrapper of the category grid; refreshing it reloads only the categories, not
     * the products.
     */
    private SwipeRefreshLayout mSwipeRefreshLayoutFenlei;

    List<ProductType> mProductTypes;

    private View mTypeView;
    /**
     * Category id sent with every product request; the empty string is the starting value and is
     * also the id of the first category entry.
     */
    private String mCurrentId = "";
    StaggeredGridLayoutManager mGridLayoutManager;

    /**
     * Search text sent with every product request; it is emptied again when the search view
     * closes.
     */
    private String mSearchText = "";
    /**
     * Counts the product requests; only the newest one's reply is taken, so a page still loading
     * when the list is reset can't land on the new list.
     */
    private int mRequestNo;

    /**
     * Both lists are created here rather than in onCreateView, so they outlive a destroyed and
     * recreated view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mProducts = new ArrayList<Product>();
        mProductTypes = new ArrayList<ProductType>();
        resetLoadConfig();
    }

    /**
     * Uses mTypeView, so it depends on onViewCreated having already run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_product_type, menu);
        MenuItem item = menu.findItem(R.id.search);
        MenuItemCompat.setActionView(item, R.layout.action_view_search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getResources().getString(R.string.input_search_word));
        mTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProductTypePop();
            }
        });
        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // hide the type panel while searching
                        if (mTypeView.getVisibility() == View.VISIBLE) {
                            showProductTypePop();
                        }
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true;
                    }
                });


        // Submitting a query keeps the current category and restarts the product list with the new
        // text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchText = query;

                resetLoadConfig();
                loadData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so no request
                // goes out until the query is submitted.
                return false;
            }
        });
        // Returning false lets SearchView go on with its own close handling after the text is
        // cleared and the list reloaded.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mSearchText = "";
                resetLoadConfig();
                loadData();
                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The product_type item toggles the category panel; any other item goes to the superclass.
        if (item.getItemId() == R.id.product_type) {

            showProductTypePop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the panel by its current visibility, so each call flips it. The animation starts
     * before the visibility changes, and it is called from the menu item, a category tap and
     * search expansion.
     */
    private void showProductTypePop() {
        if (mTypeView.getVisibility() == View.GONE) {
            mTypeView.startAnimation(AnimationUtils.loadAnimation(
                    getActivity(), R.anim.slide_in_from_top));
            mTypeView.setVisibility(View.VISIBLE);
        } else {
            mTypeView.startAnimation(AnimationUtils.loadAnimation(
                    getActivity(), R.anim.slide_out_to_top));
            mTypeView.setVisibility(View.GONE);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_show, container, false);
    }

    /**
     * The cast holds because mProducts is always the ArrayList made in onCreate. An empty list is
     * not stored, but the page number always is.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mProducts != null && !mProducts.isEmpty()) {
            outState.putParcelableArrayList(DATA, (ArrayList<? extends Parcelable>) mProducts);
        }
        outState.putInt(KEY_PAGE, mPageNo);
    }

    /**
     * Views are looked up first, then categories are loaded or reused, then saved state is
     * restored, and only when no products are present is a fresh load started.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridView = (GridView) findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 of mProductTypes is the "全部" entry with id "", so tapping it selects the
                // same id as the initial state.
                mCurrentId = mProductTypes.get(position).getId();
                resetLoadConfig();
                showProductTypePop();
                loadData();
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipeRefreshLayoutFenlei = (SwipeRefreshLayout) findViewById(R.id.swipe_grid);
        mTypeView = findViewById(R.id.type_area);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                resetLoadConfig();

                loadData();
            }
        });
        mSwipeRefreshLayoutFenlei.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                loadFenLei();
            }
        });
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        mGridLayoutManager = new StaggeredGridLayoutManager(
                getResources().getInteger(R.integer.colomn),
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // mProductTypes lives on the fragment, so a recreated view reuses the loaded categories
        // without another request.
        if (mProductTypes.isEmpty()) {
            loadFenLei();
        } else {
            mGridView.setAdapter(new GridAdapter(getActivity(), mProductTypes));
        }

        // Restored products are appended to mProducts, and mPageNo is put back so the next load
        // continues after the saved page.
        if (savedInstanceState != null) {
            List<Product> temp = savedInstanceState.getParcelableArrayList(DATA);
            if (temp != null) {
                mProducts.addAll(temp);
            }
            mPageNo = savedInstanceState.getInt(KEY_PAGE);
        }

        // With products already present, only the adapter is set or refreshed and no request is
        // made.
        if (!mProducts.isEmpty()) {
            // 已经有数据
            showEmptyView(mProducts);
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(new DataAdapter());
            } else {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            // Clears any refresh spinner, because no load is in progress on this path.
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            loadData();
        }

    }

    /**
     * Fetches the site's product categories for the panel grid; both success and error stop that
     * grid's refresh spinner.
     */
    private void loadFenLei() {
        YFHttpClient.getInstance().getProductTypes(Constant.SITE_ID, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                // The parsed list replaces mProductTypes, so a new GridAdapter is built; an older
                // adapter would still hold the previous list.
                mProductTypes = JsonUtils.parseList(data, ProductType.class);
                // An unparseable or empty reply gives an empty list, so the panel then shows only
                // the first entry added below.
                if (mProductTypes == null)
                    mProductTypes = new ArrayList<ProductType>();
                ProductType type = new ProductType();
                type.setCategory("全部");
                type.setId("");
                mProductTypes.add(0, type);
                // The callback may run when no view exists yet, so the grid is only updated if it
                // has been found.
                if (mGridView != null)
                    mGridView.setAdapter(new GridAdapter(getActivity(), mProductTypes));

                mSwipeRefreshLayoutFenlei.setRefreshing(false);
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
                mSwipeRefreshLayoutFenlei.setRefreshing(false);
            }
        });
    }

    /**
     * Each call takes a new request number, so a reply to any earlier call is dropped in both
     * callbacks.
     */
    @Override
    public void loadData() {
        mIsLoading = true;
        final int requestNo = ++mRequestNo;

        YFHttpClient.getInstance().getProductShow(Constant.SITE_ID, mCurrentId, mSearchText, mPageNo, new YFAjaxCallBack() {
            @Override
            public void onReceiveError(String msg, int errorCode) {
                // A stale error must not stop the spinner or clear mIsLoading for the newer
                // request.
                if (requestNo != mRequestNo)
                    return;
                mSwipeRefreshLayout.setRefreshing(false);
                showEmptyView(mProducts);
                mIsLoading = false;
            }

            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                if (requestNo != mRequestNo)
                    return;
                mIsLoading = false;
                List<Product> temp = JsonUtils.parseList(data, Product.class);
                // An empty or unparseable page ends paging: mHasMore goes false, which removes the
                // footer from DataAdapter.
                if (temp == null || temp.isEmpty()) {
                    mHasMore = false;
                }
                // Page 1 replaces the whole list, which clears earlier results when the filters
                // change; later pages are appended.
                if (mPageNo == 1) {
                    mProducts.clear();
                    if (temp != null)
                        mProducts.addAll(temp);
                    // first slot holds the ads header
                    mProducts.add(0, null);

                } else {
                    if (temp != null)
                        mProducts.addAll(temp);

                }

                showEmptyView(mProducts);
                // The adapter is created on the first reply and only notified after that, since it
                // reads mProducts directly.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(new DataAdapter());
                } else {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }

                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Item count is mProducts plus one footer while more pages may exist. For example, a null
     * header and 10 products with mHasMore true give 12 items: position 0 is the header, 1 to 10
     * are products and 11 is the footer.
     */
    class DataAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public int getItemCount() {
            return mHasMore ? mProducts.size() + 1 : mProducts.size();
        }

        // 0: ads header, 1: product, 2: loading footer
        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, even when mProducts is empty, and the footer is
            // checked only while mHasMore is true.
            int type = 1;
            if (position == 0) {
                type = 0;
            } else if (mHasMore && (position == getItemCount() - 1)) {
                type = 2;
            }
            return type;
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The header spans every column, so ads sit above the staggered grid and not in one
            // column.
            if (position == 0) {
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                AdsManager.showAds(holder.itemView, getView());
            } else {


                // The same footer test as getItemViewType, so the footer position never indexes
                // past the end of mProducts.
                if (!mHasMore || position != getItemCount() - 1) {
                    // Captured as final so the click listener opens the product bound at this
                    // moment, not the holder's later one.
                    final Product product = mProducts.get(position);
                    BaseAppContext.displayImage(holder.img, mProducts.get(position).getImgs());
                    holder.subTitle.setText("￥" + mProducts.get(position).getPrice());
                    holder.title.setText(mProducts.get(position).getProductName());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click opens the item's detail through the Alibaba SDK item
                            // service, using the product's open id. The trade callbacks have empty
                            // bodies, so results are not handled here.
                            UiSettings taeWebViewUiSettings = new UiSettings();

                            //调用show方法，传入参数即可展示
                            AlibabaSDK.getService(ItemService.class).showItemDetailByOpenItemId(getActivity(), new TradeProcessCallback() {

                                @Override
                                public void onFailure(int code, String msg) {
                                }

                                @Override
                                public void onPaySuccess(TradeResult result) {

                                }

                            }, taeWebViewUiSettings, product.getOpenid(), 1, null);
                        }
                    });
                }

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            // View type 0 is the ads header, 2 is the progress footer and anything else is a
            // product card.
            if (viewType == 0) {
                View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_ads,
                        parent, false);
                // The header is a third of the display height; a 1920-pixel-high display gives
                // 640.
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                layoutParams.height = height / 3;
                v.setLayoutParams(layoutParams);
                holder = new MyViewHolder(v);
            } else if (viewType == 2) {
                View bar = getActivity().getLayoutInflater().inflate(R.layout.list_footer_progressbar,
                        parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) bar.getLayoutParams();
                // The footer spans every column so the progress bar sits centred below the whole
                // grid.
                layoutParams.setFullSpan(true);
                holder = new MyViewHolder(bar);
            } else {
                View v = getActivity().getLayoutInflater().inflate(R.layout.list_item_product_show,
                        parent, false);
                holder = new MyViewHolder(v);
            }
            return holder;
        }
    }

    /**
     * Header and footer layouts may lack these ids, in which case the fields are null;
     * onBindViewHolder only touches them for product positions.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subTitle;
        public ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subtitle);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * Category grid adapter that shows each ProductType's category text; a tap's position indexes
     * mProductTypes, which is the list this adapter is given.
     */
    class GridAdapter extends ListBaseAdapter<ProductType> {
        public GridAdapter(Context context, List<ProductType> list) {
            super(context, list);
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.grid_item_product_type, parent, false);
            }
            // The library ViewHolder helper looks up the TextView inside convertView by its id.
            TextView tv = (TextView) ListBaseAdapter.ViewHolder.get(convertView, R.id.tv);
            tv.setText(getItem(position).getCategory());
            return convertView;
        }
    }
}
