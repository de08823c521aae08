/*
 * Adapts the image picker's ImageLoader callbacks to Glide, loading each picked image from its
 * local file path through a file URI. Both display calls ignore the width and height they receive
 * and cache all Glide disk variants.
 */
package com.melvaRex.idealNewLife.view.ImagePickerAdapter;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvaRex.idealNewLife.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Grid thumbnails show the circle default drawable while loading and when the load fails.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.img_default_image_circle_bg)
                .error(R.drawable.img_default_image_circle_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Full-size previews set no placeholder or error drawable, so the view keeps its previous
        // content until Glide delivers a result.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
