// Small working replacement for the SlidingMenu library: a left menu behind the activity's
// content, opened and closed by toggle(). Swiping gestures and animation are not replaced.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    private FrameLayout mAbove;
    private FrameLayout mBehind;
    private float mFade;
    private int mOffset;
    private boolean mOpen;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        addView(mBehind);
        mAbove = new FrameLayout(context);
        addView(mAbove);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setFadeDegree(float fade) {
        mFade = fade;
    }

    public void setBehindOffset(int offset) {
        mOffset = offset;
        mBehind.setPadding(0, 0, offset, 0);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        mAbove.addView(content);
        decor.addView(this);
    }

    public void setMenu(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, mBehind);
    }

    public void toggle() {
        mOpen = !mOpen;
        mBehind.setVisibility(mOpen ? VISIBLE : INVISIBLE);
        // The content left in view is dimmed by the fade degree while the menu is open.
        mAbove.setAlpha(mOpen ? 1 - mFade : 1);
        mAbove.setTranslationX(mOpen ? getWidth() - mOffset : 0);
    }
}
