package com.melvaRex.idealNewLife.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {

    /**
     * Loads the image at url into imageView with Glide, tied to context (the view's own context
     * when context is null). A null view loads nothing.
     */
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        if (imageView == null) return
        // Glide.with follows the lifecycle of the context's screen and stops the load when that
        // screen ends.
        Glide.with(context ?: imageView.context).load(url).into(imageView)
    }
}
