/*
 * Home screen grid of six tiles built from the parallel TITLES and ICONS arrays. Tapping a tile
 * asks BaseActivity.getInstance for the fragment matching that position. If the result is
 * non-null, it replaces the activity's content container in a back-stacked transaction, so
 * pressing back returns to the grid. Ads are set up on the root view before the grid is filled.
 */
package com.dalberix.gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.dalberix.gallery.R;
import com.dalberix.gallery.activity.BaseActivity;
import com.dalberix.gallery.manager.AdsManager;

import java.util.Arrays;
import java.util.List;

public class GridFragment extends BaseFragment {

    /**
     * TITLES and ICONS are read at the same adapter position, so both must keep the same length
     * and order. A title without an icon would index past the end of ICONS.
     */
    public static final String[] TITLES = new String[]{"产品展示", "产品资讯",
            "品牌中心", "联系我们", "设置", "关于我们"};

    public static final int[] ICONS = new int[]{R.drawable.icon_gallery_grid,
            R.drawable.icon_notes_grid, R.drawable.icon_pp_grid, R.drawable.send_grid,
            R.drawable.btn_set_grid, R.drawable.icon_user_grid};

    private GridView mGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid, container, false);
    }

    /**
     * Maps a tile position to its screen. A null result makes that tile do nothing on tap.
     */
    public Fragment getItem(int position) {
        return BaseActivity.getInstance(position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdsManager.showAds(view, view);


        mGridView = (GridView) findViewById(R.id.grid_view);

        mGridView.setAdapter(new GridAdapter(getActivity(), Arrays.asList(TITLES)));

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Fragment fragment = getItem(position);
                if (fragment != null) {
                    // Adding the transaction to the back stack lets back navigation undo the
                    // replace and show the grid again.
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content, fragment)
                            .setTransition(
                                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(null).commit();
                }
            }
        });
    }

    class GridAdapter extends ListBaseAdapter<String> {

        public GridAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.tab_indicator, parent,
                        false);
            }

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Each cell is given half the grid's current height. For example, a grid 900 px tall
            // gives 450 px cells, so two rows fill it.
            layoutParams.height = mGridView.getHeight() / 2;
            convertView.setLayoutParams(layoutParams);

            TextView title = (TextView) ViewHolder.get(convertView,
                    R.id.title);

            title.setText(getItem(position));

            ImageView iv = (ImageView) ViewHolder.get(convertView,
                    R.id.icon);

            // The icon is chosen by position from ICONS, which lines up with the title taken from
            // the adapter's list of TITLES.
            iv.setImageResource(ICONS[position]);

            return convertView;
        }
    }

}
