package com.renvozo.adlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads the ad cards' small pictures (Picasso).
 */
public class ImageLoaderUtils {

    private static Context appContext;

    /**
     * Binds the loader to the application, so later loads do not hold on to a screen.
     */
    public static void initImageLoader(Context context) {
        appContext = context.getApplicationContext();
        Picasso.with(appContext);
    }

    public static void loadBitmap(String url, ImageView imageView) {
        Context context = appContext != null ? appContext : imageView.getContext();
        Picasso.with(context).load(url).into(imageView);
    }
}
