/*
 * Static helpers that route image loads through Glide, or straight to View backgrounds for
 * resources on non-ImageViews. Each Glide request is made with the application context, so it is
 * tied to the app's lifetime rather than to the calling activity. Several methods are plain
 * aliases that delegate to load or loadBackground.
 */
package com.pelraria.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载（Glide）：网络图、资源图、背景图和位图回调。
 * 资源图加载到 ImageView 时作为图片，加载到其他 View 时作为背景。
 */
public class ImageLoader {

    public static void load(Context context, View view, int resId) {
        // As in the other helpers, a null argument that is checked ends the call without any load.
        if (context == null || view == null) return;
        if (view instanceof ImageView) {
            Glide.with(context.getApplicationContext()).load(resId).into((ImageView) view);
        } else {
            // A non-ImageView gets the resource as its background at once, bypassing Glide and its
            // caching.
            view.setBackgroundResource(resId);
        }
    }

    public static void load(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) return;
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        if (context == null || imageView == null) return;
        // The same resource stands in while the url loads and when the load fails.
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadImage(Context context, View view, int resId) {
        load(context, view, resId);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url);
    }

    public static void loadCover(Context context, ImageView imageView, String url) {
        load(context, imageView, url);
    }

    public static void loadBackground(Context context, View view, int resId) {
        // Needs no context, as it never touches Glide.
        if (view == null) return;
        view.setBackgroundResource(resId);
    }

    public static void setViewBackground(Context context, View view, int resId) {
        loadBackground(context, view, resId);
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        if (context == null) return;
        // asBitmap makes Glide deliver a decoded Bitmap to the target instead of a drawable into a
        // view.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().into(target);
    }

    public static void loadBitmap(Context context, String url, int placeholderRes, SimpleTarget<Bitmap> target) {
        if (context == null) return;
        Glide.with(context.getApplicationContext()).load(url).asBitmap().placeholder(placeholderRes).error(placeholderRes).into(target);
    }

    public static void loadBitmapFromBytes(Context context, byte[] bytes, SimpleTarget<Bitmap> target) {
        if (context == null) return;
        // Same pipeline, fed from an in-memory byte array instead of a url.
        Glide.with(context.getApplicationContext()).load(bytes).asBitmap().into(target);
    }

    public static void loadResourceBitmap(Context context, int resId, SimpleTarget<Bitmap> target) {
        if (context == null) return;
        Glide.with(context.getApplicationContext()).load(resId).asBitmap().into(target);
    }
}
