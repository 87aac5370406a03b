package com.dalberix.gallery.fragment;

import com.ly.quickdev.library.fragment.DevBaseFragment;

/**
 * 自己的Fragment父类.
 */
public class BaseFragment extends DevBaseFragment {
}
