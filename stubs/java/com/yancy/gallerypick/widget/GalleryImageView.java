// Stand-in for GalleryPick's GalleryImageView: the ImageView that an ImageLoader draws a gallery
// picture into.
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GalleryImageView extends ImageView {

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
