/*
 * Small stand-in for the ImagePicker library (com.lzy.imagepicker), which no reachable registry
 * serves; written from the app's calls. The app supplies the loader that draws the images.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
