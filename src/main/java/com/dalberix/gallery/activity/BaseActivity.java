/*
 * Shared base for the app's activities: a typed view lookup, and a factory that turns a menu
 * position into a newly built page fragment.
 */
package com.dalberix.gallery.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalberix.gallery.fragment.AboutUsFragment;
import com.dalberix.gallery.fragment.InfoAndAboutUsFragment;
import com.dalberix.gallery.fragment.NewsFragment;
import com.dalberix.gallery.fragment.ProductShowFragment;

/**
 * 自己的Activity父类.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The cast is unchecked. Asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * The page at position in the order of R.array.menus; any other position gives null.
     */
    public static Fragment getInstance(int position) {
        switch (position) {
            case 0:
                return new ProductShowFragment();
            case 1:
                return new NewsFragment();
            case 2:
                return InfoAndAboutUsFragment.getInstance(InfoAndAboutUsFragment.TYPE_GONGSI);
            case 3:
                return new AboutUsFragment();
            // A null fragment can't be used in a transaction, so callers must stay within
            // positions 0 to 3.
            default:
                return null;
        }
    }
}
