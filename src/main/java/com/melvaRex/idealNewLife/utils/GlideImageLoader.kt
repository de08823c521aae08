package com.melvaRex.idealNewLife.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, uri: Any?, imageView: ImageView) {
        // Glide loads the image asynchronously, off the main thread, and sets it on the view.
        Glide.with(context).load(uri).into(imageView);
    }
}
