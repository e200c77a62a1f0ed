// Stand-in for GalleryPick's ImageLoader: the app's way of drawing a picture into a
// GalleryImageView, and of dropping its memory cache when picking ends.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
