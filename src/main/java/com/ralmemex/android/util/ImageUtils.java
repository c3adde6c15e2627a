package com.ralmemex.android.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads an image from its URL into an ImageView (Picasso). An empty URL leaves the view showing
 * its placeholder, if one is given.
 */
public class ImageUtils {

    public static void load(String url, ImageView imageView) {
        load(url, imageView, 0, 0);
    }

    /**
     * placeholderRes shows while loading, errorRes when loading fails; 0 means none.
     */
    public static void load(String url, ImageView imageView, int placeholderRes, int errorRes) {
        RequestCreator request = Picasso.with(imageView.getContext()).load(TextUtils.isEmpty(url) ? null : url);
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request.error(errorRes);
        }
        request.into(imageView);
    }
}
