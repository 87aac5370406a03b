// Small working replacement for the quickdev library's base fragment: view look-up helpers.
package com.ly.quickdev.library.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

public class DevBaseFragment extends Fragment {
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void setTextViewText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
