/*
 * Image loader for the banner widget that hands each slide to Glide, center-cropping it to the
 * view, caching on disk and showing a fallback image when a load fails.
 */
package com.solrazo.chh.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solrazo.chh.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The ALL disk strategy keeps both the downloaded data and the cropped result, and the
        // error image replaces any slide that fails to load.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.banner_defult)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path)
                .apply(options)
                .into(imageView);
    }
}
