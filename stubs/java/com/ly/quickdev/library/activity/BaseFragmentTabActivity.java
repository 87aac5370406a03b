// Small working replacement for the quickdev library's tab activity: a FragmentTabHost built in
// code with the tabs at the bottom.
package com.ly.quickdev.library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ly.quickdev.library.R;

public abstract class BaseFragmentTabActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTabHost host = new FragmentTabHost(this);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        box.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        TabWidget tabs = new TabWidget(this);
        tabs.setId(android.R.id.tabs);
        box.addView(tabs, -1, -2);
        host.addView(box, -1, -1);
        setContentView(host);
        host.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        Class[] fragments = getFragments();
        for (int i = 0; i < fragments.length; i++) {
            host.addTab(host.newTabSpec(getTabTitles()[i]).setIndicator(getIndicatorView(i)),
                    fragments[i], getFragmentArguments(i));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp());
    }

    protected boolean showHomeAsUp() {
        return true;
    }

    public View getIndicatorView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(getTabIcons()[position]);
        ((TextView) view.findViewById(R.id.title)).setText(getTabTitles()[position]);
        return view;
    }

    public Bundle getFragmentArguments(int position) {
        return null;
    }

    public abstract Class[] getFragments();

    public abstract int[] getTabIcons();

    public abstract String[] getTabTitles();

    public void setTextViewText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
