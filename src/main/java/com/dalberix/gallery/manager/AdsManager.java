/*
 * Fills the ads header. showAds asks for the site's ads, and when they arrive it gives the pager
 * an AdsAdapter and builds one indicator ImageView per ad. showIndicator repaints every dot
 * through the adapter, and a page-change listener reruns it so the selected dot follows the page.
 * An error reply leaves the header as it was.
 */
package com.dalberix.gallery.manager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalberix.gallery.R;
import com.dalberix.gallery.bean.Ads;
import com.dalberix.gallery.constant.Constant;
import com.dalberix.gallery.httputils.YFAjaxCallBack;
import com.dalberix.gallery.httputils.YFHttpClient;
import com.ly.quickdev.library.app.BaseAppContext;
import com.ly.quickdev.library.utils.JsonUtils;
import com.viewpagerindicator.ImagePagerAdapter;

import java.util.List;

/**
 * @Summary 广告: the site's ads in the pager of the ads header, with one indicator image a page.
 */
public class AdsManager {

    /**
     * view must contain ads_pager and ads_indicator. Both are looked up once and captured by the
     * callback.
     */
    public static void showAds(final View view, View root) {
        final ViewPager pager = (ViewPager) view.findViewById(R.id.ads_pager);
        final LinearLayout indicator = (LinearLayout) view.findViewById(R.id.ads_indicator);
        YFHttpClient.getInstance().getAds(Constant.SITE_ID, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int code) {
                List<Ads> ads = JsonUtils.parseList(data, Ads.class);
                // If parsing gives null, the pager and dots stay as they were.
                if (ads == null) {
                    return;
                }
                final AdsAdapter adapter = new AdsAdapter(ads);
                pager.setAdapter(adapter);
                // Clearing first keeps exactly one dot per ad when the same header is filled
                // again.
                indicator.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    indicator.addView(new ImageView(view.getContext()));
                }
                // Page 0 is current right after setAdapter, so its dot starts out selected.
                showIndicator(indicator, adapter, 0);
                pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        showIndicator(indicator, adapter, position);
                    }
                });
            }

            @Override
            public void onReceiveError(String msg, int code) {
            }
        });
    }

    /**
     * Dot i stands for page i because the dots were added one per adapter item, in order. For
     * example, with 3 ads and selected 2, dots 0 and 1 get dot_normal and dot 2 gets dot_selected.
     */
    private static void showIndicator(LinearLayout indicator, ImagePagerAdapter adapter, int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicator.getChildAt(i);
            if (i == selected) {
                adapter.onSelectImageView(i, imageView);
            } else {
                adapter.onBindImageView(i, imageView);
            }
        }
    }

    /**
     * Builds one centre-cropped ImageView per ad page, and through ImagePagerAdapter also sets the
     * normal and selected images of the dots.
     */
    static class AdsAdapter extends PagerAdapter implements ImagePagerAdapter {

        private final List<Ads> mAds;

        AdsAdapter(List<Ads> ads) {
            mAds = ads;
        }

        @Override
        public int getCount() {
            return mAds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is its own ImageView, so identity is the whole check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BaseAppContext.displayImage(imageView, mAds.get(position).getImgs());
            // The pager expects instantiateItem to add the page to the container itself.
            // destroyItem removes it again when the page leaves the range the pager keeps.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onBindImageView(int position, ImageView imageView) {
            imageView.setImageResource(R.drawable.dot_normal);
        }

        @Override
        public void onSelectImageView(int position, ImageView imageView) {
            imageView.setImageResource(R.drawable.dot_selected);
        }
    }
}
