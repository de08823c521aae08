/*
 * Small stand-in for the Banner library (com.youth.banner, 1.x), which no reachable registry
 * serves; written from the app's calls. The app's loader draws each banner image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
