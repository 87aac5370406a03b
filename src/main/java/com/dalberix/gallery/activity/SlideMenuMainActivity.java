/*
 * Hosts the content fragments behind a left-side sliding menu, starting on the product list. Each
 * menu entry gets a click listener that retitles the action bar, swaps the content fragment and
 * closes the menu, while the action-bar home button opens and closes the menu. Two static helpers
 * pass image URLs to the shared image loader, one of them prefixing a fixed image host.
 */
package com.dalberix.gallery.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ly.quickdev.library.app.BaseAppContext;
import com.umeng.update.UmengUpdateAgent;
import com.dalberix.gallery.R;
import com.dalberix.gallery.fragment.AboutUsFragment;
import com.dalberix.gallery.fragment.InfoAndAboutUsFragment;
import com.dalberix.gallery.fragment.NewsFragment;
import com.dalberix.gallery.fragment.ProductShowFragment;

public class SlideMenuMainActivity extends BaseActivity {
    /**
     * Built in onCreate and then used by both onOptionsItemSelected and the menu-entry click
     * listeners, so neither may run before onCreate.
     */
    SlidingMenu menu;

    /**
     * Prepends the fixed image host to a relative path, so "a.jpg" is loaded from that host's
     * root.
     */
    public static void displayImgWithHeader(View view, String url) {
        String prefix = "http://images.example/";
        BaseAppContext.displayImage(view, prefix + url);
    }

    public static void displayImg(View view, String url) {
        BaseAppContext.displayImage(view, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_mune1);
        /**
         * 使用SlidingMenu
         * 在onCreate()中创建一个SlidingMenu的对象,并设置它的各个参数.
         * 1)mode:设置划出菜单的位置(即menu从左侧划出还是从右侧划出，或者从左右两侧都能划出)
         * 2)behindOffset:菜单滑出后剩余（content区域）的宽度。
         * 3)touchModeAbove:能够触发滑动的区域
         * 4)menu:菜单布局
         */
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setFadeDegree(0.35f);
        // Leaves 200 pixels of the content area visible while the menu is open.
        menu.setBehindOffset(200);
        // SLIDING_WINDOW slides the whole window content, action bar included.
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setMenu(R.layout.layout_menu);
        // After recreation the fragment manager restores the shown fragment itself, so the first
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new ProductShowFragment()).commit();
        }
        // Each fragment instance is created once here and reused on every later click of its
        // entry.
        setupOnClick(R.id.jianjie, InfoAndAboutUsFragment.getInstance(InfoAndAboutUsFragment.TYPE_GONGSI));
        setupOnClick(R.id.contact_us, new AboutUsFragment());
        setupOnClick(R.id.news, new NewsFragment());
        setupOnClick(R.id.product_show, new ProductShowFragment());
        UmengUpdateAgent.update(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        /**
         * 为顶部菜单的显示按钮添加监听
         * 其中android.R.id.home就是顶部导航条左侧的那个按钮
         */
        if (item.getItemId() == android.R.id.home) {
            menu.toggle();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The switch only sets the title; an id not listed keeps the current title but still swaps the
     * fragment and toggles the menu.
     */
    public void setupOnClick(final int buttonId, final Fragment fragment) {
        findView(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (buttonId) {
                    case R.id.product_show:
                        getSupportActionBar().setTitle("产品展示");
                        break;
                    case R.id.news:
                        getSupportActionBar().setTitle("产品资讯");
                        break;
                    case R.id.jianjie:
                        getSupportActionBar().setTitle("公司简介");
                        break;
                    case R.id.contact_us:
                        getSupportActionBar().setTitle("联系我们");
                        break;
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
                // The menu is open when an entry is clicked, so toggling here closes it.
                menu.toggle();
            }
        });
    }
}
