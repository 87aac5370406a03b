package com.viewpagerindicator;

import android.widget.ImageView;

/**
 * Callbacks to bind and select an ImageView per position, plus page count.
 */
public interface ImagePagerAdapter {
	void onBindImageView(int position, ImageView imageView);

	void onSelectImageView(int position, ImageView imageView);

	int getCount();
}
