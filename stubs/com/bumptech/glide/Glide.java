// Stand-in for Glide (Glide 4 needs the support library): shows the placeholder, loads the URL off
// the main thread, decodes it and sets it on the ImageView on the main thread, or the error image
// when that fails.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {

    private static final ExecutorService LOADER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "glide-load");
        thread.setDaemon(true);
        return thread;
    });

    private Object model;
    private RequestOptions options = new RequestOptions();

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(Object model) {
        this.model = model;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Each call downloads the image again with no memory or disk cache, and does not cancel an
     * earlier load into the same ImageView, unlike Glide.
     */
    public void into(ImageView imageView) {
        if (options.getPlaceholderId() != 0) {
            imageView.setImageResource(options.getPlaceholderId());
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String url = model == null ? null : model.toString();
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            if (url != null) {
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
            }
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null) {
                    imageView.setImageBitmap(loaded);
                } else if (options.getErrorId() != 0) {
                    imageView.setImageResource(options.getErrorId());
                }
            });
        });
    }
}
