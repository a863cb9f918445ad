/*
 * Keeps decoded asset photos in a process-wide LruCache keyed by asset path. getBitmap returns a
 * hit at once; on a miss it blanks the requesting view and asks Glide for the file, then stores
 * the result and completes the ImageRequest when it arrives. The single instance is created lazily
 * and holds only the application context.
 */
package com.mivorio.dev292981.app278825;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** The app's memory cache of photo assets; misses are loaded by Glide off the main thread. */
public class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
        // The budget is an eighth of the heap, in KB: a 256 MB heap gives 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(maxKb) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Size in KB plus one, so no entry counts as zero: a 1000x800 ARGB_8888 bitmap is
                // 3200000 bytes, 3125 KB, counted as 3126.
                return value.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * The cached image of the asset at once, or null: the request is then completed on the main
     * thread once the asset is loaded.
     */
    BitmapDrawable getBitmap(final String assetPath, final ImageRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        request.clear();
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        request.complete(drawable);
                    }
                });
        return null;
    }
}
