// Stand-in for Banner's ImageLoader: only what this app calls, written for this project.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner calls displayImage once for each page it creates, with one entry of setImages.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
