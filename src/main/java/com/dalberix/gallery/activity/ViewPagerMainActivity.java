/*
 * Shows four pages in a ViewPager with a scrollable tab strip linked to it. The adapter serves the
 * fragments and takes page titles from the menus string array.
 */
package com.dalberix.gallery.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.umeng.update.UmengUpdateAgent;
import com.dalberix.gallery.R;

public class ViewPagerMainActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_main);
        mViewPager = findView(R.id.view_pager);
        mTabs = findView(R.id.tabs);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Linking after setAdapter lets the tab strip build one tab per page from getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        UmengUpdateAgent.update(this);
    }

    /**
     * FragmentStatePagerAdapter removes off-screen fragments and keeps only their saved state.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Field initializers run when the adapter is built, reading the outer activity's resources
         * once.
         */
        String[] titles = getTabTitles();
        int[] icons = getTabIcons();

        public String[] getTabTitles() {
            return getResources().getStringArray(R.array.menus);
        }

        public int[] getTabIcons() {
            return new int[]{R.drawable.icon_gallery_bg_bottom_tab, R.drawable.icon_note_bottom_tab, R.drawable.icon_gallery_pp_bottom_tab, R.drawable.icon_send_bottom_tab};
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at four, so the menus array needs at least four entries or getPageTitle goes
            // out of bounds.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
