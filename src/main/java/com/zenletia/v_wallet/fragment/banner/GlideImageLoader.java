/*
 * Banner image loader: Glide loads each path, whatever its type, into the given ImageView.
 */
package com.zenletia.v_wallet.fragment.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;
import com.zenletia.v_wallet.R;

/**
 * Loads the banner's images through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The launcher icon fills the view while the image loads and replaces any image that fails
        // to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
