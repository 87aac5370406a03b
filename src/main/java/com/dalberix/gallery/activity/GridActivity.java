/*
 * Sets the main layout, puts the grid page into R.id.content on a fresh start, and then asks the
 * update agent to check for a newer app.
 */
package com.dalberix.gallery.activity;

import android.os.Bundle;

import com.umeng.update.UmengUpdateAgent;
import com.dalberix.gallery.R;
import com.dalberix.gallery.fragment.GridFragment;

/**
 * This main screen shows GridFragment, whose cells open their pages in R.id.content.
 */
public class GridActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the grid page itself. Replacing it again
        // would throw away its state and the back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new GridFragment()).commit();
        }
        UmengUpdateAgent.update(this);
    }
}
